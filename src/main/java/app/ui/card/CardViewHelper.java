/*
 * Builds and holds the drawables behind a MaterialCardView: an inset background and foreground,
 * plus a lazily built layer that stacks a ripple, a content drawable and a checked icon.
 * setShapeAppearanceModel pushes one shape model to the background, the content drawable and any
 * ripple mask, and must be rerun on each shape change to keep them matched. cornerInset and
 * getMaxCornerInset size the corner clearance that wrapWithInset and updateContentPadding apply.
 */
package app.ui.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import s9.z_2;

import t3.d_2;
import t3.g_2;
import t3.j_2;
import t3.k_2;

public final class CardViewHelper {
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    /**
     * Cosine of 45°, about 0.7071. (1 − COS_45) × size is the inset for j_2 corners and for the
     * radius deduction in updateContentPadding.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    public final MaterialCardView cardView;
    public final g_2 cardBackground;
    public final g_2 contentDrawable;
    public final Rect contentBounds = new Rect();
    public Drawable foreground;
    public ColorStateList strokeColor;
    public k_2 shapeAppearanceModel;
    public Drawable checkedIcon;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public LayerDrawable checkedLayerDrawable;
    public g_2 rippleMaskDrawable;
    public RippleDrawable rippleDrawable;
    public boolean backgroundSet = false;
    public boolean checkedStateFlag;
    public int contentPaddingLeft;
    public int contentPaddingTop;
    public int contentPaddingRight;

    public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet, int defStyleAttr) {
        this.cardView = materialCardView;
        this.cardBackground = new g_2(materialCardView.getContext(), attributeSet, defStyleAttr, MaterialCardView.q);
        this.cardBackground.j(this.cardView.getContext());
        this.cardBackground.p();
        k_2 shapeAppearanceModel = this.cardBackground.a.a;
        k_2.a_2 builder = new k_2.a_2(shapeAppearanceModel);
        TypedArray obtainStyledAttributes = this.cardView.getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView, defStyleAttr, R.style.CardView);
        int styleable = R.styleable.CardView_cardCornerRadius;
        if (obtainStyledAttributes.hasValue(styleable)) {
            // The builder starts from the model copied from the background. Only when
            // cardCornerRadius is given is its dimension passed to the builder; otherwise the copy
            // is kept unchanged.
            builder.c(obtainStyledAttributes.getDimension(styleable, 0.0f));
        }
        // Assigned before setShapeAppearanceModel so that this call also applies the shape to it.
        this.contentDrawable = new g_2();
        setShapeAppearanceModel(new k_2(builder));
        obtainStyledAttributes.recycle();
    }

    public final void setShapeAppearanceModel(k_2 shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        this.cardBackground.setShapeAppearanceModel(shapeAppearanceModel);
        g_2 background = this.cardBackground;
        boolean shadowFlag = !background.k();
        background.z = shadowFlag;
        g_2 content = this.contentDrawable;
        if (content != null) {
            content.setShapeAppearanceModel(shapeAppearanceModel);
        }
        // The ripple mask exists only after getCheckedLayer has run, hence the null check. Later
        // shape changes reach it here.
        g_2 rippleMask = this.rippleMaskDrawable;
        if (rippleMask != null) {
            rippleMask.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateContentPadding() {
        MaterialCardView materialCardView = this.cardView;
        // Corner inset, reduced by the part of the radius the card already pads for itself.
        int maxCornerInset = (int) ((((!materialCardView.getPreventCornerOverlap() || this.cardBackground.k()) && !shouldAddCornerPadding()) ? 0.0f : getMaxCornerInset())
                - (materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding()
                        ? (float) ((1.0d - COS_45) * ((double) materialCardView.getCardViewRadius()))
                        : 0.0f));
        // Example: with preventCornerOverlap on, k() false and no compat padding, the inset is
        // getMaxCornerInset(), say 2.34 for j_2 corners of size 8. That truncates to 2 and is
        // added to each side of contentBounds. Turning compat padding on subtracts (1 − COS_45) ×
        // cardViewRadius, so a radius of 8 brings the inset to 0.
        Rect rect = this.contentBounds;
        int left = maxCornerInset + rect.left;
        int top = maxCornerInset + rect.top;
        int right = maxCornerInset + rect.right;
        int bottom = maxCornerInset + rect.bottom;
        materialCardView.g(left, top, right, bottom);
    }

    /**
     * The background is rewrapped only while backgroundSet is false. The foreground is rewrapped
     * on every call, so it always picks up the current insets.
     */
    public final void updateBackground() {
        if (!this.backgroundSet) {
            this.cardView.setBackgroundInternal(wrapWithInset(this.cardBackground));
        }
        this.cardView.setForeground(wrapWithInset(this.foreground));
    }

