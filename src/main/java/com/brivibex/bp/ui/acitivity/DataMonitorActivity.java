/*
 * Base for data-monitoring screens; each subclass returns its FragmentTabHelper through
 * getMonitor.
 */
package com.brivibex.bp.ui.acitivity;

import app.adapter.FragmentTabHelper;

/**
 * 这个Activity指 数据监控界面
 * <p>
 * 这些Activity都有一个FragmentTabHelper
 */
public abstract class DataMonitorActivity<T> extends BaseNormalActivity {

    public abstract FragmentTabHelper getMonitor();
}
