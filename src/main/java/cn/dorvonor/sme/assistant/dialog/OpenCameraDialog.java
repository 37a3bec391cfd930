/*
 * A Material bottom sheet offering three actions: open the camera, open the gallery, or cancel.
 * Camera and gallery taps are forwarded to a CameraClickListener and then close the sheet, while
 * cancel only closes it. The layout is inflated in onCreateView, the sheet is forced fully
 * expanded in onStart, and show(manager) adds it under a fixed tag.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.FragmentOpenCameraBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class OpenCameraDialog extends BottomSheetDialogFragment {
    private static final String TAG = "OpenCameraDialog";
    private FragmentOpenCameraBinding mBinding;
    /**
     * Not saved with the fragment; while it is null, the camera and gallery rows do nothing and
     * the sheet stays open.
     */
    private CameraClickListener mCameraClickListener;

    private void initView() {
        mBinding.textOpenCamera.setOnClickListener(view -> {
            if (mCameraClickListener != null) {
                mCameraClickListener.openCameraClick();
                dismiss();
            }
        });
        mBinding.textOpenGallery.setOnClickListener(view -> {
            if (mCameraClickListener != null) {
                mCameraClickListener.openGalleryClick();
                dismiss();
            }
        });
        mBinding.textCancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because setStyle only takes effect before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the sheet's content.
        mBinding = FragmentOpenCameraBinding.inflate(inflater);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Finds the Material sheet container by its design_bottom_sheet id. The sheet fits its
        // content, and forcing EXPANDED shows all of it at once.
        FrameLayout bottomSheet = ((BottomSheetDialog) this.getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setCameraClickListener(CameraClickListener cameraClickListener) {
        mCameraClickListener = cameraClickListener;
    }

    public interface CameraClickListener {
        void openCameraClick();

        void openGalleryClick();
    }

    public void show(@NonNull FragmentManager manager) {
        // A fixed tag lets callers find the shown sheet again with findFragmentByTag.
        super.show(manager, TAG);
    }
}
