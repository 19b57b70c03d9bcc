/*
 * One click handler class serves two buttons of the customer list, chosen by mode. Mode 0 opens
 * SearchActivity with the fragment's current sort order and a source flag of 0, and any other mode
 * opens the fragment's QR scanner.
 */
package app.customerlist.listeners;

import android.content.Intent;
import android.view.View;

import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

public final class CustomerListClickListener implements View.OnClickListener {

    public final CustomerListFragment f;
    public final int mode;

    public CustomerListClickListener(CustomerListFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(f.requireActivity(), SearchActivity.class);
                intent.putExtra("orderClause", f.sortOrder);
                intent.putExtra("sourceJump", 0);
                f.startActivity(intent);
                break;
            }
            default: {
                f.openQrScanner();
                break;
            }
        }
    }

}
