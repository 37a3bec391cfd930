/*
 * Bottom sheet for choosing a set-meal type, either fixed or optional. setCheckBox records the
 * current type, and initView reads it during onCreateView to pre-tick the matching checkbox.
 * Tapping a row builds a new PackAgeBean with type "1" or "2", passes it to the listener and
 * dismisses. Cancel only dismisses.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.databinding.DialogTypeGroupSelectBinding;
import cn.dorvonor.sme.assistant.page.order.dialog.BaseBottomDialog;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;

/**
 * Description:选择套餐类型
 */
public class SelectGroupTypeDialog extends BaseBottomDialog {
    private DialogTypeGroupSelectBinding binding;
    /**
     * Type code copied by setCheckBox: "1" ticks fixed, "2" ticks optional, and anything else,
     * null included, leaves both boxes clear.
     */
    private String groupType;

    private void initView() {

        // The literal comes first in equals, so a null groupType falls through to the else branch
        // instead of throwing.
        if ("1".equals(groupType)){
            binding.checkboxFix.setChecked(true);
            binding.checkboxChoose.setChecked(false);
        }else if ("2".equals(groupType)){
            binding.checkboxFix.setChecked(false);
            binding.checkboxChoose.setChecked(true);
        }else {
            binding.checkboxFix.setChecked(false);
            binding.checkboxChoose.setChecked(false);
        }

        binding.llFixedGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh bean with only its type set, so the receiver gets no other fields from
                // this dialog.
                ComboInfoResp.PackAgeBean groupBean = new ComboInfoResp.PackAgeBean();
                groupBean.setType("1");
                groupListListener.getGroup(groupBean);
                dismiss();
            }
        });

        binding.llOptionalGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComboInfoResp.PackAgeBean groupBean = new ComboInfoResp.PackAgeBean();
                groupBean.setType("2");
                groupListListener.getGroup(groupBean);
                dismiss();
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogTypeGroupSelectBinding.inflate(inflater, container, false);
        initView();

        return binding.getRoot();
    }

    public GroupListListener groupListListener;

    public void addGroupListListener(GroupListListener groupListener) {
        this.groupListListener = groupListener;

    }

    /**
     * Only stores the type. The boxes are ticked in initView, so this must be called before the
     * view is created to affect what is shown.
     */
    public void setCheckBox(ComboInfoResp.PackAgeBean packAgeBean) {
        groupType = packAgeBean.getType();
    }

    public interface GroupListListener {
        void getGroup(ComboInfoResp.PackAgeBean group);
    }
}
