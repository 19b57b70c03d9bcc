/*
 * Gives each screen a presenter: onCreate creates it, binds this activity into it through a weak
 * reference and registers it before the base onCreate runs initView, so the init methods can
 * already use it; onDestroy unregisters it first.
 */
package com.brivibex.bp.ui.acitivity;

import android.os.Bundle;

import com.brivibex.bp.presenter.BasePresenter;

import app.view2.BaseView;

import java.lang.ref.WeakReference;

public abstract class BaseActivity<T extends BasePresenter<V>, V extends BaseView> extends BaseNormalActivity {
    public T presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        // 将当前界面绑定到presenter
        presenter.view = new WeakReference<>((V) this);
        bindPresenter();
        super.onCreate(savedInstanceState);
    }

    public abstract T createPresenter();

    public abstract void bindPresenter();

    @Override
    public void onDestroy() {
        unbindPresenter();
        super.onDestroy();
    }

    public abstract void unbindPresenter();
}
