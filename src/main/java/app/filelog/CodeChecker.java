package app.filelog;

import app.common.LogUtils;
import app.config.GlobalState;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Code compatibility checker based on bit rules.
 * Validates bit-string codes against predefined lead and value rules.
 */
public final class CodeChecker {
    // Overall validity state
    public final AtomicBoolean valid = new AtomicBoolean(true);

    // Current state mask (12 entries)
    public int[] state = {0,0,0,0,0,0,0,0,0,0,0,0};

    // Default full mask (all bits set)
    public final int[] defaultMask = {1,1,1,1,1,1,1,1,1,1,1,1};
    // Zero mask (all bits cleared)
    public final int[] zeroMask = {0,0,0,0,0,0,0,0,0,0,0,0};

    // Rule: offset in the code, expected pattern and mask index (null if none)
    public enum Rule {
        /**
         * Offsets index characters of the code. LA and LL (offsets 15 and 14) own mask entries 1
         * and 0, and V1–V6 (offsets 13 down to 8) own entries 6–11. No rule ever targets entries
         * 2–5.
         */
        RL(0,  "1",     null),
        RA(6,  "11",    null),
        LA(15, "1",     1),
        LL(14, "1",     0),
        V1(13, "1",     6),
        V2(12, "1",     7),
        V3(11, "1",     8),
        V4(10, "1",     9),
        V5(9,  "1",     10),
        V6(8,  "1",     11);

        public final int offset;
        public final String pattern;
        public final Integer bitIndex;
        Rule(int offset, String pattern, Integer bitIndex) {
            this.offset = offset;
            this.pattern = pattern;
            this.bitIndex = bitIndex;
        }
    }

    // All rules by type
    public final Rule[] rules = {Rule.RL, Rule.RA, Rule.LA, Rule.LL, Rule.V1, Rule.V2, Rule.V3, Rule.V4, Rule.V5, Rule.V6};
    public final Rule[] leadRules = {Rule.RL, Rule.RA, Rule.LA, Rule.LL};
    public final Rule[] valueRules = {Rule.V1, Rule.V2, Rule.V3, Rule.V4, Rule.V5, Rule.V6};

    /**
     * Public API: check code type format.
     */
    public static boolean isCodeType(int type, String code) {
        boolean result = false;
        switch (type) {
            // Type 0 needs '0' at index 0 and ten zeros at 6–15. Type 1 needs '0' at 0 and six
            // zeros at 8–13. Types 2 and 3 need exactly sixteen zeros, and any other type gives
            // false.
            case 0: return code.startsWith("0") && code.startsWith("0000000000", 6);
            case 1: return code.startsWith("0") && code.startsWith("000000", 8);
            case 2:
            case 3: return "0000000000000000".equals(code);
        }
        return result;
    }

    /**
     * Convert the first two HEX bytes to a binary string; optionally clears bits depending on type.
     */
    public static String convertCodeToBinaryString(boolean flag, String code, int type) {
        // Only the first four hex characters are read, so a shorter code throws.
        String full = LogUtils.hexToBinary(code.substring(0, 2)) + LogUtils.hexToBinary(code.substring(2, 4));
        if (flag) {
            StringBuilder sb = new StringBuilder(full);
            // Type 2 clears positions 8–13 and 15 of the bit string, and type 3 clears only 8–13.
            // Other types come back unchanged.
            if (type == 2) sb.replace(8, 14, "000000").replace(15, 16, "0");
            else if (type == 3) sb.replace(8, 14, "000000");
            full = sb.toString();
        }
        return full;
    }

    /**
     * Count matches for rules in whole code.
     * @return int[]{totalMatches, leadMatches}
     */
    public int[] countRules(String code) {
        int total = 0, lead = 0;
        for (Rule r : rules) {
            int start = r.offset;
            // Only the start is bounds-checked, so the code must be long enough to hold the whole
            // pattern. RA needs at least 8 characters.
            if (start < code.length() && code.substring(start, start + r.pattern.length()).equals(r.pattern)) {
                total++;
                // Lead counts RL, RA, LA and LL, while value rules add only to the total.
                if (Arrays.asList(leadRules).contains(r)) lead++;
            }
        }
        return new int[]{total, lead};
    }

