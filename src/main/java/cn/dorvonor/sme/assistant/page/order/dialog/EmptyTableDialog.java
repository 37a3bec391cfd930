/*
 * Handles a tap on a free table, in one of two modes chosen by which params object was put in the
 * arguments. With OpenRequestParams, the open button leads to BookHintDialog when reserve info is
 * non-empty, otherwise to OpenTableDialog, and the book button opens BookTableDialog; each
 * replaces this dialog. With TableRequestParams of status 5, the view turns into an unlock form.
 * The user enters the phone's trailing digits, and the button sends an unlock request through
 * ServiceManager. On success it posts a MessageEvent for the table's area on the default EventBus.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.bean.param.UnlockSubscribeParams;
import cn.dorvonor.sme.assistant.databinding.DialogEmptyTableBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击无人使用的桌子弹出对话框实现开台
 */
public class EmptyTableDialog extends BaseDialogFragment {

    /**
     * Set only when the OpenRequestParams constructor was used; otherwise null.
     */
    private OpenRequestParams requestParams;
    /**
     * Set only when the TableRequestParams constructor was used; otherwise null.
     */
    private TableRequestParams tableRequestParams;
    private DialogEmptyTableBinding binding;

    /**
     * Each constructor uses its own key, so onCreate can tell the two modes apart.
     */
    public EmptyTableDialog(OpenRequestParams requestParams) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("requestParams", requestParams);
        setArguments(arguments);
    }

    public EmptyTableDialog(TableRequestParams requestParams) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("tableRequestParams", requestParams);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public EmptyTableDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestParams = (OpenRequestParams) requireArguments().getSerializable("requestParams");
        // getSerializable returns null for a key that was never put, so exactly one of the two
        // fields is non-null after a constructor with arguments.
        tableRequestParams = (TableRequestParams) requireArguments().getSerializable("tableRequestParams");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogEmptyTableBinding.inflate(inflater, container, false);

        if (requestParams != null) {
            binding.tvName.setText(StringUtils.defaultIfEmpty(requestParams.getBlockName()));//设置台号名称

            /*
             * 点击帮他开台
             * 根据预约信息决定弹出预约提示还是开台
             * reserveInfo不为空为预约提示，为空为开台
             */
            binding.btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null and an empty reserve info both lead to opening the table.
                    if (requestParams.getReserveInfo() != null && !requestParams.getReserveInfo().isEmpty()) {
                        BookHintDialog dialog = new BookHintDialog(requestParams);

                        // The next dialog is shown on the parent fragment manager, so it stays up
                        // after dismiss below closes this one.
                        dialog.show(getParentFragmentManager(), "booked");
                    }
                    else {
                        OpenTableDialog dialog = new OpenTableDialog(requestParams);
                        dialog.show(getParentFragmentManager(), "open");
                    }
                    dismiss();
                }
            });
        }

        if (tableRequestParams != null) {
            binding.tvName.setText(StringUtils.defaultIfEmpty(tableRequestParams.getBlockName()));//设置台号名称
            // Only status 5 rewires the open button in this branch; other statuses just show the
            // block name.
            if (tableRequestParams.getStatus() == 5) {

                binding.btnOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phoneLastNum = binding.etNumberLastFour.getText().toString();
                        // Only an empty field is rejected before the request is built.
                        if (TextUtils.isEmpty(phoneLastNum)) {
                            ToastUtil.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u5c3e\u53f7");
                            return;
                        }

                        UnlockSubscribeParams params = new UnlockSubscribeParams();
                        // The request carries the table's block id, its lock id and the typed
                        // digits.
                        params.areaBlockId = tableRequestParams.getAreaBlockId();
                        params.lockId = tableRequestParams.getLockId();
                        params.phoneLastNum = phoneLastNum;

                        // applySchedulers wraps the call; only onSuccess is overridden here, and
                        // it toasts, posts the area event and closes the dialog.
                        RxUtils.applySchedulers(ServiceManager.getInstance().finishAppointment(params))
                               .subscribe(new RxObserver<String>() {
                                   @Override
                                   public void onSuccess(String s) {
                                       ToastUtil.showShort("\u89e3\u9501\u6210\u529f");

                                       MessageEvent messageEvent = new MessageEvent();
                                       messageEvent.setAreaId(tableRequestParams.getAreaId());
                                       EventBus.getDefault().post(messageEvent);
                                       dismiss();
                                   }
                               });

                        // Closes the dialog as soon as the request is subscribed, without waiting
                        // for onSuccess.
                        dismiss();
                    }
                });

                // Switches the layout to the unlock form: the button is relabelled, a second name
                // view and the digits field appear, and the book button is hidden.
                binding.btnOpen.setText("\u89e3\u9501");
                binding.tvName.setVisibility(View.GONE);
                binding.tvNameNew.setVisibility(View.VISIBLE);
                binding.etNumberLastFour.setVisibility(View.VISIBLE);
                binding.view.setVisibility(View.VISIBLE);
                binding.btnBook.setVisibility(View.GONE);

            }
        }


        /*
         * 点击帮他预约
         * 弹出帮他预约对话框
         */
        binding.btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the OpenRequestParams field; in the status 5 unlock form this button is
                // hidden.
                BookTableDialog dialog = new BookTableDialog(requestParams);
                dialog.show(getParentFragmentManager(), "book");
                dismiss();
            }
        });

        // The close listener is set in every mode.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return binding.getRoot();
    }
}
