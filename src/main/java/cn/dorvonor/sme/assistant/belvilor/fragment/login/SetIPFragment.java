/*
 * Lets the user enter the server address and saves it through Utils.setServerAddress. The
 * NEED_JUMP boolean extra on the hosting activity's intent picks the mode. When it is true, the
 * hint is shown, the field starts with a preset address, and confirming also opens
 * DispatchActivity. When it is false, the field shows the saved IP_ADDRESS value.
 */
package cn.dorvonor.sme.assistant.belvilor.fragment.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.DispatchActivity;
import cn.dorvonor.sme.assistant.belvilor.utils.Utils;

import com.belvilor.basemodule.base.BaseFragment;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.basemodule.widget.ClearEditText;

public class SetIPFragment extends BaseFragment<BasePresenter> implements ToastAction {


    /**
     * Intent extra key read in initData; a missing extra counts as false.
     */
    public final static String NEED_JUMP = "NEED_JUMP";

    private ClearEditText ipInputText;
    private TextView tvHintView;
    private AppCompatButton button;
    private TitleBar titleBar;


    private boolean needJumpLoginActivity;


    private void changeView() {
        // In normal mode the hint is GONE, so it takes no space in the layout.
        tvHintView.setVisibility(needJumpLoginActivity ? View.VISIBLE : View.GONE);
        if (needJumpLoginActivity) {
            ipInputText.setText("203.0.113.10:10002");
        } else {
            String ip = MMKVUtils.getInstance().getString2("IP_ADDRESS");
            ipInputText.setText(ip);
        }

    }

    private void confirm() {
        String address = ipInputText.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            toast(R.string.ip_please_input);
            return;
        }
        // An entry without a colon gets the default port added, so "host" becomes "host:10002". An
        // entry that already contains a colon is kept as typed.
        if (!address.contains(":")) {
            address = address + ":10002";
        }
        Utils.setServerAddress(getContext(), address);
        // In NEED_JUMP mode DispatchActivity is started before this screen closes.
        if (needJumpLoginActivity) {
            Intent intent = new Intent(getActivity(), DispatchActivity.class);
            startActivity(intent);
            finish();
        }
        finish();

    }

    @Override
    public void initData() {
        // changeView depends on this flag, so the flag must be read before changeView runs.
        needJumpLoginActivity = this.getActivity().getIntent().getBooleanExtra(NEED_JUMP, false);
        changeView();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        button = findViewById(R.id.btn_confirm);
        ipInputText = findViewById(R.id.ed_input_ip);
        tvHintView = findViewById(R.id.tv_hint);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this fragment as its click listener.
        if (R.id.btn_confirm == v.getId()) {
            confirm();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_ip_layout;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
