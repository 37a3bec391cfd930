package pw.cynoria.smartadapter.adapter

import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl
import pw.cynoria.smartadapter.provider.SmartProvider

fun createSmartAdapter(): SmartAdapter<ViewBinding, Any> {
    // The check implementation works on the same data holder as the adapter.
    val dataImpl = SmartDataImpl<SmartAdapter<ViewBinding, Any>, Any>()
    return SmartAdapter<ViewBinding, Any>(AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl))
}

fun <VB : ViewBinding, D : Any?> createSmartAdapterWith(bind: (SmartAdapter<VB, D>, SmartHolder<VB>, D?, Int) -> Unit): SmartAdapter<VB, D> {
    // One data instance goes to both the adapter and CheckImpl, so checks act on the adapter's own
    // items.
    val dataImpl = SmartDataImpl<SmartAdapter<VB, D>, D>()
    val adapter = SmartAdapter<VB, D>(AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl))
    val provider = object : SmartProvider<SmartAdapter<VB, D>, VB, D>(adapter) {
        // The captured adapter is passed to the lambda, so binding code can reach it without a
        // cast.
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(adapter, holder, data, position)
    }
    // Registered before returning, so the adapter already has its single item type.
    adapter.proxy.addProvider(provider)
    return adapter
}

/**
 * Unchecked cast: only erased type arguments change, so no runtime check covers them.
 */
fun <VB : ViewBinding, D> SmartProvider<SmartAdapter<*, *>, VB, D>.asSmartAdapter() =
    this.adapter as SmartAdapter<ViewBinding, Any>

// Registers a new provider on the adapter; isFixed defaults to false when null.
fun <VB : ViewBinding, D : Any?> SmartAdapter<ViewBinding, Any>.withType(
    isFixed: Boolean? = null,
    bind: (SmartHolder<VB>, D?, Int) -> Unit
): SmartProvider<SmartAdapter<ViewBinding, Any>, VB, D> {
    val provider = object : SmartProvider<SmartAdapter<ViewBinding, Any>, VB, D>(this) {
        override fun isFixed(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    proxy.addProvider(provider)
    return provider
}

// Chains another provider onto the adapter that owns this provider.
fun <VB : ViewBinding, D : Any?> SmartProvider<out SmartAdapter<*, *>, out ViewBinding, out Any?>.withType(
    isFixed: Boolean? = null,
    bind: (SmartHolder<VB>, D?, Int) -> Unit
): SmartProvider<SmartAdapter<*, *>, VB, D> {
    val provider = object : SmartProvider<SmartAdapter<*, *>, VB, D>(this.adapter) {
        override fun isFixed(): Boolean = isFixed ?: false
        override fun bind(holder: SmartHolder<VB>, data: D?, position: Int) = bind.invoke(holder, data, position)
    }
    // If proxy is null, the provider is returned without being registered.
    this.proxy?.addProvider(provider)
    return provider
}
