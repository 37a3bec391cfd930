/*
 * A countdown for a resend button built on CountDownTimer. Each tick disables the button and shows
 * the whole seconds left. At the end it restores the button's clickability and its finish text.
 * setButton must be called before start(), because both callbacks use the button. state and count
 * are only stored and read through getters.
 */
package cn.dorvonor.sme.assistant.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 *
 * 倒计时工具类
 *
 */
public class  TimeUtils extends CountDownTimer {
    public Button button;
    public int state;
    public String finishText;//倒计时结束后显示的文字
    public int count;

    public TimeUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // An empty finishText leaves the last tick's text on the button.
        if(!"".equals(finishText)){
            this.button.setText(finishText);
        }
        this.button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.button.setClickable(false);
        // Integer division floors, so 59999 ms shows "59s".
        this.button.setText((((int) millisUntilFinished)/1000) + "s后重新获取");
    }

    public Button getButton() {
        return button;
    }

    public int getState() {
        return state;
    }

    public String getFinishText() {
        return finishText;
    }

    public int getCount() {
        return count;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void setCount(int count){
        this.count = count;
    }
}
