package com.evrerel.universalapp.smarthome.http.model

import java.io.Serializable

/**
 *    @desc   : 部门
 */

data class LiveShareOrgModel(
    var sceneId: Int = 0,
    var orgId: String = "",
    var orgName: String = "",
    var anfangOrgId: String = ""
) : Serializable
