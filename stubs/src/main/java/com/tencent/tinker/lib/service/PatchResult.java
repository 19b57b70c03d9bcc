// Stand-in for Tinker's PatchResult: the outcome of one patch install request.
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long totalCostTime;
    public Throwable e;
    public String patchVersion;

    @Override
    public String toString() {
        return "\nPatchResult: \nisSuccess:" + isSuccess + "\nrawPatchFilePath:" + rawPatchFilePath
                + "\ncostTime:" + totalCostTime + (patchVersion != null ? "\npatchVersion:" + patchVersion : "")
                + (e != null ? "\nThrowable:" + e.getMessage() : "");
    }
}
