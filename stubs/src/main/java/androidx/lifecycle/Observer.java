// Stand-in for androidx.lifecycle:lifecycle-livedata-core's Observer: told each new LiveData value.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
