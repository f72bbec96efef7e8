/*
 * Lazily created singleton over FSPUtil's save and get. It stores login data and a language
 * setting under fixed string keys, and keeps user info as a JSON string via GsonTools.
 */
package com.valranor.uitl;

import com.valranor.bean.UserInfo;

/**
 * SharedPreferences的局部变量获取
 */

public class SharedPrefUtil extends FSPUtil {
    static SharedPrefUtil spfUtil;

    public static SharedPrefUtil getIntance() {
        if (spfUtil == null) {
            spfUtil = new SharedPrefUtil();
        }
        return spfUtil;
    }

    String TOKE_KEY = "token";
    String LOGINNAME_KEY = "loginName";
    String LOGINPWD_KEY = "loginPwd";
    String LANGUAGE_KEY = "language";
    String USERINFO_KEY = "userInfo";

    public void saveToken(String token) {
        save(TOKE_KEY, token);
    }

    public void saveLoginName(String name) {
        save(LOGINNAME_KEY, name);
    }

    /**
     * 保存用户信息，传null则清空
     */
    public void saveUserInfo(UserInfo data) {
        save(USERINFO_KEY, data == null ? "" : GsonTools.object2String(data));
    }

    public UserInfo getUserInfo() {
        return GsonTools.json2Object(get(USERINFO_KEY), UserInfo.class);
    }

    public void saveLoginPwd(String pwd) {
        save(LOGINPWD_KEY, pwd);
    }

    public String getToken() {
        return get(TOKE_KEY);
    }

    public String getLoginName() {
        return get(LOGINNAME_KEY);
    }

    public String getLoginPwd() {
        return get(LOGINPWD_KEY);
    }

    /**
     * Clears the token, password and user info by storing empty strings, but keeps the login name
     * and language.
     */
    public void clearUserInfo() {
        saveToken("");
        saveLoginPwd("");
        saveUserInfo(null);
    }

    public void saveLanguage(String language) {
        save(LANGUAGE_KEY, language);
    }

    public String getLanguage() {
        // Hands the stored value and "cn" to FStringUtil.getDefalutMsg, which decides what is
        // returned.
        return FStringUtil.getDefalutMsg(get(LANGUAGE_KEY), "cn");
    }
}
