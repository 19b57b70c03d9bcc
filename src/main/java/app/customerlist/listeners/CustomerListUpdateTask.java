/*
 * Runnable that refreshes the connection markers in the customer list's adapter, with the work
 * picked by mode. Modes 0 and 3 clear every row's connected flag. Modes 1 and 2 close the connect
 * dialog if it is showing and redraw the list. Any other mode clears every flag and then marks
 * only the row whose id equals the fragment's connectedPatientId.
 */
package app.customerlist.listeners;

import android.text.TextUtils;
import com.brivibex.bp.entity.RowsBean;

import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

import app.adapter.BpPatientAdapter;

public final class CustomerListUpdateTask implements Runnable {

    public final CustomerListFragment f;
    public final int mode;

    public CustomerListUpdateTask(CustomerListFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                BpPatientAdapter bpPatientAdapter = f.adapter;
                for (int i = 0; i < bpPatientAdapter.data.size(); i++) {
                    ((RowsBean) bpPatientAdapter.data.get(i)).setBlueConnected(false);
                }
                bpPatientAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                // The dismiss runs only when the connect dialog exists and is showing.
                if (f.connectDialog != null && f.connectDialog.isShowing()) {
                    f.connectDialog.dismiss();
                }
                f.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                if (f.connectDialog != null && f.connectDialog.isShowing()) {
                    f.connectDialog.dismiss();
                }
                f.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                BpPatientAdapter bpPatientAdapter = f.adapter;
                for (int i = 0; i < bpPatientAdapter.data.size(); i++) {
                    ((RowsBean) bpPatientAdapter.data.get(i)).setBlueConnected(false);
                }
                bpPatientAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                BpPatientAdapter bpPatientAdapter = f.adapter;
                // targetIndex stays -1 when connectedPatientId is empty or matches no row, and
                // then every row ends up disconnected.
                int targetIndex = -1;
                if (!TextUtils.isEmpty(f.connectedPatientId)) {
                    for (int i = 0; i < f.adapter.getData().size(); i++) {
                        if (((RowsBean) f.adapter.getData().get(i)).getId().equals(f.connectedPatientId)) {
                            targetIndex = i;
                            break;
                        }
                    }
                }
                // Flags are cleared before the match is set, so at most one row is marked. For
                // example, with ids [a, b, c] and connectedPatientId b, all three are cleared and
                // then row 1 is set.
                for (int i = 0; i < bpPatientAdapter.data.size(); i++) {
                    ((RowsBean) bpPatientAdapter.data.get(i)).setBlueConnected(false);
                }
                if (targetIndex >= 0 && targetIndex < bpPatientAdapter.data.size()) {
                    ((RowsBean) bpPatientAdapter.data.get(targetIndex)).setBlueConnected(true);
                }
                bpPatientAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
