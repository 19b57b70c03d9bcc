/*
 * Blends two packed ARGB colours for property animations. It unpacks each channel and decodes red,
 * green and blue to linear light with exponent 2.2. It then combines start and end by fraction
 * through LogUtils.lerp, re-encodes with exponent 1/2.2 and packs the result. Alpha is blended
 * without gamma conversion, and the shared instance holds no state.
 */
package motion;

import app.common.LogUtils;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator instance = new ArgbEvaluator();

    public static Integer evaluateArgb(float fraction, Integer startInt, Integer endInt) {
        // The >> shift copies the sign bit, so the 0xFF mask is what keeps each channel in 0..255;
        // for example, 0x80FF0000 gives alpha 128.
        int startA = (startInt >> 24) & 0xFF;
        int startR = (startInt >> 16) & 0xFF;
        int startG = (startInt >> 8) & 0xFF;
        int startB = startInt & 0xFF;
        float startAFloat = startA / 255.0f;
        // 转换到线性色彩空间后再插值
        float startRFloat = (float) Math.pow(startR / 255.0f, 2.2d);
        float startGFloat = (float) Math.pow(startG / 255.0f, 2.2d);
        float f = startB / 255.0f;
        float startBFloat = (float) Math.pow(f, 2.2d);

        int endA = (endInt >> 24) & 0xFF;
        int endR = (endInt >> 16) & 0xFF;
        int endG = (endInt >> 8) & 0xFF;
        int endB = endInt & 0xFF;
        float endRFloat = (float) Math.pow(endR / 255.0f, 2.2d);
        float endGFloat = (float) Math.pow(endG / 255.0f, 2.2d);
        float endBFloat = (float) Math.pow(endB / 255.0f, 2.2d);

        float a = LogUtils.lerp(endA / 255.0f, startAFloat, fraction, startAFloat);
        float r = LogUtils.lerp(endRFloat, startRFloat, fraction, startRFloat);
        float g = LogUtils.lerp(endGFloat, startGFloat, fraction, startGFloat);
        float b = LogUtils.lerp(endBFloat, startBFloat, fraction, startBFloat);

        // 0.4545... is 1/2.2 and reverses the decode: channel 128 becomes about 0.22 in linear
        // light, and 0.22 maps back to 128.
        float rEncoded = (float) Math.pow(r, 0.45454545454545453d);
        float gEncoded = (float) Math.pow(g, 0.45454545454545453d);
        float bEncoded = (float) Math.pow(b, 0.45454545454545453d);

        // For alpha 255 the shift sets bit 31, so opaque colours come out as negative ints, the
        // usual packed ARGB form.
        int alphaBits = Math.round(a * 255.0f) << 24;
        int argb = Math.round(bEncoded * 255.0f) | alphaBits | (Math.round(gEncoded * 255.0f) << 8) | (Math.round(rEncoded * 255.0f) << 16);
        return argb;
    }

    @Override
    public Object evaluate(float fraction, Object startInt, Object endInt) {
        return evaluateArgb(fraction, (Integer) startInt, (Integer) endInt);
    }
}
