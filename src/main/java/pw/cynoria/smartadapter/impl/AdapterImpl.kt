/*
 * Runs the logic a RecyclerView adapter delegates to: it keeps a registry of view-holder providers
 * keyed by view type, and it lays out header rows, data rows, footer rows and a single empty or
 * error row by position. getItemCount, getItemViewType and onBindViewHolder share one position
 * scheme, so a change to one must be matched in the others. In the error or empty state the rows
 * are headers, one status row, then footers; otherwise they are headers, data, then footers.
 * Registration methods put providers into the shared SparseArray and refresh the adapter.
 * onCreateViewHolder builds holders through that registry and wires adapter-level click listeners,
 * and the attach callbacks let full-span providers cover the whole grid width.
 */
package pw.cynoria.smartadapter.impl

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.entity.EMPTY
import pw.cynoria.smartadapter.entity.ERROR
import pw.cynoria.smartadapter.entity.FOOTER
import pw.cynoria.smartadapter.entity.HEADER
import pw.cynoria.smartadapter.entity.MultiItemEntity
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.provider.BaseProvider
import pw.cynoria.smartadapter.provider.ViewHolderProvider
import pw.cynoria.smartadapter.proxy.AdapterProxy
import pw.cynoria.smartadapter.proxy.ClickProxy
import pw.cynoria.smartadapter.proxy.DataProxy
import java.lang.reflect.ParameterizedType
import kotlin.math.absoluteValue

/**
 * The host adapter A also supplies the data list and the click listener maps. VH is its holder, VB
 * the binding and D the item type, and all state here serves that one host.
 */
