/*
 * Saves search entries and pages back past searches, newest first.
 */
package cu.picta.android.db.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cu.picta.android.vo.Search

import io.reactivex.Completable

@Dao
interface SearchDao {
    /**
     * Matches text containing the argument anywhere, so "cat" matches "concatenate". A null
     * argument makes the pattern null, so no rows match.
     */
    @Query("SELECT r.* FROM search r WHERE r.text LIKE '%' || :search || '%' ORDER BY r.created DESC")
    fun getSearches(search: String?): DataSource.Factory<Int, Search>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchEntity: Search): Completable
}
