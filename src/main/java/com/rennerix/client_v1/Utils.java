package com.rennerix.client_v1;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {
    /**
     * The date text shared by stampToDate and timeToDate (the playback start time sent to the server).
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Parses a JSON array into a modifiable list; null text gives null.
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        T[] array = new Gson().fromJson(json, clazz);
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }

    /**
     * "2024-05-01 10:00:00" (local time) to a Date.
     */
    public static Date timeToDate(String time) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(time);
    }

    /**
     * Epoch milliseconds to "2024-05-01 10:00:00" (local time).
     */
    public static String stampToDate(long stamp) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(stamp));
    }

    public static boolean checkIsEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
