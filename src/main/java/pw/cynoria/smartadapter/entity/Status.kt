package pw.cynoria.smartadapter.entity

/**
 * Data of a header row. Headers added under one tag are removed together (removeHeader(tag)).
 */
data class HEADER(val tag: String = "")

/**
 * Data of a footer row, keyed by tag like HEADER.
 */
data class FOOTER(val tag: String = "")

/**
 * Data of the single row shown while the list is empty.
 */
object EMPTY

/**
 * Data of the single row shown while the error state is on.
 */
object ERROR

/**
 * An item that names its own view type (the key its provider was registered under).
 */
interface MultiItemEntity {
    val viewType: Int
}
