/*
 * Builds a RecyclerView adapter that keeps no list logic of its own. SmartAdapter implements four
 * proxy interfaces and forwards the RecyclerView callbacks and proxy members to four delegates:
 * view creation and binding, data edits, clicks, and checked-item state. Its init block gives each
 * delegate a reference back to the adapter, so the delegates exist before the adapter finishes
 * constructing and are wired during construction. Fluent helpers wrap lambdas in anonymous
 * providers for headers, footers, the empty view, the error view and row types, then register them
 * with the adapter delegate. The top-level factories build an adapter whose check delegate shares
 * the data delegate instance, and the withType extensions chain provider registrations onto one
 * adapter.
 */
package pw.cynoria.smartadapter.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.entity.EMPTY
import pw.cynoria.smartadapter.entity.ERROR
import pw.cynoria.smartadapter.entity.FOOTER
import pw.cynoria.smartadapter.entity.HEADER
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl
import pw.cynoria.smartadapter.provider.BaseProvider
import pw.cynoria.smartadapter.provider.SmartProvider
import pw.cynoria.smartadapter.provider.ViewHolderProvider
import pw.cynoria.smartadapter.proxy.AdapterProxy
import pw.cynoria.smartadapter.proxy.CheckProxy
import pw.cynoria.smartadapter.proxy.ClickProxy
import pw.cynoria.smartadapter.proxy.SmartDataProxy

/**
 * 适配器
 *
 * 托管所有分发事件的【代理】
 */
