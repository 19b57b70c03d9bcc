/*
 * Feeds image cells to an AdapterView: each cell loads its item with Glide, center-cropped and
 * with all results disk-cached. A tap opens a PhotoPreviewPopup over the whole list at the tapped
 * index. Views are recycled through an ImageViewHolder kept in the view's tag. The holder is also
 * the click listener, so it must always carry the position it currently shows.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivibex.bp.R;

import photo.PhotoPreviewPopup;

import java.util.ArrayList;
import java.util.List;

public final class ImageListAdapter<T> extends BaseAdapter {
    public final List<T> items;
    public final Context context;

    public ImageListAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null list counts as empty, so the adapter shows nothing instead of failing.
        List<T> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        List<T> list = this.items;
        if (list == null) {
            return null;
        }
        return list.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Ids follow positions, not items, so they change when the list changes.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = this.context;
        ImageViewHolder imageViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bp_item_image, viewGroup, false);
            imageViewHolder = new ImageViewHolder(view, i);
            view.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) view.getTag();
            // A recycled view keeps its old holder, so the position is refreshed here; otherwise a
            // tap would preview the image the view showed earlier.
            imageViewHolder.position = i;
        }
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        // Unlike getCount, this reads items without a null check; getView is reached only for
        // positions below getCount, which requires a non-null list.
        Object obj = this.items.get(i);
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.load(obj);
        requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(imageViewHolder.image);
        return view;
    }

    public final class ImageViewHolder implements View.OnClickListener {
        public final ImageView image;
        public int position;

        public ImageViewHolder(View view, int i) {
            this.image = (ImageView) view.findViewById(R.id.iv_image);
            view.setOnClickListener(this);
            this.position = i;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ImageListAdapter imageListAdapter = ImageListAdapter.this;
            // The context is cast to Activity, so the adapter must be built with an activity
            // context or a tap throws ClassCastException. The popup's index and dots are set to
            // this holder's position, the big image is loaded from its photo list, and it is shown
            // over the activity's decor view.
            PhotoPreviewPopup photoPreviewPopup = new PhotoPreviewPopup((Activity) imageListAdapter.context, imageListAdapter.items);
            int i = this.position;
            photoPreviewPopup.currentIndex = i;
            photoPreviewPopup.updateDots();
            Activity activity = photoPreviewPopup.activity;
            com.bumptech.glide.Glide.with(activity).load(photoPreviewPopup.photoUrls.get(i)).into(photoPreviewPopup.bigImageView);
            photoPreviewPopup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        }
    }
}
