/*
 * Books a table for a customer: the user picks a date and one of the shop's time slots and enters
 * a name and phone number, and a valid form is sent through NetRequestManager.makeAppointment2.
 * Slots arrive asynchronously from loadTimeInterval, which either fills the OptionPicker and
 * prefills the first slot, or records an error in errorMessage that the time field then shows
 * instead of the picker. The OpenRequestParams travel in the argument Bundle, so a
 * system-recreated copy gets them back in onCreate. On success a MessageEvent with the area id is
 * posted through EventBus and the dialog dismisses.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogBookBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.form.AppointmentRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;
import cn.dorvonor.sme.assistant.utils.BarcodeUtils;
import cn.dorvonor.sme.assistant.utils.DateUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.wheelpicker.DatePicker;
import cn.dorvonor.sme.assistant.widget.wheelpicker.OptionPicker;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnDatePickedListener;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnOptionPickedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 预约弹窗
 */
public class BookTableDialog extends BaseDialogFragment {
    private DialogBookBinding binding;
    private OptionPicker optionPicker;
    /**
     * Null or empty means the slot picker may open; otherwise tapping the time field shows this
     * text. Only loadTimeInterval sets it.
     */
    private String errorMessage = null;
    private OpenRequestParams requestParams;

    private String hourMinToStamp;

