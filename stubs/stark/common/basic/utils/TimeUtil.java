// Stand-in for the maker's stark.common.basic library (not served by any registry).
package stark.common.basic.utils;

import java.util.Locale;

public class TimeUtil {

    /** Milliseconds as minutes and seconds, "mm:ss". */
    public static String getMmss(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
