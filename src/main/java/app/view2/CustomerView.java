/*
 * Display callbacks that show one customer either in a list or in detail.
 */
package app.view2;

import com.brivibex.bp.entity.CustomerBean;

public interface CustomerView extends BaseView
{
    void showCustomerList(final CustomerBean customer);

    void showCustomerDetail(final CustomerBean customer);
}
