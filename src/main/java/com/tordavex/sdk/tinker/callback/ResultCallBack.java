/*
 * Receives a Tinker PatchResult; TinkerServerResultService invokes it on the main thread.
 */
package com.tordavex.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

public interface ResultCallBack {

    void onPatchResult(PatchResult result);
}
