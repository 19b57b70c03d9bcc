/*
 * Pager adapter that shows one image per page from a list of drawable resource ids. Each page is a
 * new center-cropped ImageView, added to the container and returned as its own key.
 * isViewFromObject checks that key by identity, and destroyItem removes it.
 */
package app.covid.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

    public final Context context;
    public final List<Integer> images;

    public ImagePagerAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override public final int getCount() {
        return images.size();
    }

    @Override public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getCount limits position to the list size, so each resource id maps to exactly one page.
        imageView.setImageResource(images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
