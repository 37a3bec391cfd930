/*
 * Builds the smart home module's dialogs: gateway volume and light settings, operate and confirm
 * prompts, a text-entry prompt, a wheel picker, a list picker, picture-with-text notices and QR
 * code sheets. Each factory inflates a layout into a Dialog, sizes and places its Window, and
 * binds buttons either to caller listeners or to the small callback interfaces declared here,
 * dismissing the dialog before or after those calls. The two device dialogs read allowed values
 * from the device model held by SmartHomeDeviceManager, send each user choice through
 * updateDeviceParameter, and fetch the device's current parameters asynchronously to preselect
 * their controls. One static Disposable, shared by every caller, drives press-and-hold volume
 * stepping, so starting a new repeat always stops the previous one. Some factories show the dialog
 * themselves while others return it unshown for the caller to show.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.base.view.wheel.adapter.WheelAdapter;
import com.evrerel.universalapp.base.view.pickerview.lib.WheelView;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.LightColorAdapter;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.LightColorMapper;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.VolumeModeAdapter;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.AllowedValueRange;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import com.evrerel.universalapp.smarthome.view.horizontallistview.HorizontalListView;
import com.evrerel.universalapp.smarthome.view.listview.MyListView;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.ImageUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.WindowHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 智能家居弹窗工具类
 */

public class PopupDialogs {

    /**
     * Holds the running interval subscription of the press-and-hold stepper. At most one exists at
     * a time because repeatAdjustProgress stops the previous one before assigning a new one, and
     * stopRepeatTask sets it back to null after disposing it.
     */
    public static Disposable repeatDisposable;

    /**
     * Receives the QR dialogs' outcomes: onQrCancel from the close button, onQrSave with the
     * image's drawing-cache bytes from the save button, and onQrDismiss only from
     * createWechatQrDialog's cancel listener. The empty default body lets callers ignore that last
     * case.
     */
    public interface QrCodeCallback {
        void onQrCancel(Dialog dialog, View view);
        void onQrSave(Dialog dialog, View view, byte[] bytes);
        default void onQrDismiss(Dialog dialog) { }
    }

    /**
     * Receives createWheelPickerDialog's two button outcomes. The confirm call carries the wheel
     * and its current item index, which the caller maps back into the list it passed in. Neither
     * notify helper dismisses the dialog, so the callback is responsible for closing it.
     */
    public interface WheelPickerCallback {
        void onWheelCancel(Dialog dialog, View view);
        void onWheelConfirm(Dialog dialog, View view, WheelView wheel, int pos);
    }

    /**
     * Called on every tap of the notice checkbox in createPicTextNoticeDialog, with the new state.
     * Passing null for this callback also hides that checkbox row.
     */
    public interface CheckedChangeCallback {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Disposes the shared interval and clears the field, so calling it twice, or when nothing is
     * running, does nothing.
     */
    public static void stopRepeatTask() {
        if (repeatDisposable != null) {
            repeatDisposable.dispose();
            repeatDisposable = null;
        }
    }


