/*
 * Shows dialog fragments through view binding, in a frameless window that is transparent, centered
 * and sized to its content. The subclass returns its inflated binding from findLayoutId, and
 * onCreateView stores it in binding and returns its root. onStart then reshapes the window through
 * changeWindow and only after that calls initialize, so initialize can use both the binding and
 * the adjusted window. onStart runs on every start of the fragment, so initialize can run more
 * than once over the same binding.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

public abstract class BaseMVVMDialogFragment<T extends ViewBinding> extends DialogFragment {

    public T binding;

    /**
     * 构建Window
     */
    private Window buildWindow(){
        Window window = getDialog().getWindow();
        if (window != null){
            changeWindow(window);
        }
        return window;
    }

    /**
     * 改变Window
     */
    public void changeWindow(Window window){
        //设置窗口背景色透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        // Clears the decor view's default padding so the wrap_content window fits the content
        // without an inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast is unchecked, so findLayoutId must return a binding of the subclass's type T,
        // or later typed uses of binding fail with a ClassCastException.
        binding = (T) findLayoutId();
        return binding.getRoot();
    }

    public abstract ViewBinding findLayoutId();

    public abstract void initialize();

    @Override
    public void onStart() {
        super.onStart();
        buildWindow();
        initialize();
    }

}
