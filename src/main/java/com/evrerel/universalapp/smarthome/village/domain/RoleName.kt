/*
 * Defines a fixed set of role names, each constant carrying a lowercase hyphenated string.
 */
package com.evrerel.universalapp.smarthome.village.domain

/**
 * The value property is a var, so a change to it affects every user of that shared constant.
 */
enum class RoleName(
    var value: String
) {
    /**
     * 系统管理员
     */
    System("system"),

    /**
     * 超级管理员
     */
    Admin_Special("admin-special"),

    /**
     * 管理员
     */
    Admin("admin"),

    /**
     * 普通用户角色
     */
    User("user"),

    /**
     * 普通管理员
     */
    Admin_Normal("admin-normal"),

    /**
     * 视频管理员
     */
    Admin_Video("admin-video"),

    /**
     * 机构管理员
     */
    Admin_branch("admin-branch"),

    /**
     * 系统管理员-总部
     */
    Admin_System("admin-system")
}
