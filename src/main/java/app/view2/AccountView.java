/*
 * Display callbacks for account data: the account, an empty state, single name, email and phone
 * fields, a left/right text pair, and left/right enabled flags.
 */
package app.view2;

public interface AccountView extends BaseView
{
    void showAccount(final String phone);

    void showAccountEmpty();

    void showAccountState(final String leftText, final boolean leftEnable, final boolean rightEnable);

    void showAccountName(final String username);

    void showAccountEmail(final String email);

    void showAccountPhone(final String phone);

    void showAccountPair(final String leftText, final String rightText);
}
