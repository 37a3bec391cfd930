package pw.cynoria.smartadapter.entity

/**
 * An item of a tree list (NodeAdapter): its children, null or empty for a leaf, and whether they
 * are shown below it.
 */
interface NodeEntity {
    val childNode: MutableList<Any>?
    var isExpanded: Boolean
}
