package com.talrizo.kanjian.face;

/**
 * 人脸采集/验证页 (extras: flag, type). 授权和结果的处理同动作活体检测页.
 */
public class FaceDetectExpActivity extends FaceLivenessExpActivity {
}
