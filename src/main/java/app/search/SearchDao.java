/*
 * Data access for saved searches: insert rows, clear them all, and observe the stored list.
 */
package app.search;

import com.brivibex.bp.db.Search;

import androidx.room.RoomTrackingLiveData;

public interface SearchDao {

    void insert(Search... searches);

    void deleteAll();

    RoomTrackingLiveData findAll();
}
