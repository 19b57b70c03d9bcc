/*
 * A single callback that hides a screen's refresh indicator; errors still use the inherited
 * showError.
 */
package app.view2;

public interface RefreshView extends BaseView
{
    void hideRefresh();
}
