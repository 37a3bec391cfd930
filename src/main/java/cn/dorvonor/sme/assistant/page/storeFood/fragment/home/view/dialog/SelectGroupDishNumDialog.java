/*
 * Bottom sheet for choosing how a set meal's dish count is picked. Each of its two rows sends a
 * fixed string code to the registered listener and then closes the sheet. onCreateView inflates
 * the binding and wires the rows, so the listener must be set before a row is tapped.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.databinding.DialogNumDishGroupSelectBinding;
import cn.dorvonor.sme.assistant.page.order.dialog.BaseBottomDialog;

/**
 * Description:选择套餐菜品数量的类型
 */
public class SelectGroupDishNumDialog extends BaseBottomDialog {
    private DialogNumDishGroupSelectBinding binding;

    /**
     * Relies on binding, so it runs only after inflation in onCreateView.
     */
    private void initView() {

        binding.llFixChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives exactly "fix" here, and "area" from the other row, so
                // receivers must compare against these literals.
                dishChoseNumListener.getNumType("fix");
                dismiss();
            }
        });

        binding.llAreaChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dishChoseNumListener.getNumType("area");
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogNumDishGroupSelectBinding.inflate(inflater, container, false);
        initView();

        return binding.getRoot();
    }


    public DishChoseNumListener dishChoseNumListener;

    public void setDishChoseNumListener(DishChoseNumListener dishChoseNumListener) {
        this.dishChoseNumListener = dishChoseNumListener;
    }

    public interface DishChoseNumListener {
        void getNumType(String numType);
    }


}
