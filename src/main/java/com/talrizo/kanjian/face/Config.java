package com.talrizo.kanjian.face;

/**
 * 人脸识别 SDK 的授权: License ID 和 assets 里的 License 文件名 (需替换成自己申请的).
 */
public class Config {

    public static String licenseID = "YOUR_FACE_LICENSE_ID";

    public static String licenseFileName = "idl-license.face-android";
}
