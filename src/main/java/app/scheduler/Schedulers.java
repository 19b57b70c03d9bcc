/*
 * Fills primary and secondary with what y8.a_2.a returns for their Callables and takes shared from
 * m_2.b, all once during class initialization. Two more Callables, LeadingTask and TrailingTask,
 * go through the same call, and their results are dropped.
 */
package app.scheduler;

import e8.s_2;

import java.util.concurrent.Callable;

import t8.l_2;
import t8.m_2;

public final class Schedulers {
    public static final s_2 primary;
    public static final s_2 secondary;
    public static final m_2 shared;

    // Each scheduler is created lazily through its holder and passed to the plugin hook.
    static {
        // The calls run in written order: leading, primary, secondary, then trailing after shared
        // is read.
        y8.a_2.a(new LeadingTask());
        primary = y8.a_2.a(new PrimaryTask());
        secondary = y8.a_2.a(new SecondaryTask());
        shared = m_2.b;
        y8.a_2.a(new TrailingTask());
    }

    public static final class PrimaryTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return PrimaryHolder.instance;
        }
    }

    public static final class LeadingTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return LeadingHolder.instance;
        }
    }

    public static final class TrailingTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return TrailingHolder.instance;
        }
    }

    public static final class SecondaryTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return SecondaryHolder.instance;
        }
    }

    /**
     * Java initializes a nested class only on first use of its field, so each instance is built
     * when its task's call() runs, not when Schedulers loads.
     */
    public static final class TrailingHolder {
        public static final t8.e_2 instance = new t8.e_2();
    }

    public static final class SecondaryHolder {
        public static final t8.d_2 instance = new t8.d_2();
    }

    public static final class PrimaryHolder {
        public static final t8.b_2 instance = new t8.b_2();
    }

    public static final class LeadingHolder {
        public static final l_2 instance = new l_2();
    }
}
