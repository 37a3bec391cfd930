/*
 * Extends DataProxy with list editing on the adapter's data. add, remove and upDate each have
 * overloads for a single item, an index or a Collection. Index arguments are annotated as
 * non-negative, and remove's count must be at least one.
 */
package pw.cynoria.smartadapter.proxy

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

interface SmartDataProxy<A : RecyclerView.Adapter<*>, VB : ViewBinding, D> : DataProxy<A, VB, D> {
    fun add(@IntRange(from = 0) index: Int, data: D)
    fun add(data: D)
    fun <L : Collection<D>> add(@IntRange(from = 0) index: Int, list: L)
    fun <L : Collection<D>> add(list: L)
    fun remove(@IntRange(from = 0) start: Int, @IntRange(from = 1) count: Int)
    fun remove(data: D)
    fun <L : Collection<D>> remove(list: L)
    fun removeAt(@IntRange(from = 0) index: Int)
    fun remove()
    fun upDate(@IntRange(from = 0) index: Int, data: D)
    fun upDate(data: D)
    fun <L : Collection<D>> upDate(list: L)
    fun upDateAt(@IntRange(from = 0) index: Int)
}
