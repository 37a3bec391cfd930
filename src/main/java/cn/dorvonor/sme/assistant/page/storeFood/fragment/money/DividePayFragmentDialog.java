/*
 * Bottom-sheet dialog that lists installment options for a total amount and reports the one the
 * user picks. The caller passes installment counts as strings plus the total. onCreateView builds
 * the grid and adapter in initView, then fills them in initData. onStart opens the sheet fully at
 * content height. Confirm hands the selected DividePayBean to the listener from setConfirmListener
 * and dismisses the dialog.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.DividePayAdapter;
import cn.dorvonor.sme.assistant.bean.DividePayBean;
import cn.dorvonor.sme.assistant.databinding.FragmentDividePayBinding;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class DividePayFragmentDialog extends BottomSheetDialogFragment {
    private static final String TAG = "DividePayFragmentDialog";
    /**
     * Installment counts as numeric strings, such as "3" or "12". Null, as from the no-argument
     * constructor, leaves the list empty.
     */
    private final Set<String> mDivideSet;
    private FragmentDividePayBinding mBinding;
    private BigDecimal mTotalMoney;
    private ConfirmListener mConfirmListener;
    private DividePayAdapter mAdapter;


    public DividePayFragmentDialog() {
        this(null, null);
    }

    public DividePayFragmentDialog(Set<String> divideSet,BigDecimal totalMoney) {
        mDivideSet = divideSet;
        mTotalMoney = totalMoney;
    }

    private void initData(){
        if (mDivideSet == null) return;
        // Counts are sorted numerically, so "12" follows "3". A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        List<DividePayBean> list = mDivideSet.stream().sorted(Comparator.comparing(Integer::valueOf)).map(num -> {
            BigDecimal count = new BigDecimal(num);
            // divide(count, HALF_UP) keeps the dividend's scale: a total of 100 split by 3 gives
            // 33, while a total of 100.00 gives 33.33.
            BigDecimal divide = mTotalMoney.divide(count,RoundingMode.HALF_UP);
            // Counts 3, 6 and 12 first multiply the total by their own factor, and other counts
            // keep the plain quotient. For example, 100.00 over 12 becomes 107.50000 / 12 =
            // 8.95833, shown as 8.96.
            if (TextUtils.equals(num,"3")){
                divide = mTotalMoney.multiply(new BigDecimal("1.023")).divide(count,RoundingMode.HALF_UP);
            }else if (TextUtils.equals(num,"6")){
                divide = mTotalMoney.multiply(new BigDecimal("1.045")).divide(count,RoundingMode.HALF_UP);
            }else if (TextUtils.equals(num,"12")){
                divide = mTotalMoney.multiply(new BigDecimal("1.075")).divide(count,RoundingMode.HALF_UP);
            }
            DividePayBean bean = new DividePayBean();
            bean.setNum(num);
            // The amount is always shown with two decimals, so a quotient of 33 becomes "33.00".
            bean.setMoney(divide.setScale(2,RoundingMode.HALF_UP).toString());
            return bean;
        }).collect(Collectors.toList());
        mAdapter.setNewInstance(list);
    }

    private void initView(){
        RecyclerView rlvDivide = mBinding.rlvDivide;
        // One column for zero or one option, two columns otherwise.
        int column = Math.max(1, Math.min(mDivideSet == null ? 0 : mDivideSet.size(), 2));
        rlvDivide.setLayoutManager(new GridLayoutManager(getContext(),column));

        mAdapter = new DividePayAdapter();
        rlvDivide.setAdapter(mAdapter);

        //确认按钮
        mBinding.btnConfirm.setOnClickListener(v -> {
            int selectedPosition = mAdapter.getSelectedPosition();
            // Nothing is selected yet, so the dialog stays open after the toast.
            if (selectedPosition<0){
                //未选择分期方式
                ToastUtil.showShort("请选择分期方式");
                return;
            }
            // Without a listener the dialog still dismisses, and the choice is not reported.
            if (mConfirmListener != null){
                DividePayBean item = mAdapter.getItem(selectedPosition);
                mConfirmListener.onConfirm(item);
            }

            dismiss();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the BottomSheetDialog theme
        // takes effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDividePayBinding.inflate(inflater);
        // initView must run first, because it creates mAdapter, which initData fills.
        initView();
        initData();
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        //默认展开
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The sheet container gets WRAP_CONTENT height and the expanded state, so it opens showing
        // its content instead of starting at the peek height.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null){
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }
    public void show(@NonNull FragmentManager manager) {
        // Always tagged with TAG, so callers need to pass only the FragmentManager.
        super.show(manager, TAG);
    }


    public interface ConfirmListener{
        void onConfirm(DividePayBean bean);
    }
}
