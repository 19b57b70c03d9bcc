/*
 * Filters an in-memory list of organizations by name and shows the result on an OrganView.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import app.view2.OrganView;

import model.LifecycleBinder;

import com.brivibex.bp.entity.OrganBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构Presenter
 */
public class OrganPresenterImp<T extends OrganView> extends BasePresenter<T> {

    public final LifecycleBinder repository;
    /**
     * 机构(分组)列表数据
     */
    public List<OrganBean> organs;

    public OrganPresenterImp() {
        repository = new LifecycleBinder();
    }

    /**
     * A null or empty organs list returns without calling the view. An empty filter shows a copy
     * of the whole list; otherwise names are matched by case-sensitive substring in list order, so
     * filter North keeps North Clinic but not north site.
     */
    public final void filterOrgans(String filter) {
        if (organs == null) {
            return;
        }
        if (organs.isEmpty()) {
            return;
        }
        ArrayList<OrganBean> filterBeans = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            filterBeans.addAll(organs);
        } else {
            for (int i = 0; i < organs.size(); i++) {
                OrganBean bean = organs.get(i);
                if (bean.getName().contains(filter)) {
                    filterBeans.add(bean);
                }
            }
        }
        view.get().showOrganList(filterBeans);
    }
}
