package tracking;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lead-off state of the connected recorder (BaseBleActivity.leadStateTracker). The recorder
 * reports its electrodes as 4 hex characters (frame chars 18..21); buildAllLeadState turns them
 * into a 16-character '0'/'1' string, most significant bit first, so position 0 is RL, positions
 * 6 and 7 are RA, and positions 8..15 are V6, V5, V4, V3, V2, V1, LL and LA. A '1' is an electrode
 * that is off. leadOffFlags holds one flag per displayed channel (I, II, III, aVR, aVL, aVF,
 * V1..V6 in 12-lead mode; the first channels in the smaller modes).
 */
public final class LeadStateTracker {

    /** A pattern that, found at its index of the lead state, flags every channel. */
    public static final class OffPattern {
        public final String pattern;
        public final int index;

        public OffPattern(String pattern, int index) {
            this.pattern = pattern;
            this.index = index;
        }
    }

    private static final int RL = 0;
    private static final int RA = 6;
    private static final int V6 = 8;
    private static final int V1 = 13;
    private static final int LL = 14;
    private static final int LA = 15;

    /** False while the leads give no usable signal; the heart rate then shows its placeholder. */
    public final AtomicBoolean signalValid = new AtomicBoolean(true);
    /** Every channel connected. */
    public final int[] noneOffFlags = new int[12];
    /** Every channel flagged off. */
    public final int[] allOffFlags = new int[12];
    /** Current flags, always 12 entries. */
    public int[] leadOffFlags = new int[12];
    /**
     * Patterns for the 3-channel patch mode: the patch uses RL and the six chest positions 8..13,
     * and any of them off leaves no channel to show.
     */
    public final List<OffPattern> offPatterns = Arrays.asList(
            new OffPattern("1", RL), new OffPattern("1", 8), new OffPattern("1", 9), new OffPattern("1", 10),
            new OffPattern("1", 11), new OffPattern("1", 12), new OffPattern("1", 13));

    public LeadStateTracker() {
        Arrays.fill(allOffFlags, 1);
    }

    /**
     * The 4 hex characters as a 16-character bit string. Lead modes other than 12 leads use
     * only RL and positions 8..13; the H400 also reports the electrodes the mode leaves unused,
     * so for it those bits are cleared.
     */
    public static String buildAllLeadState(boolean uMHH400, String leadState, int leadsNum) {
        int value;
        try {
            value = Integer.parseInt(leadState, 16) & 0xFFFF;
        } catch (NumberFormatException e) {
            return "";
        }
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(value));
        while (bits.length() < 16) {
            bits.insert(0, '0');
        }
        if (uMHH400 && leadsNum != 0) {
            for (int i = 0; i < 16; i++) {
                if (i != RL && (i < V6 || i > V1)) {
                    bits.setCharAt(i, '0');
                }
            }
        }
        return bits.toString();
    }

    /** True when no electrode is reported off. */
    public static boolean isAllConnected(int leadsNum, String allLeadState) {
        return allLeadState != null && allLeadState.indexOf('1') < 0;
    }

    private static boolean off(String state, int index) {
        return state.startsWith("1", index);
    }

    /**
     * 12-lead channel flags: RL off flags all; I needs RA and LA, II RA and LL, III LA and LL;
     * aVR, aVL, aVF and each chest lead need all three limb electrodes, the chest lead also its
     * own V electrode.
     */
    public int[] computeOffFlags(String allLeadState) {
        int[] flags = Arrays.copyOfRange(noneOffFlags, 0, 12);
        if (off(allLeadState, RL)) {
            signalValid.set(false);
            return Arrays.copyOfRange(allOffFlags, 0, 12);
        }
        boolean ra = allLeadState.startsWith("11", RA);
        boolean la = off(allLeadState, LA);
        boolean ll = off(allLeadState, LL);
        flags[0] = ra || la ? 1 : 0;
        flags[1] = ra || ll ? 1 : 0;
        flags[2] = la || ll ? 1 : 0;
        int limb = ra || la || ll ? 1 : 0;
        flags[3] = limb;
        flags[4] = limb;
        flags[5] = limb;
        for (int v = 0; v < 6; v++) {
            // V1 sits at position 13, V6 at 8.
            flags[6 + v] = limb == 1 || off(allLeadState, V1 - v) ? 1 : 0;
        }
        // As in the 3-lead mode: with every channel flagged there is no signal.
        boolean all = true;
        for (int f : flags) {
            all &= f == 1;
        }
        if (all) {
            signalValid.set(false);
        }
        return flags;
    }

    /** {electrodes off, channels flagged}: RA counts once, as its two bits "11". */
    public int[] offCounts(String allLeadState) {
        int electrodes = 0;
        if (off(allLeadState, RL)) {
            electrodes++;
        }
        if (allLeadState.startsWith("11", RA)) {
            electrodes++;
        }
        for (int i = V6; i <= LA; i++) {
            if (off(allLeadState, i)) {
                electrodes++;
            }
        }
        int channels = 0;
        for (int f : leadOffFlags) {
            channels += f;
        }
        return new int[]{electrodes, channels};
    }
}
