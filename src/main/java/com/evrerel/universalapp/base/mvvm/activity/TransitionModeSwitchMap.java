/*
 * Two int arrays indexed by each TransitionMode constant's ordinal() turn LEFT, RIGHT, TOP, BOTTOM
 * and NONE into the numbers 1 to 5, in that order. The static initializer fills both arrays with
 * the same values when the class is first loaded. Because each value is assigned to a named
 * constant rather than a position, the numbers do not depend on the order in which the enum
 * declares its constants. Any constant not assigned here reads as 0, the default for a new int
 * array.
 */
package com.evrerel.universalapp.base.mvvm.activity;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;

// Ordinal lookup tables for switches over BaseAppCompatActivity.TransitionMode
public final class TransitionModeSwitchMap {

    /**
     * The array is sized from values().length, so every ordinal the enum declares is a valid
     * index.
     */
    public static final int[] $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode = new int[BaseAppCompatActivity.TransitionMode.values().length];
    /**
     * This is a blank final, so Java requires the static block to assign it exactly once.
     */
    public static final int[] $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$;

    static {
        BaseAppCompatActivity.TransitionMode left = BaseAppCompatActivity.TransitionMode.LEFT;
        // For example, if LEFT is declared first, its ordinal is 0 and element 0 holds 1.
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode[left.ordinal()] = 1;
        BaseAppCompatActivity.TransitionMode right = BaseAppCompatActivity.TransitionMode.RIGHT;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode[right.ordinal()] = 2;
        BaseAppCompatActivity.TransitionMode top = BaseAppCompatActivity.TransitionMode.TOP;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode[top.ordinal()] = 3;
        BaseAppCompatActivity.TransitionMode bottom = BaseAppCompatActivity.TransitionMode.BOTTOM;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode[bottom.ordinal()] = 4;
        BaseAppCompatActivity.TransitionMode none = BaseAppCompatActivity.TransitionMode.NONE;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode[none.ordinal()] = 5;
        // The second table is built after the first and reuses the same local constants, so both
        // tables hold equal values at equal ordinals.
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$ = new int[BaseAppCompatActivity.TransitionMode.values().length];
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$[left.ordinal()] = 1;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$[right.ordinal()] = 2;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$[top.ordinal()] = 3;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$[bottom.ordinal()] = 4;
        $SwitchMap$com$cmri$universalapp$base$view$BaseAppCompatActivity$TransitionMode$[none.ordinal()] = 5;
    }
}
