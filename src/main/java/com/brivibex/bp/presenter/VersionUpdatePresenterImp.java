package com.brivibex.bp.presenter;

import app.view2.RefreshView;

import model.LifecycleBinder;

public class VersionUpdatePresenterImp<T extends RefreshView> extends BasePresenter<T> {

    public int status;
    public int progress;
    public String versionName;
    public String downloadUrl;

    /**
     * 升级的网络请求对象
     */
    public final LifecycleBinder requestServer = new LifecycleBinder();

}
