/*
 * Display callbacks for organs: a typed list, an empty state, and a raw ArrayList of names.
 */
package app.view2;

import com.brivibex.bp.entity.OrganBean;

import java.util.ArrayList;
import java.util.List;

public interface OrganView extends BaseView
{
    void showOrgans(final List<OrganBean> organs);

    void showOrgansEmpty();

    void showOrganList(final ArrayList organNames);
}
