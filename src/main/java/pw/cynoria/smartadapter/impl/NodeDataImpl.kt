package pw.cynoria.smartadapter.impl

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.entity.NodeEntity
import pw.cynoria.smartadapter.proxy.AdapterProxy
import pw.cynoria.smartadapter.proxy.NodeDataProxy

/**
 * The tree data of a NodeAdapter. datas holds the visible rows: every top-level item, followed by
 * the children of each expanded NodeEntity, depth first. Positions taken from the adapter are
 * turned into data indices by skipping the header rows.
 */
class NodeDataImpl<A : RecyclerView.Adapter<*>, VB : ViewBinding> : NodeDataProxy<A, VB, Any> {

    override lateinit var adapter: A

    override val datas = ArrayList<Any>()

    private val headerCount: Int get() = (adapter as? AdapterProxy<*, *, *, *>)?.headerProviderCount ?: 0

    /** The visible rows below a node: its children and, for each expanded child, theirs. */
    private fun flatten(list: Collection<Any>, out: MutableList<Any> = ArrayList()): MutableList<Any> {
        list.forEach {
            out.add(it)
            if (it is NodeEntity && it.isExpanded) it.childNode?.let { children -> flatten(children, out) }
        }
        return out
    }

    private fun visibleChildren(node: Any): MutableList<Any> =
        if (node is NodeEntity && node.isExpanded) node.childNode?.let { flatten(it) } ?: ArrayList() else ArrayList()

