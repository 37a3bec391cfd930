/*
 * Turns tracking calls for one, two or three levels of menu titles into a single trackWithType
 * call. Each helper passes type equal to the number of titles it received and null for the deeper
 * levels it lacks.
 */
package cn.dorvonor.sme.assistant.net

/**
 * 1 级场景使用 方法
 */
fun trackOneLevel(level_title_one: String) {
    trackWithType(
        level_title_one = level_title_one, level_title_two = null, level_title_three = null, type = 1
    )
}

/**
 * 2 级场景使用 方法
 */
fun trackTwoLevels(
    // 一 级目录标题
    level_title_one: String,
    // 二 级目录标题
    level_title_two: String,
) {
    trackWithType(
        level_title_one = level_title_one, level_title_two = level_title_two, level_title_three = null, type = 2
    )
}

/**
 * 3 级场景使用 方法
 */
fun trackThreeLevels(
    // 一 级目录标题
    level_title_one: String,
    // 二 级目录标题
    level_title_two: String,
    // 三 级目录标题
    level_title_three: String,
) {
    trackWithType(
        level_title_one = level_title_one,
        level_title_two = level_title_two,
        level_title_three = level_title_three, type = 3
    )
}

/**
 * Through the helpers, type always equals the count of non-null titles; for example,
 * trackTwoLevels("A", "B") arrives here as ("A", "B", null, 2).
 */
fun trackWithType(
    level_title_one: String, level_title_two: String?, level_title_three: String?, type: Int
) {
    // 当前不做任何上报
}
