/*
 * Shared string constants holding the language codes cn, en and jp.
 */
package com.valranor.uitl;

public class AppConstant {
    /**
     * 对应的语种
     */
    public static final String LANGUAGE_CN = "cn";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_JP = "jp";

}
