// Stand-in for the XPopup copy bundled in the SDK (not served): where an attached popup shows.
package com.evrerel.universalapp.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
