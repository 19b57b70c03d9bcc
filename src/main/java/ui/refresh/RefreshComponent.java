/*
 * Contract for a header or footer plugged into the refresh layout: it supplies its view, spinner
 * style and colours, and receives callbacks as the layout initialises, the user pulls, drags
 * sideways or releases, and a refresh finishes.
 */
package ui.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model2.Kind;
import app.refresh2.ReloadListener;

/**
 * Extending ReloadListener means every component also serves as a reload callback.
 */
public interface RefreshComponent extends ReloadListener {

    View getView();


    Kind getSpinnerStyle();

    void setPrimaryColors(int... colors);



    void onInitialized(RefreshLayoutController layout, int height, int maxDragHeight);


    /**
     * Unlike the other callbacks, this one receives the library's RefreshLayout rather than
     * RefreshLayoutController.
     */
    void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int extendHeight);


    int onFinish(RefreshLayoutController layout, boolean success);

    void onPulling(float percent, int offset, int height);


    void onReleased( RefreshLayoutController layout,  int height,int extendHeight);


    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(boolean over, float percent, int leftScrollOffset, int rightScrollOffset, int extendWidth);

}
