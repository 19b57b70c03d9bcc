// Stand-in for androidx.appcompat's AppCompatActivity: a FragmentActivity that can take a Toolbar
// as its action bar (which then shows the activity's title).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public AppCompatActivity() {
    }

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            supportActionBar = null;
            return;
        }
        if (toolbar.getTitle() == null) {
            toolbar.setTitle(getTitle());
        }
        supportActionBar = new ActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    /** Called when the Up button of the action bar is used; by default goes back by finishing. */
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
