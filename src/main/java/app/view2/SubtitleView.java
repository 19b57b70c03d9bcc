/*
 * A single display callback that sets a screen's subtitle text.
 */
package app.view2;

public interface SubtitleView extends BaseView
{
    void showSubtitle(final String title);
}
