package pw.cynoria.smartadapter.provider

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.holder.SmartHolder

/**
 * Makes and binds the rows of one view type. A is the adapter, VH the holder, VB the row's view
 * binding and D the data the rows show.
 */
abstract class ViewHolderProvider<A : RecyclerView.Adapter<*>, VH : SmartHolder<VB>, VB : ViewBinding, D>(val adapter: A) {

    /**
     * The view type to register under; null lets the adapter choose one.
     */
    open val viewType: Int? = null

    /**
     * View ids whose clicks this provider handles itself; the adapter's listeners skip them.
     */
    open val clickListenerMap: Map<Int?, Any> get() = emptyMap()

    open val longClickListenerMap: Map<Int?, Any> get() = emptyMap()

    /**
     * Whether the rows take a whole line in grid layouts.
     */
    open fun isFullSpan(): Boolean = false

    abstract fun createViewHolder(parent: ViewGroup): VH

    abstract fun bind(holder: VH, data: D?, position: Int)

    @Suppress("UNCHECKED_CAST")
    fun bindViewHolder(holder: VH, data: Any?, position: Int) = bind(holder, data as D?, position)
}
