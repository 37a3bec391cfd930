/*
 * Declares the minimum data contract: the adapter, its backing ArrayList and a refresh that
 * accepts any Collection of items.
 */
package pw.cynoria.smartadapter.proxy

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.ArrayList

interface DataProxy<A : RecyclerView.Adapter<*>, VB : ViewBinding, D> {
    var adapter: A
    val datas: ArrayList<D>
    fun <L : Collection<D>> refresh(list: L)
}