class SmartAdapter<VB : ViewBinding, D>(
    // 托管Adapter对 onCreate、onBind 的分发
    val proxy: AdapterImpl<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D>,
    // 托管数据新增、修改、删除
    private val dataControl: SmartDataImpl<VB, D>,
    // 托管点击配置以及点击事件分发
    private val click: ClickImpl<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D>,
    // 托管全选、勾选相关
    private val check: CheckImpl<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D>
) : RecyclerView.Adapter<SmartHolder<VB>>(),
    AdapterProxy<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D>,
    SmartDataProxy<SmartAdapter<VB, D>, VB, D>,
    ClickProxy<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D>,
    CheckProxy<SmartAdapter<VB, D>, SmartHolder<VB>, VB, D> {

    /**
     * Runs after the four constructor properties are stored, so every delegate, and also the check
     * delegate's dataProxy, receives this adapter as its back-reference before any caller can use
     * it.
     */
    init {
        proxy.adapter = this
        check.dataProxy.adapter = this
        dataControl.adapter = this
        click.adapter = this
        check.adapter = this
    }

    /**
     * An adapter with the standard delegates, the check delegate working on the adapter's data.
     */
    constructor() : this(SmartDataImpl<VB, D>())

    /**
     * Creates one data delegate and passes the same instance both as dataControl and into
     * CheckImpl, so the check delegate is given the holder that add, remove and refresh change.
     */
    private constructor(data: SmartDataImpl<VB, D>) : this(AdapterImpl(), data, ClickImpl(), CheckImpl(data))

    /**
     * The RecyclerView base runs first, then the adapter delegate gets the same recyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        proxy.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        proxy.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: SmartHolder<VB>) {
        super.onViewAttachedToWindow(holder)
        proxy.onViewAttachedToWindow(holder)
    }

    /**
     * 添加头部
     */
    inline fun <reified vb : ViewBinding> addHeader(
        tag: String = "",
        noinline bind: ((SmartHolder<vb>) -> Unit)? = null
    ): SmartAdapter<VB, D> {
        // Wraps the optional bind lambda in a full-span provider whose data is HEADER(tag).
        // removeHeader later hands only a tag to removeHeaderProvider, so the tag given here is
        // the only value available to match against.
        addHeaderProvider(object : BaseProvider<SmartAdapter<VB, D>, SmartHolder<vb>, vb, HEADER>(
            this
        ) {

            override fun isFullSpan() = true

            override fun bind(
                holder: SmartHolder<vb>,
                data: HEADER?,
                position: Int
            ) {
                // With a null bind, nothing is done to the holder.
                bind?.invoke(holder)
            }
        }, HEADER(tag))
        return this
    }

    override fun deleteErrorProvider() {
        proxy.deleteErrorProvider()
    }

    override fun deleteEmptyProvider() {
        proxy.deleteEmptyProvider()
    }

    override lateinit var adapter: SmartAdapter<VB, D>

    fun removeHeader(tag: String = ""): SmartAdapter<VB, D> {
        removeHeaderProvider(tag)
        return this
    }

    inline fun <reified vb : ViewBinding> addFooter(
        tag: String = "",
        noinline bind: ((SmartHolder<vb>) -> Unit)? = null
    ): SmartAdapter<VB, D> {
        // Same shape as addHeader, with FOOTER(tag) as data and removeFooter taking the matching
        // tag.
        addFooterProvider(object : BaseProvider<SmartAdapter<VB, D>, SmartHolder<vb>, vb, FOOTER>(
            this
        ) {

            override fun isFullSpan() = true

            override fun bind(
                holder: SmartHolder<vb>,
                data: FOOTER?,
                position: Int
            ) {
                bind?.invoke(holder)
            }
        }, FOOTER(tag))
        return this
    }

    fun removeFooter(tag: String = ""): SmartAdapter<VB, D> {
        removeFooterProvider(tag)
        return this
    }

    inline fun <reified vb : ViewBinding> setEmpty(noinline bind: ((SmartHolder<vb>) -> Unit)? = null): SmartAdapter<VB, D> {
        // EMPTY is referenced without a constructor call, unlike HEADER(tag), so no tag tells
        // empty providers apart and deleteEmpty takes no argument.
        setEmptyProvider(object : BaseProvider<SmartAdapter<VB, D>, SmartHolder<vb>, vb, EMPTY>(
            this
        ) {

            override fun isFullSpan() = true

            override fun bind(
                holder: SmartHolder<vb>,
                data: EMPTY?,
                position: Int
            ) {
                bind?.invoke(holder)
            }
        }, EMPTY)
        return this
    }

    fun deleteEmpty(): SmartAdapter<VB, D> {
        deleteEmptyProvider()
        return this
    }

    inline fun <reified vb : ViewBinding> setError(noinline bind: ((SmartHolder<vb>) -> Unit)? = null): SmartAdapter<VB, D> {
        // Mirrors setEmpty with ERROR, which is also passed without a tag, matching the
        // argument-free deleteError.
        setErrorProvider(object : BaseProvider<SmartAdapter<VB, D>, SmartHolder<vb>, vb, ERROR>(
            this
        ) {

            override fun isFullSpan() = true

            override fun bind(
                holder: SmartHolder<vb>,
                data: ERROR?,
                position: Int
            ) {
                bind?.invoke(holder)
            }
        }, ERROR)
        return this
    }

    fun deleteError(): SmartAdapter<VB, D> {
        deleteErrorProvider()
        return this
    }

    /**
     * hintError and showError only forward here and issue no notify call themselves.
     */
    override fun hintError() {
        proxy.hintError()
    }

    override fun showError() {
        proxy.showError()
    }

    /**
     * Exposes the click delegate's own maps, so writes through this property change the delegate's
     * registrations. Keys are the nullable view ids passed to setOnClickListener.
     */
    override val clickListenerMap: HashMap<Int?, SmartAdapter<VB, D>.(SmartHolder<VB>, D?, Int, View) -> Unit>
        get() = click.clickListenerMap

    override val longClickListenerMap: HashMap<Int?, SmartAdapter<VB, D>.(SmartHolder<VB>, D?, Int, View) -> Boolean>
        get() = click.longClickListenerMap

    override fun setOnLongClickListener(
        @IdRes id: Int?, listener: SmartAdapter<VB, D>.(
            holder: SmartHolder<VB>,
            data: D?,
            position: Int,
            itemView: View
        ) -> Boolean
    ): SmartAdapter<VB, D> {
        // Returns whatever the click delegate returns, typed as this adapter, so calls can be
        // chained.
        return click.setOnLongClickListener(id, listener)
    }

    override fun setOnClickListener(
        @IdRes id: Int?, listener: SmartAdapter<VB, D>.(
            holder: SmartHolder<VB>,
            data: D?,
            position: Int,
            itemView: View
        ) -> Unit
    ): SmartAdapter<VB, D> {
        return click.setOnClickListener(id, listener)
    }

    /**
     * View types come from the adapter delegate, which holds the registered providers, rather than
     * from datas.
     */
    override fun getItemViewType(position: Int): Int {
        return proxy.getItemViewType(position)
    }

    /**
     * Answered by the adapter delegate. Nothing here computes it from datas.
     */
    override fun getDataIndex(position: Int): Int {
        return proxy.getDataIndex(position)
    }

    /**
     * All data edits below go to dataControl. The adapter itself sends no notify calls, so any
     * RecyclerView notification has to come from the data delegate.
     */
    override fun <L : Collection<D>> remove(list: L) {
        dataControl.remove(list)
    }

    override fun remove(@IntRange(from = 0) start: Int, @IntRange(from = 1) count: Int) {
        dataControl.remove(start, count)
    }

    override fun removeAt(@IntRange(from = 0) index: Int) {
        dataControl.removeAt(index)
    }

    override fun remove(data: D) {
        dataControl.remove(data)
    }

    override fun <L : Collection<D>> add(@IntRange(from = 0) index: Int, list: L) {
        dataControl.add(index, list)
    }

    override fun <L : Collection<D>> add(list: L) {
        dataControl.add(list)
    }

    override fun add(data: D) {
        dataControl.add(data)
    }

    override fun add(@IntRange(from = 0) index: Int, data: D) {
        dataControl.add(index, data)
    }

    override fun remove() {
        dataControl.remove()
    }

    override fun <L : Collection<D>> refresh(list: L) {
        dataControl.refresh(list)
    }

    override fun upDate(@IntRange(from = 0) index: Int, data: D) {
        dataControl.upDate(index, data)
    }

    override fun upDate(data: D) {
        dataControl.upDate(data)
    }

    override fun upDateAt(@IntRange(from = 0) index: Int) {
        dataControl.upDateAt(index)
    }

    override fun <L : Collection<D>> upDate(list: L) {
        dataControl.upDate(list)
    }

    /**
     * Returns the data delegate's list, with no copy made in this getter.
     */
    override val datas: ArrayList<D>
        get() = dataControl.datas

    /**
     * viewType is a value produced by getItemViewType of the same delegate, so both must come from
     * one source.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartHolder<VB> {
        return proxy.onCreateViewHolder(parent, viewType)
    }

    /**
     * The count comes from the adapter delegate rather than datas.size.
     */
    override fun getItemCount(): Int {
        return proxy.getItemCount()
    }

    override fun onBindViewHolder(holder: SmartHolder<VB>, position: Int) {
        proxy.onBindViewHolder(holder, position)
    }

    override val headerProviderCount: Int
        get() = proxy.headerProviderCount

    /**
     * Providers are star-projected, so their binding and data types are not checked when they are
     * registered.
     */
    override fun addHeaderProvider(
        provider: BaseProvider<*, *, *, *>,
        header: HEADER
    ) {
        proxy.addHeaderProvider(provider, header)
    }

    override fun addProvider(provider: BaseProvider<*, *, *, *>) {
        proxy.addProvider(provider)
    }

    override fun addFooterProvider(
        provider: BaseProvider<*, *, *, *>,
        footer: FOOTER
    ) {
        proxy.addFooterProvider(provider, footer)
    }

    override fun setErrorProvider(
        provider: BaseProvider<*, *, *, *>,
        error: ERROR
    ) {
        proxy.setErrorProvider(provider, error)
    }

    /**
     * Both reads and writes go straight through to the adapter delegate.
     */
    override var hasFooter: Boolean
        get() = proxy.hasFooter
        set(value) {
            proxy.hasFooter = value
        }

    /**
     * Providers are held in a SparseArray, keyed by Int.
     */
    override val providers: SparseArray<ViewHolderProvider<*, *, *, *>>
        get() = proxy.providers

    override fun removeHeaderProvider(tag: String) {
        proxy.removeHeaderProvider(tag)
    }

    override fun removeFooterProvider(tag: String) {
        proxy.removeFooterProvider(tag)
    }

    override fun setEmptyProvider(
        provider: BaseProvider<*, *, *, *>,
        footer: EMPTY
    ) {
        proxy.setEmptyProvider(provider, footer)
    }

    override var hasHeader: Boolean
        get() = proxy.hasHeader
        set(value) {
            proxy.hasHeader = value
        }

    /**
     * A LinkedHashSet counts an item once however often it is checked, and iterates in the order
     * items were added.
     */
    override val checkCache: LinkedHashSet<D>
        get() = check.checkCache

    override fun isSelectAll(): Boolean = check.isSelectAll()

    override fun allowCancel(isAllowCancel: Boolean): SmartAdapter<VB, D> {
        return check.allowCancel(isAllowCancel)
    }

    override fun getCheckIndex(position: Int): Int {
        return check.getCheckIndex(position)
    }

    override fun isCheck(@IntRange(from = 0) position: Int): Boolean {
        return check.isCheck(position)
    }

    override var checkAllChanges: ((adapter: SmartAdapter<VB, D>, isCheckAll: Boolean) -> Unit)?
        get() = check.checkAllChanges
        set(value) {
            check.checkAllChanges = value
        }

    /**
     * The Triple holds the class array, the nullable view id and the listener, in the same order
     * as setOnCheckListener's parameters.
     */
    override var checkListener: Triple<Array<out Class<out D>>, Int?, SmartAdapter<VB, D>.(holder: SmartHolder<VB>?, data: D?, position: Int, checkCount: Int, itemView: View?) -> Unit>?
        get() = check.checkListener
        set(value) {
            check.checkListener = value
        }

    /**
     * Position-based overload. It is paired with setCheck(data) further down.
     */
    override fun setCheck(@IntRange(from = 0) position: Int): SmartAdapter<VB, D> {
        return check.setCheck(position)
    }

    override val checkDatas: List<D>
        get() = check.checkDatas

    override fun selectAll(): SmartAdapter<VB, D> {
        return check.selectAll()
    }

    /**
     * Data-based overload. For an adapter whose D is Int, a call such as getCheckIndex(3) resolves
     * to the position overload, because Int is more specific than Int?.
     */
    override fun getCheckIndex(data: D?): Int {
        return check.getCheckIndex(data)
    }

    override var isAllowCancel: Boolean
        get() = check.isAllowCancel
        set(value) {
            check.isAllowCancel = value
        }

    override fun unselectAll(): SmartAdapter<VB, D> {
        return check.unselectAll()
    }

    override var borderCall: ((adapter: SmartAdapter<VB, D>, max: Int) -> Unit)?
        get() = check.borderCall
        set(value) {
            check.borderCall = value
        }

    override var checkIndexChange: ((adapter: SmartAdapter<VB, D>, data: D?, oldIndex: Int, newIndex: Int) -> Unit)?
        get() = check.checkIndexChange
        set(value) {
            check.checkIndexChange = value
        }

    /**
     * Nullable count held by the check delegate. setMaxCheckCount is the fluent way to set it
     * together with borderCall.
     */
    override var MAX_CHECK_COUNT: Int?
        get() = check.MAX_CHECK_COUNT
        set(value) {
            check.MAX_CHECK_COUNT = value
        }

    /**
     * The same overload rule applies here: with D = Int, isCheck(2), setCheck(2) and
     * cancelCheck(2) all pick the position versions, so reaching the data versions needs an
     * argument typed as Int?.
     */
    override fun isCheck(data: D?): Boolean {
        return check.isCheck(data)
    }

    override fun setCheck(data: D?): SmartAdapter<VB, D> {
        return check.setCheck(data)
    }

    override fun cancelCheck(data: D?): SmartAdapter<VB, D> {
        return check.cancelCheck(data)
    }

    override fun cancelCheck(@IntRange(from = 0) position: Int): SmartAdapter<VB, D> {
        return check.cancelCheck(position)
    }

    override fun setMaxCheckCount(
        @IntRange(from = 1) count: Int,
        borderCall: ((adapter: SmartAdapter<VB, D>, max: Int) -> Unit)?
    ): SmartAdapter<VB, D> {
        return check.setMaxCheckCount(count, borderCall)
    }

    override fun setOnCheckIndexChange(listener: ((adapter: SmartAdapter<VB, D>, data: D?, oldIndex: Int, newIndex: Int) -> Unit)?): SmartAdapter<VB, D> {
        return check.setOnCheckIndexChange(listener)
    }

    /**
     * clazz, id and listener are forwarded as given. Nothing here filters by class or id.
     */
    override fun setOnCheckListener(
        clazz: Array<out Class<out D>>,
        @IdRes id: Int?,
        listener: SmartAdapter<VB, D>.(holder: SmartHolder<VB>?, data: D?, position: Int, checkCount: Int, itemView: View?) -> Unit
    ): SmartAdapter<VB, D> {
        return check.setOnCheckListener(clazz, id, listener)
    }

    override fun setOnCheckAllChange(listener: (adapter: SmartAdapter<VB, D>, isCheckAll: Boolean) -> Unit): SmartAdapter<VB, D> {
        return check.setOnCheckAllChange(listener)
    }

}

