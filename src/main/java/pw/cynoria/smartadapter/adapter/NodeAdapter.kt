/*
 * Builds a RecyclerView adapter for tree-shaped data by handing almost every call to three
 * collaborators given to the constructor. proxy supplies item count, view types, holder creation
 * and binding, plus the header, footer, empty and error rows. click keeps the click and long-click
 * listener maps, and node keeps the data list and the expand, collapse and child edits. The init
 * block points each collaborator's adapter back at this instance. Inline reified helpers wrap a
 * bind lambda in an anonymous full-span provider for the special rows, and top-level withType
 * extensions register ordinary row providers and return them so calls can chain.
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
import pw.cynoria.smartadapter.entity.NodeEntity
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.NodeDataImpl
import pw.cynoria.smartadapter.provider.BaseProvider
import pw.cynoria.smartadapter.provider.SmartProvider
import pw.cynoria.smartadapter.provider.ViewHolderProvider
import pw.cynoria.smartadapter.proxy.AdapterProxy
import pw.cynoria.smartadapter.proxy.ClickProxy
import pw.cynoria.smartadapter.proxy.NodeDataProxy

/**
 * Silences the warnings from the unchecked generic casts below; type arguments are erased at
 * runtime, so those casts succeed whatever binding type the provider was built with.
 */
