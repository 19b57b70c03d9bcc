/*
 * Holds the fixed text labels for the plot gain and sweep-speed choices and for the low-pass,
 * high-pass and notch filter choices. The two static blocks fill them once, when the class loads.
 * The lists keep insertion order, so a label's position in a list or array is its index, and each
 * filter array puts "NON" at index 0.
 */
package app.config;

import java.util.ArrayList;

public final class FilterOptions {
    // Plot speed / sensitivity
    public static final ArrayList gainLabels = new ArrayList();
    public static final ArrayList sweepSpeedLabels = new ArrayList();

    static {
        // gain sensitivity
        gainLabels.add("X1/8");
        gainLabels.add("X1/4");
        gainLabels.add("X1/2");
        gainLabels.add("X1");
        gainLabels.add("X2");

        // sweep speed
        sweepSpeedLabels.add("12.5mm/s");
        sweepSpeedLabels.add("25mm/s");
        sweepSpeedLabels.add("50mm/s");
    }

    // Filter controls
    public static final String[] lowPassLabels = new String[3];
    public static final String[] highPassLabels = new String[3];
    public static final String[] notchLabels = new String[3];

    static {
        // EMG / low-pass
        lowPassLabels[0] = "NON";
        lowPassLabels[1] = "40Hz";
        lowPassLabels[2] = "100Hz";

        // ECG / high-pass
        highPassLabels[0] = "NON";
        highPassLabels[1] = "0.05Hz";
        highPassLabels[2] = "1Hz";

        // notch
        notchLabels[0] = "NON";
        notchLabels[1] = "50Hz";
        notchLabels[2] = "60Hz";
    }
}
