package com.tordavex.sdk.server.callback;

/**
 * When set, this is called in TordaVexRequestCallback.onPatchRollback before the rollback is
 * applied.
 */
public interface RollbackCallBack {
    /**
     * 客户端判定需要回滚的时候回调
     */
    void onPatchRollback();
}
