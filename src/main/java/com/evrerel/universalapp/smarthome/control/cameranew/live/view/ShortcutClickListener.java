/*
 * Handles the confirm click for naming a PTZ shortcut. It checks the typed name, closes the
 * shortcut popup and asks the fragment's presenter to save the name with this listener's entrance.
 * It then hands the result to AddShortcutObserver, which reads the public final fields to reach
 * the fragment and input. The save runs on the app's Rx scheduler, is observed on the Android main
 * thread and is bound to the fragment through the app's lifecycle transformer.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;

import java.io.UnsupportedEncodingException;

class ShortcutClickListener implements View.OnClickListener {
    public final CameraLiveFragment fragment;
    public final EditText nameInput;
    public final PtzShotCutEntrance entrance;

    public ShortcutClickListener(CameraLiveFragment fragment, EditText nameInput, PtzShotCutEntrance entrance) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.entrance = entrance;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString();

        // An empty name stops here with a naming prompt, before any encoding or saving.
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.showFailToastRes(fragment.getActivity(), R.string.hardware_hemu_ptz_shortcut_name_tips, 0);
            return;
        }

        try {
            // The limit counts GBK bytes, not characters: a Chinese character takes two bytes and
            // an ASCII character one. So 6 Chinese or 12 ASCII characters pass, while 7 Chinese
            // characters give 14 bytes and are rejected.
            byte[] temp = name.getBytes("GBK");
            if (temp.length > 12) {
                ToastUtil2.showFailToastRes(fragment.getActivity(), R.string.hardware_hemu_ptz_shortcut_name_most, 0);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            // If the runtime lacks the GBK charset, nothing is saved and the generic failure toast
            // is shown.
            e.printStackTrace();
            ToastUtil2.showFailToastRes(fragment.getActivity(), R.string.hardware_hemu_ptz_shortcut_add_failed, 0);
            return;
        }

        //隐藏气泡
        fragment.dismissPtzShortcutPopWin();

        // The popup has already been dismissed at this point, so it stays closed whether the save
        // later succeeds or fails; each outcome is then shown by AddShortcutObserver's toasts.
        fragment.mPresenter.saveShortcutEntrance(name, this.entrance)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                .bind(fragment).build())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AddShortcutObserver(this));
    }
}
