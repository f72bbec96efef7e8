/*
 * String helpers for default values, JSON field lookup and file size text.
 */
package com.valranor.uitl;

import android.text.TextUtils;

import org.json.JSONObject;

import java.text.DecimalFormat;

public class FStringUtil {
    /**
     * 为空时返回默认值
     */
    public static String getDefalutMsg(String msg, String defalut) {
        // Null and empty input both fall back to the default.
        return TextUtils.isEmpty(msg) ? defalut : msg;
    }

    public static String getJsonString(String json, String key) {
        return getJsonString(json, key, "");
    }

    /**
     * 取json中key的值，对象和数组返回json字符串；key不存在、值为null或json解析失败返回默认值
     */
    public static String getJsonString(String json, String key, String defalut) {
        try {
            JSONObject object = new JSONObject(json);
            // isNull covers both a missing key and a JSON null: {"a":null} with key a gives the
            // default, while {"a":1} gives "1".
            return object.isNull(key) ? defalut : object.optString(key);
        } catch (Exception e) {
            return defalut;
        }
    }

    /**
     * 文件大小格式化，size为字节数
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are 1024, 1024² and 1024³ bytes; for example 1536 gives 1536/1024 =
        // 1.50KB and 1023 gives 1023B, with two decimals and the default locale's separator.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
