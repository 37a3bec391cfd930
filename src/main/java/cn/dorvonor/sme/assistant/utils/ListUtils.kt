package cn.dorvonor.sme.assistant.utils

/**
 * List helpers for Java callers: a null list finds nothing and filters to null.
 */
fun <T> findFirst(list: List<T>?, predicate: (T) -> Boolean): T? = list?.firstOrNull(predicate)

fun <T> find(list: List<T>?, predicate: (T) -> Boolean): T? = list?.firstOrNull(predicate)

fun <T> filter(list: List<T>?, predicate: (T) -> Boolean): List<T>? = list?.filter(predicate)

fun <T> anyMatch(list: List<T>?, predicate: (T) -> Boolean): Boolean = list?.any(predicate) ?: false
