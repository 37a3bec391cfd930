/*
 * Shows a setup troubleshooting dialog: an integer code picks one of several help layouts, and the
 * device model adjusts that layout's pictures and hint texts. The newInstance factories pack the
 * code, the model and an optional close-icon flag into the arguments bundle. onCreateView reads
 * these into fields, inflates the layout and customizes it. onViewCreated then uses the same
 * fields to show or hide the close icon and to attach button actions that open the Wi-Fi
 * configuration screen or the device selection screen before dismissing. The fragment lifecycle
 * runs onCreateView before onViewCreated, so the fields are set before the buttons need them.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.WifiConfigActivity;

/**
 * Built through the newInstance factories, which keep every input in the arguments bundle so the
 * inputs survive the framework recreating the fragment.
 */
public class WifiConfigDialog extends DialogFragment {

    /**
     * Codes passed as dialogNum. They choose the layout in onCreateView and the button wiring in
     * onViewCreated. The values 0 to 11 are distinct, so each switch case can be reached, and any
     * other value goes to the default branch.
     */
    public static final int CAMERA_NO_RED_LIGHT_FLASH = 0;
    public static final int CAMERA_NO_VOICE_HINT = 1;
    public static final int CAMERA_NO_RECEIVE_SUCCESS_HINT = 2;
    public static final int CAMERA_CONNECT_FAIL_REASON = 3;
    public static final int LOCK_NO_VOICE_HINT = 4;
    public static final int LOCK_NO_RECEIVE_SUCCESS_HINT = 5;
    public static final int LOCK_CONNECT_FAIL_REASON = 6;
    public static final int CAT_EYE_NO_VOICE_HINT = 7;
    public static final int CAT_EYE_NO_RECEIVE_SUCCESS_HINT = 8;
    public static final int CAT_EYE_CONNECT_FAIL_REASON = 9;
    public static final int GATEWAY_CONNECT_ERROR_HINT = 10;
    public static final int CAMERA_CONNECT_FAIL_REASON_WIRE = 11;

    /**
     * Keys into the arguments bundle. The model is stored under a literal key, not a constant, so
     * both factories and onCreateView must use exactly the same spelling.
     */
    private static final String DIALOG_NUM = "dialog_num";
    private static final String SHOW_CLOSE_BUTTON = "show_close_button";

    /**
     * The initial 1 survives only when there are no arguments. Otherwise onCreateView overwrites
     * it, and isShowClose is overwritten there as well.
     */
    private int dialogNum = 1;
    private boolean isShowClose = true;
    /**
     * Model read from the arguments. It selects the per-model pictures and texts and is passed on
     * to WifiConfigActivity by the Wi-Fi button.
     */
    public MacModel type;

    /**
     * Stores no close-icon flag, so the lookup in onCreateView falls back to true and the close
     * icon stays visible.
     */
    public static WifiConfigDialog newInstance(int dialogNum, MacModel model) {
        WifiConfigDialog wifiConfigDialog = new WifiConfigDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(DIALOG_NUM, dialogNum);
        // Serializable storage works because MacModel is an enum (it is switched on with bare
        // constants), and Java enums are Serializable.
        bundle.putSerializable("extra_mac_model", model);
        wifiConfigDialog.setArguments(bundle);
        return wifiConfigDialog;
    }

