/*
 * Applies a mapper to each value from a source. subscribeActual wraps the downstream in a
 * MapObserver, which maps every onNext and treats a null result as a failure. On failure it
 * disposes the upstream and ends with onError. The done flag drops every value and error after the
 * first error, and onSubscribe must come before any failing onNext because the failure path uses
 * the stored upstream.
 */
package app.rx;

import androidx.activity.j_2;

import app.function.ThrowingFunction;
import disposables.Disposable;
import reactive.AbstractObservable;
import reactive.ObservableSource;
import reactive.Observer;
import util.preconditions.Mappers;
import util.preconditions.Preconditions;

public final class ObservableMap<T, R> extends AbstractObservable<R> {
	public final ObservableSource<? extends T> source;
	public final ThrowingFunction<? super T, ? extends R> mapper;

	public ObservableMap(ObservableSource<? extends T> source, Mappers.ValueMapper mapper) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public void subscribeActual(Observer<? super R> downstream) {
		MapObserver<T, R> mapObserver = new MapObserver<>(downstream, mapper);
		this.source.subscribe(mapObserver);
	}

	/**
	 * 可观察映射
	 */
	public static final class MapObserver<T, R> implements Observer<T> {
		public final Observer<? super R> downstream;
		public final ThrowingFunction<? super T, ? extends R> mapper;
		private Disposable upstream;
		private boolean done;

		public MapObserver(Observer<? super R> actual, ThrowingFunction<? super T, ? extends R> mapper) {
			this.downstream = actual;
			this.mapper = mapper;
		}

		@Override
		public void onNext(T t) {
			if (this.done) {
				return;
			}
			R value;
			try {
				value = this.mapper.apply(t);

				// A null result is turned into an exception here, so it takes the same
				// dispose-and-error path as an exception thrown by the mapper.
				Preconditions.checkNotNull(value, "The mapper function returned a null value.");
			} catch (Throwable ex) {
				j_2.O0(ex);
				// The upstream is disposed before onError so the source is told to stop before the
				// downstream sees the terminal error.
				this.upstream.dispose();
				onError(ex);
				return;
			}
			this.downstream.onNext(value);
		}

		@Override
		public void onError(Throwable throwable) {
			if (this.done) {
				return;
			}
			this.done = true;
			this.downstream.onError(throwable);
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			this.upstream = disposable;
			this.downstream.onSubscribe(disposable);
		}
	}
}
