/*
 * Lists a table's reservations and lets the user either go on to open the table or cancel. The
 * OpenRequestParams travel in the argument Bundle and are read back in onCreate, so a copy rebuilt
 * by the system through the no-argument constructor gets them too. onCreateView fills a
 * RecyclerView from the params' reserve info and picks the dialog and list heights from the number
 * of entries. The open action hands the same params to OpenTableDialog.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.DialogBookHintBinding;
import cn.dorvonor.sme.assistant.page.order.adapter.BookInfoAdapter;
import cn.dorvonor.sme.assistant.page.order.bean.ReserveInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;

import java.util.List;

/**
 * @Description 预约提示弹窗
 */
public class BookHintDialog extends BaseDialogFragment {
    private OpenRequestParams requestParams;
    private DialogBookHintBinding binding;
    private List<ReserveInfo> list = null;
    private BookInfoAdapter adapter;

    public BookHintDialog(OpenRequestParams params) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("params", params);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public BookHintDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the dialog was created with the no-argument constructor and
        // never given arguments.
        requestParams = (OpenRequestParams) requireArguments().getSerializable("params");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBookHintBinding.inflate(inflater, container, false);
        list= requestParams.getReserveInfo();

        //预约信息展示
        adapter = new BookInfoAdapter();
        adapter.setList(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setAdapter(adapter);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnOpenTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openTable runs before dismiss, while this fragment is still attached and
                // getParentFragmentManager can be used.
                openTable();
                dismiss();
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup.LayoutParams layoutParams = binding.rlContent.getLayoutParams();
        // One reservation gets a shorter dialog (dp_335) and list area (dp_285); any other count,
        // including zero, gets dp_400 and dp_370. Both values must be set here, before onResume
        // applies height.
        if(list.size()==1){
            height = (int) getResources().getDimension(R.dimen.dp_335);
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_285);

        }else{
            height = (int) getResources().getDimension(R.dimen.dp_400);
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_370);
        }

        return binding.getRoot();
    }

    public void openTable() {
        OpenTableDialog dialog = new OpenTableDialog(requestParams);
        dialog.show(getParentFragmentManager(),"open");
    }
}
