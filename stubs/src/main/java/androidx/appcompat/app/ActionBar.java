// Stand-in for androidx.appcompat's ActionBar, in the form AppCompatActivity gives it for a
// Toolbar: the title and the up button are shown or hidden on that Toolbar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        toolbar.setTitleVisible(show);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        toolbar.setNavigationVisible(showHomeAsUp);
    }
}