class AdapterImpl<A : RecyclerView.Adapter<*>, VH, VB, D> : AdapterProxy<A, VH, VB, D>
        where A : DataProxy<A, VB, D>, A : ClickProxy<A, VH, VB, D>, VH : SmartHolder<VB>, VB : ViewBinding {

    /**
     * Must be assigned before any callback or registration runs, because most methods read
     * adapter.datas or call notifyDataSetChanged, and reading a lateinit property before
     * assignment throws.
     */
    override lateinit var adapter: A
    /**
     * Read only in the error and empty layouts, where false hides every header row; the normal
     * layout always shows all registered headers.
     */
    override var hasHeader = false
    /**
     * Same rule as hasHeader, applied to footer rows.
     */
    override var hasFooter = false
    /**
     * Maps view type to provider. Explicit types are stored as their absolute value. Providers
     * without one get minus (count + 1), or the next lower unused key if that one is taken; with 2
     * providers registered, the key is -3.
     */
    override val providers by lazy {
        SparseArray<ViewHolderProvider<*, *, *, *>>()
    }

    /**
     * Starting below zero keeps generated keys apart from explicit ones, which are stored as
     * absolute values.
     */
    private fun nextFreeKey(): Int {
        var key = -providers.size() - 1
        while (providers.indexOfKey(key) >= 0) key--
        return key
    }

    /**
     * Each entry holds the provider, its view-type key and the object passed to bind. List order
     * is display order, and headerProviderCount is the list size.
     */
    private val headers = ArrayList<Triple<ViewHolderProvider<*, *, *, *>, Int, HEADER>>()
    private val footers = ArrayList<Triple<ViewHolderProvider<*, *, *, *>, Int, FOOTER>>()

    /**
     * Null until setEmptyProvider is called; once set, an empty data list switches to the empty
     * layout with one status row.
     */
    private var emptyProvider: Triple<ViewHolderProvider<*, *, *, *>, Int, EMPTY>? = null
    private var errorProvider: Triple<ViewHolderProvider<*, *, *, *>, Int, ERROR>? = null
    /**
     * Set by showError and cleared by hintError. The error layout applies only while this is true
     * and errorProvider is set, and it takes precedence over the empty layout.
     */
    private var errorShown = false

    /**
     * Both are assigned in onAttachedToRecyclerView; only recyclerView is reset to null on detach.
     */
    var recyclerView: RecyclerView? = null
    var context: Context? = null

    /**
     * The data index is resolved at click time from bindingAdapterPosition, because the listener
     * is attached once at creation and the holder may later show another row. Clicks on header,
     * footer, empty or error rows, or while no position is known, are dropped.
     */
    private fun dispatchClick(holder: VH, listener: A.(VH, D?, Int, View) -> Unit, view: View) {
        getDataIndex(holder.bindingAdapterPosition).takeIf { it != -1 }?.let { i ->
            listener.invoke(adapter, holder, adapter.datas[i], i, view)
        }
    }

    /**
     * Uses the same lookup as dispatchClick; when the row holds no data item it returns true, so
     * the long click is reported as consumed.
     */
    private fun dispatchLongClick(
        holder: VH,
        listener: A.(VH, D?, Int, View) -> Boolean,
        view: View
    ): Boolean {
        return getDataIndex(holder.bindingAdapterPosition).takeIf { it != -1 }?.let { i ->
            listener.invoke(adapter, holder, adapter.datas[i], i, view)
        } ?: true
    }

    override fun addFooterProvider(provider: BaseProvider<*, *, *, *>, footer: FOOTER) {
        // Explicit view types are stored as absolute values, so -5 and 5 share key 5, and putting
        // a key that already exists replaces the provider held there.
        with(provider.viewType?.absoluteValue ?: nextFreeKey()) {
            providers.put(this, provider)
            footers.add(Triple(provider, this, footer))
        }
        adapter.notifyDataSetChanged()
    }

    override fun addHeaderProvider(provider: BaseProvider<*, *, *, *>, header: HEADER) {
        with(provider.viewType?.absoluteValue ?: nextFreeKey()) {
            providers.put(this, provider)
            headers.add(Triple(provider, this, header))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Registers a data-item provider; unlike header and footer registration, it triggers no
     * refresh.
     */
    override fun addProvider(provider: BaseProvider<*, *, *, *>) {
        with(provider.viewType?.absoluteValue ?: nextFreeKey()) {
            providers.put(this, provider)
        }
    }

    override fun deleteEmptyProvider() {
        // Once the key is removed, an empty list falls through to the normal layout, which then
        // shows only headers and footers.
        emptyProvider?.apply {
            providers.remove(this.second)
            emptyProvider = null
        }
        adapter.notifyDataSetChanged()
    }

    override fun deleteErrorProvider() {
        errorProvider?.apply {
            providers.remove(this.second)
            errorProvider = null
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Matches on the last type argument (D) of the provider's generic superclass. The provider
     * class must be a parameterized subclass, or this throws. Only exact class equality counts; a
     * subclass of D does not match.
     */
    private fun findProviderKey(clazz: Class<*>): Int {
        // Walks the registry in SparseArray key order, which is ascending, and also checks header,
        // footer, empty and error providers. Any of them without a parameterized superclass makes
        // the lookup throw before a later match is reached. It returns -1 only when the registry
        // is empty.
        with(providers.size()) {
            if (this > 0) {
                for (i in 0 until this) {
                    val key = providers.keyAt(i)
                    val type = providers.valueAt(i).javaClass.genericSuperclass as? ParameterizedType
                        ?: throw RuntimeException("必须明确指定 D 泛型类型")
                    val typeArgument = type.actualTypeArguments.last()
                    if (typeArgument == clazz) {
                        return key
                    } else {
                        // No entry matched by the last one, so the key of that last entry, the
                        // highest key, is returned.
                        if (i + 1 >= this) return key
                    }
                }
            } else return -1
        }
        return -1
    }

    /**
     * Header and footer rows receive their HEADER or FOOTER object and their index within that
     * list. The status row receives the EMPTY or ERROR object with index 0, and data rows receive
     * the item and its index in adapter.datas.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // A negative position, such as RecyclerView.NO_POSITION, binds nothing.
        if (position < 0) return
        ((providers[holder.itemViewType] ?: providers[getItemViewType(position)]) as ViewHolderProvider<A, VH, VB, D>?
            ?: throw NullPointerException("没有找到 itemViewType = ${holder.itemViewType} 的 Provider")).let { provider ->
            val headerCounter = headerProviderCount
            val dataSize = adapter.datas.size
            // The error layout applies even when data exists: headers, then one error row, then
            // footers.
            if (errorProvider != null && errorShown) {
                when {
                    hasHeader && hasFooter -> {
                        when {
                            position < headerCounter -> {
                                provider.bindViewHolder(holder, headers[position].third, position)
                            }
                            // Example: with 2 headers and 3 footers there are 6 rows; position 2
                            // is the error row, and position 4 binds footer 4 - 2 - 1 = 1.
                            position >= headerCounter + 1 -> {
                                with(position - headerCounter - 1) {
                                    provider.bindViewHolder(
                                        holder,
                                        footers[this].third,
                                        this
                                    )
                                }
                            }
                            else -> {
                                provider.bindViewHolder(holder, errorProvider?.third!!, 0)
                            }
                        }
                    }
                    // Every position past the headers is the single error row.
                    hasHeader && !hasFooter -> {
                        when {
                            position < headerCounter -> {
                                provider.bindViewHolder(holder, headers[position].third, position)
                            }
                            else -> {
                                provider.bindViewHolder(holder, errorProvider?.third!!, 0)
                            }
                        }
                    }
                    // With no header rows the error row sits at 0, and footer i is at position i +
                    // 1.
                    !hasHeader && hasFooter -> {
                        when {
                            position == 0 -> {
                                provider.bindViewHolder(holder, errorProvider?.third!!, 0)
                            }
                            else -> {
                                with(position - 1) {
                                    provider.bindViewHolder(
                                        holder,
                                        footers[this].third,
                                        this
                                    )
                                }
                            }
                        }
                    }
                    else -> provider.bindViewHolder(holder, errorProvider?.third!!, 0)
                }
            } else if (emptyProvider != null && dataSize == 0) {
                // Mirrors the error layout, with the EMPTY object in the status row.
                when {
                    hasHeader && hasFooter -> {
                        when {
                            position < headerCounter -> {
                                provider.bindViewHolder(holder, headers[position].third, position)
                            }
                            position >= headerCounter + 1 -> {
                                with(position - headerCounter - 1) {
                                    provider.bindViewHolder(
                                        holder,
                                        footers[this].third,
                                        this
                                    )
                                }
                            }
                            else -> {
                                provider.bindViewHolder(holder, emptyProvider?.third!!, 0)
                            }
                        }
                    }
                    hasHeader && !hasFooter -> {
                        when {
                            position < headerCounter -> {
                                provider.bindViewHolder(holder, headers[position].third, position)
                            }
                            else -> {
                                provider.bindViewHolder(holder, emptyProvider?.third!!, 0)
                            }
                        }
                    }
                    !hasHeader && hasFooter -> {
                        when {
                            position == 0 -> {
                                provider.bindViewHolder(holder, emptyProvider?.third!!, 0)
                            }
                            else -> {
                                with(position - 1) {
                                    provider.bindViewHolder(
                                        holder,
                                        footers[this].third,
                                        this
                                    )
                                }
                            }
                        }
                    }
                    else -> provider.bindViewHolder(holder, emptyProvider?.third!!, 0)
                }
            } else {
                // Normal layout, showing every registered header and footer. Example: 2 headers, 5
                // items and 1 footer give 8 rows; position 7 is footer 7 - 2 - 5 = 0, and position
                // 3 is item 1.
                when {
                    position < headerCounter -> {
                        provider.bindViewHolder(holder, headers[position].third, position)
                    }
                    position >= headerCounter + dataSize -> {
                        with(position - headerCounter - dataSize) {
                            provider.bindViewHolder(holder, footers[this].third, this)
                        }
                    }
                    else -> {
                        with(position - headerCounter) {
                            provider.bindViewHolder(holder, adapter.datas[this], this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns -1 in the error layout, for an empty list, for RecyclerView.NO_POSITION and for any
     * header or footer row; otherwise it returns the index into adapter.datas. With 2 headers and
     * 5 items, position 4 gives 2 and position 7 gives -1.
     */
    override fun getDataIndex(position: Int): Int {
        return with(adapter.datas.size) {
            if ((errorProvider != null && errorShown) || this == 0 || -1 == position || !(position >= headerProviderCount && position < (headerProviderCount + this))) {
                -1
            } else {
                position - headerProviderCount
            }
        }
    }

    override val headerProviderCount: Int get() = headers.size
    /**
     * In the error and empty layouts the count is the shown headers plus the shown footers plus
     * one status row; in the normal layout every registered header and footer counts. Example: 2
     * headers, 1 footer, hasHeader true, hasFooter false and the error shown give 2 + 0 + 1 = 3.
     */
    override fun getItemCount(): Int {
        val headerSize = if (hasHeader) headerProviderCount else 0
        val footerSize = if (hasFooter) footers.size else 0
        val dataSize = adapter.datas.size
        return when {
            errorProvider != null && errorShown -> {
                headerSize + footerSize + 1
            }
            emptyProvider != null && dataSize == 0 -> {
                headerSize + footerSize + 1
            }
            else -> {
                headerProviderCount + footers.size + dataSize
            }
        }
    }

    /**
     * Returns the registry key of the row's provider, which onCreateViewHolder and
     * onBindViewHolder then look up; the branches follow the same layout as onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val datas = adapter.datas
        val dataSize = datas.size
        val headerCounter = headerProviderCount
        return if (errorProvider != null && errorShown) {
            when {
                hasHeader && hasFooter -> {
                    when {
                        position < headerCounter -> headers[position].second
                        position >= headerCounter + 1 -> {
                            with(position - headerCounter - 1) {
                                footers[this].second
                            }
                        }
                        else -> errorProvider?.second!!
                    }
                }
                hasHeader && !hasFooter -> {
                    when {
                        position < headerCounter -> headers[position].second
                        else -> errorProvider?.second!!
                    }
                }
                !hasHeader && hasFooter -> {
                    when {
                        position == 0 -> errorProvider?.second!!
                        else -> {
                            with(position - 1) {
                                footers[this].second
                            }
                        }
                    }
                }
                else -> errorProvider?.second!!
            }
        } else if (emptyProvider != null && dataSize == 0) {
            when {
                hasHeader && hasFooter -> {
                    when {
                        position < headerCounter -> headers[position].second
                        position >= headerCounter + 1 -> {
                            with(position - headerCounter - 1) {
                                footers[this].second
                            }
                        }
                        else -> emptyProvider?.second!!
                    }
                }
                hasHeader && !hasFooter -> {
                    when {
                        position < headerCounter -> headers[position].second
                        else -> emptyProvider?.second!!
                    }
                }
                !hasHeader && hasFooter -> {
                    when {
                        position == 0 -> emptyProvider?.second!!
                        else -> {
                            with(position - 1) {
                                footers[this].second
                            }
                        }
                    }
                }
                else -> emptyProvider?.second!!
            }
        } else when {
            position < headerCounter -> headers[position].second
            position >= (headerCounter + dataSize) -> {
                footers[position - headerCounter - dataSize].second
            }
            else -> {
                // A MultiItemEntity supplies its own type, turned into its absolute value like
                // explicit provider keys, and the return exits the whole method. Other items are
                // matched by class through findProviderKey, and a null item gives type 0.
                datas[position - headerCounter]?.let {
                    when (it) {
                        is MultiItemEntity -> {
                            return it.viewType.absoluteValue
                        }
                        else -> {
                            findProviderKey(it.javaClass)
                        }
                    }
                } ?: 0
            }
        }
    }

    /**
     * A failed lookup, or a created holder that is not a SmartHolder, ends in
     * NullPointerException. Click listeners are wired here, once per holder, not on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        (providers[viewType]?.createViewHolder(parent) as? SmartHolder<VB>)?.let {
            it.apply {
                bindClickListeners(provider = providers[viewType] as ViewHolderProvider<A, VH, VB, D>?, holder = this as VH)
            }
            return it as VH
        }
        ?: throw NullPointerException("没有找到 itemViewType = $viewType 的 Provider")
    }

    /**
     * Hides the error row only; the error provider stays registered, so showError can bring the
     * row back.
     */
    override fun hintError() {
        errorShown = false
        adapter.notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: VH) {
        // Covers StaggeredGridLayoutManager, where full span is a layout-params flag;
        // GridLayoutManager is handled by the span lookup installed on attach.
        if (isFullSpanType(holder.itemViewType)) {
            setFullSpan2(holder)
        }
    }

    /**
     * Adapter-wide listeners are keyed by view id, and a null id means the root view. Any id for
     * which the provider has its own listener is left alone here.
     */
    private fun bindClickListeners(provider: ViewHolderProvider<A, VH, VB, D>?, holder: VH) {
        adapter.clickListenerMap.forEach { (viewId, listener) ->
            val listenerIsProvided = provider?.clickListenerMap?.containsKey(viewId) ?: false
            if (!listenerIsProvided) {
                // If findViewById finds no view, the elvis falls back to the root, so the listener
                // lands on the whole row.
                val view: View = viewId?.let {
                    holder.binding.root.findViewById(it)
                } ?: holder.binding.root
                view.setOnClickListener {
                    dispatchClick(holder, listener, it)
                }
            }
        }
        adapter.longClickListenerMap.forEach { (viewId, listener) ->
            val listenerIsProvided = provider?.longClickListenerMap?.containsKey(viewId) ?: false
            if (!listenerIsProvided) {
                val view: View = viewId?.let {
                    holder.binding.root.findViewById<View>(it)
                } ?: holder.binding.root
                view.setOnLongClickListener {
                    dispatchLongClick(holder, listener, it)
                }
            }
        }
    }

    /**
     * Layout params of any other type are left unchanged.
     */
    private fun setFullSpan2(holder: RecyclerView.ViewHolder) {
        with(holder.itemView.layoutParams) {
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                isFullSpan = true
            }
        }
    }

    /**
     * The span lookup is installed only if the layout manager is already a GridLayoutManager when
     * the adapter attaches.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        context = recyclerView.context
        (recyclerView.layoutManager as? GridLayoutManager)?.let { manager ->
            manager.spanSizeLookup.let { defSpanSizeLookup ->
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val viewType = getItemViewType(position)
                        // Full-span rows take spanCount; other rows defer to the lookup that was
                        // in place before, so an existing custom lookup keeps working.
                        return if (isFullSpanType(viewType)) manager.spanCount else defSpanSizeLookup.getSpanSize(
                            position
                        )
                    }
                }
            }
        }
    }

    /**
     * A view type with no registered provider counts as not full span.
     */
    private fun isFullSpanType(type: Int): Boolean {
        return providers[type]?.isFullSpan()?.let {
            it
        } ?: false
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun removeFooterProvider(tag: String) {
        // Matches are collected first and removed afterwards, because removing from footers while
        // forEach iterates it would throw ConcurrentModificationException. Every footer with that
        // tag is removed, together with its registry key.
        ArrayList<Triple<ViewHolderProvider<*, *, *, *>, Int, FOOTER>>().let { list ->
            footers.forEach {
                if (it.third.tag == tag) {
                    list.add(it)
                }
            }
            list.forEach {
                providers.remove(it.second)
            }
            footers.removeAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same two-pass removal as removeFooterProvider, applied to headers.
     */
    override fun removeHeaderProvider(tag: String) {
        ArrayList<Triple<ViewHolderProvider<*, *, *, *>, Int, HEADER>>().let { list ->
            headers.forEach {
                if (it.third.tag == tag) {
                    list.add(it)
                }
            }
            list.forEach {
                providers.remove(it.second)
            }
            headers.removeAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The key follows the same rule as other registrations. The empty row appears only while
     * adapter.datas is empty and no error is shown.
     */
    override fun setEmptyProvider(provider: BaseProvider<*, *, *, *>, footer: EMPTY) {
        val key = provider.viewType?.absoluteValue ?: nextFreeKey()
        emptyProvider = Triple(provider, key, footer)
        providers.put(key, provider)
        adapter.notifyDataSetChanged()
    }

    /**
     * Registering does not show the error row; showError must be called, and the row stays until
     * hintError or deleteErrorProvider.
     */
    override fun setErrorProvider(provider: BaseProvider<*, *, *, *>, error: ERROR) {
        val key = provider.viewType?.absoluteValue ?: nextFreeKey()
        errorProvider = Triple(provider, key, error)
        providers.put(key, provider)
        adapter.notifyDataSetChanged()
    }

    /**
     * Has no visible effect unless an error provider is set; once the error is shown, data rows
     * are hidden even if adapter.datas is not empty.
     */
    override fun showError() {
        errorShown = true
        adapter.notifyDataSetChanged()
    }

}
