/*
 * Lets the user pick dining tables area by area and then either download QR code images for the
 * chosen tables or bind and unbind a scanned QR code to one table, depending on the integer passed
 * as "Extra_type". Start-up loads the area list, shows the first area and loads that area's
 * tables; clicking an area reloads the table list for its id. In mode 1 the ids of checked tables
 * collect in selectIdList across areas and are sent with the "Extra_id" value to obtain image
 * paths, and each path is queued with Aria into the public Downloads/qrcode folder. In mode 2 a
 * row click opens the scanner, and onReceiveBarcode sends a bind or an unbind request and then
 * reloads the current area.
 */
package cn.dorvonor.sme.assistant.page.activity.ordering;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.ordering.AreaListAdapter;
import cn.dorvonor.sme.assistant.adapter.ordering.AreaMealTableAdapter;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.bean.DownloadQrcodeBean;
import cn.dorvonor.sme.assistant.bean.param.QrcodeParam;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivitySelectMealTableBinding;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.page.dialog.CommonTipsDialog;
import cn.dorvonor.sme.assistant.page.order.bean.AreaBlockListData;
import cn.dorvonor.sme.assistant.page.order.bean.AreaInfo;
import cn.dorvonor.sme.assistant.page.order.bean.AreaListData;
import cn.dorvonor.sme.assistant.page.order.bean.BlockInfo;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 选择餐桌二维码
 */
public class SelectMealTableActivity extends AbsScanActivity {

    private ActivitySelectMealTableBinding binding;
    /**
     * Mode read from "Extra_type": 1 shows the checkbox list with the all-select and download
     * buttons, and 2 makes a row click start a bind or unbind scan; other values wire neither
     * behaviour.
     */
    private int selectType;
    /**
     * True while every table of the currently shown area is checked; it decides what the
     * all-select button does and which label it shows.
     */
    private boolean isAllSelect;
    /**
     * Value of "Extra_id", sent unchanged as tmpId in the download request.
     */
    private int tmpId;
    /**
     * Title view of the area row last highlighted, kept so selectArea can restore its colours when
     * another area is chosen.
     */
    private TextView oldAreaTitle;
    /**
     * Id of the area whose tables are shown; getAreaList and selectArea set it before calling
     * getAreaMealTable, which reads it.
     */
    private String areaId;
    private AreaMealTableAdapter mealTableAdapter;
    private List<AreaInfo> areaListData;
    private List<BlockInfo> areaMealTableData;
    /**
     * Ids of checked tables. The list survives area switches, so one download can cover tables
     * from several areas, and every add path checks it first so an id appears only once.
     */
    private List<String> selectIdList;
    /**
     * Count of checked tables in the shown area only; it is reset and recounted each time the
     * area's tables load, and compared with the area's table count to set the all-select state.
     */
    private int groupsSelectedNumber;
    /**
     * Set by the last row click in mode 2: true when the table has no QR code number and the next
     * scan should bind, false when it should unbind.
     */
    private boolean isBind;
    /**
     * Table id the next scanned code is bound to; only the bind branch of onReceiveBarcode reads
     * it.
     */
    private String abId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectMealTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    /**
     * Registering with Aria lets the annotated onTaskComplete receive this activity's download
     * callbacks; then the extras are read, the views wired and the first network load started.
     */
    private void initData() {
        Aria.download(this).register();
        selectIdList = new ArrayList<>();
        if (getIntent() != null) {
            // Missing extras default to 0, which matches neither mode 1 nor mode 2.
            selectType = getIntent().getIntExtra("Extra_type", 0);
            tmpId = getIntent().getIntExtra("Extra_id", 0);
            binding.tvAllSelect.setText(selectType == 1 ? "全选" : "绑定");
        }
        initView();
        getAreaList();
    }

    private void initView() {
        initToolbar("选择餐桌二维码");
        // The bottom button bar is shown only in mode 1.
        binding.llBtn.setVisibility(selectType == 1 ? View.VISIBLE : View.GONE);
        if (selectType == 1) {
            binding.tvAllSelect.setOnClickListener(v -> allSelect());
        }
        binding.tvCancel.setOnClickListener(v -> finish());
        binding.tvDownload.setOnClickListener(v -> getDownloadUrl());
    }

