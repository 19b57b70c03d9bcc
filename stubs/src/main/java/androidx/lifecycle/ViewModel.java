// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModel: data kept by a ViewModelStore
// and told (onCleared) when that store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
