/*
 * Decodes a two-byte temperature from a hex string into a float rounded to two decimals. The class
 * also declares a single-thread executor, a table of six interval values, a cache map and a
 * ParseState holder of counters and indices.
 */
package app.task;

import androidx.activity.j_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TemperatureParser {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static final int[] RETRY_INTERVALS = new int[]{15, 900, 3600, 20, 300, 15};

    public final HashMap cache = new HashMap();

    // integer part in the first byte, hundredths in the second
    public static float parseTemperature(String hex) {
        byte[] bytes = j_2.j0(hex);
        // Java bytes are signed, so a byte above 0x7F counts as negative; bytes 36 and 55 give
        // 36.55. The %.2f round trip trims float error, and Locale.CHINA writes a dot separator
        // that Float.parseFloat accepts.
        return Float.parseFloat(String.format(Locale.CHINA, "%.2f", bytes[0] + (bytes[1] / 100.0f)));
    }

    public static final class ParseState {
        public int startIndex = -1;
        public int count = 0;
        public int endIndex = -1;
        public int repeat = 0;
        public int stepIndex = -1;
        public float scale = 1.0f;
    }
}