    private void getAreaList() {
        RxUtils.applySchedulers(ServiceManager.getService().loadAreaList())
                .subscribe(new HttpObserver<AreaListData>() {
                    @Override
                    public void onSuccess(AreaListData data) {
                        // A null or empty area list leaves both lists unset, so no table request
                        // is made.
                        areaListData = data.getAreaList();
                        if (areaListData != null && areaListData.size() > 0) {
                            binding.tvAreaTitle.setText(areaListData.get(0).getAreaName());
                            setAreaListAdapter();
                            areaId = areaListData.get(0).getId();
                            getAreaMealTable();
                        }
                    }
                });
    }

    /**
     * Fetches the tables of areaId behind a loading indicator that is hidden on success and on
     * failure. In mode 1 it re-applies the checked state from selectIdList, because each response
     * brings fresh table objects, and recomputes the count and all-select label for this area.
     */
    private void getAreaMealTable() {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaId", areaId);
        RxUtils.applySchedulers(ServiceManager.getService().loadAreaBlockList(jsonObject))
                .subscribe(new RxObserver<AreaBlockListData>() {
                    @Override
                    public void onSuccess(AreaBlockListData data) {
                        areaMealTableData = data.getBlockList();
                        hideLoading();
                        if (areaMealTableData != null && areaMealTableData.size() > 0) {
                            if (selectType == 1) {
                                groupsSelectedNumber = 0;
                                // Example: if selectIdList holds three ids and two of them belong
                                // to this area of four tables, the count becomes 2 and the button
                                // reads "全选"; if all four tables were held, it reads "取消全选".
                                for (int i = 0; i < areaMealTableData.size(); i++) {
                                    for (int j = 0; j < selectIdList.size(); j++) {
                                        if (selectIdList.get(j).equals(areaMealTableData.get(i).getId())) {
                                            areaMealTableData.get(i).isCheck = true;
                                            groupsSelectedNumber++;
                                        }
                                    }
                                }
                                if (groupsSelectedNumber == areaMealTableData.size()) {
                                    isAllSelect = true;
                                    binding.tvAllSelect.setText("取消全选");
                                } else {
                                    binding.tvAllSelect.setText("全选");
                                    isAllSelect = false;
                                }
                            }

                            // A new adapter is built on every load, so its listeners always index
                            // the current areaMealTableData.
                            setAreaMealTableAdapter();
                        } else {
                            // Hide the table list when an area has no tables, and empty the
                            // adapter of the previous area's rows.
                            binding.rvAreaMealTable.setVisibility(View.GONE);
                            if (mealTableAdapter != null) {
                                mealTableAdapter.setList(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        hideLoading();
                    }
                });
    }


    /**
     * Builds the area list from the area response; each row click goes through selectArea.
     */
    private void setAreaListAdapter() {
        binding.rvAreaList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        AreaListAdapter areaListAdapter = new AreaListAdapter();
        binding.rvAreaList.setAdapter(areaListAdapter);
        areaListAdapter.setList(areaListData);

        areaListAdapter.setOnItemClickListener((adapter, view, position) -> selectArea(adapter, position));

    }

    /**
     * Moves the highlight from the previously chosen area row to the clicked one, shows the area
     * name and reloads the tables for its id.
     */
    private void selectArea(BaseQuickAdapter<?, ?> adapter, int position) {
        // On the first click no row has been recorded yet, so row 0 is taken as the old highlight
        // to clear.
        if (oldAreaTitle == null) {
            oldAreaTitle = (TextView) adapter.getViewByPosition(0, R.id.tv_title);
        }
        if (oldAreaTitle != null) {
            oldAreaTitle.setBackgroundColor(getColor(R.color.col_F7F7F7));
            oldAreaTitle.setTextColor(getColor(R.color.col_666666));
        }

        // The null checks skip recolouring when the adapter returns no view for the position.
        TextView tvTitle = (TextView) adapter.getViewByPosition(position, R.id.tv_title);
        oldAreaTitle = tvTitle;
        if (tvTitle != null) {
            oldAreaTitle.setBackgroundColor(getColor(R.color.white));
            oldAreaTitle.setTextColor(getColor(R.color.color_333333));
        }
        // The name and id come from areaListData, the same list the adapter was filled with, so
        // the position indexes both alike.
        binding.tvAreaTitle.setText(areaListData.get(position).getAreaName());
        areaId = areaListData.get(position).getId();
        getAreaMealTable();
    }

    private void setAreaMealTableAdapter() {
        binding.rvAreaMealTable.setVisibility(View.VISIBLE);
        mealTableAdapter = new AreaMealTableAdapter(selectType);
        binding.rvAreaMealTable.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        binding.rvAreaMealTable.setAdapter(mealTableAdapter);
        mealTableAdapter.setList(areaMealTableData);

        if (selectType == 1) {
            mealTableAdapter.setOnCheckListener(position -> {
                // Toggles the tapped table in selectIdList and keeps groupsSelectedNumber in step.
                // Unchecking any row clears the all-select state, and checking the last unchecked
                // row of the area sets it; for example, with 5 tables and 4 checked, checking the
                // fifth makes the count 5 and the label "取消全选".
                if (selectIdList.contains(areaMealTableData.get(position).getId())) {
                    selectIdList.remove(areaMealTableData.get(position).getId());
                    groupsSelectedNumber--;
                    if (isAllSelect) {
                        isAllSelect = false;
                        binding.tvAllSelect.setText("全选");
                    }
                } else {
                    selectIdList.add(areaMealTableData.get(position).getId());
                    groupsSelectedNumber++;
                    if (groupsSelectedNumber == areaMealTableData.size()) {
                        isAllSelect = true;
                        binding.tvAllSelect.setText("取消全选");
                    }
                }
            });
        }
        if (selectType == 2) {
            mealTableAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                    // A table without a QR code number is bound on the next scan, with its id kept
                    // in abId. A table that has a number gets a confirmation dialog whose confirm
                    // button opens the scanner for unbinding.
                    if (TextUtils.isEmpty(areaMealTableData.get(position).getQrcodeNumber())) {
                        isBind = true;
                        openZxing(SelectMealTableActivity.this);
                        abId = areaMealTableData.get(position).getId();
                    } else {
                        isBind = false;

                        new CommonDialog(SelectMealTableActivity.this)
                                .setOnClickConfirmListener(this::scanCodeToUnbind)
                                .show();
                    }
                }

                // Reached from the dialog's confirm through a method reference; isBind has already
                // been set to false by then.
                private void scanCodeToUnbind() {
                    openZxing(SelectMealTableActivity.this);
                }
            });
        }
    }

