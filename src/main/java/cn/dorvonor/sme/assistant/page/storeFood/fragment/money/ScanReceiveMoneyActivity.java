/*
 * Lets a cashier type an amount on an in-app number pad, check it, and start a payment by scanned
 * code, cash or installments. A payment tab click runs payClick, which stores the tab and checks
 * the amounts in checkBaseData. If a member is selected it asks for confirmation first. readyScan
 * then commits cash at once, shows the installment dialog, or opens the scanner. The scanned code
 * arrives in onReceiveBarcode, which picks the pay type, may first ask for a phone number, and
 * hands off to commitPayInfo to build the request for PayResultActivity. EventBus events bring
 * back a chosen member, a retry request or a payment success, and the current tab, member, remark,
 * plan and phone sit in fields shared across these steps.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.bean.DividePayBean;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.bean.ShopInfo;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.constants.PayType;
import cn.dorvonor.sme.assistant.databinding.ActivityScanReceiveMoneyBinding;
import cn.dorvonor.sme.assistant.dialog.InputPhoneDialog;
import cn.dorvonor.sme.assistant.dialog.MemberPayTipDialog;
import cn.dorvonor.sme.assistant.event.MemberSelectEvent;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;
import cn.dorvonor.sme.assistant.page.storeFood.bean.ShopPaySetting;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.PaySuccess;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.RetryPayEvent;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.CodePayParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.HbPayPhoneParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.ShopPaySettingParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberSearchActivity;
import cn.dorvonor.sme.assistant.utils.BarcodeUtils;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The scan, union and installment paths all call openScan from AbsScanActivity, and the code read
 * is handled in the onReceiveBarcode override.
 */
public class ScanReceiveMoneyActivity extends AbsScanActivity {
    public static final String KEY_REMARK = "KEY_REMARK";
    public static final int REQUEST_CODE_REMARK = 1000;
    public static final String TAB_CLICK_FLAG_SCAN = "SCAN";
    public static final String TAB_CLICK_FLAG_UNION = "UNION";
    public static final String TAB_CLICK_FLAG_CASH = "CASH";
    public static final String TAB_CLICK_FLAG_DIVIDE = "DIVIDE";

    /**
     * Keys of the on-screen pad in grid order; with three columns the twelve entries form four
     * rows, and "X" is the delete key, drawn as an icon with empty text.
     */
    public static final String[] mKeyArray = new String[]{
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "X"
    };

    private ActivityScanReceiveMoneyBinding mBinding;

    private String mRemark;
    private MemberSearchBean.MemberListBean mMemberInfo;

    /**
     * Sent as the module of every payment and checked in onReceiveBarcode, which drops the scan
     * when it equals "gas".
     */
    private String mCurrentModel = "pay";

    /**
     * True when the cached shop has usePreAuth 1; it relabels the tabs and makes the scan tab send
     * posType 2.
     */
    private boolean mIsPreAuth;
    /**
     * Installment options cached locally; a null or empty set hides the installment tab outside
     * pre-auth mode, and the set is handed to the installment dialog.
     */
    private Set<String> mDivideSet;

    private ApiService mApiService;
    private ShopInfo mShop;
    private DividePayBean mCurrentDividePayBean;

    /**
     * Set once the server pay settings list an HB pay type; together with the phone switch it
     * decides whether an HB scan first asks for a phone number.
     */
    private boolean mIsCmcc = false;
    private String mCmccPhone; //中国移动手机号
    /**
     * Tab last clicked, one of the TAB_CLICK_FLAG values or empty before any click; readyScan,
     * getPayTypeByClickTab and commitPayInfo all branch on it, and it still holds the old tab
     * during a retry scan.
     */
    private String mCurrentPayTab = "";
    /**
     * Read from MMKV with default 1; only the value 1 shows the cash tab.
     */
    private int mCashFlag;
    /**
     * Sent as checkMember 1 when it is 1 and 2 otherwise; it stays 0 when no user setting is
     * cached.
     */
    private int mShowMemberCoupon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityScanReceiveMoneyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Registered here and unregistered in onDestroy, so retry, member-select and pay-success
        // events reach this screen for its whole lifetime.
        EventBus.getDefault().register(this);

