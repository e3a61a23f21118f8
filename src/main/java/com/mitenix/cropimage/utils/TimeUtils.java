package com.mitenix.cropimage.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd";
    private static final String TAG = "TimeUtils";

    /**
     * @param time
     * @param pattern
     * @return time format by pattern
     */
    public static String timeFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * format time by default pattern
     *
     * @param time
     * @return yyyy-MM-dd
     */
    public static String formatPhotoDate(long time) {
        return timeFormat(time, PATTERN);
    }

    /**
     * get last modify time of the file;
     *
     * @param path
     * @return yyyy-MM-dd
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        return "1970-01-01";
    }
}
