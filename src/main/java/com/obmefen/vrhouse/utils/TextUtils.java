/*
 * Maps a null or empty string to the placeholder "0" and passes any other string through
 * unchanged.
 */
package com.obmefen.vrhouse.utils;

public class TextUtils {

    /**
     * 测试字段是否为空
     */
    public static String testTextIsNull(String s) {
        String rtn;
        if (android.text.TextUtils.isEmpty(s)) {
            rtn = "0";
        } else {
            rtn = s;
        }
        return rtn;
    }
}
