/*
 * Tracks which data items of a RecyclerView adapter are checked, keeping them in an
 * insertion-ordered set so each item's check index is its order of selection. A click registered
 * through the adapter's ClickProxy calls toggleCheck, which calls check or uncheck; these update
 * the cache, refresh the affected rows and fire the check, select-all and index-change callbacks.
 * An optional class filter from setOnCheckListener limits which items can be checked and which
 * must be checked for select-all. A maximum count either evicts the oldest check or hands off to a
 * border callback. adapter is lateinit and must be assigned before any method that returns or
 * notifies it.
 */
package pw.cynoria.smartadapter.impl

import android.view.View
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.proxy.CheckProxy
import pw.cynoria.smartadapter.proxy.ClickProxy
import pw.cynoria.smartadapter.proxy.SmartDataProxy

open class CheckImpl<A, VH, VB, D>(
    val dataProxy: SmartDataProxy<A, VB, D>
) : CheckProxy<A, VH, VB, D> where A : RecyclerView.Adapter<*>, A : ClickProxy<A, VH, VB, D>,
                                   VH : SmartHolder<VB>, VB : ViewBinding {

    override lateinit var adapter: A
    /**
     * first holds the classes allowed to be checked (null or empty means any), second the view id
     * given to setOnClickListener, and third the callback, run with the adapter as receiver.
     */
    override var checkListener: Triple<Array<out Class<out D>>, Int?, A.(holder: VH?, data: D?, position: Int, checkCount: Int, itemView: View?) -> Unit>? =
        null
    override var borderCall: ((adapter: A, maxCount: Int) -> Unit)? = null
    override var checkAllChanges: ((adapter: A, checkAll: Boolean) -> Unit)? = null
    override var MAX_CHECK_COUNT: Int? = null
    override var checkIndexChange: ((adapter: A, data: D?, oldIndex: Int, newIndex: Int) -> Unit)? = null
    override var isAllowCancel: Boolean
        get() = allowCancel
        set(value) {
            allowCancel = value
        }
    /**
     * Insertion order is check order, so indexOf gives the check index: checking B then A puts A
     * at index 1.
     */
    override val checkCache: LinkedHashSet<D> by lazy { LinkedHashSet<D>() }
    override val checkDatas: List<D>
        get() = checkCache.toList()
    private var allowCancel = true
    /**
     * Starts null, so the first dispatch always reports the select-all state.
     */
    private var lastSelectAll: Boolean? = null

    /**
     * Returns the element at [index] in iteration order, or null if there is none.
     */
    fun <T> LinkedHashSet<T>.elementAt(@IntRange(from = 0) index: Int): T? {
        // Linear walk: in a three-element set, index 2 returns the last element and index 3
        // returns null.
        forEachIndexed { i, t ->
            if (i == index) {
                return t
            }
        }
        return null
    }

    /**
     * An out-of-range index removes null, which changes the set only if it holds null.
     */
    fun <T> LinkedHashSet<T>.removeAt(@androidx.annotation.IntRange(from = 0) index: Int) {
        remove(elementAt(index))
    }

    open fun dispatchCheckIndexChange(data: D, position: Int, checkIndex: Int) {
        checkIndexChange?.invoke(adapter, data, position, checkIndex)
    }

    open fun dispatchCheckListeners(
        holder: VH?, data: D?, position: Int, checkCount: Int, itemView: View?
    ) {
        checkListener?.third?.invoke(adapter, holder, data, position, checkCount, itemView)
        val isSelectAll = isSelectAll()
        // checkAllChanges fires only when the select-all state differs from the one seen at the
        // previous dispatch.
        if (lastSelectAll != isSelectAll)
            checkAllChanges?.invoke(adapter, isSelectAll)
        lastSelectAll = isSelectAll
    }

    override fun allowCancel(isAllowCancel: Boolean): A {
        this.isAllowCancel = isAllowCancel
        return adapter
    }

    override fun cancelCheck(position: Int): A {
        dataProxy.datas[position].let {
            return cancelCheck(it)
        }
    }

    override fun cancelCheck(data: D?): A {
        if (isCheck(data))
            uncheck(data, null, null)
        return adapter
    }

    override fun getCheckIndex(position: Int): Int {
        dataProxy.datas[position].let {
            return getCheckIndex(it)
        }
    }

    override fun getCheckIndex(data: D?): Int {
        // Returns -1 when data is not checked.
        return checkCache.indexOf(data)
    }

    override fun isCheck(position: Int): Boolean {
        dataProxy.datas[position].let {
            return isCheck(it)
        }
    }

    override fun isCheck(data: D?): Boolean {
        return checkCache.contains(data)
    }

    override fun isSelectAll(): Boolean {
        // Equal sizes count as all selected without comparing contents; with filter [X], datas
        // [x1, y1] and cache {x1}, sizes differ and only x1 must be checked, so the result is
        // true.
        return if (checkCache.size != dataProxy.datas.size) {
            checkListener?.first.let { arr ->
                if (arr.isNullOrEmpty()) {
                    checkCache.containsAll(dataProxy.datas)
                } else {
                    // Classes are compared with ==, so only items of exactly a listed runtime
                    // class count, not subclasses.
                    checkCache.containsAll(dataProxy.datas.filter { d -> arr?.any { it == d?.javaClass } == true })
                }
            }
        } else {
            true
        }
    }

    override fun selectAll(): A {
        // Returning early avoids a second round of notifications when nothing would change.
        if (isSelectAll()) return adapter
        checkListener?.first.let { arr ->
            if (arr.isNullOrEmpty()) {
                checkCache.addAll(dataProxy.datas)
            } else {
                checkCache.addAll(dataProxy.datas.filter { d ->
                    arr?.any { it == d?.javaClass } == true
                })
            }
        }
        adapter.notifyDataSetChanged()
        dataProxy.datas.forEachIndexed { index, data ->
            checkListener?.first.let { arr ->
                if (arr.isNullOrEmpty() || data == null || arr?.any { it == data?.javaClass } == true) {
                    checkCache.indexOf(data).let { checkIndex ->
                        dispatchCheckListeners(null, data, index, checkIndex, null)
                        dispatchCheckIndexChange(data, index, checkIndex)
                    }
                }
            }
        }
        return adapter
    }

    override fun setCheck(position: Int): A {
        dataProxy.datas[position].let {
            return setCheck(it)
        }
    }

    override fun setCheck(data: D?): A {
        if (!isCheck(data))
            check(data, null, null)
        return adapter
    }

    override fun setMaxCheckCount(count: Int, borderCall: ((A, Int) -> Unit)?): A {
        this.borderCall = borderCall
        this.MAX_CHECK_COUNT = count
        return adapter
    }

    override fun setOnCheckAllChange(listener: (adapter: A, checkAll: Boolean) -> Unit): A {
        this.checkAllChanges = listener
        return adapter
    }

    override fun setOnCheckIndexChange(listener: ((A, D?, oldIndex: Int, newIndex: Int) -> Unit)?): A {
        this.checkIndexChange = listener
        return adapter
    }

    override fun setOnCheckListener(
        clazz: Array<out Class<out D>>,
        id: Int?,
        listener: A.(
            holder: VH?,
            data: D?,
            position: Int,
            checkCount: Int,
            itemView: View?
        ) -> Unit
    ): A {
        checkListener = Triple(clazz, id, listener)
        // Puts a toggling click listener under the same id, replacing any click listener already
        // stored there.
        adapter.setOnClickListener(id) { h, data: D?, p, v ->
            val isCheck = isCheck(data)
            // When cancelling is off, a click on a checked item does nothing.
            if (!isAllowCancel && isCheck) return@setOnClickListener
            toggleCheck(h, !isCheck, p, v)
        }
        return adapter
    }

    override fun unselectAll(): A {
        if (checkCache.isEmpty()) return adapter
        // Clearing before dispatching makes every reported check index -1.
        checkCache.clear()
        adapter.notifyDataSetChanged()
        dataProxy.datas.forEachIndexed { index, data ->
            checkListener?.first.let { arr ->
                if (arr.isNullOrEmpty() || data == null || arr?.any { it == data?.javaClass } == true) {
                    checkCache.indexOf(data).let { checkIndex ->
                        dispatchCheckListeners(null, data, index, checkIndex, null)
                        dispatchCheckIndexChange(data, index, checkIndex)
                    }
                }
            }
        }
        return adapter
    }

    open fun toggleCheck(holder: VH?, isCheck: Boolean, position: Int, itemView: View?) {
        // Null items are ignored.
        val data = dataProxy.datas[position] ?: return
        if (isCheck) {
            check(data, holder, itemView)
        } else {
            uncheck(data, holder, itemView)
        }
    }

    open fun check(data: D?, holder: VH?, itemView: View?) {
        val arr: Array<out Class<out D>>? = checkListener?.first
        // An item whose class is not in a non-empty filter is ignored without any callback.
        if (!arr.isNullOrEmpty() && data != null && arr?.any { it == data.javaClass } == false) return
        // With MAX_CHECK_COUNT 2, two checked and no borderCall, the oldest is unchecked with its
        // callbacks and the new item lands at index 1; with a borderCall, it receives size 2 and
        // nothing is checked.
        if (checkCache.size >= (MAX_CHECK_COUNT ?: Int.MAX_VALUE)) {
            if (borderCall == null) {
                // Without a border callback, the oldest checked items are dropped to make room.
                while (checkCache.size >= (MAX_CHECK_COUNT ?: Int.MAX_VALUE)) {
                    uncheck(checkCache.elementAt(0), null, null)
                }
            } else {
                borderCall?.invoke(adapter, checkCache.size)
                return
            }
        }
        checkCache.add(data as D)
        val checkIndex = checkCache.indexOf(data)
        // Every position holding an equal item is refreshed and reported, so an item repeated in
        // datas gets a callback for each of its positions.
        dataProxy.datas.forEachIndexed { index, d ->
            if (d == data) {
                adapter.notifyItemChanged(index)
                dispatchCheckListeners(holder, d, index, checkIndex, itemView)
                dispatchCheckIndexChange(d, index, checkIndex)
            }
        }

    }

    open fun uncheck(data: D?, holder: VH?, itemView: View?) {
        // The index is read before removal because it marks where later checks start shifting
        // down.
        val position = checkCache.indexOf(data)
        checkCache.remove(data)
        dataProxy.datas.forEachIndexed { index, d ->
            if (d == data) {
                adapter.notifyItemChanged(index)
                dispatchCheckListeners(holder, d, index, -1, itemView)
                dispatchCheckIndexChange(d, index, -1)
            }
        }
        // Without an index-change listener, the shifted items are not refreshed.
        checkIndexChange ?: return
        // Items checked after the removed one have moved up by one index.
        checkCache.filterIndexed { index, _ -> index >= position }.apply {
            dataProxy.datas.forEachIndexed { index, d ->
                if (d in this) {
                    adapter.notifyItemChanged(index)
                    // The listener receives the row position and the item's current check index.
                    dispatchCheckIndexChange(d, index, checkCache.indexOf(d))
                }
            }
        }
    }
}
