package cu.picta.android.vo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Progress of a file in the download manager, kept between runs: its download manager id, the
 * publication id, the state name of rxdownload.FileDownload.State, the progress in percent and the
 * file.
 */
@Entity(tableName = "fileDownload")
data class FileDownload(
    @PrimaryKey val downloadId: Long,
    val id: String,
    val state: String,
    val progress: Int,
    val file: String
)
