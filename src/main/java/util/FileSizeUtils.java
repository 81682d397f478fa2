package util;

import java.util.Locale;

public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** The size in one unit, by type: 1 B, 2 KB, 3 MB, 4 GB. */
    public static String formatSize(long size, int type) {
        return String.format(Locale.ROOT, "%.2f%s", size / Math.pow(1024, type - 1), UNITS[type - 1]);
    }
}
