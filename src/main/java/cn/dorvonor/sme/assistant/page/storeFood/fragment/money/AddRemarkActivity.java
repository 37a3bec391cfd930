/*
 * Lets the user edit a remark. The field is prefilled from the KEY_REMARK extra. On confirm, the
 * edited text is returned under the same key with RESULT_OK and the screen closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityAddRemarkBinding;
import cn.dorvonor.sme.assistant.utils.CommonUtils;

public class AddRemarkActivity extends BaseActivity {
    public ActivityAddRemarkBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityAddRemarkBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("添加备注");

        //界面数据
        String remarks = getIntent().getStringExtra("KEY_REMARK");
        mBinding.editRemark.setText(remarks);

        // Leaving without pressing confirm sets no result data.
        mBinding.btnConfirm.setOnClickListener(v->{
            String content = CommonUtils.getText(mBinding.editRemark);
            Intent intent = new Intent();
            intent.putExtra("KEY_REMARK",content);
            setResult(RESULT_OK,intent);
            finish();
        });

    }
}
