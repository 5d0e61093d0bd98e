package cu.picta.android.vo

import cu.picta.android.api.response.Content
import java.util.Date

/**
 * A home section with the content loaded for it.
 */
data class Section(
    val id: Int,
    val name: String,
    val style: String,
    val priority: Int,
    val date: Date,
    val order: Int,
    val content: List<Content>
)
