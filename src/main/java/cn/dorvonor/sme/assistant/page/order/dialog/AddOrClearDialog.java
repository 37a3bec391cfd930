/*
 * Offers one status-dependent action plus clearing the table, both driven by the
 * TableRequestParams passed in. The status in those params decides what the first button does:
 * status 1 opens ProductListActivity, status 5 opens EmptyTableDialog, status 4 hides the button,
 * and any other status keeps the layout's button with no click handler. Clearing calls
 * NetRequestManager.clearAreaBlock2 and, on success, posts a MessageEvent carrying the area id
 * through EventBus, then dismisses. No height is set, so BaseDialogFragment falls back to its
 * default.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogAddOrClearBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 点餐+清桌
 */
public class AddOrClearDialog extends BaseDialogFragment {

    private DialogAddOrClearBinding binding;
    private boolean isAddDish = true;
    private TableRequestParams params;
    /**
     * Fragment manager on which the status-5 branch shows EmptyTableDialog; only the two-argument
     * constructor sets it.
     */
    private FragmentManager manager;

    public AddOrClearDialog(TableRequestParams requestParams) {
        params = requestParams;
    }

    public AddOrClearDialog(TableRequestParams requestParams, FragmentManager fragmentManager) {
        params = requestParams;
        manager = fragmentManager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogAddOrClearBinding.inflate(inflater, container, false);
        binding.tvName.setText(StringUtils.defaultIfEmpty(params.getBlockName()));
        // isAddDish is false only for status 1, the one status that wires the order action below.
        isAddDish = params.getStatus() != 1;
        if(!isAddDish){
            binding.btnAddDish.setText("点餐");
            binding.btnAddDish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ProductListActivity.class);
                    intent.putExtra("blockName", params.getBlockName());
                    intent.putExtra("shopId", params.getShopId());
                    intent.putExtra("areaBlockId", params.getAreaBlockId());
                    intent.putExtra("peopleCount", params.getPeopleCount());
                    // Unlike AddOrChangeDialog, this passes blockOpenId and no type extra.
                    intent.putExtra("blockOpenId", params.getBlockOpenId());
                    intent.putExtra("memberInfoId", params.getMemberInfoId());
                    intent.putExtra("orderId", params.getOrderId());
                    intent.putExtra("areaId", params.getAreaId());
                    startActivity(intent);
                    dismiss();
                }
            });
        }
        //解除锁定
        if(params.getStatus() == 5){
            binding.btnAddDish.setText("解锁");
            binding.btnAddDish.setBackgroundResource(R.drawable.btn_selector_pink);
            binding.btnAddDish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmptyTableDialog emptyTableDialog = new EmptyTableDialog(params);
                    emptyTableDialog.show(manager,"emptyTable");
                    dismiss();
                }
            });
        }
        // Status 4 hides the first button, leaving only clear and close.
        if(params.getStatus() == 4){
            binding.btnAddDish.setVisibility(View.GONE);
        }
        //清桌
        binding.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetRequestManager.clearAreaBlock2(params, new NetHttpCallback<Result<String>>() {
                    @Override
                    public void success(Result<String> result) {
                        //清桌成功，通知刷新并关闭弹窗
                        ToastUtil.showShort("清桌成功");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setAreaId(params.getAreaId());
                        // The event carries only the area id set above, and it is posted before
                        // the dialog dismisses.
                        EventBus.getDefault().post(messageEvent);
                        dismiss();
                    }

                    @Override
                    public void error(int code, String desc) {
                        // Errors whose message is null or mentions "token" show no toast; in every
                        // error case the dialog stays open so the user can try again.
                        if(desc!= null && !desc.contains("token")){
                            ToastUtil.showShort("清桌失败，"+desc);
                        }

                    }
                });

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
