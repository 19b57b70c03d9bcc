/*
 * Static helpers that set an activity window's status and navigation bar colors and report the
 * status bar height. Each color setter first lets the window draw system bar backgrounds. The
 * status bar setters also clear the translucent status flag, because the platform otherwise
 * ignores setStatusBarColor. The fixed tint darkens the given color toward black instead of making
 * the bar see-through, while the immersive variant lays the content out beneath a semi-transparent
 * black bar.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public final class StatusBarUtils2 {

    /**
     * 设置状态栏颜色，透明度固定为112
     * @param activity 当前Activity
     * @param color 状态栏颜色（如 Color.WHITE）
     */
    public static void tintStatusBar(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = activity.getWindow();
        window.setStatusBarColor(calculateStatusColor(color, 112));
    }

    /**
     * 计算状态栏颜色，考虑透明度
     */
    private static int calculateStatusColor(int color, int alpha) {
        // An alpha of 0 returns the input unchanged, including its own alpha byte. Any other alpha
        // produces a fully opaque result.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded. With alpha 112 the factor is about
        // 0.561, so white becomes 143 in each channel, a mid gray.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * 设置导航栏颜色
     * @param activity 当前Activity
     * @param color 导航栏颜色（如 Color.WHITE）
     */
    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下方，状态栏为黑色半透明
     * @param activity 当前Activity
     * @param alpha 状态栏黑色的不透明度，0 为全透明，1 为不透明
     */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // For example alpha 0.2 gives a black bar at 51 of 255.
        window.setStatusBarColor(Color.argb((int) (alpha * 255 + 0.5f), 0, 0, 0));
    }

    /**
     * 获取状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, and that case
        // yields a height of 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

}