    override fun <L : Collection<Any>> refresh(list: L) {
        val rows = flatten(list)
        datas.clear()
        datas.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    override fun <L : Collection<Any>> addNode(list: L) = addNode(datas.size, list)

    override fun <L : Collection<Any>> addNode(index: Int, list: L) {
        val rows = flatten(list)
        datas.addAll(index, rows)
        if (datas.size == rows.size) adapter.notifyDataSetChanged()
        else adapter.notifyItemRangeInserted(headerCount + index, rows.size)
    }

    private fun nodeAt(position: Int): NodeEntity? = datas.getOrNull(position - headerCount) as? NodeEntity

    /**
     * Shows the children of the node at position; returns how many rows were added.
     */
    private fun doExpand(position: Int, expandChild: Boolean, animate: Boolean, notify: Boolean, payload: Any?): Int {
        val node = nodeAt(position) ?: return 0
        val index = position - headerCount
        if (node.isExpanded) {
            // Already open: only deeper levels may still need opening.
            if (!expandChild) return 0
            val before = visibleChildren(node).size
            setExpandedDeep(node.childNode, true)
            return replaceChildren(index, before, visibleChildren(node), animate, notify) 
        }
        node.isExpanded = true
        if (expandChild) setExpandedDeep(node.childNode, true)
        val rows = visibleChildren(node)
        datas.addAll(index + 1, rows)
        if (notify) {
            if (animate) {
                adapter.notifyItemChanged(position, payload)
                adapter.notifyItemRangeInserted(position + 1, rows.size)
            } else adapter.notifyDataSetChanged()
        }
        return rows.size
    }

    /**
     * Hides the children of the node at position; returns how many rows were removed.
     */
    private fun doCollapse(position: Int, collapseChild: Boolean, animate: Boolean, notify: Boolean, payload: Any?): Int {
        val node = nodeAt(position) ?: return 0
        val index = position - headerCount
        if (!node.isExpanded) {
            if (collapseChild) setExpandedDeep(node.childNode, false)
            return 0
        }
        val count = visibleChildren(node).size
        node.isExpanded = false
        if (collapseChild) setExpandedDeep(node.childNode, false)
        datas.subList(index + 1, index + 1 + count).clear()
        if (notify) {
            if (animate) {
                adapter.notifyItemChanged(position, payload)
                adapter.notifyItemRangeRemoved(position + 1, count)
            } else adapter.notifyDataSetChanged()
        }
        return count
    }

    private fun setExpandedDeep(list: List<Any>?, expanded: Boolean) {
        list?.forEach {
            if (it is NodeEntity) {
                it.isExpanded = expanded
                setExpandedDeep(it.childNode, expanded)
            }
        }
    }

    /** Puts rows in place of the count rows below index; returns the change in row count. */
    private fun replaceChildren(index: Int, count: Int, rows: List<Any>, animate: Boolean, notify: Boolean): Int {
        datas.subList(index + 1, index + 1 + count).clear()
        datas.addAll(index + 1, rows)
        if (notify) {
            val position = headerCount + index
            if (animate) {
                adapter.notifyItemChanged(position)
                if (count > 0) adapter.notifyItemRangeRemoved(position + 1, count)
                if (rows.isNotEmpty()) adapter.notifyItemRangeInserted(position + 1, rows.size)
            } else adapter.notifyDataSetChanged()
        }
        return rows.size - count
    }

    override fun expand(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) =
        doExpand(position, false, animate, notify, parentPayload)

    override fun collapse(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) =
        doCollapse(position, false, animate, notify, parentPayload)

    override fun expandAndChild(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) =
        doExpand(position, true, animate, notify, parentPayload)

    override fun collapseAndChild(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?) =
        doCollapse(position, true, animate, notify, parentPayload)

    override fun expandOrCollapse(position: Int, animate: Boolean, notify: Boolean, parentPayload: Any?): Int {
        val node = nodeAt(position) ?: return 0
        return if (node.isExpanded) doCollapse(position, false, animate, notify, parentPayload)
        else doExpand(position, false, animate, notify, parentPayload)
    }

    /**
     * Expands the node at position and collapses its siblings (the other children of its parent,
     * or the other top-level items).
     */
    override fun expandAndCollapseOther(
        position: Int,
        isExpandedChild: Boolean,
        isCollapseChild: Boolean,
        animate: Boolean,
        notify: Boolean,
        expandPayload: Any?,
        collapsePayload: Any?
    ) {
        val node = datas.getOrNull(position - headerCount) ?: return
        doExpand(position, isExpandedChild, animate, notify, expandPayload)
        val parentPosition = findParentPosition(position)
        val siblings: List<Any> = if (parentPosition == -1) ArrayList(datas.filter { findParentIndex(datas.indexOf(it)) == -1 })
        else (datas[parentPosition - headerCount] as NodeEntity).childNode ?: emptyList()
        siblings.forEach {
            if (it !== node) {
                val index = datas.indexOf(it)
                if (index >= 0) doCollapse(headerCount + index, isCollapseChild, animate, notify, collapsePayload)
            }
        }
    }

    /** The data index of the parent of the row at index, or -1 for a top-level row. */
    private fun findParentIndex(index: Int): Int {
        val item = datas.getOrNull(index) ?: return -1
        for (i in index - 1 downTo 0) {
            val candidate = datas[i]
            if (candidate is NodeEntity && candidate.childNode?.any { it === item } == true) return i
        }
        return -1
    }

    override fun findParentPosition(position: Int): Int =
        findParentIndex(position - headerCount).let { if (it == -1) -1 else headerCount + it }

    override fun findParentPosition(node: NodeEntity): Int {
        val index = datas.indexOfFirst { it === node }
        return if (index == -1) -1 else findParentPosition(headerCount + index)
    }

    /**
     * Applies a change to a parent's children and, when the parent's children are on screen,
     * redraws them.
     */
    private fun changeChildren(parentNode: Any, change: (MutableList<Any>) -> Unit) {
        val parent = parentNode as? NodeEntity ?: return
        val children = parent.childNode ?: return
        val index = datas.indexOfFirst { it === parent }
        val before = if (index >= 0) visibleChildren(parent).size else 0
        change(children)
        if (index >= 0 && parent.isExpanded) replaceChildren(index, before, visibleChildren(parent), true, true)
    }

    override fun addChild(parentNode: Any, childIndex: Int, data: Any) =
        changeChildren(parentNode) { it.add(childIndex, data) }

    override fun addChild(parentNode: Any, data: Any) = changeChildren(parentNode) { it.add(data) }

    override fun <L : Collection<Any>> addChild(parentNode: Any, childIndex: Int, list: L) =
        changeChildren(parentNode) { it.addAll(childIndex, list) }

    override fun removeChild(parentNode: Any, childIndex: Int) =
        changeChildren(parentNode) { if (childIndex in it.indices) it.removeAt(childIndex) }

    override fun removeChild(parentNode: Any, childNode: Any) = changeChildren(parentNode) { it.remove(childNode) }

    override fun updateChild(parentNode: Any, childIndex: Int, data: Any) =
        changeChildren(parentNode) { if (childIndex in it.indices) it[childIndex] = data }

    override fun <L : Collection<Any>> resetChild(parentNode: Any, list: L) = changeChildren(parentNode) {
        it.clear()
        it.addAll(list)
    }
}
