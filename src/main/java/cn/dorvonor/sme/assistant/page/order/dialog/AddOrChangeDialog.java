/*
 * Shows a table's name with three actions (order dishes, change table, view order details) plus a
 * close icon, and each action dismisses the dialog once it has acted. The TableRequestParams given
 * at construction feeds every action. The order and details actions copy its fields into Intent
 * extras for ProductListActivity and OrderDetailActivity, and the change action hands the same
 * object to ChangeTableDialog. The height set in onCreateView is what BaseDialogFragment.onResume
 * later applies to the window.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogAddOrChangeBinding;
import cn.dorvonor.sme.assistant.page.order.activity.OrderDetailActivity;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;
import cn.dorvonor.sme.assistant.utils.StringUtils;

/**
 * @Description 点餐or开桌信息
 */
public class AddOrChangeDialog extends BaseDialogFragment {

    /**
     * Source of the table name and of every extra the actions send; the no-argument constructor
     * leaves it as an empty TableRequestParams.
     */
    private TableRequestParams params;

    private DialogAddOrChangeBinding binding;

    public AddOrChangeDialog(){
        params = new TableRequestParams();
    }

    public AddOrChangeDialog(TableRequestParams requestParams) {
        params = requestParams;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogAddOrChangeBinding.inflate(inflater, container, false);
        binding.tvName.setText(StringUtils.defaultIfEmpty(params.getBlockName()));
        // Set before onResume runs, so the base class sizes the window with this value rather than
        // its zero default.
        height = (int) getResources().getDimension(R.dimen.dp_350);
        //点餐: 跳转
        binding.btnAddDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProductListActivity.class);
                // Extras mirror the params fields one to one under these keys, which the receiving
                // activity must read with the same spelling, including the capitalized
                // "OrderAmount"; type is 1 here and 0 for the details action.
                intent.putExtra("blockName", params.getBlockName());
                intent.putExtra("shopId", params.getShopId());
                intent.putExtra("areaBlockId", params.getAreaBlockId());
                intent.putExtra("peopleCount", params.getPeopleCount());
                intent.putExtra("memberInfoId", params.getMemberInfoId());
                intent.putExtra("areaId", params.getAreaId());
                intent.putExtra("orderId", params.getOrderId());
                intent.putExtra("remark", params.getRemark());
                intent.putExtra("OrderAmount", params.getOrderAmount());
                intent.putExtra("type", 1);
                startActivity(intent);
                dismiss();
            }
        });
        //换桌提示
        binding.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeTableDialog dialog = new ChangeTableDialog(params);
                // Shown through the parent fragment manager rather than this dialog's own, so the
                // new dialog stays up after the dismiss below removes this one.
                dialog.show(getParentFragmentManager(),"changeTable");
                dismiss();
            }
        });
        //点餐详情页
        binding.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // Sends a smaller set than the order action: no shopId, remark or order amount.
                intent.putExtra("areaBlockId", params.getAreaBlockId());
                intent.putExtra("peopleCount", params.getPeopleCount());
                intent.putExtra("memberInfoId", params.getMemberInfoId());
                intent.putExtra("blockName", params.getBlockName());
                intent.putExtra("orderId", params.getOrderId());
                intent.putExtra("areaId", params.getAreaId());
                intent.putExtra("type", 0);
                startActivity(intent);
                dismiss();
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

}
