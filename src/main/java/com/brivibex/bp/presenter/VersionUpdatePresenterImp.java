/*
 * Declares version-update state and a lifecycle binder for a RefreshView but no methods, so
 * nothing in this class assigns or reads these fields.
 */
package com.brivibex.bp.presenter;

import app.view2.RefreshView;

import model.LifecycleBinder;

public class VersionUpdatePresenterImp<T extends RefreshView> extends BasePresenter<T> {

    public int versionCode;
    public int updateMandatory;
    public String updateUrl;
    public String latestVersion;

    /**
     * 升级的网络请求对象
     */
    public final LifecycleBinder requestServer = new LifecycleBinder();

}
