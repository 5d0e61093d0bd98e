/*
 * DiffUtil callbacks for list adapters. areItemsTheSame decides whether two entries are the same
 * row, and areContentsTheSame decides whether that row must be bound again.
 */
package cu.picta.android.util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import cu.picta.android.api.response.Content
import cu.picta.android.vo.Download
import cu.picta.android.vo.Search

/**
 * Item comparisons of the paged lists: the same item by id (or text), the same content by equality.
 */
object ContentComparator {
    val CONTENT_COMPARATOR = object : DiffUtil.ItemCallback<Content>() {
        // Because the runtime classes are compared first, two objects of different classes with
        // the same identifier count as different items.
        override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean =
            oldItem.javaClass == newItem.javaClass && oldItem.identifier == newItem.identifier

        // The suppression silences the lint check on using equality here, so rebinding rests on
        // how Content defines equals.
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Content, newItem: Content): Boolean = oldItem == newItem
    }

    val DOWNLOAD_COMPARATOR = object : DiffUtil.ItemCallback<Download>() {
        override fun areItemsTheSame(oldItem: Download, newItem: Download): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Download, newItem: Download): Boolean = oldItem == newItem
    }

    val SEARCH_COMPARATOR = object : DiffUtil.ItemCallback<Search>() {
        // Text is also the primary key of the search table. Because the data class compares
        // created too, searching the same text again gives the same row with changed content.
        override fun areItemsTheSame(oldItem: Search, newItem: Search): Boolean = oldItem.text == newItem.text

        override fun areContentsTheSame(oldItem: Search, newItem: Search): Boolean = oldItem == newItem
    }
}
