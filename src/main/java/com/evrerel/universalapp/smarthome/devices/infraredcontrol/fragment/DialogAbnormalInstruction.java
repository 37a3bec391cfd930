/*
 * Bottom-anchored dialog shown when infrared matching fails. newInstance packs the tip text and
 * the total and current attempt counts into the arguments, and onCreate reads them back.
 * onCreateView shows the counts and reports the id of the clicked view to the listener. The
 * listener is kept only in a field, not in the arguments, so a dialog the framework recreates has
 * none until setListener is called again.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;

/**
 * 红外匹配异常时的提示对话框
 */
public class DialogAbnormalInstruction extends DialogFragment {
    // 没有匹配成功而尝试几次
    private int mNumberOfAttempts = 0;
    // 尝试总次数
    private int mSize = 0;
    // 回调
    private AbnormalInstructionListener mListener;

    /**
     * size is the total number of tries and current the tries already made; both go into the
     * arguments under "size" and "current".
     */
    public static DialogAbnormalInstruction newInstance(String tipStr, int size, int current, AbnormalInstructionListener mListener) {
        DialogAbnormalInstruction fragment = new DialogAbnormalInstruction();
        Bundle args = new Bundle();
        args.putString("tipStr", tipStr);
        args.putInt("size", size);
        args.putInt("current", current);
        fragment.setArguments(args);
        fragment.setListener(mListener);
        return fragment;
    }


    /**
     * 按钮点击后回调
     */
    public interface AbnormalInstructionListener {
        void onButtonClicked(int id);
    }

    public String tipStr;
    public String promptStr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tipStr = args.getString("tipStr");
            promptStr = args.getString("promptStr");
            mSize = args.getInt("size");
            mNumberOfAttempts = args.getInt("current");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Inflating against the window's content view with attachToRoot false lets the root layout
        // params resolve, while the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.hardware_dialog_infrared_abnormal_guide, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window background, full width, content height and bottom gravity make the
        // dialog sit as a sheet along the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        if (!TextUtils.isEmpty(tipStr)) {
            TextView textView = view.findViewById(R.id.abnormal_method);
            textView.setText(tipStr + "");
        }
        TextView tryNuTv = view.findViewById(R.id.in_the_match_try_again_tv);
        // Shows tries used and tries left: size 5 and current 2 give 2 and 3.
        tryNuTv.setText(getString(R.string.hardware_in_the_match_try_again, mNumberOfAttempts, (mSize - mNumberOfAttempts)));
        view.findViewById(R.id.abnormal_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, and only when a listener is set does it bump the
                // local count and report.
                getDialog().dismiss();
                if (mListener != null) {
                    // 重试次数添加1次
                    mNumberOfAttempts = mNumberOfAttempts + 1;
                    mListener.onButtonClicked(v.getId());
                }
            }
        });
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tip text's click, this reports the click before dismissing, and it
                // dismisses even without a listener.
                if (mListener != null) {
                    mListener.onButtonClicked(v.getId());
                }
                getDialog().dismiss();
            }
        });
        // The top reminder keeps its layout text unless a prompt string was supplied.
        if (!TextUtils.isEmpty(promptStr)) {
            TextView textView1 = view.findViewById(R.id.top_reminder);
            textView1.setText(promptStr + "");
        }
        return view;
    }

    public void setListener(AbnormalInstructionListener mListener) {
        this.mListener = mListener;
    }
}