    public final NoPaddingInsetDrawable wrapWithInset(Drawable drawable) {
        int verticalInset;
        int horizontalInset;
        if (this.cardView.getUseCompatPadding()) {
            MaterialCardView materialCardView = this.cardView;
            // Example: a max elevation of 4 without corner padding gives top and bottom insets of
            // ceil(4 × 1.5) = 6 and left and right insets of 4. Without compat padding, all four
            // insets are 0.
            verticalInset = (int) Math.ceil(materialCardView.getMaxCardElevation() * 1.5f + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f));
            horizontalInset = (int) Math.ceil(materialCardView.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f));
        } else {
            horizontalInset = 0;
            verticalInset = 0;
        }
        return new NoPaddingInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    public final boolean shouldAddCornerPadding() {
        return this.cardView.getPreventCornerOverlap() && this.cardBackground.k() && this.cardView.getUseCompatPadding();
    }

    /**
     * Pairs each of the shape model's corners a to d with a size read from the background, and
     * returns the largest cornerInset, which is never negative.
     */
    public final float getMaxCornerInset() {
        k_2 shapeAppearanceModel = this.shapeAppearanceModel;
        g_2 background = this.cardBackground;
        return Math.max(Math.max(cornerInset(shapeAppearanceModel.a, background.i()), cornerInset(this.shapeAppearanceModel.b, background.a.a.f.a(background.g()))), Math.max(cornerInset(this.shapeAppearanceModel.c, background.a.a.g.a(background.g())), cornerInset(this.shapeAppearanceModel.d, background.a.a.h.a(background.g()))));
    }

    /**
     * For a size of 8, a d_2 corner gives 4, a j_2 corner gives about 2.34, and any other
     * treatment, null included, gives 0.
     */
    public static float cornerInset(z_2 cornerTreatment, float size) {
        if (cornerTreatment instanceof j_2) {
            return (float) ((1.0d - COS_45) * size);
        } else if (cornerTreatment instanceof d_2) {
            return size / 2.0f;
        } else {
            return 0.0f;
        }
    }

    public final void setCheckedIcon(Drawable drawable) {
        this.checkedIcon = drawable;
        if (drawable != null) {
            // mutate() gives this card its own drawable state before the icon is passed with
            // checkedIconTint to v.b_2.h.
            this.checkedIcon = drawable.mutate();
            v.b_2.h(this.checkedIcon, this.checkedIconTint);
        }
        // Before getCheckedLayer builds the layer, the icon is only stored. After that, a new
        // state list replaces the layer with the checked id, and a null icon leaves that layer
        // empty.
        if (this.checkedLayerDrawable != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable icon = this.checkedIcon;
            if (icon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, icon);
            }
            this.checkedLayerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
        }
    }

    public final LayerDrawable getCheckedLayer() {
        // Built once and cached. rippleColor is read only here, and the mask takes the current
        // shape model.
        if (this.rippleDrawable == null) {
            // The ripple state set is read here; its value is not used.
            int[] rippleStates = r3.a_2.a;
            this.rippleMaskDrawable = new g_2(this.shapeAppearanceModel);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleMaskDrawable);
        }
        if (this.checkedLayerDrawable == null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable drawable = this.checkedIcon;
            if (drawable != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, drawable);
            }
            this.checkedLayerDrawable = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.contentDrawable, stateListDrawable});
            // Gives the state list at index 2 the id that setCheckedIcon later uses to swap it
            // out.
            this.checkedLayerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.checkedLayerDrawable;
    }
}
