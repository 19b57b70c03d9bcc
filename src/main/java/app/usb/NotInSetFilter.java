package app.usb;

import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.io.File;
import java.util.function.Predicate;

/**
 * 只保留名称不在 folderNames 集合中的条目。
 * kind 为 0 时条目是 File，否则是 DocumentFile。
 */
public final class NotInSetFilter implements Predicate<Object> {

    public final int kind;
    public final OTGUtil otgUtil;

    public NotInSetFilter(OTGUtil otgUtil, int kind) {
        this.kind = kind;
        this.otgUtil = otgUtil;
    }

    @Override
    public boolean test(Object item) {
        boolean contains;
        // Any kind other than 0 casts the item to DocumentFile, so a mismatched kind throws
        // ClassCastException.
        switch (kind) {
            case 0:
                contains = otgUtil.folderNames.contains(((File) item).getName());
                break;
            default:
                contains = otgUtil.folderNames.contains(((androidx.documentfile.provider.DocumentFile) item).getName());
                break;
        }
        // Returning true keeps the item, because its name is not yet in folderNames.
        return !contains;
    }

}
