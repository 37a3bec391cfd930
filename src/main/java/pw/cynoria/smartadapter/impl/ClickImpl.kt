/*
 * Stores click and long-click listeners keyed by a nullable view id, with one listener per id, so
 * registering again for the same id replaces the earlier one. Each setter returns the adapter so
 * calls can be chained, which means adapter must be assigned before any setter runs.
 */
package pw.cynoria.smartadapter.impl

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.proxy.ClickProxy

class ClickImpl<A : RecyclerView.Adapter<*>, VH : SmartHolder<VB>, VB : ViewBinding, D> :
    ClickProxy<A, VH, VB, D> {

    override lateinit var adapter: A
    override val clickListenerMap = HashMap<Int?, A.(holder: VH, data: D?, position: Int, itemView: View) -> Unit>()
    override val longClickListenerMap = HashMap<Int?, A.(holder: VH, data: D?, position: Int, itemView: View) -> Boolean>()

    override fun setOnClickListener(
        id: Int?,
        listener: A.(holder: VH, data: D?, position: Int, itemView: View) -> Unit
    ): A {
        clickListenerMap[id] = listener
        return adapter
    }

    override fun setOnLongClickListener(
        id: Int?,
        listener: A.(holder: VH, data: D?, position: Int, itemView: View) -> Boolean
    ): A {
        longClickListenerMap[id] = listener
        return adapter
    }
}
