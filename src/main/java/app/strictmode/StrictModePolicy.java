package app.strictmode;

import java.util.Collections;
import java.util.Set;

/**
 * Fragment strict-mode policy. defaultPolicy checks nothing and has no penalty.
 */
public final class StrictModePolicy {

    public static final PolicyConfig defaultPolicy = new PolicyConfig(Collections.<String>emptySet());

    private StrictModePolicy() {
    }

    /**
     * The checks and penalties a policy turns on, e.g. "PENALTY_LOG" or "PENALTY_DEATH".
     */
    public static final class PolicyConfig {
        public final Set<String> flags;

        public PolicyConfig(Set<String> flags) {
            this.flags = flags;
        }
    }
}
