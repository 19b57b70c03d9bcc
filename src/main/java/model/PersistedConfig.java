/*
 * Serializable holder of four public settings fields.
 */
package model;

import java.io.Serializable;

 public final class PersistedConfig implements Serializable {
    public int level;
    public String label;
    public boolean enabled;
    public int mode;
}
