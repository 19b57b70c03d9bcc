package app.statusbar;

import android.app.Activity;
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
    public static void setColor(Activity activity, int color) {
        // This flag is needed for setStatusBarColor to draw the bar's background. Clearing the
        // translucent flag lets the color be seen instead of the translucent overlay.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = activity.getWindow();
        window.setStatusBarColor(calculateStatusColor(color, 112));
    }

    /**
     * 计算状态栏颜色，考虑透明度
     */
    private static int calculateStatusColor(int color, int alpha) {
        // Alpha 0 returns the color as given, including its own alpha byte.
        if (alpha == 0) {
            return color;
        }
        // The fraction of each channel to keep. With alpha 112, a = 1 - 112/255 ≈ 0.561, so a
        // channel of 255 becomes (int)(143.0 + 0.5) = 143.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The result is always fully opaque; the input's alpha byte is dropped.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

}
