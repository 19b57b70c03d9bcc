package app.refresh2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * bind receives the SmartRefreshLayout to configure.
 */
public interface RefreshBinder {
    void bind(SmartRefreshLayout layout);
}
