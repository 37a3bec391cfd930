/*
 * Reports the outcome of saving a PTZ shortcut to the user. It reaches the fragment and the name
 * field through the ShortcutClickListener that created it. A positive id shows a success toast,
 * hides the keyboard and reloads the fragment's local shortcut list. Any other id, or a stream
 * error, shows a failure toast.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class AddShortcutObserver implements Observer<Long> {
    private final ShortcutClickListener listener;
    public AddShortcutObserver(ShortcutClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }
    @Override
    public void onNext(@NonNull Long newId) {
        // Ids of zero or below count as failure: -2 selects the rename failure message, and every
        // other such id selects the generic one.
        if (newId > 0){
            //成功添加
            ToastUtil2.showSuccessToastRes(listener.fragment.getActivity(), R.string.hardware_hemu_ptz_shortcut_add_succeed, 0);
            //键盘消失
            KeyboardUtils.hideKeyboardForView(listener.nameInput, listener.fragment.getActivity());
            //变更列表数据
            listener.fragment.getLocalPtzShortCuts(listener.fragment.mCameraPtzLocalAdapter);
        } else{
            //失败
            ToastUtil2.showFailToastRes(
                    (newId == -2)? listener.fragment.getActivity() : listener.fragment.getActivity(),
                            (newId == -2)? R.string.hardware_hemu_ptz_shortcut_add_failed_rename : R.string.hardware_hemu_ptz_shortcut_add_failed, 0);
        }
    }
    @Override
    public void onError(@NonNull Throwable e) {
        // A failed save stream shows the same generic failure toast as a non-positive id, and
        // nothing is reloaded.
        ToastUtil2.showFailToastRes(listener.fragment.getActivity(), R.string.hardware_hemu_ptz_shortcut_add_failed, 0);
    }
    @Override
    public void onComplete() {
    }
}
