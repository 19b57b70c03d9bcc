// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelStoreOwner: anything that keeps a
// ViewModelStore (activities and fragments).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
