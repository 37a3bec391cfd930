/*
 * Moves an open table to another free table. It loads the area list, then the free blocks of a
 * chosen area, offers both in wheel pickers, and posts the move with the old and new block ids.
 * Input arrives as a serialized TableRequestParams in the fragment arguments and is read back in
 * onCreate, so the no-argument constructor can rebuild the dialog. The network callbacks and
 * pickers share areaList, blockList, the two string lists, isCanChange and newAreaBlockId.
 * loadTable sets isCanChange and preselects the first block, a table pick overwrites the id, and
 * changeTable reads both. Success posts a MessageEvent for the original area on the default
 * EventBus and closes the dialog.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.DialogChangeTableBinding;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.bean.AreaBlockListData;
import cn.dorvonor.sme.assistant.page.order.bean.AreaInfo;
import cn.dorvonor.sme.assistant.page.order.bean.AreaListData;
import cn.dorvonor.sme.assistant.page.order.bean.BlockInfo;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;
import cn.dorvonor.sme.assistant.utils.DisplayUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.wheelpicker.OptionPicker;
import cn.dorvonor.sme.assistant.widget.wheelpicker.contract.OnOptionPickedListener;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:  换桌dialog
 */
public class ChangeTableDialog extends BaseDialogFragment {

    /**
     * Supplies the current table's area id and name, its block open id and its old block id.
     */
    private TableRequestParams requestParams;
    private DialogChangeTableBinding binding;
    /**
     * Filled by getAreaList; the area picker's index maps into it because areaListString is built
     * in the same order.
     */
    private List<AreaInfo> areaList;
    /**
     * Replaced on each non-empty loadTable reply; the table picker's index maps into it.
     */
    private List<BlockInfo> blockList;
    //所有区域名称的list
    private List<String> areaListString = new ArrayList<>();
    //区域桌号list
    private List<String> tableListString = new ArrayList<>();
    //选择区域使用的picker
    private OptionPicker areaPicker = null;
    //选择桌号使用的picker
    private OptionPicker tablePicker = null;
    //判断是否可换桌
    private boolean isCanChange = false;
    //新的桌台id
    private String newAreaBlockId = null;

