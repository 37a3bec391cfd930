/*
 * Lets a user change one member's birthday, phone, name and remark, starting from a
 * MemberDetailBean passed in the launching Intent. onCreate fills the form from that bean and
 * starts observing the view model's edit result. The save button checks the form, builds a
 * MemberEditParam and hands it to modifyMember. When the result LiveData emits, the same param,
 * kept in a field, is posted on the EventBus as a MemberEditEvent and the screen closes, so click
 * must have stored param before a result arrives.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.param.MemberEditParam;
import cn.dorvonor.sme.assistant.databinding.ActivityMemberEditBinding;
import cn.dorvonor.sme.assistant.dialog.CalendarDialog;
import cn.dorvonor.sme.assistant.event.MemberEditEvent;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import org.greenrobot.eventbus.EventBus;

public class MemberEditActivity extends BaseActivity {
    private ActivityMemberEditBinding binding;
    /**
     * Member being edited, read from the Intent in onCreate; only its memberId goes into the
     * request, and every other value comes from the form.
     */
    private MemberDetailBean bean;
    private MemberDetailViewModel viewModel;
    /**
     * Built on each save that passes the checks and kept here so the result observer can put the
     * request that succeeded into the MemberEditEvent; it stays null until then.
     */
    private MemberEditParam param;

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_member_edit_birthday:
                CalendarDialog calendarDialog = new CalendarDialog(1, true);
                calendarDialog.show(getSupportFragmentManager(), "CalendarDialog");
                calendarDialog.setOnDateSelectedListener(new CalendarDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date, String day, int type) {
                        // Only the displayed text changes; the save branch reads the birthday back
                        // from this view, so it is sent in whatever format the dialog returns.
                        binding.tvMemberEditBirthday.setText(date);
                    }
                });
                break;
            case R.id.tv_member_edit_save:
                String time = binding.tvMemberEditBirthday.getText().toString().trim();
                String phone = binding.evMemberEditPhone.getText().toString().trim();
                String name = binding.evMemberEditName.getText().toString().trim();
                String remark = binding.evMemberEditRemarks.getText().toString().trim();
                // Checks run in the order birthday, phone, name and stop with a toast at the first
                // empty one; the remark may be empty. Values are trimmed, so a field holding only
                // spaces counts as empty.
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.showShort("请选择生日");
                    break;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号");
                    break;
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort("请输入名字");
                    break;
                } else {
                    param = new MemberEditParam();
                    param.memberId = String.valueOf(bean.memberId);
                    param.birthday = time;
                    param.cellphone = phone;
                    param.nickname = name;
                    param.remark = remark;
                    viewModel.modifyMember(param);
                    break;
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("会员信息");
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);
        // A launch without open() leaves bean null, and the field reads below then throw.
        bean = (MemberDetailBean) getIntent().getSerializableExtra("bean");

        //加载图片
        GlideUtils.loadImage(this, bean.headImg, binding.ivMemberEditHead);

        //初始化数据
        binding.tvMemberEditGrade.setText(bean.levelName);
        binding.evMemberEditName.setText(bean.nickname);
        binding.evMemberEditPhone.setText(bean.cellphone);
        // The time part is stripped for display, e.g. "1990-05-01 00:00:00" becomes "1990-05-01";
        // birthday must not be null here.
        binding.tvMemberEditBirthday.setText(bean.birthday.replace(" 00:00:00", ""));
        binding.evMemberEditRemarks.setText(bean.remark);

        initViewModel();
    }

    private void initViewModel() {
        //修改会员
        viewModel.resultLiveEditData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String info) {
                ToastUtil.showShort("修改成功");

                //发送修改会员类
                MemberEditEvent event = new MemberEditEvent();
                event.editParam = param;
                // Listeners get the edited values without fetching the member again, and finish
                // then returns the user to the previous screen.
                EventBus.getDefault().post(event);
                finish();
            }
        });

    }

    //传递值切换
    public static void open(Context context, MemberDetailBean bean) {
        // Stores the bean under the key "bean", the same key onCreate reads.
        context.startActivity(new Intent(context, MemberEditActivity.class).putExtra("bean", bean));
    }
}
