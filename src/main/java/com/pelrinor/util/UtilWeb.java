package com.pelrinor.util;

/**
 * <p>Title: web 工具类</p>
 */
public class UtilWeb {
    /**
     * 判断字符串是否为null或去空格后为空
     * @param cValue String
     * @return boolean
     */
    public static boolean chechNullAndKong(String cValue) {
        return cValue == null || cValue.trim().length() == 0;
    }
}
