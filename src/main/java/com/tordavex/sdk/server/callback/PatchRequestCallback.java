package com.tordavex.sdk.server.callback;

import java.io.File;

/**
 * Hooks for the patch request flow: a precondition check, condition updates, and one callback for
 * each outcome of download, upgrade, rollback or sync. Returning false from onPatchUpgrade marks
 * the download as failed.
 */
public interface PatchRequestCallback {
    /**
     * 每次实际 request 前判断条件是否满足
     */
    boolean beforePatchRequest();

    /**
     * 让子类来实现如何更新 conditions 中的值
     */
    void updatePatchConditions();

    /**
     * 补丁存在但是当前客户端不需要升级时触发
     */
    void onPatchNeedNotUpgrade();

    /**
     * 在下载 patch 文件失败时触发
     *
     * @param e         错误抛出
     * @param newVerson 下载失败的新版本号
     * @param oldVerson 下载失败的旧版本号
     */
    void onPatchDownloadFail(Exception e, Integer newVerson, Integer oldVerson);


    /**
     * 在下载 patch 文件成功后回调
     * @param tordaVexFile 补丁文件
     * @param newVerson 新版本
     * @param oldVerson 旧版本
     * @return true 代表下载成功，false 代表下载失败
     */
    boolean onPatchUpgrade(File tordaVexFile, Integer newVerson, Integer oldVerson);

    /**
     * 当需要回滚补丁的时候触发
     */
    void onPatchRollback();

    /**
     * 同步文件时出错才会触发
     * @param e 抛出的 exception
     */
    void onPatchSyncFail(Exception e);
}
