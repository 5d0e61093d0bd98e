package cu.picta.android.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A video download, now or scheduled for later (isLater), keyed by the publication id.
 */
@Entity(tableName = "download")
data class Download(
    @PrimaryKey val id: Int,
    val downloadUrl: String,
    val name: String,
    val description: String,
    val duration: String,
    val quality: String,
    val thumbnail: String,
    val channelId: Int,
    val isLater: Boolean,
    @ColumnInfo(name = "created") val date: Date
)
