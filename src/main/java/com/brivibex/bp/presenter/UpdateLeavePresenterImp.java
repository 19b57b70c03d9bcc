/*
 * Posts a comment on a worksheet from a SubtitleView fragment, building the request map from the
 * given fields and leaving the response to LeaveMessageCallback.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.callback2.LeaveMessageCallback;

import app.network.ApiServices;

import app.view2.SubtitleView;

import model.LifecycleBinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.util.ProgressUtils;

import java.util.HashMap;

/**
 * Presenter层
 */
public class UpdateLeavePresenterImp<T extends SubtitleView> extends BasePresenter<T> {

    public final LifecycleBinder repository;

    public UpdateLeavePresenterImp() {
        repository = new LifecycleBinder();
    }

    public final void updateLeave(String worksheetId, String accountId, String userName, String role,
                                  String content, String files) {
        // Same conditions as isReady in the other presenters, written inline; this check and the
        // two id checks return silently.
        if (!(checkNetworkWithToast() && view.get() != null && repository != null)) return;
        if (TextUtils.isEmpty(worksheetId)) return;
        if (TextUtils.isEmpty(accountId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("worksheetId", worksheetId);
        // The account id is sent under the doctorId key, and the user name later goes under
        // engineerId.
        params.put("doctorId", accountId);
        // Comment text, images and engineer id are optional and left out of the map when empty,
        // while role falls back to doctor.
        if (!TextUtils.isEmpty(content)) {
            params.put("comment", content);
        }
        if (!TextUtils.isEmpty(files)) {
            params.put("images", files);
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("engineerId", userName);
        }
        if (TextUtils.isEmpty(role)) {
            params.put("role", "doctor");
        } else {
            params.put("role", role);
        }
        // mType is declared null here, so confirmSignal is sent as 3.
        String mType = null;
        if (TextUtils.isEmpty(mType)) {
            params.put("confirmSignal", "3");
        } else {
            params.put("confirmSignal", mType);
        }
        // As in the ticket detail presenter, the view must be a Fragment attached to an
        // RxAppCompatActivity.
        RxAppCompatActivity activity = (RxAppCompatActivity) ((Fragment) view.get()).requireActivity();
        ApiServices.bpApi.createComment(params).compose(activity.bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar()).subscribe(new LeaveMessageCallback(this));
    }
}
