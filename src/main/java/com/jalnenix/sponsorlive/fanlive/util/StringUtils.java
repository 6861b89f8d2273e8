/*
 * Upper-cases only the first character; null or empty input gives "", so "abc" becomes "Abc".
 */
package com.jalnenix.sponsorlive.fanlive.util;

public class StringUtils {
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
