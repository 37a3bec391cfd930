/*
 * Declares the helper that an adapter hands its view creation, binding and lifecycle callbacks to.
 * These use the same signatures as RecyclerView.Adapter's own methods, so the adapter can forward
 * them directly. The where clause requires A to be a RecyclerView.Adapter, a DataProxy and a
 * ClickProxy at once, with holder, binding and data types that match this proxy's. An
 * implementation can therefore reach the data, the click listeners and the adapter through the
 * single adapter property.
 */
package pw.cynoria.smartadapter.proxy

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.entity.EMPTY
import pw.cynoria.smartadapter.entity.ERROR
import pw.cynoria.smartadapter.entity.FOOTER
import pw.cynoria.smartadapter.entity.HEADER
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.provider.BaseProvider
import pw.cynoria.smartadapter.provider.ViewHolderProvider

interface AdapterProxy<A, VH : SmartHolder<VB>, VB : ViewBinding, D>
        where A : RecyclerView.Adapter<*>, A : DataProxy<*, *, *>, A : ClickProxy<*, VH, VB, D> {
    var adapter: A
    var hasHeader: Boolean
    var hasFooter: Boolean

    val headerProviderCount: Int

    fun getDataIndex(position: Int): Int

    /**
     * Keys are Int, the same type that getItemViewType returns and onCreateViewHolder receives as
     * viewType.
     */
    val providers: SparseArray<ViewHolderProvider<*, *, *, *>>
    fun getItemCount(): Int


    fun addProvider(provider: BaseProvider<*, *, *, *>)


    fun addHeaderProvider(provider: BaseProvider<*, *, *, *>, header: HEADER)

    fun addFooterProvider(provider: BaseProvider<*, *, *, *>, footer: FOOTER)

    fun removeHeaderProvider(tag: String = "")

    fun removeFooterProvider(tag: String = "")


    fun showError()

    fun hintError()

    fun deleteErrorProvider()

    fun deleteEmptyProvider()

    fun setEmptyProvider(provider: BaseProvider<*, *, *, *>, footer: EMPTY)

    fun setErrorProvider(provider: BaseProvider<*, *, *, *>, error: ERROR)

    fun getItemViewType(position: Int): Int

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    fun onBindViewHolder(holder: VH, position: Int)

    fun onViewAttachedToWindow(holder: VH)

    fun onAttachedToRecyclerView(recyclerView: RecyclerView)

    fun onDetachedFromRecyclerView(recyclerView: RecyclerView)


}
