// Stand-in for the Baidu face SDK's FaceSDKManager (not served by the registry): only the members the
// app calls. It holds no licence key and no face engine: initialize always refuses the licence, and
// getLicenseError() tells the face screens why.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig mFaceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig;
    }

    private String licenseError = "人脸识别授权未初始化";

    public void initialize(Context context, String licenseId, String licenseFileName) {
        licenseError = "人脸识别授权失败，请使用密码验证";
    }

    /** Why face checks can't run: the refused licence. */
    public String getLicenseError() {
        return licenseError;
    }
}
