/*
 * One page of results, with a count and nullable next and previous page numbers.
 */
package cu.picta.android.api.response

open class Paging<T> {
    var count: Int = 0
    var next: Int? = null
    var previous: Int? = null
    var results: List<T> = ArrayList()
}
