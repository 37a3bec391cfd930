/*
 * Holds typed references to the root and four child views of the activity_staffs_code_manager
 * layout: a confirm control, a container around it, a SmartRefreshLayout and a RecyclerView.
 * inflate creates the layout and hands it to bind. bind checks every id before constructing, so a
 * binding exists only when all four views are present.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityStaffsCodeManagerBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * A TextView here, although the same field name is a Button in other bindings; callers get
     * only the TextView API through it.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final SmartRefreshLayout refreshView;

    @NonNull
    public final RelativeLayout rlConfirm;

    @NonNull
    public final RecyclerView rlvStaffs;

    private ActivityStaffsCodeManagerBinding(
        @NonNull LinearLayoutCompat rootView,
        @NonNull TextView btnConfirm,
        @NonNull SmartRefreshLayout refreshView,
        @NonNull RelativeLayout rlConfirm,
        @NonNull RecyclerView rlvStaffs
    ) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.refreshView = refreshView;
        this.rlConfirm = rlConfirm;
        this.rlvStaffs = rlvStaffs;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStaffsCodeManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStaffsCodeManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params but never attaches during inflation; attaching happens
        // below only on request, so bind always gets the layout root itself.
        View root = inflater.inflate(R.layout.activity_staffs_code_manager, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are scoped to rootView's descendants. An id name such as btn_confirm used by other
     * layouts can only match a view inside this hierarchy.
     */
    @NonNull
    public static ActivityStaffsCodeManagerBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id for the error below.
        int id;
        missingId: {
            // The order here decides which id the error reports when more than one is missing:
            // btn_confirm before refreshView, before rl_confirm, before rlv_staffs.
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.refreshView;
            SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            id = R.id.rl_confirm;
            RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
            if (rlConfirm == null) {
                break missingId;
            }

            id = R.id.rlv_staffs;
            RecyclerView rlvStaffs = ViewBindings.findChildViewById(rootView, id);
            if (rlvStaffs == null) {
                break missingId;
            }

            return new ActivityStaffsCodeManagerBinding((LinearLayoutCompat) rootView, btnConfirm,
                    refreshView, rlConfirm, rlvStaffs);
        }
        // id holds the id that failed at the break, and getResourceName converts it into the
        // readable name used in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
