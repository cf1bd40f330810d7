// Stand-in for the framework's DateTime (com.newland.base is not available).
package com.newland.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static Date getDate() {
        return new Date();
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
