/*
 * Display callbacks for a code, a hint about it, and an error.
 */
package app.view2;

public interface CodeView extends BaseView
{
    void showCode(final String code);

    void showCodeHint(final String hint);

    void showCodeError(final String error);
}
