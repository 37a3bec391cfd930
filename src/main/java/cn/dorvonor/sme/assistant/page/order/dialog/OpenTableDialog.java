/*
 * Confirms opening a table for ordering: it reads the guest count the user types, checks it, then
 * sends the open request built from the parameters handed in through the fragment arguments. On
 * success it posts an area event on EventBus and starts ProductListActivity with the table
 * details. The parameters live in the arguments Bundle so that onCreate can restore them after the
 * system re-creates the dialog, and onCreateView relies on onCreate having run first. openTable
 * writes the people count and the returned open id into that same shared parameter object before
 * building the intent.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogOpenTableBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.OpenAreaBlockBean;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;
import cn.dorvonor.sme.assistant.utils.InputFilterMinMax;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 点菜确认开台
 */
public class OpenTableDialog extends BaseDialogFragment {
    private DialogOpenTableBinding binding;
    private OpenRequestParams requestParams;

    /**
     * Puts the parameters into the arguments as a Serializable rather than only a field, so a
     * re-created instance built through the no-arg constructor still finds them in onCreate.
     */
    public OpenTableDialog(OpenRequestParams requestParams) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("requestParams", requestParams);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public OpenTableDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were ever set, so this
        // dialog must be created through the parameter constructor or re-created by the system.
        requestParams = (OpenRequestParams) requireArguments().getSerializable("requestParams");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogOpenTableBinding.inflate(inflater, container, false);
        binding.tvName.setText(StringUtils.defaultIfEmpty(requestParams.getBlockName()));
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTable();
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The filter gets the bounds 1.0 and 999.0, but openTable still checks the text itself
        // because it may be empty when submit is pressed.
        binding.etNumber.setFilters(new InputFilter[]{new InputFilterMinMax(1.0, 999.0)});
        return binding.getRoot();
    }

    public void openTable() {
        String number = binding.etNumber.getText().toString();
        // Empty text stops here, before parsing, with a prompt to enter the guest count.
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showShort("请先输入客户人数");
            return;
        }
        int num = 0;
        // parseInt throws NumberFormatException for text such as "abc" or a value past the int
        // range, which the catch turns into a retry toast. A parsed "0" passes parsing but is
        // rejected by the check below.
        try {
            num = Integer.parseInt(number);
            if (num <= 0) {
                ToastUtil.showShort("客户人数必须大于0");
                return;
            }
        } catch (Throwable e) {
            ToastUtil.showShort("客户人数输入有误，请重新输入");
            return;
        }

        // The table id is checked after the count, so a bad count is reported first, and no
        // request is sent without an id.
        if (TextUtils.isEmpty(requestParams.getAreaBlockId())) {
            ToastUtil.showShort("桌台id不能为空");
            return;
        }
        // Storing the count on the shared object means the request and the later peopleCount extra
        // carry the same value.
        requestParams.setPeopleCount(num);

        NetRequestManager.openAreaBlock2(requestParams, new NetHttpCallback<Result<String>>() {
            @Override
            public void success(Result<String> result) {
                ToastUtil.showShort("开桌成功");
                // Gson returns null for a null or empty data string, so the null check below keeps
                // the open id the parameters already held.
                OpenAreaBlockBean openAreaBlockBean = new Gson().fromJson(result.getData(), OpenAreaBlockBean.class);
                if (openAreaBlockBean != null) {
                    // A returned id such as 42 becomes "42". A missing id keeps the previous
                    // blockOpenId.
                    requestParams.setBlockOpenId(openAreaBlockBean.getId() == null ? requestParams.getBlockOpenId() : openAreaBlockBean.getId().toString());
                }
                // The event is posted before the isAdded check, so listeners learn of the area
                // change even if the dialog has already closed.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setAreaId(requestParams.getAreaId());
                EventBus.getDefault().post(messageEvent);
                // A dialog closed before the answer came opens no product list.
                if (!isAdded()) {
                    return;
                }
                // Every extra comes from the shared parameters, including the count and open id
                // just updated above.
                Intent intent = new Intent(getContext(), ProductListActivity.class);
                intent.putExtra("blockName", requestParams.getBlockName());
                intent.putExtra("shopId", requestParams.getShopId());
                intent.putExtra("areaBlockId", requestParams.getAreaBlockId());
                intent.putExtra("peopleCount", requestParams.getPeopleCount());
                intent.putExtra("blockOpenId", requestParams.getBlockOpenId());
                intent.putExtra("memberInfoId", requestParams.getMemberInfoId());
                intent.putExtra("areaId", requestParams.getAreaId());
                startActivity(intent);
                dismiss();
            }

            @Override
            public void error(int code, String msg) {
                // Error messages that mention "token", and null messages, produce no toast. Any
                // other message is shown after the failure prefix.
                if (msg != null && !msg.contains("token")) {
                    ToastUtil.showShort("开桌失败，" + msg);
                }
            }
        });
    }

}
