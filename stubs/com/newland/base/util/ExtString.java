// Stand-in for the framework's ExtString (com.newland.base is not available): literal split and replace.
package com.newland.base.util;

import java.util.ArrayList;
import java.util.List;

public class ExtString {
    /** Splits on the literal separator; an empty or null string gives an empty array. */
    public static String[] split(String s, String sep) {
        if (s == null || s.equals("")) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        int from = 0;
        int d;
        while ((d = s.indexOf(sep, from)) != -1) {
            list.add(s.substring(from, d));
            from = d + sep.length();
        }
        list.add(s.substring(from));
        return list.toArray(new String[0]);
    }

    /** Replaces every occurrence of the literal text. */
    public static String replace(String s, String from, String to) {
        return s == null ? null : s.replace(from, to);
    }
}
