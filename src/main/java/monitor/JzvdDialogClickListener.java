/*
 * Dialog button listener for a JzvdStd player, where kind picks one of two actions, and both
 * dismiss the dialog first.
 */
package monitor;

import android.content.DialogInterface;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public final class JzvdDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JzvdStd player;

    public JzvdDialogClickListener(JzvdStd player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                int l0 = JzvdStd.L0;
                dialogInterface.dismiss();
                // Kind 0 sets the static Jzvd.a0 flag. It then clicks the player's h view when the
                // player's a field equals 6, and otherwise calls z().
                Jzvd.a0 = true;
                if (this.player.a == 6) {
                    this.player.h.performClick();
                    return;
                } else {
                    this.player.z();
                    return;
                }
            }
            default: {
                int l0 = JzvdStd.L0;
                dialogInterface.dismiss();
                // Every kind other than 0 calls the static Jzvd.r() before the player's c().
                Jzvd.r();
                JzvdStd jzvdStd = this.player;
                jzvdStd.c();
                return;
            }
        }
    }
}
