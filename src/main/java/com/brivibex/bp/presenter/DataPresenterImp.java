/*
 * Routes blood-pressure data to one of three SobPressureView methods by a period string.
 * "ONE_WEEK" goes to the list, "ONE_MONTH" to the detail, and any other value, null included, to
 * the plain view.
 */
package com.brivibex.bp.presenter;

import model.LifecycleBinder;

import com.brivibex.bp.entity.SobPressureBean;

import app.view2.SobPressureView;

public class DataPresenterImp<T extends SobPressureView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();


    /**
     * A null bean sends nothing to the view, whereas notifyEmptyPressure passes null to the same
     * three targets.
     */
    public static void dispatchPressureData(DataPresenterImp dataPresenterImp, SobPressureBean sobPressureBean, String periodType) {
        if (sobPressureBean != null) {
            if ("ONE_WEEK".equals(periodType)) {
                ((SobPressureView) dataPresenterImp.view.get()).showSobPressureList(sobPressureBean);
            } else if ("ONE_MONTH".equals(periodType)) {
                ((SobPressureView) dataPresenterImp.view.get()).showSobPressureDetail(sobPressureBean);
            } else {
                ((SobPressureView) dataPresenterImp.view.get()).showSobPressure(sobPressureBean);
            }
        }
    }

    /**
     * Uses the same routing with a null payload; for example, "ONE_MONTH" calls
     * showSobPressureDetail(null).
     */
    public final void notifyEmptyPressure(String periodType) {
        if ("ONE_WEEK".equals(periodType)) {
            view.get().showSobPressureList(null);
        } else if ("ONE_MONTH".equals(periodType)) {
            view.get().showSobPressureDetail(null);
        } else {
            view.get().showSobPressure(null);
        }
    }
}
