/*
 * Callback pair for a two-choice prompt, with one method for confirm and one for cancel.
 */
package com.brivibex.bp.entity;

public interface AlertCallBack {
    void positiveConfirm();
    void negativeCancel();
}
