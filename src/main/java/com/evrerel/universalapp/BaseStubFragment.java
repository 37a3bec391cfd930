/*
 * Fragment base with empty refresh, selection-change and reselect hooks for subclasses to override
 * as needed.
 */
package com.evrerel.universalapp;

import com.evrerel.universalapp.base.view.BaseFragment;

public class BaseStubFragment extends BaseFragment {

    public void refresh() {

    }

    public void onSelectChange(boolean select) {

    }

    public void onFragmentReSelect(){

    }
}
