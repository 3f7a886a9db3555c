/*
 * Sums the byte lengths of a file or a whole directory tree recursively and formats the total in
 * the largest unit that fits, up to GB.
 */
package com.ralroza.android.youdu.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {
    /** 文件或文件夹(含子目录)的大小, 如 "0B", "1.5KB", "2.3MB" */
    public static String getAutoFileOrFilesSize(String path) {
        double size = getSize(new File(path));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Example: 1536 bytes divides once to 1.5 and prints "1.5KB"; sizes past 1024 GB stay in
        // GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(size) + units[i];
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing or unreadable path, which then counts as 0 and
        // prints "0B".
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
