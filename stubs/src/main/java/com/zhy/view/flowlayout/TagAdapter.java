// Stand-in for hongyang's TagAdapter: the data behind a TagFlowLayout; getView builds one tag's
// view. notifyDataChanged makes the layout build its tags again.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        this.tagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
