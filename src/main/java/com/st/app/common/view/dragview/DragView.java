/*
 * A view the user drags inside its parent. On touch down it records how far the finger is from the
 * view's left and top margins. On each move it sets those margins so the view follows the finger,
 * kept within the parent's padded area. It relies on MarginLayoutParams and consumes every touch
 * event.
 */
package com.st.app.common.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**功能：可拖动View
 */
public class DragView extends View {
  /**
   * Finger position minus margin at touch down. For example, raw x 300 with leftMargin 100 gives
   * offsetX 200, so a move to x 350 sets leftMargin 150 without a jump.
   */
  public int offsetX, offsetY;

  public DragView(Context context) {
    this(context, null);
  }

  public DragView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setCallback(DragCallback callback){
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event){
    // The cast throws unless the parent gives margin-based params, as a FrameLayout does.
    ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)getLayoutParams();
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    if (action == MotionEvent.ACTION_DOWN) {
      int action_down_x = (int)event.getRawX();
      int action_down_y = (int)event.getRawY();
      offsetX = action_down_x - lp.leftMargin;
      offsetY = action_down_y - lp.topMargin;
    } else if (action == MotionEvent.ACTION_MOVE) {
      int l = (int)event.getRawX() - offsetX, t = (int)event.getRawY() - offsetY;
      final ViewGroup parent=(ViewGroup)getParent();
      // Largest left margin that keeps the view inside the padded area; for example, a parent 1080
      // wide with no padding and a view 200 wide gives 880.
      int maxL=parent.getWidth()-parent.getPaddingLeft()-parent.getPaddingRight()-getWidth();
      if(l<=0)l=0;
      else if(l>=maxL)l=maxL;
      int maxT=parent.getHeight()-parent.getPaddingTop()-parent.getPaddingBottom()-getHeight();
      if(t<=0)t=0;
      else if(t>=maxT)t=maxT;
      lp.leftMargin=l;
      lp.topMargin=t;
      setLayoutParams(lp);
    }
    //置于最上层
    bringToFront();
    // Returning true keeps the move events coming after the down.
    return true;
  }

  /**DragView Callback*/
  public static interface DragCallback {
  }
}
