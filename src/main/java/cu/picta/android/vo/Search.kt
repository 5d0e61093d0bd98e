package cu.picta.android.vo

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A submitted search; searching the same text again only updates created.
 */
@Entity(tableName = "search")
data class Search(
    @PrimaryKey val text: String,
    val created: Date
)
