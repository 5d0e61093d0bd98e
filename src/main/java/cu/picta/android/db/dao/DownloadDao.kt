/*
 * Room access to download records, with reads returned as reactive types so results follow changes
 * to the table.
 */
package cu.picta.android.db.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cu.picta.android.vo.Download

import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface DownloadDao {

    @Query("SELECT d.* FROM download d WHERE d.id = :publicationId")
    fun getDownload(publicationId: Int): Observable<Download?>

    /**
     * Newest first by created. It is returned as a paging factory so the list loads page by page
     * instead of all at once.
     */
    @Query("SELECT d.* FROM download d ORDER BY d.created DESC")
    fun getDownloads(): DataSource.Factory<Int, Download>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(downloadEntity: Download): Completable
}
