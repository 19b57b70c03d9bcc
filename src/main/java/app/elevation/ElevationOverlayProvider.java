/*
 * Reads three theme values once: whether the elevation overlay is enabled, the overlay colour and
 * the surface colour. compositeOverlay then tints only colours that match the surface.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.activity.j_2;

import com.google.android.material.R$attr;

import color.ColorUtils;
import theme.ThemeAttributes;

public final class ElevationOverlayProvider {

	public final boolean enabled;
	public final int overlayColor;
	public final int surfaceColor;
	public final float density;

	public ElevationOverlayProvider(Context context) {
		TypedValue enabledValue =
				ThemeAttributes.resolveAttribute(context, R$attr.elevationOverlayEnabled);
		// Only a boolean-typed, non-zero attribute enables the overlay; a missing attribute leaves
		// it disabled.
		enabled =
				enabledValue != null
						&& enabledValue.type == TypedValue.TYPE_INT_BOOLEAN
						&& enabledValue.data != 0;

		TypedValue overlayColorValue =
				ThemeAttributes.resolveAttribute(context, R$attr.elevationOverlayColor);
		overlayColor = overlayColorValue != null ? overlayColorValue.data : Color.TRANSPARENT;

		TypedValue surfaceColorValue =
				ThemeAttributes.resolveAttribute(context, R$attr.colorSurface);
		surfaceColor = surfaceColorValue != null ? surfaceColorValue.data : Color.TRANSPARENT;

		density = context.getResources().getDisplayMetrics().density;
	}

	public final int compositeOverlay(float elevation, int color) {
		// Comparison ignores alpha, so a translucent surface colour still matches. Any other
		// colour, or a disabled overlay, comes back unchanged.
		if (!enabled || ColorUtils.setAlphaComponent(color, 0xFF) != surfaceColor) {
			return color;
		}

		// Overlay fraction grows logarithmically with the elevation in dp
		float fraction = 0f;
		if (!(density <= 0) && !(elevation <= 0)) {
			float dp = elevation / density;
			// Example: elevation 8 px at density 2 is 4 dp. ln(5) ≈ 1.609, times 4.5 plus 2 gives
			// ≈ 9.24, so the fraction is ≈ 0.092. Zero elevation or density keeps the fraction at
			// 0.
			fraction = ((float) Math.log1p(dp) * 4.5f + 2.0f) / 100.0f;
			fraction = Math.min(fraction, 1f);
		}

		int contentAlpha = Color.alpha(color);
		int overlayed = ColorUtils.setAlphaComponent(color, 0xFF);
		overlayed = j_2.p0(fraction, overlayed, overlayColor);
		// The blend works on the opaque colour, then the caller's original alpha is put back.
		return ColorUtils.setAlphaComponent(overlayed, contentAlpha);
	}

}