    /**
     * Steps seekBar by one every 100 ms toward a bound until stopRepeatTask runs. "add" climbs
     * while progress is below maxProgress, "delete" falls while progress is above minProgress, and
     * any other operation string turns every tick into a no-op. Example: progress 18, max 20,
     * "add" gives 19, then 20, then idle ticks. It only moves the bar; sending the value to the
     * device is left to the caller.
     */
    public static void repeatAdjustProgress(final SeekBar seekBar, final String operation, final int minProgress, final int maxProgress) {
        // Stopping first keeps a single task alive. Without it, a second press would overwrite the
        // field while the first subscription kept running, and the bar would move twice per tick.
        stopRepeatTask();

        // Observable.interval emits on a background scheduler, so observeOn moves each tick to the
        // main thread, where the SeekBar may be touched. The first tick arrives one period (100
        // ms) after subscription, not immediately.
        repeatDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() { // 这里无论是正常调用还是RxJava回调都会在主线程执行
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Progress is reread on every tick, so each step starts from whatever the
                        // bar shows now, including changes made outside this task.
                        int pro = seekBar.getProgress();
                        Logger2.getLogger("devlog").debug("pro  = " + pro +"min = "+minProgress +"max = "+maxProgress);
                        if ("add".equals(operation)) {
                            // The check uses strict less-than, so the last value written is
                            // exactly maxProgress. Ticks keep arriving afterwards and do nothing
                            // until the task is disposed.
                            if (pro < maxProgress) {
                                pro++;
                                seekBar.setProgress(pro);
                                Logger2.getLogger("devlog").debug("pro  ++ = " + pro);
                            }
                        }
                        // Mirror of the add branch: it stops at exactly minProgress. For example,
                        // progress 2 with min 0 gives 1, then 0, then idle ticks.
                        if ("delete".equals(operation)) {
                            if ( pro > minProgress) {
                                pro --;
                                seekBar.setProgress(pro);
                                Logger2.getLogger("devlog").debug("pro  -- = " + pro);
                            }
                        }
                    }
                });

    }

    /**
     * Dismisses before notifying, so the callback sees a dialog that is already closing. A null
     * dialog is tolerated, and it is still passed on to onQrCancel as null.
     */
    public static void dismissWithCancel(Dialog dialog, QrCodeCallback callback, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onQrCancel(dialog, view);
        }
    }

    //调节音量弹窗
    public static Dialog createVolumeDialog(Context context, final String MequipmentId, final int MequipmentType) {
        // Returns, unshown, a volume dialog for one device: a seek bar with plus and minus buttons
        // for the volume and a list of sound modes. Its choices come from the device model's
        // property list, its starting state comes from a parameter fetch, and every user change is
        // pushed through updateDeviceParameter under the property names supplied by
        // LightColorMapper.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hardware_dialog_gatway_setting_volume, null);
        dialog.setContentView(view);
        final SeekBar seekBar = view.findViewById(R.id.seekBar);
        MyListView listView = view.findViewById(R.id.listview_volume_mode_dialog);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText(R.string.hardware_button_back);
        // The device type id is turned into its decimal string to look up the model. That model's
        // property list supplies both the volume range and the sound-mode values.
        final ArrayList<XmlProperty> propertys = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(MequipmentType)).getPropertys();
        ArrayList<AllowedValue> values = new ArrayList<>();
        LightColorMapper lightColorMapper = new LightColorMapper();
        // Both property names depend only on the device type, so the same keys are used for the
        // range lookup, the updates and the parameter fetch below.
        final String voiceModel = lightColorMapper.getVoiceModeKey(MequipmentType); //模式的属性参数
        final String volumeKey = lightColorMapper.getVolumeKey(MequipmentType); //音量的属性参数

        JSONObject params = new JSONObject();
        params.put("devicetypeid", String.valueOf(MequipmentType));
        // min and max stay 0 when no property is named volumeKey. In that case stepping up never
        // happens, and stepping down only falls toward 0. The loop does not break, so if several
        // properties share the name, the last one wins.
        int min = 0;
        int max =0;
        for (XmlProperty prop : propertys) {
            if(prop.getName().equals(volumeKey)){
                AllowedValueRange range = prop.getValueRange();
                // The range bounds arrive as strings and are parsed here. A non-numeric bound
                // throws NumberFormatException out of this method before the dialog is returned.
                min =  Integer.parseInt(range.getMinimum());
                max =  Integer.parseInt(range.getMaximum());
            }
        }
        //进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release of a drag sends the volume, so a drag across many values costs
                // one device update rather than one per progress change.
                int volume = seekBar.getProgress();
                SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId, volumeKey, Integer.toString(volume));
            }
        });

        //add and delete
        final ImageView add = view.findViewById(R.id.iv_volume_add);
        final ImageView delete = view.findViewById(R.id.iv_volume_delete);

        // Copied into final locals so the anonymous listeners below can capture the bounds found
        // in the loop above.
        final int minProgress = min;
        final int maxProgress = max;
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int process = seekBar.getProgress();
                seekBar.setProgress(process+1);
                if (process < maxProgress) {
                    SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId, volumeKey, Integer.toString(process+1));
                }

                Logger2.getLogger("devlog").debug(" add click");
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int process = seekBar.getProgress();
                seekBar.setProgress(process-1);
                if (process > minProgress) {
                    SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId, volumeKey, Integer.toString(process-1));
                    Logger2.getLogger("devlog").debug("delete click");
                }
            }
        });

        add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A short tap can end before the first tick, so one step is taken at once.
                        if (seekBar.getProgress() < maxProgress) {
                            seekBar.setProgress(seekBar.getProgress() + 1);
                        }
                        // The bar has already taken one step, and the repeat adds more only after
                        // 100 ms. For example, a 350 ms hold gives the immediate step plus ticks
                        // at 100, 200 and 300 ms, which is four steps in all.
                        startRepeatAdjust(seekBar, "add", minProgress, maxProgress);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The repeat is stopped before progress is read, so the bar stays at the
                        // value sent below. ACTION_CANCEL shares this branch, so a gesture taken
                        // over by a parent view still stops the repeat and still sends a value.
                        stopRepeatAdjust();
                        int process = seekBar.getProgress();
                        // The value is sent even when the bar did not move; a press while already
                        // at maxProgress resends maxProgress.
                        SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId, volumeKey, Integer.toString(process));
                        Logger2.getLogger("devlog").debug("final pro   = " + process );
                        break;
                }
                // Returning true consumes the whole gesture. While the button is held only the bar
                // moves, and the device receives a single update with the final value on
                // ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });

        // Same scheme as the add button, downward: one immediate step if above minProgress, a
        // repeating decrement while held, then a single update with the final value on release.
        delete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A short tap can end before the first tick, so one step is taken at once.
                        if (seekBar.getProgress() > minProgress) {
                            seekBar.setProgress(seekBar.getProgress() - 1);
                        }
                        startRepeatAdjust(seekBar, "delete", minProgress, maxProgress);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRepeatAdjust();
                        int process = seekBar.getProgress();
                        SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId, volumeKey, Integer.toString(process));
                        Logger2.getLogger("devlog").debug("final pro   = " + process );
                        break;
                }
                return true;
            }
        });

        // Finds the sound-mode property by name, and the first match wins. When nothing matches,
        // values stays the empty list created above, so the mode list shows no rows.
        for (XmlProperty prop : propertys) {
            String name = prop.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(voiceModel)) {
                    values = prop.getValues();
                    break;
                }

            }

        }
        final VolumeModeAdapter volumeModeAdapter = new VolumeModeAdapter(context, values);
        listView.setAdapter(volumeModeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The highlight changes locally at once. The selected item's content string is
                // what gets sent as the new mode value.
                volumeModeAdapter.select(position);
                volumeModeAdapter.notifyDataSetChanged();
                SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId,voiceModel,volumeModeAdapter.getItem(position).getContent());
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Any dismissal route, including the back button, stops the shared repeat. Without this, a
        // button still held when the dialog closes would leave the interval stepping a bar that is
        // no longer shown.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface) {
                stopRepeatAdjust();
            }
        });

        //获取当前的音量模式和音量大小
        String url = "espapi/cloud/json/devices/" + MequipmentId + "/parameters";
        // The URL string is used only as the ObserverTag's tag; the request itself is built by
        // getSmartHomeDevices from the device id.
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag(url).build();
        SmDeviceHttpManager smDeviceHttpManager = new SmDeviceHttpManager();
        Observable<List<SmartHomeDevice>> observable =
                smDeviceHttpManager.getSmartHomeDevices(MequipmentId);

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onSuccess can touch the seek bar and the adapter. The dialog is returned before the
        // reply arrives, so the controls first show the layout's state and then change once the
        // reply lands.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDeviceList, String flag) {

                        // Only the first device in the reply is read. An empty list leaves both
                        // controls as they are.
                        if (smartHomeDeviceList.size() > 0) {
                            List<Parameter> parameters = smartHomeDeviceList.get(0).getParameters();
                            //默认为20
                            String volumeSize = "";
                            String mode = "";
                            // k counts matches so the scan can end once both parameters are found.
                            // It counts occurrences rather than distinct names, so two entries
                            // with the same name also reach 2 and end the scan.
                            int k = 0;
                            for (Parameter parameter : parameters) {
                                if (volumeKey.equals(parameter.getName())) {
                                    volumeSize = parameter.getValue();
                                    k++;
                                }
                                if (voiceModel.equals(parameter.getName())) {
                                    mode =  parameter.getValue();
                                    k++;
                                }
                                if(k==2){
                                    break;
                                }
                            }

                            // An empty volume value falls back to 20. A non-numeric value is
                            // swallowed and leaves the bar where it is. setProgress clamps to the
                            // bar's own range, not to the min and max read from the model.
                            if(volumeSize!=null&& !"".equals(volumeSize)) {
                                try {
                                    seekBar.setProgress(Integer.parseInt(volumeSize));
                                }catch (Exception e){

                                }
                            }else{
                                seekBar.setProgress(20);
                            }

                            // The mode value is used directly as a list position, so "2" selects
                            // the third item. An empty or non-numeric value selects position 0.
                            int pos = 0;
                            if(mode!=null&&!"".equals(mode)){
                                try {
                                    pos = Integer.parseInt(mode);
                                }catch (Exception e){

                                }
                            }
                            volumeModeAdapter.select(pos);
                            volumeModeAdapter.notifyDataSetChanged();
                        }

                    }
                });
        return dialog;
    }

    //调节灯光弹窗
    public static Dialog createLightSettingDialog(Context context, final String MequipmentId, final int MequipmentType) {
        // Returns, unshown, a light dialog: a horizontal list of colors and a vertical list of
        // blink modes. Both lists are filled from the device model's allowed values and
        // preselected from the device's current parameters. lightColorMode holds getLightModeKey's
        // value and drives the mode list; lightMode holds getLightColorModeKey's value and drives
        // the color list.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hardware_dialog_gatway_setting_light, null);
        dialog.setContentView(view);
        HorizontalListView horizontalListView = view.findViewById(R.id.horizon_listview);
        MyListView listView = view.findViewById(R.id.listview_volume_mode_dialog);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText(R.string.hardware_button_back);
        AppBarLayout abl = view.findViewById(R.id.sm_device_abl);
        final NestedScrollView nv = view.findViewById(R.id.nestedscrollview);
        CollapsingToolbarLayout cl = view.findViewById(R.id.cl);

        final ArrayList<XmlProperty> propertys = SmartHomeDeviceManager.getInstance().getDeviceModelById(String.valueOf(MequipmentType)).getPropertys();
        ArrayList<AllowedValue> modeValues = new ArrayList<>();
        ArrayList<AllowedValue> colorValues = new ArrayList<>();
        // k ends the scan once two properties have matched. A missing property leaves its list
        // empty, which gives an empty row of colors or modes.
        int k = 0;
        LightColorMapper lightColorMapper = new LightColorMapper();
        final String lightColorMode = lightColorMapper.getLightModeKey(MequipmentType); //模式
        final String lightMode = lightColorMapper.getLightColorModeKey(MequipmentType); //颜色模式

        for (XmlProperty prop : propertys) {
            String name = prop.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(lightColorMode)) {
                    modeValues = prop.getValues();
                    k++;
                }
                if (name.equals(lightMode)) {
                    colorValues = prop.getValues();
                    k++;
                }
                if(k==2){
                    break;
                }
            }
        }

        JSONObject params = new JSONObject();
        params.put("devicetypeid", String.valueOf(MequipmentType));

        // 颜色选择监听器
        final LightColorAdapter lightColorAdapter = new LightColorAdapter(context, colorValues);
        horizontalListView.setAdapter(lightColorAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A color tap highlights the item locally, then sends the item's content string
                // under the color key held in lightMode.
                lightColorAdapter.select(position);
                lightColorAdapter.notifyDataSetChanged();
                SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId,lightMode,lightColorAdapter.getItem(position).getContent());
            }
        });

        // 闪烁模式监听器
        final VolumeModeAdapter modeAdapter = new VolumeModeAdapter(context, modeValues);
        listView.setAdapter(modeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A mode tap sends the item's content string under the key held in lightColorMode,
                // the same key the fetch below reads to preselect this list.
                modeAdapter.select(position);
                modeAdapter.notifyDataSetChanged();
                SmartHomeDeviceManager.getInstance().updateDeviceParameter(MequipmentId,lightColorMode,modeAdapter.getItem(position).getContent());
            }
        });
        // With five or fewer modes, the scroll view stops passing its scrolling to a
        // nested-scrolling parent. Longer lists keep the default behaviour.
        if(modeValues.size()<=5){
            nv.setNestedScrollingEnabled(false);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });


        //获取当前的颜色模式和闪烁模式
        String url = "espapi/cloud/json/devices/" + MequipmentId + "/parameters";
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag(url).build();
        SmDeviceHttpManager smDeviceHttpManager = new SmDeviceHttpManager();
        Observable<List<SmartHomeDevice>> observable =
                smDeviceHttpManager.getSmartHomeDevices(MequipmentId);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDeviceList, String flag) {

                        // As in the volume dialog, only the first device in the reply is read, and
                        // an empty reply changes nothing.
                        if (smartHomeDeviceList.size() > 0) {
                            List<Parameter> parameters = smartHomeDeviceList.get(0).getParameters();
                            //默认为1
                            String color = "";
                            String model = "";
                            // This k is local to the callback and shadows the outer counter. It
                            // stops the scan once both the color and the mode entries have been
                            // seen.
                            int k = 0;
                            for (Parameter parameter : parameters) {
                                if (lightMode.equals(parameter.getName())) {
                                    color = parameter.getValue();
                                    k++;
                                }
                                if (lightColorMode.equals(parameter.getName())) {
                                    model =  parameter.getValue();
                                    k++;
                                }
                                if(k==2){
                                    break;
                                }
                            }

                            // Color values are 1-based and selected as position value minus one.
                            // For example, "3" selects position 2. An empty value, or any value
                            // below 1, is raised to 1 and so selects position 0.
                            int colorNumber = 1;
                            if(!"".equals(color)&&color!=null) {
                                 colorNumber = Integer.parseInt(color);
                            }
                            if(colorNumber<1){
                                colorNumber=1;
                            }
                            // Mode values are 0-based and used as positions directly, so "0"
                            // selects the first mode. Unparseable text also selects position 0.
                            int modeIndex = 0;
                            if(!"".equals(model)&&model!=null) {
                                try {
                                    modeIndex = Integer.parseInt(model);
                                }catch (Exception e){

                                }
                            }
                            lightColorAdapter.select(colorNumber-1);
                            lightColorAdapter.notifyDataSetChanged();
                            modeAdapter.select(modeIndex);
                            modeAdapter.notifyDataSetChanged();

                        }

                    }

                });
        return dialog;
    }

    /**
     * Alias of repeatAdjustProgress used by the touch handlers. It therefore also stops any
     * running repeat before starting the new one.
     */
    public static void startRepeatAdjust(SeekBar seekBar, String operation, int minProgress, int maxProgress) {
        repeatAdjustProgress(seekBar, operation, minProgress, maxProgress);
    }

    /**
     * Alias of stopRepeatTask, called on button release and on dialog dismissal.
     */
    public static void stopRepeatAdjust() {
        stopRepeatTask();
    }

    /**
     * Tolerates a null callback, and does not dismiss the dialog in either case.
     */
    public static void notifyWheelCancel(WheelPickerCallback callback, Dialog dia, View view) {
        if (callback != null) {
            callback.onWheelCancel(dia, view);
        }
    }

    /**
     * The index is read from the wheel at the moment of the tap and passed as a position into the
     * dataList given to createWheelPickerDialog.
     */
    public static void notifyWheelConfirm(WheelPickerCallback callback, Dialog dia, WheelView wheel, View view) {
        if (callback != null) {
            callback.onWheelConfirm(dia, view, wheel, wheel.getCurrentItem());
        }
    }

    /**
     * 显示规则添加成功弹窗
     * @param listener 点击确定回调
     */
    public static Dialog createRuleSuccessDialog(Context context, RuleSp ruleSp, final View.OnClickListener listener){
        // Returns, unshown, a bottom sheet announcing a created rule. It shows the rule's trigger
        // icon and name, and only the check button closes it.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_recommendrule_success, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        // Decor padding sets the margins: 12dp on each side and 16dp below, around a full-width,
        // wrap-height window.
        window.getDecorView().setPadding(DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 16));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ImageView ivScene = view.findViewById(R.id.tv_scene_image);
        TextView tvSceneName = view.findViewById(R.id.tv_scene_name);
        TextView tvCheck = view.findViewById(R.id.tv_scene_check);
        SmartHomeIcons.loadTriggerIcon(context,ivScene,ruleSp.getTriggers(),ruleSp.getName());
        tvSceneName.setText(ruleSp.getName() + "创建成功");
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dismiss, so it can still read the dialog's views.
                if (listener != null){
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        // Not cancelable, so neither the back key nor an outside touch closes it; only the check
        // button or code can.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 等待配网，手动连接Wi-Fi提示弹窗 - 确认继续配网
     */
    public static Dialog createManualSwitchWifiDialog(Context context, String deviceName, View.OnClickListener closeListener, View.OnClickListener nextListener) {
        // Returns, unshown, a full-screen prompt telling the user to switch Wi-Fi by hand. It uses
        // the default dialog theme plus a transparent window background, so the inflated layout
        // draws all of the visible surface.
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_manually_switch_wifi, null);
        Window window = dialog.getWindow();
        // requestFeature must run before content is set on the window; the platform throws if a
        // feature is requested after setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back key and outside touch are both disabled, so closing depends on the two listeners
        // below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTips = view.findViewById(R.id.sm_guide_tips_tv);
        // The format string resource is filled with deviceName through String.format.
        tvTips.setText(String.format(context.getString(R.string.hardware_manually_switch_wifi_dialog_desc), deviceName));

        View closeView = view.findViewById(R.id.image_view_common_title_bar_close);
        // The listeners are attached as given; neither button dismisses the dialog itself, so
        // closeListener and nextListener must do it.
        closeView.setOnClickListener(closeListener);
        View nextView = view.findViewById(R.id.sm_guide_next_btn);
        nextView.setOnClickListener(nextListener);

        return dialog;
    }

    /***
     * 图文带按钮对话框
     *
     * @param callback 复选框选中状态改变监听
     */
    public static Dialog createPicTextDialog(final Context context, String imageUrl, String verText, int number, final String prompt,
                                             int promptId, String link, final OnClickListener clickListener, final OnClickListener cancelClickListener, final CheckedChangeCallback callback) {

        // Delegates with a null noticeString, so the notice row keeps the layout's own text. Like
        // its delegate, this shows the dialog before returning it.
        return createPicTextNoticeDialog(context, imageUrl, verText, number, prompt,
                promptId, link, null, clickListener, cancelClickListener, callback);
    }

    /***
     * 图文带按钮对话框
     *
     * @param callback 复选框选中状态改变监听
     */
    public static Dialog createPicTextNoticeDialog(final Context context, String imageUrl, String verText, int number, final String prompt,
                                                   int promptId, String link, String noticeString, final OnClickListener clickListener,
            final OnClickListener cancelClickListener, final CheckedChangeCallback callback) {
        // Builds, shows and returns a centered notice with a background image, two text lines, an
        // optional action button, a close icon and an optional checkbox row. number and promptId
        // are passed to setTextColor, so they act as color values; 0 keeps the layout's color.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_pic_and_text_dialog_new, null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With CENTER gravity, a negative y lifts the window above center. On a 2000 px tall
        // screen, y is -100, so the window sits 100 px higher.
        lp.y = -(int) (DensityUtil.getScreenHeight(context) * 0.05);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);

        // 加载背景图片
        RoundImageView backImg = view.findViewById(R.id.ll_back_img);
        // Glide loads the image asynchronously into the view, so the dialog can appear before the
        // background image has arrived.
        Glide.with(context).load(imageUrl).into(backImg);

        TextView version = (TextView) view.findViewById(R.id.tv_version);
        if (number != 0) {
            version.setTextColor(number);
        }
        version.setText(verText);
        TextView promptTExt = (TextView) view.findViewById(R.id.tv_prompt);

        if (promptId != 0) {
            promptTExt.setTextColor(promptId);
        }
        promptTExt.setText(prompt);
        TextView nextButton = view.findViewById(R.id.tv_go);
        // An empty link hides the button with INVISIBLE, which keeps its space in the layout,
        // unlike GONE.
        if (TextUtils.isEmpty(link)) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setText(link);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs first. The isShowing guard then skips the dismiss if the
                // listener already closed the dialog.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        ImageView quickMakingCancel = view.findViewById(R.id.tv_cancel);
        quickMakingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order here is reversed from the action button: the dialog is dismissed
                // before cancelClickListener runs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });

        // 添加复选框及说明
        final boolean[] checked = {false};
        // checked is a one-element array because the anonymous listener can capture only final
        // locals, yet the state must change on each tap. It starts unchecked, and each tap flips
        // it and swaps the left icon to match.
        final TextView noticeTv = view.findViewById(R.id.tv_notice);
        // Without a callback the row is made INVISIBLE, so it keeps its space but cannot be seen
        // or tapped.
        if (callback == null) {
            noticeTv.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(noticeString)) {
            noticeTv.setText(noticeString);
        }
        noticeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checked[0]) {
                    checked[0] = false;
                } else {
                    checked[0] = true;
                }
                Drawable left;
                if (checked[0]) {
                    left = context.getResources().getDrawable(R.drawable.common_icon_check_sel_white);
                } else {
                    left = context.getResources().getDrawable(R.drawable.common_icon_check_nor);
                }
                // setCompoundDrawables uses each drawable's existing bounds, so bounds are set to
                // the drawable's minimum size first; without them the icon would draw with empty
                // bounds.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

                noticeTv.setCompoundDrawables(left, null, null, null);
                if (callback != null) {
                    callback.onCheckedChanged(checked[0]);
                }

            }
        });
        // Outside touch no longer closes it, but the dialog stays cancelable by the back key,
        // which calls neither listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static Dialog createBarCodeEditDialog(final Context context, String title, String hintString, String contentHint, int maxLength, String confirmText,
            final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        // Returns, unshown, a single-line text entry dialog with a title, a length limit and a
        // confirm button. The confirm button is enabled only while the field is non-empty. The
        // typed text reaches confirmListener as the tag of the clicked view, and the keyboard is
        // hidden on every way out.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_haixin_edit_bar_code, null);
        dialog.setContentView(view);
        TextView sm_scenes_title = (TextView) view.findViewById(R.id.sm_scenes_title);
        FrameLayout fl_container = (FrameLayout) view.findViewById(R.id.fl_container);
        final EditText editText = (EditText) view.findViewById(R.id.sm_scenes_edit);
        if (!TextUtils.isEmpty(hintString)) {
            editText.setHint(hintString);
        }
        if (!TextUtils.isEmpty(contentHint)) {
            editText.setText(contentHint);
        }
        if (!TextUtils.isEmpty(title)) {
            sm_scenes_title.setText(title);
        }
        final TextView confirm = (TextView) view.findViewById(R.id.sm_scenes_confirm);
        ImageView imageView = view.findViewById(R.id.sm_scenes_cancle);

        // A maxLength of 0 selects the default limit of 23 characters.
        if (maxLength == 0) {
            maxLength = 23;
        }
        // setFilters replaces any input filters the layout declared, so this LengthFilter becomes
        // the only one.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int len = charSequence.length();
                if (len == 0) {
                    confirm.setTextColor(ContextCompat.getColor(context, R.color.hardware_gray_e4));
                    confirm.setClickable(false);
                } else {
                    confirm.setTextColor(ContextCompat.getColor(context, R.color.hardware_cor1));
                    confirm.setClickable(true);
                }
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
        KeyboardUtils.showKeyboard(editText, context);

        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboardForView(editText, context);
                // The text is attached as the tag of the clicked view, so confirmListener reads it
                // with v.getTag() as a String. Confirm does not dismiss the dialog; the listener
                // must do so.
                if (editText != null && editText.getText() != null) {
                    v.setTag(editText.getText().toString());
                }
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        // The disabled look is forced here after the watcher is installed, so even prefilled text
        // such as "ABC" leaves confirm greyed until the first edit. Clearing the field later greys
        // it again.
        confirm.setTextColor(ContextCompat.getColor(context, R.color.hardware_gray_e4));
        confirm.setClickable(false);

        // Both branches hide the keyboard and dismiss. When a cancel listener exists, it runs
        // before the dismiss.
        if (cancelListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboardForView(editText, context);
                    cancelListener.onClick(v);
                    dialog.dismiss();
                }
            });
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboardForView(editText, context);
                    dialog.dismiss();
                }
            });
        }
        dialog.setCancelable(true);
        // Runs on every dismissal. The cast means context must be an Activity, or a
        // ClassCastException is thrown when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.hideKeyboardForView(editText, context);
                KeyboardUtils.hideKeyboardForActivity((Activity) context);
            }
        });
        return dialog;
    }


    /**
     * 操作弹窗
     */
    public static Dialog createOperateDialog(final Context context, String msg, String nmlsublimes, String nmlsubok, final OnClickListener cancelListener, final OnClickListener okListener,
                                             int gravity) {
        // Returns, unshown, a two-button message dialog that only its buttons can close. An empty
        // label removes that button. Each button calls its listener if one is set, then dismisses.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hardware_dialog_operate, null);
        dialog.setContentView(view);


        View vertical_line = view.findViewById(R.id.vertical_line);


        TextView message = (TextView) view.findViewById(R.id.dialog_msg);
        // The caller's gravity value is applied to the message text only, not to the window.
        message.setGravity(gravity);
        if (msg != null) {
            message.setText(msg);
        }

        TextView ok = (TextView) view.findViewById(R.id.dialog_ok_btn);
        ok.requestFocus();

        if (!TextUtils.isEmpty(nmlsubok)) {
            ok.setText(nmlsubok);
        } else {
            ok.setVisibility(View.GONE);
            // Hiding either button also hides the shared divider. With both labels empty, no
            // buttons remain, and because the dialog is not cancelable, only code can close it.
            vertical_line.setVisibility(View.GONE);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    okListener.onClick(view);
                }
                dialog.dismiss();
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel_btn);


        if (!TextUtils.isEmpty(nmlsublimes)) {
            cancel.setText(nmlsublimes);
        } else {
            cancel.setVisibility(View.GONE);
            vertical_line.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }

                dialog.dismiss();
            }
        });
        // Back key and outside touch are disabled, so the visible buttons are the only way out for
        // the user.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 确认取消弹窗
     */
    public static Dialog createConfirmDialog(Context context, String title, String tip, String cancel, String ok, final OnClickListener cancelListener,
                                             final OnClickListener okListener) {
        // Returns, unshown, a title-and-tip confirmation dialog. An empty title or button label
        // keeps the layout's text, while an empty tip removes that line with GONE.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hardware_dialog_confrim, null);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        // The tip is forced VISIBLE when present, so the result does not depend on the layout's
        // default visibility.
        if (!TextUtils.isEmpty(tip)) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(tip);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(ok)) {
            tv_ok.setText(ok);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okListener != null) {
                    okListener.onClick(view);
                }
                dialog.dismiss();
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        // Cancelable, so the back key closes it without calling cancelListener; only the cancel
        // button reports a cancel.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 滚轮选择弹窗
     *
     * @param dataList 选项列表
     */
    public static <T> Dialog createWheelPickerDialog(final Context context, String title, @NonNull List<T> dataList, String label, int currentItem, boolean isCycleScroll, final WheelPickerCallback callback) {
        // Returns, unshown, a bottom sheet with a wheel over dataList, a title, a unit label and
        // back and confirm buttons. Both buttons report through WheelPickerCallback and leave
        // dismissal to it.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hardware_dialog_common_wheel, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the full screen
        // width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(view);
        final WheelView share_picker = view.findViewById(R.id.common_picker);
        TextView title_tv = view.findViewById(R.id.toolbar_title_tv);
        ImageView iv_back = view.findViewById(R.id.iv_back);
        TextView iv_ok = view.findViewById(R.id.tv_ok);
        title_tv.setText(title);
        // The adapter is given the list and its size, so the wheel shows every element of
        // dataList.
        WheelAdapter wheelAdapter = new WheelAdapter<T>(dataList, dataList.size());
        share_picker.setAdapter(wheelAdapter);
        share_picker.setDividerColor(context.getResources().getColor(R.color.hardware_lincor2));
        share_picker.setDividerType(WheelView.DividerType.FILL);
        share_picker.setGravity(Gravity.CENTER);
        share_picker.setLabel(label);
        share_picker.setContentStartLabelMultiple(0.5f);
        share_picker.setLabelMultiple(0.6f);
        share_picker.setTextColorOut(Color.parseColor("#B2B2B2"));
        share_picker.setCyclic(isCycleScroll);
        share_picker.setLineSpacingMultiplier(2.0f);
        // An out-of-range start falls back to the first item. With 5 items, a currentItem of 7
        // gives 0 and a currentItem of 4 stays 4. For an empty list, the limit is -1, so any
        // non-negative value gives 0.
        share_picker.setCurrentItem(currentItem > dataList.size() - 1 ? 0 : currentItem);
        // The lambdas capture the dialog and the wheel, so the callbacks get the same instances
        // the caller receives from this method.
        iv_back.setOnClickListener(v -> notifyWheelCancel(callback, dialog, v));
        iv_ok.setOnClickListener(v -> notifyWheelConfirm(callback, dialog, share_picker, v));
        return dialog;
    }


    /***
     * 选择POP框显示
     */
    public static Dialog createListDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener listener) {
        // Each string is bound to the tvContent text view of the item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.hardware_dialog_list_item, R.id.tvContent, items);
        Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_list,
                null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        int padding = DensityUtil.dip2px(context, 35);
        // 35dp of decor padding on each side narrows the otherwise full-width window.
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ListView listView = view.findViewById(R.id.lvContent);
        listView.setAdapter(adapter);
        // Item clicks go straight to the caller's listener. Nothing here dismisses the dialog,
        // which is also returned unshown.
        listView.setOnItemClickListener(listener);
        return dialog;
    }

    /**
     *
     * 通知回调保存
     */
    public static void dismissWithSave(Dialog dialog, final QrCodeCallback callback, ImageView imageView, View view) {
        // Dismisses first, then, if a callback exists, turns the image view's drawing cache into
        // bytes through ImageUtil and hands them to onQrSave. Caching is turned off only after
        // onQrSave returns.
        if(dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            // The drawing cache is enabled only around this read, so the view does not keep a
            // cached bitmap after the save.
            imageView.setDrawingCacheEnabled(true);
            byte[] bytes = ImageUtil.bitmapToBytes(imageView.getDrawingCache());
            callback.onQrSave(dialog, view, bytes);
            imageView.setDrawingCacheEnabled(false);
        }
    }

    /**
     * @param context 上下文
     * @param type    为1时按钮显示“知道了”，否则显示“立即开通”并隐藏提示
     * @param listener 点击按钮时的回调
     */
    public static void createOpenCameraMealDialog(final Context context, final int type, final View.OnClickListener listener) {
        // Builds and shows a centered prompt. The close icon only dismisses; the main button
        // dismisses and then calls the listener.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_sd_open_camera_meal, null);
        TextView tvPrompt = view.findViewById(R.id.tv_prompt);
        TextView tvBtn = view.findViewById(R.id.tv_go);
        // Any type other than 1 hides the prompt text with INVISIBLE, which keeps its space.
        if (type == 1){
            tvBtn.setText("知道了");
        }else {
            tvBtn.setText("立即开通");
            tvPrompt.setVisibility(View.INVISIBLE);
        }

        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another screen or dialog does so with this one already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // verticalMargin is a fraction of the screen height; for example, 0.02 leaves 40 px on
            // a 2000 px tall screen.
            lp.verticalMargin = 0.02f;
            window.setAttributes(lp);
            window.setContentView(view);
            window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

    /**
     *
     * 显示Wechat二维码弹框
     * @param midUrl    二维码url、或者drawable的id
     * @param typeOne   类型1文字
     * @param typeTwo  类型2文字
     * @param typeThree 类型3文字
     * @param callback  按钮回调
     * @param width    图片宽度
     * @param height   图片高度
     */
    public static void createWechatQrDialog(final Context context, Object midUrl, String typeOne, String typeTwo, String typeThree, final QrCodeCallback callback
            , int width, int height) {
        // Builds and shows a bottom sheet with a QR image and three labels. midUrl may be a String
        // loaded as a URL or an Integer resource id; any other type, or null, leaves the layout's
        // image. Save, close and cancel are reported through QrCodeCallback.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_wechat_qr_code, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(view);
        //加载二维码
        final ImageView ivWechatQr = view.findViewById(R.id.iv_wechat_qrcode);
        // Type checks pick the Glide call: a String loads by URL and an Integer loads by resource
        // id.
        if (midUrl != null) {
            if(midUrl instanceof String) {
                Glide.with(context).load((String) midUrl).into(ivWechatQr);
            } else if (midUrl instanceof Integer){
                TypedValue value = new TypedValue();
                // With resolveRefs true, value.string holds the resource's file path for
                // file-based drawables, so its extension tells a GIF apart. asGif then loads it as
                // a GIF.
                context.getResources().getValue((int)midUrl, value, true);
                if (!TextUtils.isEmpty(value.string) && value.string.toString().endsWith(".gif")) {
                    Glide.with(context).asGif().load((int)midUrl).into(ivWechatQr);
                } else {
                    Glide.with(context).load((int)midUrl).into(ivWechatQr);
                }
            }
        }
        //调整二维码宽度与高度
        ViewGroup.LayoutParams qrLayoutParams = ivWechatQr.getLayoutParams();
        // The sizes go straight into the layout params, so they are pixels, or the MATCH_PARENT
        // and WRAP_CONTENT constants.
        qrLayoutParams.height = height;
        qrLayoutParams.width = width;
        ivWechatQr.setLayoutParams(qrLayoutParams);

        TextView tvDot = view.findViewById(R.id.tv_content);
        TextView tvKeep = view.findViewById(R.id.tv_save);
        TextView tvCancel = view.findViewById(R.id.tv_close);
        // An empty label keeps the layout's own text for that view.
        if (!TextUtils.isEmpty(typeOne)) {
            tvDot.setText(typeOne);
        }

        if (!TextUtils.isEmpty(typeTwo)) {
            tvKeep.setText(typeTwo);
        }

        if (!TextUtils.isEmpty(typeThree)) {
            tvCancel.setText(typeThree);
        }

        tvKeep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismissWithSave(dialog, callback, ivWechatQr, v);
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消操作
                dismissWithCancel(dialog, callback, v);
            }
        });
        // Cancelling, for example with the back key, reports onQrDismiss rather than onQrCancel,
        // so callers can tell it apart from the close button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //取消操作
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onQrDismiss(dialog);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void createWechatQrSimpleDialog(final Context context, String url, String saveTxt, String cancelTxt, final QrCodeCallback callback) {
        // Same bottom sheet as createWechatQrDialog, but the image is always loaded from a URL,
        // its size is left to the layout, and no cancel listener is set, so the back key reports
        // nothing.
        final Dialog dialog = new Dialog(context, R.style.shareDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_wechat_qr_code, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(view);
        final ImageView ivWechatQr = view.findViewById(R.id.iv_wechat_qrcode);
        Glide.with(context).load(url).into(ivWechatQr);

        TextView tvDot = view.findViewById(R.id.tv_content);
        TextView tvKeep = view.findViewById(R.id.tv_save);
        TextView tvCancel = view.findViewById(R.id.tv_close);
        // saveTxt is written to the content view and cancelTxt to the save button; the close
        // button keeps the layout's text.
        if (!TextUtils.isEmpty(saveTxt)) {
            tvDot.setText(saveTxt);
        }

        if (!TextUtils.isEmpty(cancelTxt)) {
            tvKeep.setText(cancelTxt);
        }

        // Routes through dismissWithImageSave and dismissWithCloseClick, whose bodies match
        // dismissWithSave and dismissWithCancel.
        tvKeep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismissWithImageSave(dialog, callback, ivWechatQr, v);
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithCloseClick(dialog, callback, v);
            }
        });
        // Cancelable, so the back key closes it without calling any QrCodeCallback method.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 通知回调取消
     */
    public static void dismissWithCloseClick(Dialog dialog, final QrCodeCallback callback, View view) {
        // Dismisses, then calls onQrCancel with the possibly null dialog and the tapped view.
        if(dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onQrCancel(dialog, view);
        }
    }

    /**
     *
     * 通知回调保存
     */
    public static void dismissWithImageSave(Dialog dialog, final QrCodeCallback callback, ImageView imageView, View view) {
        // Same steps as dismissWithSave: dismiss, then read the drawing cache to bytes and pass
        // them to onQrSave only when a callback exists.
        if(dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            imageView.setDrawingCacheEnabled(true);
            byte[] bytes = ImageUtil.bitmapToBytes(imageView.getDrawingCache());
            callback.onQrSave(dialog, view, bytes);
            imageView.setDrawingCacheEnabled(false);
        }
    }

    public static void showConfirmNoTitleDialog(final Activity activity, String tip, String cancel, String ok, final OnClickListener cancelListener, final OnClickListener okListener, final int type) {

        // Builds and shows a no-title confirmation dialog. Its show is overridden so that, in
        // landscape, the window is not focusable while it is added; WindowHelper then sets up the
        // decor view, and only after that is focus allowed again. In portrait it is shown first,
        // then set up the same way.
        final Dialog dialog = new Dialog(activity, R.style.shareDialogTheme) {
            @Override
            public void show() {
                WindowHelper windowHelper = new WindowHelper(activity);
                // Orientation is checked at each show call, not when the dialog is built, so a
                // later show follows the orientation current at that time.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                         WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    windowHelper.setupDecorView(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    windowHelper.setupDecorView(getWindow().getDecorView());
                }
            }
        };
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.hardware_dialog_confrim_no_title, null);
        Window window = dialog.getWindow();
        // CENTER_VERTICAL with WRAP_CONTENT width and height sizes the window to its content and
        // centers it vertically.
        window.setGravity(Gravity.CENTER_VERTICAL); //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0,0,0,0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setContentView(view);


        TextView tv_des = view.findViewById(R.id.tv_des);
        if (!TextUtils.isEmpty(tip)) {
            tv_des.setText(tip);
        }

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(ok)) {
            tv_ok.setText(ok);
            // Type 1, 2 and 3 pick the confirm text color, and any other type keeps the layout
            // color. The color is applied only when a confirm label was given.
            if (type == 2) {
                tv_ok.setTextColor(activity.getResources().getColor(R.color.text_color3));
            } else if (type == 1) {
                tv_ok.setTextColor(activity.getResources().getColor(R.color.error_color));
            } else if (type == 3) {
                tv_ok.setTextColor(activity.getResources().getColor(R.color.text_color1));
            }


        }
        // The dialog is dismissed before okListener runs.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(view);
                }
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }

        // A plain dismiss does not trigger the cancel listener below, so cancelListener runs once
        // for this button.
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });
        //添加dialog的监听事件
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A back-key cancel also reaches cancelListener, but passes the dialog's root view
                // instead of the cancel button.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }

            }
        });
        dialog.setCancelable(true);
        // Cancelable, so the back key triggers the cancel listener above. The overridden show
        // performs the window-focus steps described for this dialog.
        dialog.show();
        view.invalidate();
    }

}
