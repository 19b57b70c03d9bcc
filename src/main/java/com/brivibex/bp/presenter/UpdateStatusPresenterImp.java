package com.brivibex.bp.presenter;

public class UpdateStatusPresenterImp<T> extends BasePresenter<T> {
}
