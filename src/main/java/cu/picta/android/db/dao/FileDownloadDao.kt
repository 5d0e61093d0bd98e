/*
 * Saves file-download rows, where a row with an existing key is overwritten, and streams the whole
 * table.
 */
package cu.picta.android.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cu.picta.android.vo.FileDownload

import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface FileDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileDownload(fileDownload: FileDownload): Completable

    /**
     * There is no filter and no order, and the full list is emitted again after the table changes.
     */
    @Query("SELECT f.* FROM fileDownload f")
    fun getFileDownloads(): Observable<List<FileDownload>>
}
