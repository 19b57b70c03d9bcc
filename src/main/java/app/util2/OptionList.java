/*
 * Copies the given array into its own list, so edits don't reach the array; selectedPositions
 * starts empty.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public abstract class OptionList<T> {
    public final @Deprecated HashSet<Integer> selectedPositions=new HashSet<>();
    public final ArrayList<T> items;

    @Deprecated
    public OptionList(T [] datas) {
        items=new ArrayList(Arrays.asList(datas));
    }
}