/**
 * Builds the same wiring as the no-argument constructor, fixed to ViewBinding and Any, which are
 * the receiver types that asSmartAdapter and withType work with.
 */
fun createSmartAdapter(): SmartAdapter<ViewBinding, Any> {
    // The check implementation works on the same data holder as the adapter.
    val dataImpl = SmartDataImpl<ViewBinding, Any>()
    return SmartAdapter<ViewBinding, Any>(AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl))
}

/**
 * Inline with a reified binding type, so that the provider can inflate VB's layout.
 */
inline fun <reified VB : ViewBinding, D : Any?> createSmartAdapterWith(noinline bind: (SmartAdapter<VB, D>, SmartHolder<VB>, D?, Int) -> Unit): SmartAdapter<VB, D> {
    // The adapter is built before the provider because the provider takes it as a constructor
    // argument and its bind passes it as the lambda's first argument.
    val dataImpl = SmartDataImpl<VB, D>()
    val adapter = SmartAdapter<VB, D>(AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl))
    val provider = object : SmartProvider<VB, D>(adapter) {
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(adapter, holder, data, position)
    }
    // Registered through proxy directly. The adapter's addProvider member would forward to the
    // same call.
    adapter.proxy.addProvider(provider)
    return adapter
}

/**
 * Registers a provider that binds rows with the lambda, and returns the adapter for chaining.
 */
