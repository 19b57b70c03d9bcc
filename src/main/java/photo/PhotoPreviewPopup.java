/*
 * Full-screen popup that shows photos from a URL list over a black background, with one indicator
 * dot per photo. Touches on the large image reach the GestureListener through a
 * DelegatingTouchListener. Horizontal flings move currentIndex through the list with wrap-around,
 * refresh the dots and load the chosen URL with Glide, while short flings and single taps dismiss
 * the popup.
 */
package photo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivibex.bp.R;

import java.util.List;

public final class PhotoPreviewPopup extends PopupWindow {

    public final Activity activity;
    public final List<String> photoUrls;
    public ImageView bigImageView;
    public LinearLayout dotContainer;
    public GestureDetector gestureDetector;
    public int currentIndex;

    public PhotoPreviewPopup(Activity activity, List<String> list) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.bp_popupwindow_photo, null);
        this.activity = activity;
        this.photoUrls = list;
        setContentView(view);
        bigImageView = view.findViewById(R.id.iv_big_image);
        dotContainer = view.findViewById(R.id.linearLayout);

        // One 20 × 20 px dot with 15 px side margins per URL, so dot i stands for
        // photoUrls.get(i). All dots start unchecked.
        for (int i = 0; i < photoUrls.size(); i++) {
            ImageView dot = new ImageView(this.activity);
            dot.setBackgroundResource(R.drawable.bp_dot_unchecked);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(15, 0, 15, 0);
            dotContainer.addView(dot, params);
        }
        gestureDetector = new GestureDetector(this.activity, new GestureListener());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xff000000));
        setOutsideTouchable(true);
        setFocusable(true);
        bigImageView.setOnTouchListener(new DelegatingTouchListener(0, this));

    }

    /**
     * Relies on the dot count matching the list size. Only the dot at currentIndex gets the
     * checked drawable.
     */
    public final void updateDots() {
        for (int i = 0; i < photoUrls.size(); i++) {
            ImageView dot = (ImageView) dotContainer.getChildAt(i);
            if (currentIndex == i) {
                dot.setBackgroundResource(R.drawable.bp_dot_checked);
            } else {
                dot.setBackgroundResource(R.drawable.bp_dot_unchecked);
            }
        }
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //e1：第1个ACTION_DOWN MotionEvent
            //e2：最后一个ACTION_MOVE MotionEvent
            //velocityX：X轴上的移动速度，像素/秒
            //velocityY：Y上的移动速度，像素/秒
            Log.d("TEST", "===============onFling================");
            //当X轴距离大于多少像素
            if (e1.getX() - e2.getX() > 50) {
                // The finger moved left by more than 50 px, so this goes to the next photo with
                // wrap-around: with 3 photos, index 2 becomes 0.
                currentIndex = (++currentIndex) % photoUrls.size();
            } else if (e2.getX() - e1.getX() > 50) {
                // The finger moved right by more than 50 px, so this goes to the previous photo,
                // and index 0 wraps to the last, e.g. 2 of 3.
                currentIndex = currentIndex == 0 ? photoUrls.size() - 1 : (--currentIndex) % photoUrls.size();
            } else {
                // Horizontal travel of 50 px or less dismisses the popup. The code below still
                // runs and reloads the current photo.
                dismiss();
            }
            // Keeps updateDots and get from reading outside the list.
            if (currentIndex < 0 || currentIndex > photoUrls.size() - 1) return true;

            //修改指示图标
            updateDots();
            //加载
            String url = photoUrls.get(PhotoPreviewPopup.this.currentIndex);
            com.bumptech.glide.Glide.with(activity)
                    .load(url)
                    .into(PhotoPreviewPopup.this.bigImageView);
            return true;
        }

        /**
         * A tap on the image closes the popup and consumes the event.
         */
        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            Log.d("TEST", "===============onSingleTapUp===============");
            dismiss();
            return true;
        }
    }
}
