/*
 * Adapts an ObservableSource to a Subscriber-based Observable: subscribeActual wraps the
 * downstream in a SourceObserver and subscribes it to the source. SourceObserver relays values
 * through BaseObserver.emit and keeps the upstream Disposable so that dispose reaches the source.
 * It routes each error either downstream or to RxJavaPlugins, depending on its integer state.
 */
package app.rx;

import disposables.Disposable;
import disposal.DisposableHelper;
import observers.BaseObserver;
import plugins.RxJavaPlugins;
import reactive.AbstractObservable;
import reactive.Observable;
import reactive.ObservableSource;
import reactive.Observer;
import reactive.Subscriber;

public final class ObservableFromSource<T> extends Observable<T> {
	public final ObservableSource<? extends T> source;

	public ObservableFromSource(AbstractObservable<? extends T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(final Subscriber<? super T> downstream) {
		final SourceObserver<T> observer = new SourceObserver<>(downstream);
		this.source.subscribe(observer);
	}

	/**
	 * 来源观察器
	 */
	public static final class SourceObserver<T> extends BaseObserver<T> implements Observer<T> {
		public Disposable upstream;

		public SourceObserver(Subscriber<? super T> child) {
			super(child);
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			if (DisposableHelper.setOnce(this.upstream, disposable)) {
				this.upstream = disposable;
				// The downstream receives this observer rather than the raw Disposable, so its
				// dispose runs BaseObserver's dispose as well as the upstream one.
				this.downstream.onSubscribe(this);
			}
		}

		@Override
		public void onNext(T value) {
			this.emit(value);
		}

		@Override
		public void onError(Throwable throwable) {
			int state = this.get();
			// 54 includes bit 2, so once lazySet(2) has run, a second onError goes to
			// RxJavaPlugins instead of downstream.
			if ((state & 54) != 0) {
				RxJavaPlugins.onError(throwable);
			} else {
				this.lazySet(2);
				this.downstream.onError(throwable);
			}
		}

		@Override
		public void dispose() {
			super.dispose();
			this.upstream.dispose();
		}
	}
}