    /**
     * Apply value rules (V1-V6) to mask.
     */
    public void checkCode(String code, int[] mask) {
        for (Rule r : valueRules) {
            int start = r.offset;
            if (start < code.length() && code.substring(start, start + r.pattern.length()).equals(r.pattern)) {
                Integer idx = r.bitIndex;
                // Matches only set entries to 1; entries already set stay set.
                if (idx != null && idx >= 0 && idx < mask.length) mask[idx] = 1;
            }
        }
    }

    /**
     * Code mask computing, branch depends on GlobalState.wctScheme.
     */
    public int[] GRcodeIsCompatible(String code) {
        int[] mask;
        boolean flag = true;
        Rule first = Rule.RL;
        // GlobalState.wctScheme is read on every call, so the same code can give different masks when
        // the mode changes.
        if (GlobalState.wctScheme == 0) {
            // Branch for mode == 0
            mask = Arrays.copyOfRange(this.zeroMask, 0, 12);
            int total = countRules(code)[0];
            int lead = countRules(code)[1];
            // More than three matches, or two or more lead matches, rejects the code with an
            // all-ones mask. valid is only ever set to false, so one rejection sticks for this
            // instance.
            if (total > 3 || lead >= 2) {
                mask = Arrays.copyOfRange(defaultMask, 0, 12);
                this.valid.set(false);
            } else {
                // The first matching lead rule decides the result. LA and LL both carry an index
                // and return here, so flag stays true only when no lead rule matched. Example: a
                // '1' only at index 15 returns all ones with entry 1 cleared.
                for (Rule r : leadRules) {
                    int s = r.offset;
                    if (s < code.length() && code.substring(s, s + r.pattern.length()).equals(r.pattern)) {
                        mask = Arrays.copyOfRange(defaultMask, 0, 12);
                        // RL or RA: invalid and return immediately
                        if (r == Rule.RL || r == Rule.RA) {
                            this.valid.set(false);
                            return mask;
                        }
                        Integer idx = r.bitIndex;
                        if (idx != null && idx >= 0 && idx < mask.length) {
                            mask[idx] = 0;
                            return mask;
                        }
                        flag = false;
                    }
                }
                if (flag) checkCode(code, mask);
            }
        } else {
            // Branch for mode != 0
            mask = Arrays.copyOfRange(zeroMask, 0, 12);
            int total = countRules(code)[0];
            int lead = countRules(code)[1];
            if (total > 3 || lead >= 2) {
                mask = Arrays.copyOfRange(defaultMask, 0, 12);
                this.valid.set(false);
            } else if (code.length() > 0 && code.startsWith("1", 0)) {
                // RL must not match at start
                mask = Arrays.copyOfRange(defaultMask, 0, 12);
                this.valid.set(false);
            } else {
                // Here a lead match raises only entries 0–5, and value rules still apply
                // afterwards. Example: '1' at 14 and 13 gives [0,1,1,1,1,1,1,0,0,0,0,0].
                boolean matchedFailure = false;
                for (Rule r : leadRules) {
                    if (r == Rule.RL) continue;
                    int s = r.offset;
                    if (s < code.length() && code.substring(s, s + r.pattern.length()).equals(r.pattern)) {
                        // enable first 6 bits
                        System.arraycopy(defaultMask, 0, mask, 0, 6);
                        if (r == Rule.RA) {
                            this.valid.set(false);
                        } else {
                            Integer idx = r.bitIndex;
                            if (idx != null && idx >= 0 && idx < mask.length) {
                                mask[idx] = 0;
                            }
                        }
                        matchedFailure = true;
                        checkCode(code, mask);
                        // Only the first matching lead rule is applied. After the count check at
                        // most one can match.
                        break;
                    }
                }
                if (!matchedFailure) checkCode(code, mask);
            }
        }
        return mask;
    }
}
