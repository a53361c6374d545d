package com.talrizo.kanjian.imsdk.login;

import com.blankj.utilcode.util.SPUtils;

/**
 * IM 登录信息, 保存在 SharedPreferences 里, 下次启动还在.
 */
public class UserInfo {

    private static final String PER_USER_MODEL = "per_user_model";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTO_LOGIN = "auto_login";

    private static UserInfo sUserInfo;

    private UserInfo() {
    }

    public static synchronized UserInfo getInstance() {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        return sUserInfo;
    }

    public void setToken(String token) {
        SPUtils.getInstance(PER_USER_MODEL).put(KEY_TOKEN, token);
    }

    public void setAutoLogin(boolean autoLogin) {
        SPUtils.getInstance(PER_USER_MODEL).put(KEY_AUTO_LOGIN, autoLogin);
    }
}
