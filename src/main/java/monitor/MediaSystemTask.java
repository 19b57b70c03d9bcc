/*
 * Runnable that passes the stored JZMediaSystem to one of its static methods chosen by kind: 0
 * calls h, 1 calls f, 2 calls j, 3 calls i, 4 calls m, and any other value calls a.
 */
package monitor;

import cn.jzvd.JZMediaSystem;

public final class MediaSystemTask implements Runnable {
    public final int kind;
    public final JZMediaSystem system;

    public MediaSystemTask(JZMediaSystem system, int kind) {
        this.kind = kind;
        this.system = system;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                JZMediaSystem.h(this.system);
                return;
            case 1:
                JZMediaSystem.f(this.system);
                return;
            case 2:
                JZMediaSystem.j(this.system);
                return;
            case 3:
                JZMediaSystem.i(this.system);
                return;
            case 4:
                JZMediaSystem.m(this.system);
                return;
            default:
                JZMediaSystem.a(this.system);
                return;
        }
    }
}
