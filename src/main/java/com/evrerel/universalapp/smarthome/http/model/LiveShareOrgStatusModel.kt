/*
 * Serializable holder pairing an organization's share and live status codes with its scene and
 * organization identifiers and names.
 */
package com.evrerel.universalapp.smarthome.http.model

import java.io.Serializable

data class LiveShareOrgStatusModel(
    var shareStatus: Int = 0,
    var liveStatus: Int = 0,
    var sceneId: Int = 0,
    var orgId: String = "",
    var orgName: String = "",
    var anfangOrgId: String = "",
    var sceneName: String = ""
) : Serializable
