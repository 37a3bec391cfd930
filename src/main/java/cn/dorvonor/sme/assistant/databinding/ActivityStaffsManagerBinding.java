/*
 * Holds typed references to the root and six child views of the activity_staffs_manager layout: an
 * add button, an input field with its container, a search image, a SmartRefreshLayout and a
 * RecyclerView. An instance comes from inflate, which delegates to bind, or from bind directly.
 * bind resolves every id in field order and returns only when all are found; otherwise it throws
 * with the name of the first missing id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityStaffsManagerBinding implements ViewBinding {

    /**
     * Exposed through getRoot as LinearLayoutCompat, matching the cast in bind.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final EditText editInput;

    @NonNull
    public final LinearLayout flInput;

    @NonNull
    public final ImageView imageSearch;

    @NonNull
    public final SmartRefreshLayout refreshView;

    @NonNull
    public final RecyclerView rlvStaffs;

    /**
     * Private, so a binding can only come from bind, after all six lookups succeed.
     */
    private ActivityStaffsManagerBinding(
        @NonNull LinearLayoutCompat rootView,
        @NonNull Button btnAdd,
        @NonNull EditText editInput,
        @NonNull LinearLayout flInput,
        @NonNull ImageView imageSearch,
        @NonNull SmartRefreshLayout refreshView,
        @NonNull RecyclerView rlvStaffs
    ) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.editInput = editInput;
        this.flInput = flInput;
        this.imageSearch = imageSearch;
        this.refreshView = refreshView;
        this.rlvStaffs = rlvStaffs;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityStaffsManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStaffsManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps inflation detached, so root is the layout's own root view; the
        // optional attach is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_staffs_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only beneath rootView. A root of a class other than LinearLayoutCompat fails at the
     * cast after all lookups succeed.
     */
    @NonNull
    public static ActivityStaffsManagerBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookup order is btn_add, edit_input, fl_input, image_search, refreshView,
            // rlv_staffs; with several missing, the earliest in this list is reported.
            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.edit_input;
            EditText editInput = ViewBindings.findChildViewById(rootView, id);
            if (editInput == null) {
                break missingId;
            }

            id = R.id.fl_input;
            LinearLayout flInput = ViewBindings.findChildViewById(rootView, id);
            if (flInput == null) {
                break missingId;
            }

            id = R.id.image_search;
            ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
            if (imageSearch == null) {
                break missingId;
            }

            id = R.id.refreshView;
            SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            id = R.id.rlv_staffs;
            RecyclerView rlvStaffs = ViewBindings.findChildViewById(rootView, id);
            if (rlvStaffs == null) {
                break missingId;
            }

            return new ActivityStaffsManagerBinding((LinearLayoutCompat) rootView, btnAdd,
                    editInput, flInput, imageSearch, refreshView, rlvStaffs);
        }
        // Only a break reaches here, with id holding the lookup that failed; its resource name
        // goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
