/*
 * Formats a Date by a SimpleDateFormat pattern in the US locale, whatever the device language.
 */
package com.rennerix.client_v1.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