    /**
     * Checks or unchecks every table of the shown area; it does nothing while no adapter exists or
     * the area has no rows.
     */
    private void allSelect() {
        if (mealTableAdapter == null || mealTableAdapter.getData().size() == 0) {
            return;
        }
        // Selecting adds only ids not yet in selectIdList, so ids from other areas remain and none
        // is duplicated.
        if (!isAllSelect) {
            for (int i = 0; i < mealTableAdapter.getData().size(); i++) {
                mealTableAdapter.getData().get(i).isCheck = true;
                if (!selectIdList.contains(mealTableAdapter.getData().get(i).getId()))
                    selectIdList.add(mealTableAdapter.getData().get(i).getId());
            }
            groupsSelectedNumber = mealTableAdapter.getData().size();
            isAllSelect = true;
            binding.tvAllSelect.setText("取消全选");
        } else {
            // Deselecting clears the entire selectIdList, which also drops ids picked in other
            // areas, not only the shown ones.
            for (int i = 0; i < mealTableAdapter.getData().size(); i++) {
                mealTableAdapter.getData().get(i).isCheck = false;
            }
            groupsSelectedNumber = 0;
            selectIdList.clear();
            isAllSelect = false;
            binding.tvAllSelect.setText("全选");
        }
        // isCheck was changed directly on the adapter's items, so every row is redrawn.
        mealTableAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the selected ids into one comma-separated string, sends it with tmpId to get image
     * paths, and passes those paths to downloadFile; an empty selection only shows a toast.
     */
    private void getDownloadUrl() {
        if (selectIdList.size() == 0) {
            ToastUtil.showShort("尚未选择桌台");
            return;
        }
        StringBuilder abIds = new StringBuilder();
        for (int i = 0; i < selectIdList.size(); i++) {
            abIds.append(selectIdList.get(i)).append(",");
        }

        QrcodeParam param = new QrcodeParam();
        // Drops the trailing comma: ids "7" and "9" build "7,9," and send "7,9". The empty case
        // has already returned, so the string holds at least the comma.
        param.abId = abIds.substring(0, abIds.length() - 1);
        param.tmpId = tmpId;
        showLoading();
        RxUtils.applySchedulers(ServiceManager.getService().downloadAreaBlock(param))
                .subscribe(new RxObserver<DownloadQrcodeBean>() {
                    @Override
                    public void onSuccess(DownloadQrcodeBean data) {
                        downloadFile(data.imageUrl);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        hideLoading();
                    }
                });

    }

    /**
     * Once the storage permission helper runs its callback, this creates Downloads/qrcode if
     * needed and queues one Aria task per path. It then clears every selection and resets the
     * all-select label.
     */
    private void downloadFile(List<String> imageUrl) {
        new RxPermissionsUtil.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setContext(this)
                .setPermissionNames("SD卡访问")
                .setCallback(() -> {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/qrcode");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    for (int i = 0; i < imageUrl.size(); i++) {
                        // The file name is element 2 of the path split on "/": "/qrcode/a.png"
                        // splits into "", "qrcode" and "a.png". A path with fewer segments throws
                        // ArrayIndexOutOfBoundsException.
                        String fileName = imageUrl.get(i).split("/")[2];
                        File picFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/qrcode/" + fileName);
                        // An existing file with that name is deleted first, so the new download
                        // replaces it.
                        if (picFile.exists()) {
                            picFile.delete();
                        }
                        // The request URL is the API base URL followed by the path the server
                        // returned.
                        Aria.download(this)
                                .load(Config.apiBaseUrl + imageUrl.get(i))
                                .setFilePath(file.getPath() + "/" + fileName)
                                .create();
                    }
                    ToastUtil.showShort("开始下载");
                    // Only the rows of the shown area are unchecked here, while selectIdList is
                    // cleared for all areas.
                    for (int i = 0; i < mealTableAdapter.getData().size(); i++) {
                        mealTableAdapter.getData().get(i).isCheck = false;
                    }
                    mealTableAdapter.notifyDataSetChanged();
                    selectIdList.clear();
                    groupsSelectedNumber = 0;
                    isAllSelect = false;
                    binding.tvAllSelect.setText("全选");
                })
                .show2();
    }

    /**
     * Handles a scanned code according to isBind from the last row click. Both requests reload the
     * current area on success, so the table's QR code state is refreshed.
     */
    @Override
    public void onReceiveBarcode(String qrcodeUrl) {
        QrcodeParam param = new QrcodeParam();
        if (!isBind) {
            param.qrcodeUrl = qrcodeUrl;
            RxUtils.applySchedulers(ServiceManager.getService().unbindQrcode(param)).subscribe(new RxObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShort("解绑成功");
                    getAreaMealTable();
                }
            });
        } else {
            // For binding, the scanned text is sent as both the QR code number and the URL,
            // together with the remembered table id.
            param.abId = abId;
            param.qrcodeNumber = qrcodeUrl;
            param.qrcodeUrl = qrcodeUrl;
            RxUtils.applySchedulers(ServiceManager.getService().bindQrcode(param)).subscribe(new RxObserver<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showShort("绑定成功");
                    getAreaMealTable();
                }
            });
        }
    }

    /**
     * Called by Aria when a download task of this registered activity completes. It runs once per
     * completed task.
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        new CommonTipsDialog(SelectMealTableActivity.this, "下载成功", "已保存在手机，请查收！")
                .show();
    }
}
