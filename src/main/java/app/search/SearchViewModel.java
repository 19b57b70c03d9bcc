/*
 * Android view model that creates a SearchRepository from its application, giving screens access
 * to stored searches.
 */
package app.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public final class SearchViewModel extends AndroidViewModel {

    public final SearchRepository repository;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        repository = new SearchRepository(application);
    }
}
