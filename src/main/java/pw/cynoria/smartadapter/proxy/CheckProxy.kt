/*
 * Declares the selection contract for an adapter that is also a ClickProxy with matching holder,
 * binding and data types. Checked items live in checkCache, a LinkedHashSet, so each data value
 * appears at most once and iteration follows insertion order. Mutating calls and setters return A
 * so they can be chained on the adapter. Listeners are kept in nullable properties: checkListener,
 * checkIndexChange, checkAllChanges and borderCall.
 */
package pw.cynoria.smartadapter.proxy

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.LinkedHashSet

interface CheckProxy<A, VH : RecyclerView.ViewHolder, VB : ViewBinding, D>
        where A : RecyclerView.Adapter<*>, A : ClickProxy<*, VH, VB, D> {
    var adapter: A
    var isAllowCancel: Boolean
    var MAX_CHECK_COUNT: Int?
    var borderCall: ((A, checkMaxCount: Int) -> Unit)?
    val checkCache: LinkedHashSet<D>
    fun isSelectAll(): Boolean
    fun selectAll(): A
    fun unselectAll(): A
    fun getCheckIndex(@IntRange(from = 0) position: Int): Int

    fun getCheckIndex(data: D?): Int
    var checkAllChanges: ((A, isAll: Boolean) -> Unit)?
    var checkIndexChange: ((A, changedData: D?, changedPosition: Int, checkIndex: Int) -> Unit)?
    fun setOnCheckIndexChange(listener: ((A, changedData: D?, changedPosition: Int, checkIndex: Int) -> Unit)?): A

    /**
     * One Triple bundles the class filter, the optional view id and the callback;
     * setOnCheckListener defaults these to an empty class array and a null id.
     */
    var checkListener: Triple<Array<out Class<out D>>, Int?, A.(holder: VH?, data: D?, position: Int, checkCount: Int, itemView: View?) -> Unit>?
    val checkDatas: List<D>
    fun setOnCheckListener(
        clazz: Array<out Class<out D>> = emptyArray(),
        @IdRes id: Int? = null,
        listener: A.(holder: VH?, data: D?, position: Int, checkCount: Int, itemView: View?) -> Unit
    ): A


    fun isCheck(@IntRange(from = 0) position: Int): Boolean
    fun isCheck(data: D?): Boolean

    fun setCheck(@IntRange(from = 0) position: Int): A
    fun setCheck(data: D?): A
    fun cancelCheck(@IntRange(from = 0) position: Int): A
    fun cancelCheck(data: D?): A
    fun setOnCheckAllChange(listener: (A, isAll: Boolean) -> Unit): A

    fun setMaxCheckCount(@IntRange(from = 1) count: Int, borderCall: ((A, checkMaxCount: Int) -> Unit)? = null): A

    fun allowCancel(@Suppress("UNUSED_PARAMETER") isAllowCancel: Boolean = true): A
}
