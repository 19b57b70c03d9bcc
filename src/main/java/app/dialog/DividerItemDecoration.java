/*
 * RecyclerView decoration that gives each item a strip below it and a strip to its right, in one
 * fixed color. The strip thickness is 20 dp, turned into whole pixels once in the constructor.
 * getItemOffsets reserves the space: the full thickness below every item and half of it at the
 * side, with the last grid column taking its half on the left. onDraw then fills those strips
 * around each attached child, drawing the theme's divider drawable when one exists and a solid
 * rectangle in the same color over it.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
   public static final int[] ATTRS = new int[]{16843284};
   public final Drawable divider;
   public final int dividerSize;
   public final int color;
   public final Paint paint;

   public DividerItemDecoration(Context context, int color) {
      // Only the first entry of ATTRS is read, and the typed array is recycled as soon as the
      // drawable has been taken.
      TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
      this.divider = styledAttributes.getDrawable(0);
      styledAttributes.recycle();
      // Adding 0.5 before the cast rounds to the nearest pixel. At density 2.625, 20 * 2.625 + 0.5
      // = 53.0 gives 53.
      this.dividerSize = (int)(20 * context.getResources().getDisplayMetrics().density + 0.5F);
      this.color = color;
      this.paint = new Paint(1);
      this.paint.setColor(color);
      this.paint.setStyle(Paint.Style.FILL);
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // The value stays -1 outside a GridLayoutManager, where lastInRow is never set, so every
      // item there gets the right-hand half.
      int spanCount = -1;
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
         spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
      }

      parent.getAdapter().getItemCount();
      boolean lastInRow = false;
      int viewAdapterPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
      int dividerSize = this.dividerSize;
      if (parent.getLayoutManager() instanceof GridLayoutManager) {
         // Layout positions are 0-based, so with 3 spans, positions 2, 5 and 8 end their rows.
         if ((viewAdapterPosition + 1) % spanCount == 0) {
            lastInRow = true;
         } else {
            lastInRow = false;
         }
      }

      int left;
      // With a 40-pixel strip, a last-column item gets left 20 and right 0, while other items get
      // left 0 and right 20. An odd size loses a pixel to integer halving.
      if (lastInRow) {
         left = dividerSize / 2;
         dividerSize = 0;
      } else {
         left = 0;
         dividerSize /= 2;
      }

      outRect.set(left, 0, dividerSize, this.dividerSize);
   }

   @Override
   public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      Paint paint = this.paint;
      int color = this.color;
      Drawable divider = this.divider;
      int dividerSize = this.dividerSize;
      int childCount = parent.getChildCount();

      // Divider below each child.
      for(int i = 0; i < childCount; i++) {
         View child = parent.getChildAt(i);
         RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
         int left = child.getLeft() - params.leftMargin;
         int right = child.getRight() + params.rightMargin;
         int top = child.getBottom() - params.bottomMargin;
         int bottom = top + dividerSize;
         if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.setColorFilter(color, PorterDuff.Mode.XOR);
            divider.draw(canvas);
         }

         canvas.drawRect((float)left, (float)top, (float)right, (float)bottom, paint);
      }

      childCount = parent.getChildCount();

      // Divider to the right of each child.
      for(int i = 0; i < childCount; i++) {
         View child = parent.getChildAt(i);
         RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
         int top = child.getTop() - params.topMargin;
         // Extending the vertical strip by dividerSize below the child reaches into the bottom
         // strip and fills the corner where the two meet.
         int bottom = child.getBottom() + dividerSize;
         int left = child.getRight() + params.rightMargin;
         int right = left + dividerSize;
         if (divider != null) {
            divider.setBounds(left, top, right, bottom);
            divider.setColorFilter(color, PorterDuff.Mode.XOR);
            divider.draw(canvas);
         }

         canvas.drawRect((float)left, (float)top, (float)right, (float)bottom, paint);
      }

   }
}
