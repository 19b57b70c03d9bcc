/*
 * Generic text callbacks: one text, a text with a selected flag, and a left/right pair.
 */
package app.view2;

public interface StringView extends BaseView
{
    void showText(final String text);

    void showToggle(final String text, final boolean isSelected);

    void showPair(final String leftText, final String rightText);
}