    /**
     * Same as the two-argument factory, but passing false for isShowClose makes onViewCreated hide
     * the close icon.
     */
    public static WifiConfigDialog newInstance(int dialogNum,boolean isShowClose,MacModel model) {
        WifiConfigDialog wifiConfigDialog = new WifiConfigDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(DIALOG_NUM, dialogNum);
        bundle.putBoolean(SHOW_CLOSE_BUTTON, isShowClose);
        bundle.putSerializable("extra_mac_model", model);
        wifiConfigDialog.setArguments(bundle);
        return wifiConfigDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is installed, and onCreateView runs
        // before the fragment's view becomes the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background removes the default dialog frame, so only the inflated
        // layout's own shape is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the dialog does not dismiss it. Cancelability itself is left untouched.
        getDialog().setCanceledOnTouchOutside(false);
        // If arguments exist but lack the key, getInt returns 0, which is
        // CAMERA_NO_RED_LIGHT_FLASH.
        dialogNum = getArguments()!=null? getArguments().getInt(DIALOG_NUM):dialogNum;
        type = (MacModel) getArguments().get("extra_mac_model");
        // A missing key yields true, but no arguments at all yields false, which hides the close
        // icon.
        isShowClose = getArguments() != null && getArguments().getBoolean(SHOW_CLOSE_BUTTON, true);
        // The view holders are left unassigned. Each branch looks up only the views it changes,
        // and the texts it leaves alone keep the values from the layout file.
        View view;
        ImageView ivImg1;
        ImageView ivImg2;
        TextView tvHint1;
        TextView tvHint2;
        TextView tvHint3;
        TextView tvHint4;
        TextView tvTitle;
        switch (dialogNum){
            // Both cat-eye hint codes share one layout, and neither is customized by model.
            case CAT_EYE_NO_VOICE_HINT:
            case CAT_EYE_NO_RECEIVE_SUCCESS_HINT:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_cat_eye_no_receive_success_hint,container,false);
                break;
            case CAT_EYE_CONNECT_FAIL_REASON:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_cat_eye_connect_fail_reason,container,false);
                break;
            // For models without a listed case, the default below shows a common power picture and
            // hides the second image.
            case CAMERA_NO_VOICE_HINT:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_camera_no_voice_hint,container,false);
                ivImg1 = (ImageView) view.findViewById(R.id.iv_img1);
                ivImg2 = (ImageView) view.findViewById(R.id.iv_img2);
                tvHint3= (TextView) view.findViewById(R.id.tv_hint3);
                tvHint1= (TextView) view.findViewById(R.id.tv_hint1);
                tvHint2= (TextView) view.findViewById(R.id.tv_hint2);
                tvTitle= (TextView) view.findViewById(R.id.tv_title);
                tvHint4= (TextView) view.findViewById(R.id.tv_hint4);
                // Example: for HDC_55_SW both images become the U30 pictures, the title and hint 2
                // get model texts, hint 3 is hidden and hint 4 is replaced. For HDC_51 only the
                // two images change and every text stays as in the layout.
                switch (type){
                    case U_30:
                    case U_11:
                    case CMTP7C:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_u30_power_connection_sd));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_u30_sd));
                        tvTitle.setText(getString(R.string.hekanhu_no_di_voice_hint_sd));
                        tvHint2.setText(getString(R.string.hekanhu_reset_device_2_sd));
                        break;
                    case HDC_55_SW:
                    case HDC_51_SW:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_u30_power_connection_sd));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_u30_sd));
                        tvTitle.setText(getString(R.string.hekanhu_no_di_voice_hint_sd));
                        tvHint2.setText(getString(R.string.hekanhu_device_ready_hdc_55_2_sd));
                        tvHint3.setVisibility(View.GONE);
                        tvHint4.setText(getString(R.string.hekanhu_other_questions_3_sd));
                        break;
                    case HDC_51:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_51_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_51));
                        break;
                    case HDC_55:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_55_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_55));
                        break;
                    case HDC_55_2:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_55_2_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_55_2));
                        break;
                    // HDC_61 reuses the HDC_55 power-connection picture but has its own reset
                    // picture.
                    case HDC_61:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_55_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_61));
                        break;
                    // HDC_21N also swaps hint 3 for a variant string with a green suffix. The same
                    // swap is repeated in the other camera branches.
                    case HDC_21N:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_21n_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_21n));
                        tvHint3.setText(getString(R.string.hekanhu_device_ready_3_green));
                        break;
                    default:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_common_power_connection));
                        ivImg2.setVisibility(View.GONE);
                        break;
                }
                break;
            case CAMERA_NO_RED_LIGHT_FLASH:
                // The default branch at the end also inflates this layout, but without the
                // per-model changes made here.
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_camera_no_red_light_flash,container,false);
                ivImg1 = (ImageView) view.findViewById(R.id.iv_img1);
                ivImg2 = (ImageView) view.findViewById(R.id.iv_img2);
                tvHint1= (TextView) view.findViewById(R.id.tv_hint1);
                tvHint2= (TextView) view.findViewById(R.id.tv_hint2);
                tvHint3= (TextView) view.findViewById(R.id.tv_hint3);
                tvHint4= (TextView) view.findViewById(R.id.tv_hint4);
                tvTitle= (TextView) view.findViewById(R.id.tv_title);
                switch (type){
                    case U_30:
                    case U_11:
                    case CMTP7C:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_u30_power_connection_sd));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_u30_sd));
                        tvHint2.setText(getString(R.string.hekanhu_device_ready_u30_2_sd));
                        tvHint4.setText(getString(R.string.hekanhu_other_questions_3_sd));
                        tvHint3.setVisibility(View.GONE);
                        break;
                    // U_50 is the only model here that hides the first image, and it rewrites
                    // hints 1 to 3 instead.
                    case U_50:
                        ivImg1.setVisibility(View.GONE);
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_u50_sd));
                        tvHint2.setText(getString(R.string.hekanhu_device_ready_u50_2_sd));
                        tvHint3.setText(getString(R.string.hekanhu_device_ready_u50_3_sd));
                        tvHint1.setText(getString(R.string.hekanhu_device_ready_u50_1_sd));
                        break;
                    case HDC_51:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_51_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_51));
                        break;
                    case HDC_55:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_55_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_55));
                        break;
                    case HDC_55_2:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_55_2_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_55_2));
                        break;
                    case HDC_61:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_55_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_61));
                        break;
                    case HDC_21N:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_ensure_hdc_21n_power_connection));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_21n));
                        tvHint3.setText(getString(R.string.hekanhu_device_ready_3_green));
                        break;
                    // Models without a case keep the layout exactly as inflated.
                    default:
                        break;
                }
                break;
            case LOCK_NO_RECEIVE_SUCCESS_HINT:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_lock_no_receive_success_hint,container,false);
                break;
            case LOCK_CONNECT_FAIL_REASON:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_lock_connect_fail_reason,container,false);
                break;
            case LOCK_NO_VOICE_HINT:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_lock_no_voice_hint,container,false);
                break;
            // Swaps in per-model pictures for keeping the device near the phone and for turning up
            // the volume. Unlisted models get common versions of both pictures rather than hidden
            // images.
            case CAMERA_NO_RECEIVE_SUCCESS_HINT:
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_camera_no_receive_success_hint,container,false);
                tvTitle= (TextView) view.findViewById(R.id.tv_title);
                ivImg1 = (ImageView) view.findViewById(R.id.iv_img1);
                ivImg2 = (ImageView) view.findViewById(R.id.iv_img2);
                tvHint1= (TextView) view.findViewById(R.id.tv_hint1);
                tvHint2= (TextView) view.findViewById(R.id.tv_hint2);
                tvHint3= (TextView) view.findViewById(R.id.tv_hint3);
                tvHint4= (TextView) view.findViewById(R.id.tv_hint4);
                // Only HDC_21N changes a text here (hint 3). Title, hints 1, 2 and 4 are looked up
                // but keep their layout text for every model.
                switch (type){
                    case HDC_51:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_keep_hdc_51_near_phone));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_hdc_51_turn_up_volume));
                        break;
                    case HDC_55:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_keep_hdc_55_near_phone));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_hdc_55_turn_up_volume));
                        break;
                    case HDC_55_2:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_keep_hdc_55_2_near_phone));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_hdc_55_2_turn_up_volume));
                        break;
                    case HDC_21N:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_keep_hdc_21n_near_phone));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_hdc_21n_turn_up_volume));
                        tvHint3.setText(getString(R.string.hekanhu_device_ready_3_green));
                        break;
                    case HDC_61:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_keep_hdc_61_near_phone));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_hdc_61_turn_up_volume));
                        break;
                    default:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_keep_common_near_phone));
                        ivImg2.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_common_turn_up_volume));
                        break;
                }
                break;
            case GATEWAY_CONNECT_ERROR_HINT:
                // Gateway hints use a fixed layout with no model customization, and onViewCreated
                // adds no button actions for this code.
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_gateway_light_not_on,container,false);
                break;
            case CAMERA_CONNECT_FAIL_REASON_WIRE:
                // Shares its layout with CAMERA_CONNECT_FAIL_REASON. Both branches of the switch
                // below hide iv_img1, so this code shows no picture for any model.
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_camera_connect_fail_reason,container,false);
                ivImg1 = (ImageView) view.findViewById(R.id.iv_img1);
                tvHint1 = (TextView) view.findViewById(R.id.tv_hint1);
                tvHint2 = (TextView) view.findViewById(R.id.tv_hint2);
                tvHint3 = (TextView) view.findViewById(R.id.tv_hint3);
                tvHint4 = (TextView) view.findViewById(R.id.tv_hint4);
                switch (type){
                    // Five models get wired-connection error texts in hints 1 and 2, lose hint 3
                    // and have hint 4 replaced. Every other model keeps the layout's text.
                    case U_50_4G:
                    case G26C:
                    case G33P:
                    case DS_2CD2325CV3_ZHY:
                    case DS_2CD2225C_ZHY:
                        tvHint1.setText(getString(R.string.hekanhu_wire_error_1));
                        tvHint2.setText(getString(R.string.hekanhu_wire_error_2));
                        tvHint3.setVisibility(View.GONE);
                        tvHint4.setText(getString(R.string.hekanhu_other_questions_3_sd));
                        ivImg1.setVisibility(View.GONE);
                        break;
                    default:
                        ivImg1.setVisibility(View.GONE);
                        break;
                }
                break;
            case CAMERA_CONNECT_FAIL_REASON:
                // Only iv_img1 is changed here. The five HDC models get their reset pictures, and
                // any other model has the image hidden.
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_camera_connect_fail_reason,container,false);
                ivImg1 = (ImageView) view.findViewById(R.id.iv_img1);
                tvHint3 = (TextView) view.findViewById(R.id.tv_hint3);
                switch (type){
                    case HDC_51:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_51));
                        break;
                    case HDC_55:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_55));
                        break;
                    case HDC_55_2:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_55_2));
                        break;
                    case HDC_61:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_61));
                        break;
                    case HDC_21N:
                        ivImg1.setImageDrawable(getResources().getDrawable(R.drawable.hekanhu_pic_reset_hdc_21n));
                        break;
                    default:
                        ivImg1.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                // An unknown code, such as 12, shows the no-red-light layout with its default
                // pictures and texts.
                view = inflater.inflate(R.layout.hekanhu_dialog_wifi_config_camera_no_red_light_flash,container,false);
                break;
        }
        // The returned view is handed to onViewCreated, which wires the close icon and buttons on
        // top of this inflated layout.
        return view;
    }


    /**
     * Adds nothing to the superclass behavior.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close icon is looked up in whichever layout was inflated, and tapping it only
        // dismisses the dialog.
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is attached before the visibility check, so hiding the icon removes it from
        // view without changing its listener.
        if (!isShowClose) {
            ivClose.setVisibility(View.GONE);
        }
        // Button wiring depends on dialogNum from onCreateView. Codes not matched below, for
        // example the hint codes 0, 1 and 2, get no button listeners here.
        if (dialogNum == CAMERA_CONNECT_FAIL_REASON) {
            ((Button) view.findViewById(R.id.btn_config_wifi)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() is read before dismiss() is called, while the fragment is
                    // still attached. The current model is passed on, so the Wi-Fi screen gets the
                    // same device.
                    WifiConfigActivity.startWifiConfigActivity(getActivity(), type);
                    dismiss();
                }
            });
            ((Button) view.findViewById(R.id.btn_config_device)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btn_config_device and btn_config perform the same action: they open device
                    // selection through the shared module interface and then close this dialog.
                    SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                    dismiss();
                }
            });

            ((Button) view.findViewById(R.id.btn_config)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                    dismiss();
                }
            });
        } else if (dialogNum == LOCK_CONNECT_FAIL_REASON) {
            ((Button) view.findViewById(R.id.btn_config)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                    dismiss();
                }
            });
        } else if (dialogNum == CAT_EYE_CONNECT_FAIL_REASON) {
            ((Button) view.findViewById(R.id.btn_config)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                    dismiss();
                }
            });
        } else if(dialogNum == CAMERA_CONNECT_FAIL_REASON_WIRE) {
            ((Button) view.findViewById(R.id.btn_config)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getActivity());
                    dismiss();
                }
            });
        }
    }

    /**
     * Runs after dismiss() from the close icon or any action button, and adds nothing to the
     * superclass behavior.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
