// Stand-in for Jzvd's JzvdStd: the standard player UI on top of Jzvd: a back button (f0), the title
// (i0), a clarity button (p0) with its choice popup (q0) when the data source has several URLs, a
// thin progress bar (g0) shown while the controls are hidden, controls that hide 2.5 s after playing
// starts, and a warning before playing over mobile data. c() takes the player back from fullscreen to
// its normal state. L0 is the battery level last read for the fullscreen battery indicator.
package cn.jzvd;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import monitor.UrlSelector;

public class JzvdStd extends Jzvd {
    public static int L0 = 70;

    public ImageView f0;
    public ProgressBar g0;
    public TextView i0;
    public TextView p0;
    public PopupWindow q0;
    private final Runnable dismissControls = this::dismissControlView;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void g(Context context) {
        super.g(context);
        f0 = new ImageView(context);
        f0.setImageResource(android.R.drawable.ic_menu_revert);
        f0.setVisibility(View.GONE);
        i0 = new TextView(context);
        i0.setTextColor(Color.WHITE);
        i0.setSingleLine(true);
        q.addView(f0);
        q.addView(i0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        p0 = new TextView(context);
        p0.setTextColor(Color.WHITE);
        p0.setVisibility(View.GONE);
        p0.setOnClickListener(this);
        p.addView(p0, p.getChildCount() - 1);
        g0 = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        g0.setMax(100);
        g0.setVisibility(View.INVISIBLE);
        addView(g0, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
        setOnClickListener(this);
    }

    @Override
    public void setUp(UrlSelector dataSource, int screen) {
        super.setUp(dataSource, screen);
        i0.setText(dataSource.name);
        if (dataSource.urls.size() > 1) {
            p0.setText(dataSource.getKeyAt(dataSource.selectedIndex));
            p0.setVisibility(View.VISIBLE);
        } else {
            p0.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickStart() {
        if (a == STATE_NORMAL && c != null && !isLocal(String.valueOf(c.getCurrentUrl())) && !isWifi() && !a0) {
            showWifiDialog();
            return;
        }
        super.onClickStart();
    }

    @Override
    public void onClick(View v) {
        if (v == p0) {
            showClarityPopup();
        } else if (v == this) {
            if (a == STATE_PLAYING || a == STATE_PAUSE) {
                if (p.getVisibility() == View.VISIBLE) {
                    dismissControlView();
                } else {
                    showControls();
                }
            }
        } else {
            super.onClick(v);
        }
    }

    /** Asks before playing over mobile data; yes remembers the answer and plays, no releases the player. */
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("You are not on Wi-Fi. Play the video over mobile data?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    a0 = true;
                    if (a == STATE_PAUSE) {
                        h.performClick();
                    } else {
                        z();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    r();
                    c();
                })
                .show();
    }

    /** Back to the normal (not fullscreen) screen and state. */
    public void c() {
        if (b == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        showControls();
        mainHandler.removeCallbacks(dismissControls);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        showControls();
        mainHandler.removeCallbacks(dismissControls);
        mainHandler.postDelayed(dismissControls, 2500);
    }

    @Override
    public void C() {
        super.C();
        q.setVisibility(View.VISIBLE);
        p.setVisibility(View.INVISIBLE);
        h.setVisibility(View.VISIBLE);
        g0.setVisibility(View.INVISIBLE);
    }

    @Override
    public void i(long position, int progress, long duration) {
        super.i(position, progress, duration);
        if (progress >= 0) {
            g0.setProgress(progress);
        }
    }

    @Override
    public void reset() {
        mainHandler.removeCallbacks(dismissControls);
        if (q0 != null) {
            q0.dismiss();
        }
        super.reset();
    }

    private void showControls() {
        q.setVisibility(View.VISIBLE);
        p.setVisibility(View.VISIBLE);
        h.setVisibility(View.VISIBLE);
        g0.setVisibility(View.INVISIBLE);
    }

    /** Hides the bars and the start button while playing; the thin progress bar shows instead. */
    public void dismissControlView() {
        if (a == STATE_NORMAL || a == STATE_ERROR || a == STATE_AUTO_COMPLETE) {
            return;
        }
        q.setVisibility(View.INVISIBLE);
        p.setVisibility(View.INVISIBLE);
        h.setVisibility(View.INVISIBLE);
        if (q0 != null) {
            q0.dismiss();
        }
        if (b != SCREEN_TINY) {
            g0.setVisibility(View.VISIBLE);
        }
    }

    /** The URLs by label; choosing one continues playing it from the current position. */
    private void showClarityPopup() {
        if (c == null) {
            return;
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        for (int index = 0; index < c.urls.size(); index++) {
            TextView item = new TextView(getContext());
            item.setText(c.getKeyAt(index));
            item.setTag(index);
            item.setPadding(24, 12, 24, 12);
            item.setTextColor(index == c.selectedIndex ? Color.parseColor("#fff85959") : Color.WHITE);
            item.setOnClickListener(view -> {
                int chosen = (Integer) view.getTag();
                long position = getCurrentPositionWhenPlaying();
                c.selectedIndex = chosen;
                g = position;
                p();
                i0.setText(c.name);
                p0.setText(c.getKeyAt(c.selectedIndex));
                for (int i = 0; i < list.getChildCount(); i++) {
                    ((TextView) list.getChildAt(i)).setTextColor(i == c.selectedIndex ? Color.parseColor("#fff85959") : Color.WHITE);
                }
                if (q0 != null) {
                    q0.dismiss();
                }
            });
            list.addView(item);
        }
        q0 = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        q0.showAsDropDown(p0);
    }

    private static boolean isLocal(String url) {
        return url.startsWith("file") || url.startsWith("/") || url.startsWith("content") || url.startsWith("android.resource");
    }

    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // no network information: nothing to warn about
        return caps == null || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }
}
