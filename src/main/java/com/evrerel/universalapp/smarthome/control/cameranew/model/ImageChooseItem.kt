/*
 * Serializable, subclassable item with an image resource id, two display strings, an id, a checked
 * flag and an sdkType string. Both constructors assign text, textTitle and sdkType, which Kotlin
 * requires because they have no default values.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.model

import java.io.Serializable

open class ImageChooseItem : Serializable {
    var imageResource: Int = 0
    var text: String
    var textTitle: String
    var itemId: Int = 0
    var checked: Boolean = false
    var sdkType: String

    /**
     * With this constructor sdkType becomes an empty string, never null.
     */
    constructor(imResource: Int, name: String, title: String, id: Int, check: Boolean) {
        this.imageResource = imResource
        this.text = name
        this.textTitle = title
        this.itemId = id
        this.checked = check
        this.sdkType = ""
    }

    constructor(imResource: Int, name: String, title: String, id: Int, check: Boolean, type: String) {
        this.imageResource = imResource
        this.text = name
        this.textTitle = title
        this.itemId = id
        this.checked = check
        this.sdkType = type
    }

}