    public BookTableDialog(OpenRequestParams params) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("params", params);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public BookTableDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestParams = (OpenRequestParams) requireArguments().getSerializable("params");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBookBinding.inflate(inflater, container, false);
        binding.tvName.setText(StringUtils.defaultIfEmpty(requestParams.getBlockName()));
        optionPicker = new OptionPicker(getActivity());
        // The picked slot string goes straight into tvTime, which the book action later reads and
        // splits on "-".
        optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                binding.tvTime.setText(StringUtils.defaultIfEmpty(item.toString()));
            }
        });

        // Starts on today's date; loading begins here, so the slot list may still be empty when
        // the view first appears.
        binding.tvDate.setText(DateUtils.getCurrentDate());
        loadTimeInterval(requestParams.getShopId());

        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker datePicker = new DatePicker(getActivity());
                datePicker.setOnDatePickedListener(new OnDatePickedListener() {
                    @Override
                    public void onDatePicked(int year, int month, int day) {
                        // Month and day are zero-padded to two digits; this text is both combined
                        // with the slot start for the two-hour check and sent as reserveDate.
                        binding.tvDate.setText(String.format("%d-%02d-%02d", year, month, day));
                    }
                });
                datePicker.show();
            }
        });

        binding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the slot request answers, errorMessage is still null, so the picker opens
                // with whatever options it has.
                if (TextUtils.isEmpty(errorMessage))
                    optionPicker.show();
                else
                    ToastUtil.showShort(errorMessage);
            }
        });

        binding.btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in order (slot, name, phone) and stops at the first failure with
                // a toast, leaving the dialog open.
                String timeRange = binding.tvTime.getText().toString();
                if (TextUtils.isEmpty(timeRange)) {
                    ToastUtil.showLong("请选择预约时间段");
                    return;
                }

                String name = binding.etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showLong("请输入客户姓名");
                    return;
                }

                String phone = binding.etPhone.getText().toString();
                if (!BarcodeUtils.isPhoneNumber(phone)) {
                    ToastUtil.showLong("请输入正确的手机号");
                    return;
                }

                // Combines the date text with the slot start, which is the part before the first
                // "-". For example, the slot "11:00-13:00" gives "<date> 11:00:00".
                String time = String.format("%s %s:00", binding.tvDate.getText().toString(), timeRange.split("-")[0]);
                Date appointmendDate = DateUtils.parseDateTime(time);

                // 3600 * 2 * 1000 is two hours in milliseconds (7,200,000), so a slot starting
                // sooner than two hours from now is refused.
                if (DateUtils.now().getTime() + 3600 * 2 * 1000 > appointmendDate.getTime()) {
                    ToastUtil.showShort("请选择两小时后的时间进行预约");
                    return;
                }

                AppointmentRequestParams params = new AppointmentRequestParams();
                params.setAreaBlockId(requestParams.getAreaBlockId());
                params.setAreaId(requestParams.getAreaId());
                params.setMerchantId(requestParams.getMerchantId());
                params.setShopId(requestParams.getShopId());
                params.setName(name);
                params.setPhone(phone);
                // The date text and the whole slot string are sent as they appear on screen, not
                // the parsed Date.
                params.setReserveDate(binding.tvDate.getText().toString());
                params.setReserveTimerange(timeRange);
                makeAppointment(params);
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Applied to the window by BaseDialogFragment.onResume.
        height = (int) getResources().getDimension(R.dimen.dp_380);

        return binding.getRoot();
    }

    public void loadTimeInterval(String shopId) {
        NetRequestManager.loadTimeIntervals(shopId, new NetHttpCallback<Result<List<String>>>() {
            @Override
            public void error(int code, String desc) {
                // The message is recorded even when it mentions "token", so the time field reports
                // it on tap although no toast is shown here.
                errorMessage = desc;
                if (desc != null && !desc.contains("token")) {
                    ToastUtil.showShort(desc);
                }
            }

            @Override
            public void success(Result<List<String>> result) {
                List<String> timeIntervals = result.getData();
                List<String> selectedTimeIntervals = new ArrayList<>();
                // An empty or missing slot list counts as an error: the server message, passed
                // through StringUtils.defaultIfEmpty, becomes errorMessage and blocks the picker.
                if (timeIntervals == null || timeIntervals.isEmpty()) {
                    errorMessage = StringUtils.defaultIfEmpty(result.getMessage());
                    ToastUtil.showShort(errorMessage);
                } else {
                    // Clearing errorMessage here re-enables the picker after an earlier failure.
                    errorMessage = null;
                    String nowTime = DateUtils.getCurrentHourMinute();
                    String hour = DateUtils.getCurrentHour();
                    String minute = DateUtils.getCurrentMinute();
                    DateUtils.addMinutes(nowTime, "120");
                    hour = String.valueOf(Integer.parseInt(hour)+2);
                    String finalTime1 = hour+":"+minute;//两小时后的时间

                    try {
                        hourMinToStamp = DateUtils.toTimeMillis(finalTime1);

                        // Each entry is expected as "start-end"; both halves are parsed, and
                        // entries are kept in server order. A ParseException ends the loop,
                        // keeping only the entries added before the one that failed.
                        for (int i = 0; i < timeIntervals.size(); i++) {
                            String timeInterval = timeIntervals.get(i);
                            String beginDate = timeInterval.split("-")[0];
                            String endDate = timeInterval.split("-")[1];

                            DateUtils.toTimeMillis(beginDate);
                            DateUtils.toTimeMillis(endDate);

                            selectedTimeIntervals.add(timeInterval);//每个时间
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Only when at least one slot survives is the first one prefilled and the
                    // picker given the list; otherwise tvTime keeps its previous text.
                    if (selectedTimeIntervals.size() > 0) {
                        binding.tvTime.setText(StringUtils.defaultIfEmpty(selectedTimeIntervals.get(0)));
                        optionPicker.setOptions(selectedTimeIntervals);
                    }
                }
            }
        });
    }

    public void makeAppointment(AppointmentRequestParams para) {
        NetRequestManager.makeAppointment2(para, new NetHttpCallback<Result<String>>() {
            @Override
            public void success(Result<String> result) {
                //预约成功，通知刷新并关闭弹窗
                ToastUtil.showLong("预约成功");
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setAreaId(requestParams.getAreaId());
                EventBus.getDefault().post(messageEvent);
                dismiss();
            }

            @Override
            public void error(int code, String desc) {
                // On failure the dialog stays open, with the server description appended to the
                // toast.
                ToastUtil.showLong("预约失败，" + desc);
            }
        });
    }
}
