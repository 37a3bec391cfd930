/*
 * Declares click and long-click registration for an adapter, with listeners kept in two HashMaps
 * keyed by a nullable view id. A map holds one value per key, so there is at most one click
 * listener and one long-click listener per id.
 */
package pw.cynoria.smartadapter.proxy

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.HashMap

interface ClickProxy<A : RecyclerView.Adapter<*>, VH : RecyclerView.ViewHolder, VB : ViewBinding, D> {
    var adapter: A
    val clickListenerMap: HashMap<Int?, A.(holder: VH, data: D?, position: Int, itemView: View) -> Unit>
    val longClickListenerMap: HashMap<Int?, A.(holder: VH, data: D?, position: Int, itemView: View) -> Boolean>
    /**
     * The id defaults to null, and null is a valid key in a HashMap.
     */
    fun setOnClickListener(
        @IdRes id: Int? = null,
        listener: A.(holder: VH, data: D?, position: Int, itemView: View) -> Unit
    ): A

    fun setOnLongClickListener(
        @IdRes id: Int? = null,
        listener: A.(holder: VH, data: D?, position: Int, itemView: View) -> Boolean
    ): A
}
