// Stand-in for androidx.navigation's NavDirections: an action id with the arguments for its
// destination.
package androidx.navigation;

import android.os.Bundle;

public interface NavDirections {
    int getActionId();

    Bundle getArguments();
}
