package app.sidebar;

/**
 * Items are grouped by tag; a header appears where the tag differs from the previous item.
 */
public interface SuspensionItem {

    /**
     * True if a suspension header should be shown for this item.
     * false：没有悬浮标签；true：有悬浮标签
     */
    boolean isShowSuspension();

    /**
     * Returns the tag of the group this item belongs to, e.g. "A".
     */
    String getSuspensionTag();
}
