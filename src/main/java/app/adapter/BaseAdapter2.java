/*
 * A generic RecyclerView adapter base. It inflates the same layout for every row, wraps each row
 * in the nested ViewHolder and passes the item at each position to the subclass's convert. The
 * constructor stores the caller's list directly. setData, addData and replaceData change that list
 * in place and then call notifyDataSetChanged. The ViewHolder helpers look views up by id each
 * time; the text and image setters log and skip a view of the wrong type instead of throwing.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.entity.RowsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器基类（支持泛型，提供 ViewHolder 工具方法）
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter {
    public final Context context;
    public final int layoutId;
    /**
     * Stays null if the constructor gets null, and then getItemCount and onBindViewHolder throw.
     * replaceData is the only method that creates a list when it is null.
     */
    public List<T> data;
    /**
     * Read by the row and menu click listeners on every click; while it is null those clicks do
     * nothing.
     */
    public OnItemClickListener<T> listener;

    public BaseAdapter2(Context context, List data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row's XML layout params resolve. Passing false leaves attaching
        // the row to RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (this.data == null) throw new NullPointerException("BaseAdapter: Data cannot be null");
        convert(viewHolder, position, this.data.get(position));
    }

    @Override
    public final int getItemCount() {
        if (this.data == null) throw new NullPointerException("BaseAdapter: Data cannot be null");
        return this.data.size();
    }

    /**
     * Clears the list and adds the one RowsBean, so one row is left. If the list is null nothing
     * happens and no refresh runs, unlike replaceData.
     */
    public final void setData(RowsBean newData) {
        if (newData == null) {
            Log.w("BaseAdapter", "Data is null");
            return;
        }
        if (this.data != null) {
            this.data.clear();
            this.data.add((T) newData);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end; a null list makes this a silent no-op.
     */
    public final void addData(List<T> newData) {
        if (newData == null) {
            Log.w("BaseAdapter", "Data is null");
            return;
        }
        if (this.data != null) {
            this.data.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public final void replaceData(List<T> newData) {
        if (newData == null) {
            Log.w("BaseAdapter", "Data is null");
            return;
        }
        if (this.data == null) this.data = new ArrayList<>();
        else this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }

    public final List<T> getData() {
        // The empty list returned for null is not stored, so adding to it never reaches the
        // adapter.
        return this.data == null ? new ArrayList<>() : this.data;
    }

    public abstract void convert(ViewHolder viewHolder, int position, T item);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, View view, T item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        public final void setText2(int viewId, CharSequence text) {
            View view = this.itemView.findViewById(viewId);
            // A missing id also takes the warning branch, because findViewById returns null and
            // null is not instanceof TextView.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            } else {
                Log.w("BaseAdapter", "viewId = " + viewId + "不是TextView或TextView的子类");
            }
        }

        public final void setImageResource2(int viewId, int resId) {
            View view = this.itemView.findViewById(viewId);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                Log.w("BaseAdapter", "viewId = " + viewId + "不是ImageView或ImageView的子类");
            }
        }

        public final void setOnClick(int viewId, View.OnClickListener listener) {
            // There is no null check here: an id that is not in the row throws
            // NullPointerException.
            this.itemView.findViewById(viewId).setOnClickListener(listener);
        }

        // Hides the view (GONE) when gone is true, shows it otherwise
        public final void setGone(int viewId, boolean gone) {
            this.itemView.findViewById(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        }

        /**
         * The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
         * caller assigns the result.
         */
        public final <T extends View> T findView(int viewId) {
            return this.itemView.findViewById(viewId);
        }
    }
}