    /**
     * Stored in a Bundle under "requestParams" rather than a field, so the params survive when the
     * system rebuilds the fragment with the empty constructor.
     */
    public ChangeTableDialog(TableRequestParams requestParams) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("requestParams", requestParams);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public ChangeTableDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set.
        requestParams = (TableRequestParams) requireArguments().getSerializable("requestParams");
    }


    /**
     * 更换桌位网络请求
     */
    public void changeTable() {
        // Does nothing until a block list with at least one entry has loaded; an empty area or
        // empty area list resets this flag.
        if (!isCanChange) {
            return;
        }
        // Each of the three ids is checked in turn, and the first empty one shows a toast and
        // sends nothing.
        String blockOpenId = requestParams.getBlockOpenId();
        String oldAreaBlockId = requestParams.getAreaBlockId();
        if (TextUtils.isEmpty(blockOpenId)) {
            ToastUtil.showShort("BlockOpenId\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(newAreaBlockId)) {
            ToastUtil.showShort("\u65b0\u7684\u684c\u53f0id\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(oldAreaBlockId)) {
            ToastUtil.showShort("\u65e7\u7684\u684c\u53f0id\u4e3a\u7a7a");
            return;
        }
        // The body pairs the chosen block id with the current one and the block open id under
        // these snake_case keys.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("new_area_block_id", newAreaBlockId);
        jsonObject.put("old_area_block_id", oldAreaBlockId);
        jsonObject.put("block_open_id", blockOpenId);

        NetRequestManager.changeTable(jsonObject, new NetHttpCallback<Result<String>>() {
            @Override
            public void success(Result<String> result) {
                ToastUtil.showShort("\u6362\u684c\u6210\u529f");
                MessageEvent messageEvent = new MessageEvent();
                // The event uses the original table's area, not the area chosen in the picker.
                messageEvent.setAreaId(requestParams.getAreaId());
                EventBus.getDefault().post(messageEvent);
                dismiss();
            }

            @Override
            public void error(int code, String msg) {
                if (msg != null && !msg.contains("token")) {
                    ToastUtil.showShort("\u6362\u684c\u5931\u8d25\uff0c" + msg);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogChangeTableBinding.inflate(inflater, container, false);
        // The reply fills the area picker and starts the first table load.
        getAreaList();//获取区域列表

        areaPicker = new OptionPicker(getActivity());
        //选择区域pick
        areaPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                binding.tvDialogArea.setText(StringUtils.defaultIfEmpty(item.toString()));
                // Uses the picked index directly into areaList, relying on the shared order of
                // both lists.
                AreaInfo areaInfo = areaList.get(index);
                // Reloading resets newAreaBlockId to the new area's first block, or to null when
                // it has no free blocks.
                loadTable(areaInfo.getId());//刷新台号列表
            }
        });

        tablePicker = new OptionPicker(getActivity());
        //台号列表pick
        tablePicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                if (item != null) {
                    binding.tvDialogNumber.setText(StringUtils.defaultIfEmpty(item.toString()));//设置选择的台号
                }
                // Stops before indexing when StringUtils reports blockList as empty, leaving
                // newAreaBlockId as it was.
                if (!StringUtils.isNotEmpty(blockList)) {
                    return;
                }
                BlockInfo blockInfo = blockList.get(index);
                // Replaces the first-block default that loadTable preselected.
                newAreaBlockId = blockInfo.getId();
            }
        });

        //点击弹出区域picker
        binding.tvDialogArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaPicker.show();
            }
        });

        //点击弹出台号pick
        binding.tvDialogNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tablePicker.show();
            }
        });


        //点击换桌操作
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTable();
            }
        });

        //点击关闭
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置对话框背景和大小
        Dialog dialog = getDialog();

        // Taps outside the window do not close the dialog; only the close icon or a successful
        // change does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A height of zero, the field inherited from BaseDialogFragment, falls back to dp_300. The
        // width is the screen width minus dp_60: a 1080 px screen where dp_60 is 180 px gives 900
        // px.
        float height = this.height == 0 ? getResources().getDimension(R.dimen.dp_300) : this.height;
        window.setLayout(DisplayUtil.getScreenWidth(getContext()) - (int) getResources().getDimension(R.dimen.dp_60),
                (int) height);

    }

    /**
     * 网络请求区域列表
     */
    public void getAreaList() {
        NetRequestManager.loadAreaList2(new NetHttpCallback<Result<AreaListData>>() {
            @Override
            public void success(Result<AreaListData> result) {
                // Area names are appended to areaListString in areaList order, so picker indexes
                // match.
                AreaListData listData = result.getData();
                areaList = listData.getAreaList();

                // With no areas, changing stays disabled and no target id is kept.
                if (areaList.isEmpty()) {
                    isCanChange = false;
                    newAreaBlockId = null;
                }
                else {
                    for (int i = 0; i < areaList.size(); i++) {

                        AreaInfo model = areaList.get(i);//获取单个区域信息
                        areaListString.add(model.getAreaName());

                        // On the first iteration only, the label shows the current table's area
                        // name. It loads blocks for requestParams' area id, not for the first
                        // entry of areaList.
                        if (i == 0) {//在默认情况下自动显示当前区域的台号数组
                            binding.tvDialogArea.setText(requestParams.getAreaName());//设置区域名称
                            loadTable(requestParams.getAreaId());//获取当前区域名称下的全部台号
                        }
                    }
                }
                areaPicker.setItems(areaListString);//更新区域数据
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showShort("\u8bf7\u6c42\u5931\u8d25," + msg);
            }
        });
    }

    /**
     * 网络请求台号列表
     *
     * @param areaId 区域id
     */
    public void loadTable(String areaId) {
        NetRequestManager.loadAreaBlockList2(areaId, "0", new NetHttpCallback<Result<AreaBlockListData>>() {
            @Override
            public void success(Result<AreaBlockListData> result) {
                AreaBlockListData listData = result.getData();
                blockList = listData.getBlockList();

                // No free blocks: the label shows a placeholder, the picker is emptied, and
                // submitting is disabled.
                if (blockList.isEmpty()) {
                    newAreaBlockId = null;
                    isCanChange = false;
                    binding.tvDialogNumber.setText("\u65e0\u7a7a\u684c");
                    tableListString.clear();
                    tablePicker.setItems(tableListString);
                    return;
                }
                else {//如果blockList不为空，则正常执行
                    // A new list instance is built for each non-empty reply instead of clearing
                    // the old one.
                    tableListString = new ArrayList<>();
                    isCanChange = true;

                    for (int i = 0; i < blockList.size(); i++) {
                        BlockInfo model = blockList.get(i);
                        tableListString.add(model.getBlockName());

                        // Preselecting the first block lets a submit without touching the table
                        // picker move to that block.
                        if (i == 0) {
                            //设置初始值为空台的第一个台号
                            newAreaBlockId = model.getId();
                            binding.tvDialogNumber.setText(StringUtils.defaultIfEmpty(model.getBlockName()));
                        }
                    }
                    tablePicker.setItems(tableListString);
                }
            }

            @Override
            public void error(int code, String msg) {
                // Shows the server message as it is, with no prefix or token filter.
                ToastUtil.showShort(msg);
            }
        });
    }
}
