// Stand-in for ARouter's ILogger: where ARouter and its helpers write their warnings and errors
// (ARouter.logger; android.util.Log by default).
package com.alibaba.android.arouter.facade.template;

public interface ILogger {
    void warning(String tag, String message);

    void error(String tag, String message);
}
