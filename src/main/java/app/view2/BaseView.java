package app.view2;

/**
 * Root contract: every view interface here extends it to report errors.
 */
public interface BaseView
{
    void showError(final String errorMessage);
}
