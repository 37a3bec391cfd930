/*
 * Extends DataProxy with tree operations on node items. Nodes and children are added as
 * collections of Any rather than D. Expand, collapse and their variants take a position and return
 * an Int. They also accept flags for animation and notification plus an optional parent payload.
 */
package pw.cynoria.smartadapter.proxy

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pw.cynoria.smartadapter.entity.NodeEntity

interface NodeDataProxy<A : RecyclerView.Adapter<*>, VB : ViewBinding, D : Any> : DataProxy<A, VB, D> {
    fun <L : Collection<Any>> addNode(list: L)
    fun <L : Collection<Any>> addNode(index: Int, list: L)


    /**
     * animate and notify default to true and parentPayload to null, so a bare expand(position)
     * call uses both flags; collapse, expandAndChild, collapseAndChild and expandOrCollapse share
     * the same defaults.
     */
    fun expand(
        @IntRange(from = 0) position: Int,
        animate: Boolean = true,
        notify: Boolean = true,
        parentPayload: Any? = null
    ): Int

    fun collapse(
        @IntRange(from = 0) position: Int,
        animate: Boolean = true,
        notify: Boolean = true,
        parentPayload: Any? = null
    ): Int


    fun expandAndChild(
        @IntRange(from = 0) position: Int,
        animate: Boolean = true,
        notify: Boolean = true,
        parentPayload: Any? = null
    ): Int


    fun collapseAndChild(
        @IntRange(from = 0) position: Int,
        animate: Boolean = true,
        notify: Boolean = true,
        parentPayload: Any? = null
    ): Int


    fun expandOrCollapse(
        @IntRange(from = 0)
        position: Int, animate: Boolean = true, notify: Boolean = true, parentPayload: Any? = null
    ): Int


    /**
     * Unlike the other variants, this returns nothing and takes separate payloads for the expanded
     * and the collapsed items; isExpandedChild defaults to false and isCollapseChild to true.
     */
    fun expandAndCollapseOther(
        @IntRange(from = 0)
        position: Int,
        isExpandedChild: Boolean = false,
        isCollapseChild: Boolean = true,
        animate: Boolean = true,
        notify: Boolean = true,
        expandPayload: Any? = null,
        collapsePayload: Any? = null
    )


    /**
     * Overloaded to look up by adapter position or by a NodeEntity.
     */
    fun findParentPosition(@IntRange(from = 0) position: Int): Int
    fun findParentPosition(node: NodeEntity): Int

    fun addChild(parentNode: Any, childIndex: Int, data: Any)

    fun addChild(parentNode: Any, data: Any)


    fun <L : Collection<Any>> addChild(parentNode: Any, childIndex: Int, list: L)

    fun removeChild(parentNode: Any, childIndex: Int)

    fun removeChild(parentNode: Any, childNode: Any)

    fun updateChild(parentNode: Any, childIndex: Int, data: Any)

    fun <L : Collection<Any>> resetChild(parentNode: Any, list: L)


}
