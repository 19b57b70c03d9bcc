/*
 * Ties a presenter to a fragment. Before the layout is inflated, createPresenter builds the
 * presenter and the fragment is stored in it as its view, then initView and attachPresenter run.
 * releasePresenter runs from onDestroy.
 */
package app.mvp;

import com.brivibex.bp.presenter.BasePresenter;

import java.lang.ref.WeakReference;

import app.common.LogUtils;

import app.view2.BaseView;

public abstract class PresenterFragment<T extends BasePresenter<V>, V extends BaseView> extends BaseFragment {

    public final String tag = LogUtils.makeTag(this);
    public T presenter;

    @Override
    public final void beforeInflate() {
        //创建presenter
        presenter = createPresenter();
        //建立view，presenter通信
        V view = (V) this;
        // A weak reference, so the presenter does not keep the fragment alive after it is
        // destroyed.
        presenter.view = new WeakReference<>(view);
        //presenter 绑定后调用
        initView();
        attachPresenter();
    }

    public void initView() {}

    /**
     * Runs right after initView, e.g. to register the presenter with the fragment's lifecycle.
     */
    public void attachPresenter() {}

    public abstract T createPresenter();

    public void releasePresenter() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }
}
