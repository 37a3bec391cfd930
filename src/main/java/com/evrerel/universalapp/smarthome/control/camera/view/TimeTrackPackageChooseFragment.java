/*
 * Bottom sheet showing a title, a close button and a RecyclerView of TimeTrackDetailModel packages
 * drawn by TimeTrackPackageAdapter. newInstance puts the title into the arguments but hands the
 * list over through a setter, so the list lives in a field. onCreateView replaces that list only
 * when a "packages" argument is present. The chosen-package listener is passed into the adapter
 * when the list is built in onCreateView, so it must be set before then.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.adapter.TimeTrackPackageAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     套餐列表选择Fragment
 * </p>
 */
public class TimeTrackPackageChooseFragment extends BottomSheetDialogFragment {

    /**
     * Argument key for the sheet title, read back in onCreateView.
     */
    public static final String TITLE = "title";
    private String title;
    private List<TimeTrackDetailModel> mPackages;

    private RecyclerView mTimeTrackPackageRv;
    private TimeTrackPackageAdapter mAdapter;

    /**
     * Callback the adapter receives for reporting a chosen package id, count and type.
     */
    public interface OnPackageChosenListener {
        void onPackageChosen(String packageId, int count, int type);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView(){
        // 当列表长度大于3个的时候，recycler的高度固定
        ViewGroup.LayoutParams layoutParams = mTimeTrackPackageRv.getLayoutParams();
        // With 4 or more packages the height is fixed at 290 converted from sp to px, and the list
        // scrolls; with 3 or fewer, or a null list, the layout height is kept.
        if (mPackages !=null && mPackages.size()>3){
            layoutParams.height = CommonUtil.spToPx(getContext(),290F);
        }
        mTimeTrackPackageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, item changes appear without animation.
        mTimeTrackPackageRv.setItemAnimator(null);
        mTimeTrackPackageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                // Adds a 12 dp gap below every item, including the last one.
                outRect.bottom = CommonUtil.dpToPx(getContext(),12F);
            }
        });
        // The adapter gets the listener value from this moment, so a listener set after the view
        // is created does not reach it.
        mAdapter = new TimeTrackPackageAdapter(mPackages, getContext(),mlistener);
        mTimeTrackPackageRv.setAdapter(mAdapter);
    }

    /**
     * The list goes only into the field, not into the arguments Bundle. A fragment that the system
     * recreates from its arguments therefore starts with mPackages null.
     */
    public static TimeTrackPackageChooseFragment newInstance(String title, List<TimeTrackDetailModel> packages) {
        TimeTrackPackageChooseFragment instance = new TimeTrackPackageChooseFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TITLE, title);
        instance.setArguments(arguments);
        instance.setmPackages(packages);
        return instance;
    }

    /**
     * Null until setOnDialogListener is called; it is handed to the adapter as is.
     */
    public OnPackageChosenListener mlistener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the bottom sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getArguments is non-null for instances made by newInstance, which always sets a Bundle.
        title = getArguments().getString(TITLE);
        Serializable packages = getArguments().getSerializable("packages");
        if (packages!=null){
            // An unchecked cast: a "packages" argument must hold an ArrayList of
            // TimeTrackDetailModel.
            mPackages = (ArrayList<TimeTrackDetailModel>) packages;
        }
        Window w = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.hardware_dialog_time_track_package_choose, null, false);
        // The dialog window fills the screen with a tinted background and anchors the content to
        // the bottom.
        w.setBackgroundDrawableResource(R.color.black_20_transparent);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        w.setGravity(Gravity.BOTTOM);

        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        TextView titleView = rootView.findViewById(R.id.toolbar_title_tv);
        titleView.setText(title);
        mTimeTrackPackageRv = rootView.findViewById(R.id.rv_time_package);
        initRecyclerView();
        mTimeTrackPackageRv.setLayoutManager(new LinearLayoutManager(getContext()));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the sheet; the listener is not called.
                dismiss();
            }
        });
        return rootView;
    }



    /**
     * Must be called before onCreateView runs, because the adapter copies the listener when it is
     * built.
     */
    public void setOnDialogListener(OnPackageChosenListener listener) {
        mlistener = listener;
    }

    public void setmPackages(List<TimeTrackDetailModel> mPackages) {
        this.mPackages = mPackages;
    }
}
