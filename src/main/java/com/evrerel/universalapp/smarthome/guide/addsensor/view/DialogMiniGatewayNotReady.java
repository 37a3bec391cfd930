/*
 * Bottom-anchored dialog showing a title, a tip image, a tip text and a close button, all set
 * through fragment arguments. Each newDialog factory stores resource ids in a Bundle via
 * setArguments, or in one variant a drawable name instead of the image id, so the values survive
 * fragment recreation. onCreateView reads them back, inflates the layout and sizes the window to
 * full width at the bottom of the screen. The leftGravity flag left-aligns the tip text, gives it
 * 20 dp left, top and right margins, and relabels the button.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.CommonUtil;

public class DialogMiniGatewayNotReady extends DialogFragment {


    private static final String EXTRA_TAG_TEXT_TITLE_RES_ID = "text.title.res.id";
    private static final String EXTRA_TAG_IMAGE_TIP_NAME = "iamge.tip.name";
    private static final String EXTRA_TAG_IMAGE_TIP_RES_ID = "image.tip.res.id";
    private static final String EXTRA_TAG_TEXT_TIP_RES_ID = "text.tip.res.id";
    private static final String EXTRA_TAG_TEXT_TIP_GRAVITY = "text.tip.gravity";

    /**
     * leftGravity is stored as false, so onCreateView keeps the layout's own tip alignment,
     * margins and button text.
     */
    public static DialogMiniGatewayNotReady newDialog(@StringRes int textTitleResId, @DrawableRes int imageTipResId, @StringRes int textTipResId) {
        DialogMiniGatewayNotReady dialog = new DialogMiniGatewayNotReady();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAG_TEXT_TITLE_RES_ID, textTitleResId);
        bundle.putInt(EXTRA_TAG_IMAGE_TIP_RES_ID, imageTipResId);
        bundle.putInt(EXTRA_TAG_TEXT_TIP_RES_ID, textTipResId);
        bundle.putBoolean(EXTRA_TAG_TEXT_TIP_GRAVITY, false);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static DialogMiniGatewayNotReady newDialog(@StringRes int textTitleResId, @DrawableRes int imageTipResId, @StringRes int textTipResId, boolean leftGravity) {
        DialogMiniGatewayNotReady dialog = new DialogMiniGatewayNotReady();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAG_TEXT_TITLE_RES_ID, textTitleResId);
        bundle.putInt(EXTRA_TAG_IMAGE_TIP_RES_ID, imageTipResId);
        bundle.putInt(EXTRA_TAG_TEXT_TIP_RES_ID, textTipResId);
        bundle.putBoolean(EXTRA_TAG_TEXT_TIP_GRAVITY, leftGravity);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The image is given by drawable name rather than id. No image id is stored, so it reads back
     * as 0 but is unused, because a non-empty name wins in onCreateView.
     */
    public static DialogMiniGatewayNotReady newDialog(@StringRes int textTitleResId, String iamgeTipName, @StringRes int textTipResId, boolean leftGravity) {
        DialogMiniGatewayNotReady dialog = new DialogMiniGatewayNotReady();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAG_TEXT_TITLE_RES_ID, textTitleResId);
        bundle.putString(EXTRA_TAG_IMAGE_TIP_NAME, iamgeTipName);
        bundle.putInt(EXTRA_TAG_TEXT_TIP_RES_ID, textTipResId);
        bundle.putBoolean(EXTRA_TAG_TEXT_TIP_GRAVITY, leftGravity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int textTitleResId = bundle.getInt(EXTRA_TAG_TEXT_TITLE_RES_ID);
        String iamgeTipName = bundle.getString(EXTRA_TAG_IMAGE_TIP_NAME);
        // getInt returns 0 when the key is absent, as it is for the name-based factory.
        int imageTipResId = bundle.getInt(EXTRA_TAG_IMAGE_TIP_RES_ID);
        int textTipResId = bundle.getInt(EXTRA_TAG_TEXT_TIP_RES_ID);
        boolean leftGravity = bundle.getBoolean(EXTRA_TAG_TEXT_TIP_GRAVITY);
        // getDialog() is non-null only when the fragment is shown as a dialog, so this fragment
        // cannot be embedded as a plain view.
        final Window window = getDialog().getWindow();
        // Inflated against the window's content view so layout params resolve, but not attached;
        // the returned view becomes the dialog content.
        View dialogView = inflater.inflate(R.layout.hardware_dialog_mini_gateway_not_ready, (ViewGroup) window.findViewById(android.R.id.content), false);
        TextView textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(textTitleResId);
        ImageView imageTip = dialogView.findViewById(R.id.image_tip);
        // A non-empty name takes priority. getIdentifier looks it up among this app's drawables
        // and returns 0 when no drawable has that name.
        if (TextUtils.isEmpty(iamgeTipName)) {
            imageTip.setImageResource(imageTipResId);
        } else {
            imageTip.setImageResource(getResources().getIdentifier(iamgeTipName, "drawable", getActivity().getPackageName()));
        }


        Button buttonClose = dialogView.findViewById(R.id.button_close);
        TextView textTip = dialogView.findViewById(R.id.text_tip);
        textTip.setText(textTipResId);
        if (leftGravity) {
            textTip.setGravity(Gravity.LEFT);
            // Copies the inflated params so width and height are kept, then sets 20 dp left, top
            // and right margins and a zero bottom margin.
            LinearLayout.LayoutParams textTipLayotuParams = new LinearLayout.LayoutParams(textTip.getLayoutParams());
            textTipLayotuParams.setMargins(CommonUtil.dpToPx(getActivity(), 20), CommonUtil.dpToPx(getActivity(), 20), CommonUtil.dpToPx(getActivity(), 20), 0);
            textTip.setLayoutParams(textTipLayotuParams);

            buttonClose.setText(R.string.hardware_got_it);
        }
        // 去掉dialog默认的padding
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置宽度为屏幕的宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置显示位置为屏幕底部
        window.setGravity(Gravity.BOTTOM);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only control that closes the dialog from inside its layout.
                getDialog().dismiss();
            }
        });
        return dialogView;
    }

}
