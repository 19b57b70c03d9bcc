// Stand-in for androidx.activity's ComponentActivity: the Activity base that FragmentActivity
// extends. The lifecycle, view-model store and result registry live in the FragmentActivity
// stand-in; this class only gives the real hierarchy (FragmentActivity extends ComponentActivity).
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
