package pw.cynoria.smartadapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.holder.SmartHolder
import java.lang.reflect.ParameterizedType

/**
 * A provider whose rows inflate the view binding named in its type arguments (its generated
 * inflate(LayoutInflater, ViewGroup, boolean)), so a subclass only binds.
 */
abstract class BaseProvider<A : RecyclerView.Adapter<*>, VH : SmartHolder<VB>, VB : ViewBinding, D>(adapter: A) :
    ViewHolderProvider<A, VH, VB, D>(adapter) {

    @Suppress("UNCHECKED_CAST")
    override fun createViewHolder(parent: ViewGroup): VH {
        val binding = bindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return SmartHolder(binding) as VH
    }

    /**
     * The first ViewBinding class among the type arguments of this provider's superclasses.
     */
    private fun bindingClass(): Class<*> {
        var type = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach {
                    if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
                }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("${javaClass.name} must name its ViewBinding class in its type arguments")
    }
}
