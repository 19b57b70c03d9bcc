/*
 * A FrameLayout with no added behaviour; its children get margin-based layout params, which is
 * what DragView needs to position itself.
 */
package com.st.app.common.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragViewLayout extends FrameLayout {
  public DragViewLayout(Context context) {
    this(context, null);
  }

  public DragViewLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
