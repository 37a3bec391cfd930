/*
 * Shows a dialog with no title bar and a transparent window background, which loads an image from
 * a URL and can show a close icon and a button that opens device selection. Callers build it
 * through a newInstance factory, which stores the URL and flags in the arguments Bundle.
 * onCreateView reads those arguments into fields before inflating the layout. onViewCreated, which
 * runs afterwards, uses the fields to load the image and set which controls are visible. Touches
 * outside the dialog do not cancel it.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

/**
 * description：配网错误的Dialog
 */

public class AddDeviceErrorDialog extends DialogFragment {
    public static final String CONTENT_URL = "content_url";
    public static final String SHOW_RE_CONFIG = "show_re_config";
    private String contentUrl;
    private boolean showReConfig;
    /**
     * Read from the literal key "showCloseIcon", not a constant, so both factories and
     * onCreateView must keep spelling it the same way.
     */
    private boolean showCloseIcon;

    /**
     * This two-argument form always shows the close icon, so newInstance(url, false) gives the
     * image and the close icon but no re-config button.
     */
    public static AddDeviceErrorDialog newInstance(String contentUrl, boolean showReConfig) {
        AddDeviceErrorDialog dialog = new AddDeviceErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_URL, contentUrl);
        bundle.putBoolean(SHOW_RE_CONFIG, showReConfig);
        bundle.putBoolean("showCloseIcon", true);
        dialog.setArguments(bundle);
        return dialog;
    }
    /**
     * If both showCloseIcon and showReConfig are false, neither view in the layout dismisses the
     * dialog, and touches outside it are also ignored.
     */
    public static AddDeviceErrorDialog newInstance(String contentUrl, boolean showReConfig,boolean showCloseIcon) {
        AddDeviceErrorDialog dialog = new AddDeviceErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_URL, contentUrl);
        bundle.putBoolean(SHOW_RE_CONFIG, showReConfig);
        bundle.putBoolean("showCloseIcon", showCloseIcon);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before the layout
        // is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        // The fields are filled here because onViewCreated runs after this method and reads them.
        contentUrl = getArguments().getString(CONTENT_URL);
        showReConfig = getArguments().getBoolean(SHOW_RE_CONFIG);
        showCloseIcon = getArguments().getBoolean("showCloseIcon");
        return inflater.inflate(R.layout.hekanhu_dialog_add_device_error, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        Button btn_config = view.findViewById(R.id.btn_config);
        ImageView content = view.findViewById(R.id.iv_content);
        // Glide binds the request to this fragment's context and loads the URL into the content
        // image.
        Glide.with(getContext()).load(contentUrl).into(content);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // INVISIBLE keeps the icon's layout space when it is hidden, while GONE collapses the
        // button's space.
        iv_close.setVisibility(showCloseIcon ? View.VISIBLE : View.INVISIBLE);
        btn_config.setVisibility(showReConfig ? View.VISIBLE : View.GONE);
        btn_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens device selection from the host activity, then closes this dialog.
                SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                dismiss();
            }
        });

    }
}
