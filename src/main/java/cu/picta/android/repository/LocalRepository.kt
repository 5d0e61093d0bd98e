/*
 * Hands each read and write straight to the download, file-download or search DAO of the injected
 * PictaDatabase, adding no logic of its own. Reads come back as Observables or paging DataSource
 * factories, and writes as Completables.
 */
package cu.picta.android.repository

import androidx.paging.DataSource
import cu.picta.android.db.PictaDatabase
import cu.picta.android.vo.Download
import cu.picta.android.vo.FileDownload
import cu.picta.android.vo.Search
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class LocalRepository @Inject constructor(private val database: PictaDatabase) {

    fun getDownload(publicationId: Int): Observable<Download?> {
        return database.downloadDao().getDownload(publicationId)
    }

    /**
     * Returns a factory rather than a list, so a paged list can load downloads page by page using
     * Int keys.
     */
    fun getDownloads(): DataSource.Factory<Int, Download> {
        return database.downloadDao().getDownloads()
    }

    fun getFileDownloads(): Observable<List<FileDownload>> {
        return database.fileDownloadDao().getFileDownloads()
    }

    /**
     * The search text, which may be null, goes unchanged to the search DAO, which decides how it
     * filters.
     */
    fun getRecentSearch(search: String?): DataSource.Factory<Int, Search> {
        return database.searchDao().getSearches(search)
    }

    fun insertDownload(download: Download): Completable {
        return database.downloadDao().insert(download)
    }

    fun insertFileDownload(fileDownload: FileDownload): Completable {
        return database.fileDownloadDao().insertFileDownload(fileDownload)
    }

    fun insertSearch(search: Search): Completable {
        return database.searchDao().insert(search)
    }
}