inline fun <reified VB : ViewBinding, D> SmartAdapter<VB, D>.addProvider(noinline bind: (SmartHolder<VB>, D?, Int) -> Unit): SmartAdapter<VB, D> {
    // Each call adds another provider. Nothing here replaces or removes one added earlier.
    proxy.addProvider(object : SmartProvider<VB, D>(this) {
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    })
    return this
}

/**
 * Only the SmartAdapter class is checked at runtime. The generic arguments are erased, so the cast
 * fails with ClassCastException only if the provider's adapter is not a SmartAdapter at all.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding, D> SmartProvider<VB, D>.asSmartAdapter() =
    this.adapter as SmartAdapter<ViewBinding, Any>

// Registers a new provider on the adapter; isFixed defaults to false when null.
@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding, D : Any?> SmartAdapter<ViewBinding, Any>.withType(
    isFixed: Boolean? = null,
    noinline bind: (SmartHolder<VB>, D?, Int) -> Unit
): SmartProvider<VB, D> {
    // This cast is unchecked. Because of erasure it never fails at runtime, and a mismatched VB or
    // D would only show up later where holders or data are used.
    val adapter = this as SmartAdapter<VB, D>
    val provider = object : SmartProvider<VB, D>(adapter) {
        // For example, isFixed = true makes the row full span, while both null and false give
        // false.
        override fun isFullSpan(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    adapter.proxy.addProvider(provider)
    // Returning the provider rather than the adapter enables chains such as
    // adapter.withType<ItemABinding, A> { … }.withType<ItemBBinding, B>(true) { … }, which
    // register two providers on one adapter, the second one full span.
    return provider
}

// Chains another provider onto the adapter that owns this provider.
@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding, D : Any?> SmartProvider<*, *>.withType(
    isFixed: Boolean? = null,
    noinline bind: (SmartHolder<VB>, D?, Int) -> Unit
): SmartProvider<VB, D> {
    // The adapter is read from the star-projected provider and cast, so a provider from any
    // SmartAdapter can continue the chain. As in asSmartAdapter, only the class is checked at
    // runtime.
    val adapter = this.adapter as SmartAdapter<VB, D>
    val provider = object : SmartProvider<VB, D>(adapter) {
        override fun isFullSpan(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    adapter.proxy.addProvider(provider)
    return provider
}
