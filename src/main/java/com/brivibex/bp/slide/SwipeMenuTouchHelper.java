/*
 * Shared record of which list position has its swipe menu open and the layout that holds it, plus
 * the provider the list uses to count its children. SwipeMenuRecyclerView reads and writes these
 * fields directly.
 */
package com.brivibex.bp.slide;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动菜单点击事件代理类
 */
public final class SwipeMenuTouchHelper {
    public final ChildCountProvider childCounter;
    // 打开菜单的条目位置
    public int openedPosition = RecyclerView.NO_POSITION;
    // 打开的列表项
    public SwipeHorizontalMenuLayout openedMenu;


    public SwipeMenuTouchHelper(Context context, SwipeMenuTouchHelper.ChildCountProvider provider) {
        this.childCounter = provider;
        ViewConfiguration.get(context);
    }

    /**
     * 提供getRealChildCount()方法
     */
    public interface ChildCountProvider {
        int getRealChildCount();
    }
}
