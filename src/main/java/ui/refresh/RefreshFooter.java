/*
 * Footer variant of a refresh component that can also be told whether more data remains.
 */
package ui.refresh;

public interface RefreshFooter  extends RefreshComponent{

    boolean setNoMoreData(boolean noMoreData);
}
