// Stand-in for the framework's ESCString (com.newland.base is not available).
package com.newland.base.util;

public class ESCString {
    /** Escapes text for use inside a JavaScript string literal. */
    public static String getESCforJavaScript(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '/': sb.append("\\/"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