        initToolbar("扫码收款");
        // initData must run first because initView and initPayView read the shop, cash flag and
        // installment set it loads; getShopPaySetting comes last because its callback touches the
        // binding.
        initData();
        initView();
        initPayView();
        getShopPaySetting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mShop = MMKVUtils.getShopInfo();
        mApiService = ServiceManager.getApiService();
        mIsPreAuth = mShop != null && mShop.getUsePreAuth() == 1;
        mDivideSet = MMKVUtils.getHuabei();
        mCashFlag = MMKVUtils.getMmkv().getInt("KEY_CASH_PAY_FLAG", 1);
        // Clears any stored cash status each time this screen opens.
        SP.getInstance().remove("KEY_CASH_STATUS");
        userSetting userSetting = MMKVUtils.getUserSetting();
        if (userSetting != null) {
            mShowMemberCoupon = userSetting.getShowMemberCoupon();
        }
    }

    private void initView() {
        // The switch state is set before its listener is attached, so opening the screen sends no
        // update; later toggles go to the server through updateHbPhoneStatus.
        mBinding.switchPhone.setChecked(mShop != null && mShop.getIsOpenHbPayMobileCheck() == 1);
        mBinding.switchPhone.setOnCheckedChangeListener((buttonView, isChecked) -> updateHbPhoneStatus(isChecked));

        mBinding.textRemark.setOnClickListener(v -> {
            Intent intent = new Intent(ScanReceiveMoneyActivity.this, AddRemarkActivity.class);
            intent.putExtra(KEY_REMARK, mRemark);
            startActivityForResult(intent, REQUEST_CODE_REMARK);
        });
        mBinding.textMember.setOnClickListener(v -> MemberSearchActivity.open(ScanReceiveMoneyActivity.this, 2));

        mBinding.imgDeleteRemark.setOnClickListener(v -> clearRemarkInfo());
        mBinding.imgDeleteMember.setOnClickListener(v -> clearMemberInfo());

        // One filter instance limits both fields to two decimals and at most 999999.99; addText
        // and deleteText repeat the same ceiling for pad edits.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalPlaces(2);
        moneyInputFilter.setMaxValue(999999.99);
        InputFilter[] filters = new InputFilter[]{moneyInputFilter};
        mBinding.editReceiveMoney.setFilters(filters);
        //支付金额
        mBinding.editOriginMoney.setFilters(filters);

        // The system keyboard is suppressed so both fields are edited only through the pad, which
        // writes into whichever EditText has focus.
        mBinding.editReceiveMoney.setShowSoftInputOnFocus(false);
        mBinding.editOriginMoney.setShowSoftInputOnFocus(false);

        // Focusing the pay amount field first means pad presses land there until the user taps the
        // other field.
        mBinding.editOriginMoney.requestFocus();

        RecyclerView rlv = mBinding.rlv;
        rlv.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_num) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String key) {
                if (TextUtils.equals("X", key)) {
                    helper.setVisible(R.id.img_delete, true);
                    helper.setText(R.id.text_num, "");
                } else {
                    helper.setVisible(R.id.img_delete, false);
                    helper.setText(R.id.text_num, key);
                }
            }
        };
        rlv.setAdapter(adapter);
        adapter.setNewInstance(Arrays.asList(mKeyArray));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Presses are ignored unless an EditText holds focus; each edit is built on a copy of
            // its text at the cursor, then applied through addText or deleteText.
            View focusedView = ScanReceiveMoneyActivity.this.getCurrentFocus();
            String item = adapter.getItem(position);
            if (focusedView instanceof EditText) {
                EditText input = (EditText) focusedView;
                int index = input.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(CommonUtils.getText(input));
                if (TextUtils.equals(item, "X")) {
                    // Backspace removes the character before the cursor, so nothing happens with
                    // the cursor at the start; for "12.5" with the cursor at 4 the result is "12."
                    // with the cursor at 3.
                    if (stringBuilder.length() > 0 && index > 0) {
                        stringBuilder.deleteCharAt(index - 1);
                        deleteText(input, stringBuilder);
                    }
                } else if (TextUtils.equals(item, ".")) {
                    String text = stringBuilder.toString();
                    //如果已经包含.字符，放弃这次输入
                    if (text.contains(".")) {
                        return;
                    }

                    // At the start of the field the point becomes "0." and only the first two
                    // existing characters are kept after it, so "345" becomes "0.34"; the cursor
                    // then goes to the end.
                    if (index == 0) {
                        if (text.length() > 2) {
                            stringBuilder.delete(2, text.length());
                        }

                        stringBuilder.insert(index, "0.");
                        addText(input, stringBuilder);
                        input.setSelection(input.length()); //光标移到最后
                    } else {
                        // Elsewhere the point goes in at the cursor, so "125" with the cursor at 1
                        // gives "1.25".
                        stringBuilder.insert(index, item);
                        addText(input, stringBuilder);
                    }

                } else {
                    // 包含这个.字符超过两位不允许输入
                    if (!stringBuilder.toString().contains(".")) {
                        // Without a point any digit is inserted at the cursor; addText refuses the
                        // result if it exceeds 999999.99.
                        stringBuilder.insert(index, item);
                        addText(input, stringBuilder);
                    } else {
                        // Length minus the point's index reaches 3 once two decimals exist, e.g.
                        // "1.25" gives 4 - 1 = 3. A digit is then accepted only when the cursor is
                        // before length - 2, that is, in the integer part: for "1.25", cursors 0
                        // and 1 insert, while 2 or later just moves the cursor to the end.
                        if (stringBuilder.toString().length() - stringBuilder.toString().indexOf(".") >= 3) {
                            //如果输入值在小数点后大于两位 并且在已经输入的是小数点后两位 这个时候属于非法输入 放弃操作 否则光标不能向前移动
                            if (input.length() - 2 > index) {
                                stringBuilder.insert(index, item);
                                addText(input, stringBuilder);
                            } else {
                                // 让光标在最后
                                input.setSelection(input.length());
                            }
                        } else {
                            //如果输入值在小数点后
                            stringBuilder.insert(index, item);
                            addText(input, stringBuilder);
                        }
                    }

                }
            }
        });
    }

    private void initPayView() {
        // In pre-auth mode the scan and union tabs become deposit and consumption collection and
        // installments are hidden; otherwise the union tab is hidden and the cash and installment
        // tabs follow their settings.
        if (mIsPreAuth) {//预授权
            mBinding.textPayScan.setText("押金收款");
            mBinding.textPayUnion.setText("消费收款");
            mBinding.llPayDivide.setVisibility(View.GONE);
        } else {
            mBinding.textPayScan.setText("扫码支付");
            mBinding.textPayUnion.setText("银联刷卡");
            mBinding.llPayUnion.setVisibility(View.GONE);
            mBinding.llPayCash.setVisibility(mCashFlag == 1 ? View.VISIBLE : View.GONE);
            mBinding.llPayDivide.setVisibility(mDivideSet == null || mDivideSet.size() == 0 ? View.GONE : View.VISIBLE);
        }

        mBinding.llPayScan.setOnClickListener(v -> payClick(TAB_CLICK_FLAG_SCAN));
        mBinding.llPayUnion.setOnClickListener(v -> payClick(TAB_CLICK_FLAG_UNION));
        mBinding.llPayCash.setOnClickListener(v -> payClick(TAB_CLICK_FLAG_CASH));
        mBinding.llPayDivide.setOnClickListener(v -> payClick(TAB_CLICK_FLAG_DIVIDE));
    }

    //收款
    private void payClick(String tabName) {
        // The tab is stored before validation so checkBaseData can apply the installment minimum
        // and the later steps know which path to take.
        mCurrentPayTab = tabName;
        if (!checkBaseData()) {
            return;
        }

        //已选择会员进行弹框提示
        if (mMemberInfo != null) {
            // With a member chosen, the dialog either continues to readyScan or clears the member
            // without paying.
            showMemberTipDialog();
        } else {
            readyScan();
        }
    }

    private boolean checkBaseData() {
        // editOriginMoney holds the pay amount and editReceiveMoney the amount excluded from
        // discounts; an empty excluded amount counts as 0.
        if (TextUtils.isEmpty(CommonUtils.getText(mBinding.editOriginMoney))) {
            ToastUtil.show("请输入正确的金额");
            return false;
        }
        BigDecimal payMoney = new BigDecimal(TextUtils.isEmpty(CommonUtils.getText(mBinding.editReceiveMoney)) ? "0" : CommonUtils.getText(mBinding.editReceiveMoney));
        BigDecimal zeroMoney = new BigDecimal(0);
        BigDecimal noPayMoney = new BigDecimal(TextUtils.isEmpty(CommonUtils.getText(mBinding.editOriginMoney)) ? "0" : CommonUtils.getText(mBinding.editOriginMoney));
        if (noPayMoney.compareTo(zeroMoney) <= 0) {
            ToastUtil.show("请输入正确的金额");
            return false;
        }

        // The excluded amount may not exceed the pay amount: pay 80 with 100 excluded is rejected,
        // while pay 100 with 80 excluded passes.
        if (noPayMoney.compareTo(zeroMoney) > 0
                && noPayMoney.compareTo(payMoney) < 0) {
            ToastUtil.show("不参与优惠金额不能大于支付金额");
            return false;
        }

        if (TextUtils.equals(mCurrentPayTab, TAB_CLICK_FLAG_DIVIDE)) {
            // Installments need a pay amount of at least 100, so 99.99 fails and 100.00 passes.
            if (noPayMoney.compareTo(new BigDecimal(100)) < 0) {
                ToastUtil.show("收银金额100元及以上才能使用花呗分期");
                return false;
            }
        }

        return true;
    }

    //已选择会员进行弹框提示
    private void showMemberTipDialog() {
        MemberPayTipDialog memberPayTipDialog = new MemberPayTipDialog(this, mMemberInfo);
        memberPayTipDialog.setClickListener(new MemberPayTipDialog.ClickListener() {
            @Override
            public void onConfirm() {
                readyScan();
            }

            @Override
            public void onCancel() {
                clearMemberInfo();
            }
        });
        memberPayTipDialog.show();
    }

    private void readyScan() {
        // Cash commits at once with no auth code, installments first choose a plan, and the scan
        // and union tabs open the scanner.
        if (TextUtils.equals(mCurrentPayTab, TAB_CLICK_FLAG_CASH)) {
            commitPayInfo(PayType.CASH, null);
        } else if (TextUtils.equals(mCurrentPayTab, TAB_CLICK_FLAG_DIVIDE)) {
            showDividePayDialog();
        } else {
            openScan();
        }
    }

    private void showDividePayDialog() {
        BigDecimal money = new BigDecimal(TextUtils.isEmpty(CommonUtils.getText(mBinding.editOriginMoney)) ? "0" : CommonUtils.getText(mBinding.editOriginMoney));
        DividePayFragmentDialog fragmentDialog = new DividePayFragmentDialog(mDivideSet, money);
        // The chosen plan is kept for commitPayInfo, which reads its number of periods, and only
        // then is the scanner opened.
        fragmentDialog.setConfirmListener(bean -> {
            mCurrentDividePayBean = bean;
            openScan();
        });
        fragmentDialog.show(getSupportFragmentManager());
    }

    private void updateHbPhoneStatus(boolean check) {
        HbPayPhoneParam hbPayPhoneParam = new HbPayPhoneParam();
        hbPayPhoneParam.setIsOpenHbPayMobileCheck(check);
        RxUtils.applySchedulers(mApiService.updateHbPayPhoneStatus(hbPayPhoneParam))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The local shop cache is updated and saved only when the server call
                        // succeeds.
                        if (mShop != null) {
                            mShop.setIsOpenHbPayMobileCheck(check ? 1 : 0);
                            MMKVUtils.saveShopInfo(mShop);
                        }
                    }
                });
    }

    private void getShopPaySetting() {
        ShopPaySettingParam shopPaySettingParam = new ShopPaySettingParam();
        shopPaySettingParam.setData("data");
        RxUtils.applySchedulers(mApiService.getShopPaySetting(shopPaySettingParam))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<ShopPaySetting>() {
                    @Override
                    public void onSuccess(ShopPaySetting shopPaySetting) {
                        List<ShopPaySetting.TypeBean> recordList = shopPaySetting.getRecordList();
                        if (recordList == null) return;
                        // Any record whose pay type matches HB's text enables the phone step and
                        // shows its panel; a null list leaves both off.
                        if (recordList.stream().filter(item -> isHbPayType(item)).findFirst().isPresent()) {//支持花呗付款
                            mIsCmcc = true;
                            mBinding.flPhone.setVisibility(View.VISIBLE);
                        }
                    }

                    public boolean isHbPayType(ShopPaySetting.TypeBean bean) {
                        return TextUtils.equals(bean.getPayType(), PayType.HB.getText());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored for every request; an empty remark restores the
        // placeholder text and hides the delete icon.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_REMARK && resultCode == RESULT_OK) {
            mRemark = data.getStringExtra(KEY_REMARK);
            if (!TextUtils.isEmpty(mRemark)) {
                mBinding.textRemark.setText(mRemark);
                mBinding.imgDeleteRemark.setVisibility(View.VISIBLE);
            } else {
                mBinding.textRemark.setText("添加备注");
                mBinding.imgDeleteRemark.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 重试支付时重新打开扫码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryScan(RetryPayEvent retryPayEvent) {
        // Reopens the scanner with mCurrentPayTab unchanged, so the new code is resolved against
        // the same tab as before.
        openScan();
    }

    /**
     * 设置会员信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectMember(MemberSelectEvent memberSelectEvent) {
        // The member picked in MemberSearchActivity arrives here; from then on payClick asks for
        // confirmation before paying.
        mMemberInfo = memberSelectEvent.member;
        mBinding.textMember.setText(mMemberInfo.nickname);
        mBinding.imgDeleteMember.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveBarcode(String code) {
        // Cash and union tabs fix the pay type; for the scan and installment tabs the barcode
        // decides it through BarcodeUtils, and an unrecognised code stops with a toast.
        PayType payType = getPayTypeByClickTab();
        if (payType == null) {
            payType = BarcodeUtils.getPayType(code);
        }

        if (payType == null) {
            ToastUtil.show("请扫描正确的付款码");
            return;
        }

        if (TextUtils.equals(mCurrentModel, "gas")) {
            return;
        }

        // An HB code waits for a phone number when HB is supported and the switch is on; the
        // number is stored in mCmccPhone before committing.
        if (mIsCmcc && mBinding.switchPhone.isChecked() && payType == PayType.HB) {//中国移动花呗先输入手机号
            showPhoneInputDialog(payType, code);
        } else {
            commitPayInfo(payType, code);
        }
    }

    //根据点击的标签获取支付类型
    private PayType getPayTypeByClickTab() {
        // Returns null for the scan and installment tabs and before any tab is clicked.
        switch (mCurrentPayTab) {
            case TAB_CLICK_FLAG_CASH:
                return PayType.CASH;
            case TAB_CLICK_FLAG_UNION:
                return PayType.UNION_ONLINE;
        }
        return null;
    }

    /**
     * 输入手机号弹窗
     */
    private void showPhoneInputDialog(PayType payType, String code) {
        InputPhoneDialog phoneDialog = new InputPhoneDialog();
        phoneDialog.setInputPhoneListener(phone -> {
            mCmccPhone = phone;
            commitPayInfo(payType, code);
        });
        phoneDialog.show(getSupportFragmentManager());
    }

    private void commitPayInfo(PayType payType, String code) {
        CodePayParam codePayParam = new CodePayParam();
        codePayParam.setPayAmount(CommonUtils.getText(mBinding.editOriginMoney));
        // The excluded amount defaults to the full pay amount when its field is empty, e.g. pay 50
        // with nothing excluded sends 50 for both.
        boolean isMatchMoney = TextUtils.isEmpty(CommonUtils.getText(mBinding.editReceiveMoney));
        codePayParam.setUnDiscountAmount(CommonUtils.getText(isMatchMoney ? mBinding.editOriginMoney : mBinding.editReceiveMoney));
        codePayParam.setRemark(mRemark);
        codePayParam.setAuthCode(code);
        codePayParam.setPayFor(1);
        codePayParam.setOperateUserId(Integer.parseInt(SP.getUserId()));
        codePayParam.setUsePoint(true);
        codePayParam.setMemberId(0);
        // memberId stays 0 when no member is selected.
        if (mMemberInfo != null) {
            codePayParam.setMemberId(mMemberInfo.memberId);
        }
        codePayParam.setNotMember(1);
        // The installment count comes from the plan stored by the installment dialog, which runs
        // before the scanner on this tab.
        if (TextUtils.equals(mCurrentPayTab, TAB_CLICK_FLAG_DIVIDE)) {
            codePayParam.setHbFqNum(Integer.parseInt(mCurrentDividePayBean.getNum()));
        }

        //收银 or 加油
        codePayParam.setModule(mCurrentModel);
        codePayParam.setPayType(payType.getText());
        //是否显示会员优惠
        codePayParam.setCheckMember(mShowMemberCoupon == 1 ? 1 : 2);

        // posType 2 marks a deposit collected from the scan tab in pre-auth mode; every other case
        // sends 0.
        if (TextUtils.equals(mCurrentPayTab, TAB_CLICK_FLAG_SCAN) && mIsPreAuth) {//押金收款
            codePayParam.setPosType(2);
        } else {//收款
            codePayParam.setPosType(0);
        }

        codePayParam.setPayAccount(mCmccPhone);
        // The phone is cleared after use so it applies only to this one payment.
        mCmccPhone = null;
        codePayParam.setFromType("android");
        PayResultActivity.open(codePayParam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccess event) {
        // A successful payment resets the screen for the next sale: both amounts, the member and
        // the remark.
        mBinding.editOriginMoney.setText("");
        mBinding.editReceiveMoney.setText("");
        clearMemberInfo();
        clearRemarkInfo();
    }

    private void clearMemberInfo() {
        mMemberInfo = null;
        mBinding.textMember.setText("搜索会员");
        mBinding.imgDeleteMember.setVisibility(View.GONE);
    }

    private void clearRemarkInfo() {
        mRemark = "";
        mBinding.textRemark.setText("添加备注");
        mBinding.imgDeleteRemark.setVisibility(View.GONE);
    }

    private void addText(EditText editText, StringBuilder insert) {
        String text = insert.toString();
        try {
            // The selection start is read before setText and the cursor placed one past it, since
            // one character was added. A result above 999999.99 leaves the field unchanged, and
            // text that fails to parse clears it.
            if (Double.parseDouble(text) <= 999999.99) {//控制金额不能超过999999.99
                final int index = editText.getSelectionStart();
                editText.setText(text);
                if (editText.length() > index) {
                    editText.setSelection(index + 1);
                } else {
                    editText.setSelection(editText.length());
                }
            }
        } catch (Exception e) {
            editText.setText("");
        }
    }

    private void deleteText(EditText editText, StringBuilder delete) {
        String text = delete.toString();
        try {
            // Deleting the only character leaves an empty string, which fails to parse and so
            // clears the field through the catch; otherwise the cursor moves back one from where
            // it was.
            if (Double.parseDouble(text) <= 999999.99) {//控制金额不能超过999999.99
                final int index = editText.getSelectionStart();
                editText.setText(text);
                editText.setSelection(index - 1);
            }
        } catch (Exception e) {
            editText.setText("");
        }
    }
}
