package app.usb;

import java.io.File;
import java.io.FilenameFilter;

/**
 * current开头以.udt结尾的文件 文件名过滤器
 */
public final class CurrentUdtFilter implements FilenameFilter {

    /**
     * 关键匹配规则
     */
    @Override
    public final boolean accept(File dir, String name) {

        // 匹配以"current"开头，"udt"结尾的文件
        return name.matches("^current[^.]*(\\.udt)$");
    }
}
