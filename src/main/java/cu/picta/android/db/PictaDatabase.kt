/*
 * Room database over the search, download and file-download tables, each reached through its own
 * DAO getter.
 */
package cu.picta.android.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import cu.picta.android.db.dao.DownloadDao
import cu.picta.android.db.dao.FileDownloadDao
import cu.picta.android.db.dao.SearchDao
import cu.picta.android.vo.Download
import cu.picta.android.vo.FileDownload
import cu.picta.android.vo.Search

/**
 * A schema change needs a version bump, and AppModule then drops and recreates the database,
 * losing the stored rows.
 */
@Database(entities = [Search::class, Download::class, FileDownload::class], version = 4, exportSchema = false)
@TypeConverters(Converters::class)
abstract class PictaDatabase : RoomDatabase() {
    abstract fun searchDao(): SearchDao
    abstract fun downloadDao(): DownloadDao
    abstract fun fileDownloadDao(): FileDownloadDao

}
