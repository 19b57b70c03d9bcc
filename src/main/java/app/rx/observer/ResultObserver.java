/*
 * Relays completion, errors and values from an upstream source to the observer given to the
 * constructor, and disposes the stored upstream when disposed itself.
 */
package app.rx.observer;

import e8.i_2;
import e8.r_2;

import g8.b_2;

import j8.c_2;

import m8.h_2;

import y8.a_2;

public final class ResultObserver<T> extends h_2<T> implements i_2<T> {
    public b_2 upstream;

    public ResultObserver(r_2<? super T> downstream) {
        super(downstream);
    }

    @Override // m8.h_2, g8.b_2
    public final void dispose() {
        super.dispose();
        // Assumes onSubscribe already stored upstream, since it is only set there.
        this.upstream.dispose();
    }

    @Override // e8.i_2
    public final void onComplete() {
        if (!((get() & 54) != 0)) {
            // Setting state 2 first makes later checks see 2 & 54 as nonzero, so only one terminal
            // event is forwarded.
            lazySet(2);
            this.a.onComplete();
        }
    }

    @Override // e8.i_2
    public final void onError(Throwable th) {
        if ((get() & 54) != 0) {
            a_2.b(th);
            return;
        }
        lazySet(2);
        this.a.onError(th);
    }

    @Override // e8.i_2
    public final void b(T value) {
        a(value);
    }

    @Override // e8.i_2
    public final void onSubscribe(b_2 disposable) {
        if (c_2.j(this.upstream, disposable)) {
            this.upstream = disposable;
            this.a.onSubscribe(this);
        }
    }
}
