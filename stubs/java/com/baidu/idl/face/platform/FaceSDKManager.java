// Stand-in for the Baidu face SDK's FaceSDKManager (not served by the registry): only the members the
// app calls. The face engine is not available here: initialize does nothing.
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

    public void initialize(Context context, String licenseId, String licenseFileName) {
        // no face engine in this build
    }
}
