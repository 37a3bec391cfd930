package cn.dorvonor.sme.assistant.widget.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.WheelDialogBaseBinding;

/**
 * Bottom sheet of the wheel pickers: the title bar of wheel_dialog_base (cancel, title, OK) above
 * the body a subclass puts into its picker container. OK hands over to onOk and closes the sheet.
 */
public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    protected WheelDialogBaseBinding baseBinding;
    protected TextView titleView;
    private CharSequence pendingTitle;

    public ModalDialog(@NonNull Activity activity) {
        super(activity, R.style.WheelDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseBinding = WheelDialogBaseBinding.inflate(getLayoutInflater());
        setContentView(baseBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = findViewById(R.id.wheel_id_title_bar_title);
        if (pendingTitle != null) {
            titleView.setText(pendingTitle);
        }
        findViewById(R.id.wheel_id_title_bar_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.wheel_id_title_bar_ok).setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        baseBinding.wheelIdPickerContainer.addView(createBodyView(baseBinding.wheelIdPickerContainer),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        initData();
    }

    @Override
    public void setTitle(CharSequence title) {
        pendingTitle = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @NonNull
    protected abstract View createBodyView(@NonNull LinearLayout container);

    /**
     * Runs once the body exists: the place to fill the wheels.
     */
    protected abstract void initData();

    protected abstract void onOk();
}
