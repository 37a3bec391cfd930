package pw.cynoria.smartadapter.adapter

import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.entity.NodeEntity
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.NodeDataImpl
import pw.cynoria.smartadapter.provider.SmartProvider

/**
 * Plain factory: its NodeAdapter does not share one data instance with a check implementation.
 */
fun createNodeAdapter() = NodeAdapter<ViewBinding>(AdapterImpl(), ClickImpl(), NodeDataImpl())

/**
 * Unchecked cast: only the erased type arguments change, so no runtime check covers them.
 */
fun <VB : ViewBinding, D> SmartProvider<NodeAdapter<*>, VB, D>.asNodeAdapter() =
    this.adapter as NodeAdapter<ViewBinding>

// Registers a new provider on the adapter; isFixed defaults to false when null.
fun <VB : ViewBinding, D : NodeEntity> NodeAdapter<ViewBinding>.withType(
    isFixed: Boolean? = null,
    bind: (SmartHolder<VB>, D?, Int) -> Unit
): SmartProvider<NodeAdapter<ViewBinding>, VB, D> {
    val provider = object : SmartProvider<NodeAdapter<ViewBinding>, VB, D>(this) {
        override fun isFixed(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    proxy.addProvider(provider)
    // Returning the provider lets further withType calls chain from it.
    return provider
}

// Chains another provider onto the adapter that owns this provider.
fun <VB : ViewBinding, D : Any?> SmartProvider<out NodeAdapter<*>, out ViewBinding, out Any?>.withType(
    isFixed: Boolean? = null,
    bind: (SmartHolder<VB>, D?, Int) -> Unit
): SmartProvider<NodeAdapter<*>, VB, D> {
    // Built on this.adapter, not on this provider, so chained calls all register on the same
    // adapter.
    val provider = object : SmartProvider<NodeAdapter<*>, VB, D>(this.adapter) {
        override fun isFixed(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    // If proxy is null, the provider is still returned but never registered.
    this.proxy?.addProvider(provider)
    return provider
}