@Suppress("UNCHECKED_CAST")
class NodeAdapter<VB : ViewBinding> constructor(
    val proxy: AdapterImpl<NodeAdapter<VB>, SmartHolder<VB>, VB, Any>,
    val click: ClickImpl<NodeAdapter<VB>, SmartHolder<VB>, VB, Any>,
    val node: NodeDataImpl<NodeAdapter<VB>, VB>
) : RecyclerView.Adapter<SmartHolder<VB>>(),
    AdapterProxy<NodeAdapter<VB>, SmartHolder<VB>, VB, Any> by proxy,
    ClickProxy<NodeAdapter<VB>, SmartHolder<VB>, VB, Any> by click,
    NodeDataProxy<NodeAdapter<VB>, VB, Any> by node {

    /**
     * Gives each collaborator its back-reference during construction, before any delegated call
     * can reach them through this adapter.
     */
    init {
        this.node.adapter = this
        this.click.adapter = this
        this.proxy.adapter = this
    }

    /**
     * Adds a footer row keyed by a FOOTER built from tag; the provider spans the full row and only
     * runs the optional bind lambda, ignoring data and position. Returns this so calls can chain.
     */
    inline fun <reified vb : ViewBinding> addFooter(tag: String = "", noinline bind: ((SmartHolder<vb>) -> Unit)? = null): NodeAdapter<VB> {
        // this@NodeAdapter is needed because inside the object expression plain this is the
        // provider; the cast to the adapter's own binding type is erased and never checked.
        addFooterProvider(object : BaseProvider<NodeAdapter<VB>, SmartHolder<vb>, vb, FOOTER>(this@NodeAdapter) {
            override fun isFullSpan() = true
            override fun bind(holder: SmartHolder<vb>, data: FOOTER?, position: Int) {
                bind?.invoke(holder)
            }
        } as BaseProvider<NodeAdapter<VB>, SmartHolder<VB>, VB, FOOTER>, FOOTER(tag))
        return this
    }

    /**
     * Same pattern as addFooter, but the provider goes to addHeaderProvider with a HEADER built
     * from tag.
     */
    inline fun <reified vb : ViewBinding> addHeader(tag: String = "", noinline bind: ((SmartHolder<vb>) -> Unit)? = null): NodeAdapter<VB> {
        addHeaderProvider(object : BaseProvider<NodeAdapter<VB>, SmartHolder<vb>, vb, HEADER>(this@NodeAdapter) {
            override fun isFullSpan() = true
            override fun bind(holder: SmartHolder<vb>, data: HEADER?, position: Int) {
                bind?.invoke(holder)
            }
        } as BaseProvider<NodeAdapter<VB>, SmartHolder<VB>, VB, HEADER>, HEADER(tag))
        return this
    }

    /**
     * The base class runs first, then proxy gets the same RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        proxy.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Mirrors the attach order: base class first, then proxy.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        proxy.onDetachedFromRecyclerView(recyclerView)
    }


    /**
     * Installs the empty-state row; unlike headers and footers it takes no tag, and the EMPTY
     * value itself is passed.
     */
    inline fun <reified vb : ViewBinding> setEmpty(noinline bind: ((SmartHolder<vb>) -> Unit)? = null): NodeAdapter<VB> {
        setEmptyProvider(object : BaseProvider<NodeAdapter<VB>, SmartHolder<vb>, vb, EMPTY>(this@NodeAdapter) {
            override fun isFullSpan() = true
            override fun bind(holder: SmartHolder<vb>, data: EMPTY?, position: Int) {
                bind?.invoke(holder)
            }
        } as BaseProvider<NodeAdapter<VB>, SmartHolder<VB>, VB, EMPTY>, EMPTY)
        return this
    }

    /**
     * Same as setEmpty, but for the error row, passing the ERROR value.
     */
    inline fun <reified vb : ViewBinding> setError(noinline bind: ((SmartHolder<vb>) -> Unit)? = null): NodeAdapter<VB> {
        setErrorProvider(object : BaseProvider<NodeAdapter<VB>, SmartHolder<vb>, vb, ERROR>(this@NodeAdapter) {
            override fun isFullSpan() = true
            override fun bind(holder: SmartHolder<vb>, data: ERROR?, position: Int) {
                bind?.invoke(holder)
            }
        } as BaseProvider<NodeAdapter<VB>, SmartHolder<VB>, VB, ERROR>, ERROR)
        return this
    }

    /**
     * The base class handles the holder first, then proxy.
     */
    override fun onViewAttachedToWindow(holder: SmartHolder<VB>) {
        super.onViewAttachedToWindow(holder)
        proxy.onViewAttachedToWindow(holder)
    }

    /**
     * Passes the tag on unchanged; its default equals addFooter's, so calls that both omit the tag
     * name the same footer.
     */
    fun removeFooter(tag: String = ""): NodeAdapter<VB> {
        removeFooterProvider(tag)
        return this
    }

    /**
     * Chainable wrapper over removeHeaderProvider, with the same default tag as addHeader.
     */
    fun removeHeader(tag: String = ""): NodeAdapter<VB> {
        removeHeaderProvider(tag)
        return this
    }

    /**
     * The node-data operations from here on are forwarded by hand to node, the same object the
     * class delegation targets.
     */
    override fun addChild(parentNode: Any, childIndex: Int, data: Any) = node.addChild(parentNode, childIndex, data)

    override fun <L : Collection<Any>> addChild(parentNode: Any, childIndex: Int, list: L) = node.addChild(parentNode, childIndex, list)

    override fun addChild(parentNode: Any, data: Any) = node.addChild(parentNode, data)

    override fun addFooterProvider(provider: BaseProvider<*, *, *, *>, footer: FOOTER) = proxy.addFooterProvider(provider, footer)

    override fun addHeaderProvider(provider: BaseProvider<*, *, *, *>, header: HEADER) = proxy.addHeaderProvider(provider, header)

    override fun <L : Collection<Any>> addNode(index: Int, list: L) = node.addNode(index, list)

    override fun <L : Collection<Any>> addNode(list: L) = node.addNode(list)

    override fun addProvider(provider: BaseProvider<*, *, *, *>) = proxy.addProvider(provider)

    override fun collapse(@IntRange(from = 0) position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) = node.collapse(position, animate, notify, parentPayload)

    override fun collapseAndChild(@IntRange(from = 0) position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) = node.collapseAndChild(position, animate, notify, parentPayload)

    /**
     * Chainable wrapper; deleteEmptyProvider itself just forwards to proxy.
     */
    fun deleteEmpty(): NodeAdapter<VB> {
        deleteEmptyProvider()
        return this
    }

    override fun deleteEmptyProvider() = proxy.deleteEmptyProvider()

    /**
     * Chainable wrapper over deleteErrorProvider, which forwards to proxy.
     */
    fun deleteError(): NodeAdapter<VB> {
        deleteErrorProvider()
        return this
    }

    override fun deleteErrorProvider() = proxy.deleteErrorProvider()

    override fun expand(@IntRange(from = 0) position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) = node.expand(position, animate, notify, parentPayload)

    override fun expandAndChild(@IntRange(from = 0) position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) = node.expandAndChild(position, animate, notify, parentPayload)

    /**
     * All flags and both payloads reach node in the same order as declared here.
     */
    override fun expandAndCollapseOther(
        @IntRange(from = 0) position: Int,
        isExpandedChild: Boolean,
        isCollapseChild: Boolean,
        animate: Boolean,
        notify: Boolean,
        expandPayload: Any?,
        collapsePayload: Any?
    ) = node.expandAndCollapseOther(position, isExpandedChild, isCollapseChild, animate, notify, expandPayload, collapsePayload)

    override fun expandOrCollapse(@IntRange(from = 0) position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) = node.expandOrCollapse(position, animate, notify, parentPayload)

    override fun findParentPosition(@IntRange(from = 0) position: Int): Int = node.findParentPosition(position)

    /**
     * this.node is required because the parameter named node shadows the property.
     */
    override fun findParentPosition(node: NodeEntity): Int = this.node.findParentPosition(node)

    // The adapter is always this instance; assigned values are ignored.
    override var adapter: NodeAdapter<VB>
        get() = this
        set(value) {}

    /**
     * Keys are view ids, and the key type is nullable to match the Int? id that setOnClickListener
     * accepts.
     */
    override val clickListenerMap: HashMap<Int?, NodeAdapter<VB>.(SmartHolder<VB>, Any?, Int, View) -> Unit>
        get() = click.clickListenerMap

    /**
     * The position-to-index mapping comes from proxy, not from node, even though node owns datas.
     */
    override fun getDataIndex(position: Int) = proxy.getDataIndex(position)

    override val datas: ArrayList<Any>
        get() = node.datas

    /**
     * Getter and setter both go straight to proxy, so this class keeps no copy of the flag.
     */
    override var hasFooter: Boolean
        get() = proxy.hasFooter
        set(value) {
            proxy.hasFooter = value
        }

    override var hasHeader: Boolean
        get() = proxy.hasHeader
        set(value) {
            proxy.hasHeader = value
        }

    override val headerProviderCount: Int
        get() = proxy.headerProviderCount

    /**
     * Every core RecyclerView callback, from count and view type to creation and binding, is
     * answered by proxy.
     */
    override fun getItemCount() = proxy.getItemCount()

    override fun getItemViewType(position: Int) = proxy.getItemViewType(position)

    override val longClickListenerMap: HashMap<Int?, NodeAdapter<VB>.(SmartHolder<VB>, Any?, Int, View) -> Boolean>
        get() = click.longClickListenerMap

    override val providers: SparseArray<ViewHolderProvider<*, *, *, *>>
        get() = proxy.providers

    override fun hintError() = proxy.hintError()

    override fun onBindViewHolder(holder: SmartHolder<VB>, position: Int) = proxy.onBindViewHolder(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartHolder<VB> = proxy.onCreateViewHolder(parent, viewType)

    override fun <L : Collection<Any>> refresh(list: L) = node.refresh(list)

    override fun removeChild(parentNode: Any, childIndex: Int) = node.removeChild(parentNode, childIndex)

    override fun removeChild(parentNode: Any, childNode: Any) = node.removeChild(parentNode, childNode)

    override fun removeFooterProvider(tag: String) = proxy.removeFooterProvider(tag)

    override fun removeHeaderProvider(tag: String) = proxy.removeHeaderProvider(tag)

    override fun <L : Collection<Any>> resetChild(parentNode: Any, list: L) = node.resetChild(parentNode, list)

    override fun setEmptyProvider(provider: BaseProvider<*, *, *, *>, footer: EMPTY) = proxy.setEmptyProvider(provider, footer)

    override fun setErrorProvider(provider: BaseProvider<*, *, *, *>, error: ERROR) = proxy.setErrorProvider(provider, error)

    /**
     * Both listener setters return what click returns, typed as this adapter, so registrations can
     * chain.
     */
    override fun setOnClickListener(@IdRes id: Int?, listener: NodeAdapter<VB>.(SmartHolder<VB>, Any?, Int, View) -> Unit): NodeAdapter<VB> = click.setOnClickListener(id, listener)

    override fun setOnLongClickListener(@IdRes id: Int?, listener: NodeAdapter<VB>.(SmartHolder<VB>, Any?, Int, View) -> Boolean): NodeAdapter<VB> = click.setOnLongClickListener(id, listener)

    override fun showError() = proxy.showError()

    override fun updateChild(parentNode: Any, childIndex: Int, data: Any) = node.updateChild(parentNode, childIndex, data)
}

/**
 * Each call makes fresh collaborators; the binding type is fixed to ViewBinding so the withType
 * extensions below, whose receiver is NodeAdapter<ViewBinding>, apply to the result.
 */
fun createNodeAdapter() = NodeAdapter<ViewBinding>(AdapterImpl(), ClickImpl(), NodeDataImpl())

/**
 * Unchecked cast of the provider's owning adapter; because it is erased, any NodeAdapter passes
 * whatever its binding type.
 */
fun <VB : ViewBinding, D> BaseProvider<out NodeAdapter<*>, SmartHolder<VB>, VB, D>.asNodeAdapter() =
    this.adapter as NodeAdapter<ViewBinding>

// Registers a new provider on the adapter; isFixed (a row taking the whole line) defaults to false
// when null. The binding and data types are reified so the provider names them in its type arguments.
inline fun <reified VB : ViewBinding, reified D : NodeEntity> NodeAdapter<ViewBinding>.withType(
    isFixed: Boolean? = null,
    noinline bind: (SmartHolder<VB>, D?, Int) -> Unit
): BaseProvider<NodeAdapter<ViewBinding>, SmartHolder<VB>, VB, D> {
    // this is the receiving adapter and becomes the provider's owner.
    val provider = object : BaseProvider<NodeAdapter<ViewBinding>, SmartHolder<VB>, VB, D>(this) {
        override fun isFullSpan(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    // Registers through proxy directly, which is also where the adapter's addProvider override
    // forwards.
    proxy.addProvider(provider)
    // Returning the provider lets the provider-receiver withType chain the next row type onto the
    // same adapter.
    return provider
}

// Chains another provider onto the adapter that owns this provider.
inline fun <reified VB : ViewBinding, reified D : Any?> BaseProvider<out NodeAdapter<*>, *, *, *>.withType(
    isFixed: Boolean? = null,
    noinline bind: (SmartHolder<VB>, D?, Int) -> Unit
): BaseProvider<NodeAdapter<ViewBinding>, SmartHolder<VB>, VB, D> {
    // Recovers the owner from this provider so a chain of withType calls all registers on one
    // adapter; the cast is unchecked and cannot fail at runtime.
    val owner = this.adapter as NodeAdapter<ViewBinding>
    // Unlike the adapter-receiver version, D here is not bound to NodeEntity, so a row can declare
    // any data type.
    val provider = object : BaseProvider<NodeAdapter<ViewBinding>, SmartHolder<VB>, VB, D>(owner) {
        override fun isFullSpan(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    // Registration goes to the owner's proxy, not to anything held by the receiving provider.
    owner.proxy.addProvider(provider)
    return provider
}
