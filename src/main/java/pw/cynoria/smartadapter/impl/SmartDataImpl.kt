package pw.cynoria.smartadapter.impl

import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.proxy.SmartDataProxy

/**
 * The data list of a SmartAdapter. Every change tells the adapter which rows changed; data
 * indices are turned into row positions by skipping the header rows.
 */
class SmartDataImpl<VB : ViewBinding, D> : SmartDataProxy<SmartAdapter<VB, D>, VB, D> {

    override lateinit var adapter: SmartAdapter<VB, D>

    override val datas = ArrayList<D>()

    private val headerCount: Int get() = adapter.headerProviderCount

    /**
     * Replaces all data and redraws the list (the empty row appears for an empty list).
     */
    override fun <L : Collection<D>> refresh(list: L) {
        if (list !== datas) {
            datas.clear()
            datas.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    override fun add(index: Int, data: D) {
        datas.add(index, data)
        changed(index, 1)
    }

    override fun add(data: D) = add(datas.size, data)

    override fun <L : Collection<D>> add(index: Int, list: L) {
        datas.addAll(index, list)
        changed(index, list.size)
    }

    override fun <L : Collection<D>> add(list: L) = add(datas.size, list)

    override fun remove(start: Int, count: Int) {
        val end = minOf(start + count, datas.size)
        if (start >= end) return
        datas.subList(start, end).clear()
        if (datas.isEmpty()) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeRemoved(headerCount + start, end - start)
        }
    }

    override fun remove(data: D) {
        val index = datas.indexOf(data)
        if (index >= 0) removeAt(index)
    }

    override fun <L : Collection<D>> remove(list: L) {
        if (datas.removeAll(list.toSet())) adapter.notifyDataSetChanged()
    }

    override fun removeAt(index: Int) = remove(index, 1)

    /**
     * Removes all data.
     */
    override fun remove() {
        datas.clear()
        adapter.notifyDataSetChanged()
    }

    override fun upDate(index: Int, data: D) {
        datas[index] = data
        adapter.notifyItemChanged(headerCount + index)
    }

    /**
     * Redraws the rows that hold data equal to this one.
     */
    override fun upDate(data: D) {
        datas.forEachIndexed { index, d -> if (d == data) adapter.notifyItemChanged(headerCount + index) }
    }

    override fun <L : Collection<D>> upDate(list: L) = list.forEach { upDate(it) }

    override fun upDateAt(index: Int) = adapter.notifyItemChanged(headerCount + index)

    private fun changed(index: Int, count: Int) {
        // The first rows replace the empty row, so the whole list is redrawn then.
        if (datas.size == count) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeInserted(headerCount + index, count)
        }
    }
}
