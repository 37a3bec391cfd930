/*
 * Base bottom sheet that applies the BottomSheetDialog style and, on each start, makes the sheet
 * container wrap its content and open fully expanded instead of at a peek height. It also holds an
 * optional ConfirmClickListener for subclasses to call, and a show overload that uses the class's
 * simple name as the fragment tag.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomDialog extends BottomSheetDialogFragment {

    public static final String TAG = BaseBottomDialog.class.getSimpleName();

    /**
     * 点击后执行回调接口
     */
    public ConfirmClickListener mConfirmClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The container is looked up inside the dialog after super.onStart, when the dialog
        // exists; if it is not found, the default sheet sizing stays.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度自适应内容
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
    }

    public void show(@NonNull FragmentManager fragmentManager) {
        // Every subclass shown this way gets the same tag, "BaseBottomDialog", because TAG is
        // taken from this base class.
        show(fragmentManager, TAG);
    }

    public interface ConfirmClickListener<T> {
        void onConfirm(T password);
    }
}
