/*
 * Shows a store's receipt and invoice settings and lets the user edit them. onCreate fetches the
 * settings from the server, writes them to the MMKV cache and calls setText, which reloads the
 * cache into the invoieSetting field and fills each row. Most rows open a separate editor screen
 * with request code 10000, and a RESULT_OK return re-runs setText from the cache. The
 * business-hours row instead opens a seven-wheel time dialog. Its confirm handler writes a new
 * workTime into invoieSetting and sends it to the server, and on success it caches the setting and
 * refreshes the rows.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.webview.WheelItem;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityInvoiceSettingsBinding;
import cn.dorvonor.sme.assistant.dialog.ColumnWheelDialog;
import cn.dorvonor.sme.assistant.dialog.ReceiptQRCode;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import java.util.List;
import java.util.Random;

public class InvoiceSettingsActivity extends BaseActivity {
    private ActivityInvoiceSettingsBinding bing;
    /**
     * Built on the first business-hours click and reshown on later clicks, so its wheels are
     * seeded from the cached hours only once.
     */
    public ColumnWheelDialog dialog4 = null;
    private List<StaffsBean> mStaffUserList;
    private ReceiptQRCode mSelectStaffDiaolog;
    public TextView tvResult;
    /**
     * Filled by setText from MMKV; the time dialog edits and uploads this object, and does nothing
     * while it is still null.
     */
    private InvoieSetting invoieSetting;

    /**
     * Wheel indexes for the business-hours dialog, read from the cached workTime; a part equal to
     * "00" is not parsed, so the field keeps its prior value, 0 on the first build.
     */
    public int startHour = 0;
    public int startMinute = 0;
    public int endHour = 0;
    public int endMinute = 0;

    /**
     * Builds and shows a wheel dialog whose layout is picked by which; only layout 5, hours and
     * minutes for a start and an end time, is requested in this class. The dialog is shown before
     * its wheels are filled.
     */
    private ColumnWheelDialog createDialog(int which) {
        ColumnWheelDialog dialog = new ColumnWheelDialog<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>(this);
        dialog.show();
        dialog.setTitle("选择时间");
        dialog.setCancelButton("取消", null);
        InvoieSetting invoiceSettings = MMKVUtils.getInvoiceSetting();
        if (invoiceSettings != null) {
            String workTime = invoiceSettings.getWorkTime();
            if (!TextUtils.isEmpty(workTime)) {
                // workTime is read in the fixed form the confirm handler writes, such as
                // "09:30-18:00": hours at 0-2 and 6-8, minutes at 3-5 and from 9 to the end; a
                // shorter string makes substring throw.
                String substring = workTime.substring(0, 2);
                if (!substring.equals("00")) {
                    startHour = Integer.parseInt(substring);
                }
                String substring1 = workTime.substring(3, 5);
                if (!substring1.equals("00")) {
                    startMinute = Integer.parseInt(substring1);
                }
                String substring2 = workTime.substring(6, 8);
                if (!substring2.equals("00")) {
                    endHour = Integer.parseInt(substring2);
                }
                String substring3 = workTime.substring(9, workTime.length());
                if (!substring3.equals("00")) {
                    endMinute = Integer.parseInt(substring3);
                }
            }
        }
        dialog.setOkButton("确定", new ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem, WheelItem, WheelItem, WheelItem, WheelItem, WheelItem>() {
            @Override
            public boolean onConfirm(View view, @Nullable WheelItem item1, @Nullable WheelItem item2, @Nullable WheelItem item3, @Nullable WheelItem item4, @Nullable WheelItem item5, @Nullable WheelItem item6, @Nullable WheelItem item7) {
                // Only wheels 1, 3, 5 and 7 hold numbers, since 2, 4 and 6 are one-item
                // separators; despite the names, item2value is the start minute and item3value the
                // end hour.
                int item1value = Integer.parseInt(item1.getValue());
                int item2value = Integer.parseInt(item3.getValue());
                int item3value = Integer.parseInt(item5.getValue());
                int item4value = Integer.parseInt(item7.getValue());
                // A start equal to or later than the end is rejected with a toast: 09:30 to 09:15
                // fails on minutes (30 >= 15), 10:00 to 09:59 fails on hours, and 09:30 to 09:30
                // fails too.
                if (item1value == item3value) {
                    if (item2value >= item4value) {
                        ToastUtil.showShort("开始时间不能大于结束时间");
                        return false;
                    }
                } else if (item1value > item3value) {
                    ToastUtil.showShort("开始时间不能大于结束时间");
                    return false;
                }
                // Joins the selected labels with "-" in place of the fourth wheel, so 09, :, 30
                // and 18, :, 00 give "09:30-18:00", the form createDialog parses back.
                String time = item1.getValue() + item2.getValue() + item3.getValue() + "-" + item5.getValue() + item6.getValue() + item7.getValue();
                // Nothing is sent until setText has loaded a cached setting.
                if (invoieSetting == null) {
                    return false;
                }
                invoieSetting.setWorkTime(time);
                // Only on success is the setting saved to MMKV and the rows redrawn, so a failed
                // call leaves the cache at the old hours while invoieSetting in memory already
                // holds the new ones.
                RxUtils.applySchedulers(ServiceManager.getInstance().updateInvoice(invoieSetting)).subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        MMKVUtils.saveInvoiceSetting(invoieSetting);
                        setText();
                    }
                });
                return false;
            }
        });

        // set items
        switch (which) {
            // Layout 1 sets no wheel data.
            case 1:
                break;
            case 2:
                // Layouts 2 and 3 fill fifty-label wheels from initItems and preselect a random
                // index in each.
                dialog.setWheelData(initItems("菜单选项一"), initItems("菜单选项二"), null, null, null, null, null);
                // set default selection
                dialog.setSelectedIndexes(new Random().nextInt(50), new Random().nextInt(50), 0, 0, 0, 0, 0);
                break;
            case 3:
                dialog.setWheelData(initItems("菜单选项一"), initItems("菜单选项二"), initItems("菜单选项三"), null, null, null, null);
                dialog.setSelectedIndexes(new Random().nextInt(50), new Random().nextInt(50), new Random().nextInt(50), 0, 0, 0, 0);
                break;
            case 4:
                // Layout 4 uses four unprefixed fifty-label wheels, each starting at index 11,
                // labelled "11".
                dialog.setWheelData(initItems(""), initItems(""), initItems(""), initItems(""), null, null, null);
                dialog.setSelectedIndexes(11, 11, 11, 11, 0, 0, 0);
                break;
            case 5:
                // Hour, separator, minute, separator, hour, separator, minute; the hour and minute
                // labels start at "00", so a wheel's index equals its value.
                dialog.setWheelData(initItemsHours(""), initItemsZero(":"), initItemsMinutes(""), initItemsZero("至"), initItemsHours(""), initItemsZero(":"), initItemsMinutes(""));
                // nextInt(1) always returns 0, the only index of a separator wheel. For example, a
                // cached "09:30-18:00" selects indexes 9, 0, 30, 0, 18, 0, 0.
                dialog.setSelectedIndexes(startHour, new Random().nextInt(1), startMinute, new Random().nextInt(1), endHour, new Random().nextInt(1), endMinute);
                break;
        }
        return dialog;
    }

    /**
     * Fifty labels, prefix+"00" to prefix+"49", zero-padded to two digits.
     */
    private WheelItem[] initItems(String prefix) {
        WheelItem[] items = new WheelItem[50];
        for (int i = 0; i < 50; i++) {
            items[i] = new WheelItem(prefix + (i < 10 ? "0" : "") + i);
        }
        return items;
    }

    /**
     * Twenty-four labels, "00" to "23" after the prefix, so the hour at index i is labelled i.
     */
    private WheelItem[] initItemsHours(String prefix) {
        WheelItem[] items = new WheelItem[24];
        for (int i = 0; i < 24; i++) {
            items[i] = new WheelItem(prefix + (i < 10 ? "0" : "") + i);
        }
        return items;
    }

    /**
     * Sixty labels, "00" to "59" after the prefix, with the index equal to the minute.
     */
    private WheelItem[] initItemsMinutes(String prefix) {
        WheelItem[] items = new WheelItem[60];
        for (int i = 0; i < 60; i++) {
            items[i] = new WheelItem(prefix + (i < 10 ? "0" : "") + i);
        }
        return items;
    }

    /**
     * A one-item wheel holding label as given, used as a fixed separator between the number
     * wheels.
     */
    private WheelItem[] initItemsZero(String label) {
        WheelItem[] items = new WheelItem[1];
        for (int i = 0; i < 1; i++) {
            items[i] = new WheelItem(label);
        }
        return items;
    }

    /**
     * Reloads invoieSetting from MMKV and copies each present value into its row; a null or empty
     * value leaves that row's text as it was. A null cache sets the field to null and returns
     * before any row changes.
     */
    private void setText() {
        invoieSetting = MMKVUtils.getInvoiceSetting();
        if (invoieSetting == null) {
            return;
        }
        try {
            //自动打印
            if (invoieSetting.getPrintSetting() != null) {
                if (invoieSetting.getPrintSetting().getAutoPrint()) {
                    bing.autoPringText.setText("已开启");
                } else {
                    bing.autoPringText.setText("未开启");
                }
            }

            //扫码超时时长
            if (invoieSetting.getQrcodeTimeOut() != null) {
                Integer qrcodeTimeOut = invoieSetting.getQrcodeTimeOut();
                // The timeout number is shown with a "天" suffix.
                bing.printFailureText.setText(qrcodeTimeOut + "天");
            }
            //营业时间
            if (!TextUtils.isEmpty(invoieSetting.getWorkTime())) {
                String workTime = invoieSetting.getWorkTime();
                bing.workTimeText.setText(workTime);
            }
            //商家电话
            if (!TextUtils.isEmpty(invoieSetting.getTelephone())) {
                String telephone = invoieSetting.getTelephone();
                bing.phoneText.setText(telephone);
            }
            //小票标题
            if (!TextUtils.isEmpty(invoieSetting.getReceiptTitle())) {
                String receiptTitle = invoieSetting.getReceiptTitle();
                bing.headText.setText(receiptTitle);
            }
            //小票中间文字
            if (!TextUtils.isEmpty(invoieSetting.getReceiptMiddleText())) {
                String receiptMiddleText = invoieSetting.getReceiptMiddleText();
                bing.middleText.setText(receiptMiddleText);
            }
            //小票底部文字
            if (!TextUtils.isEmpty(invoieSetting.getReceiptFooterText())) {
                String receiptFooterText = invoieSetting.getReceiptFooterText();
                bing.footText.setText(receiptFooterText);
            }

        } catch (Exception e) {
            // An exception while filling the rows is printed, and the rows after the failing one
            // are skipped.
            e.printStackTrace();
        }

    }

    /**
     * Builds a new ReceiptQRCode on each click, passing the staff list field as it is at that
     * moment.
     */
    private void showSelectStaffDialog() {
        mSelectStaffDiaolog = new ReceiptQRCode(this, mStaffUserList);
        mSelectStaffDiaolog.show();
    }

    /**
     * Every editor screen is started with request code 10000. A RESULT_OK return refreshes the
     * rows from the MMKV cache, not from the server; any other result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityInvoiceSettingsBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());
        initToolbar("发票设置");
        //获取发票设置
        RxUtils.applySchedulers(ServiceManager.getInstance().getInvoice()).subscribe(new RxObserver<InvoieSetting>(true, true) {
            @Override
            public void onSuccess(InvoieSetting data) {
                // The server copy goes into the cache first because setText reads the cache, not
                // data.
                MMKVUtils.saveInvoiceSetting(data);
                setText();
            }
        });

        //自动打印
        bing.AutoPrintInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), AutoPrintInvoiceActivity.class);
                // Shares request code 10000 with the other editor rows, so onActivityResult
                // handles them all alike.
                startActivityForResult(intent, 10000);
            }
        });
        //扫码超时时长
        bing.PrintFailureTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), PrintFailureTimeActivity.class);
                startActivityForResult(intent, 10000);
            }
        });
        //商家电话
        bing.BusinessPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), BusinessPhoneActivity.class);
                startActivityForResult(intent, 10000);
            }
        });

        //小票标题
        bing.ReceiptTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ReceiptTitleActivity.class);
                startActivityForResult(intent, 10000);
            }
        });
        //小票中间文字
        bing.TicketTextInCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), TicketTextInCenterActivity.class);
                startActivityForResult(intent, 10000);
            }
        });
        //小票底部文字
        bing.TextAtTheBottomOfTheReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), TextAtTheBottomOfTheReceiptActivity.class);
                startActivityForResult(intent, 10000);
            }
        });

        bing.showQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectStaffDialog();
            }
        });
        //营业时间
        bing.billingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog4 == null) {
                    dialog4 = createDialog(5);
                } else {
                    dialog4.show();
                }
            }
        });
    }

    /**
     * Refreshes from the cache only; it does not fetch from the server again.
     */
    private void initData(){
        setText();
    }

}
