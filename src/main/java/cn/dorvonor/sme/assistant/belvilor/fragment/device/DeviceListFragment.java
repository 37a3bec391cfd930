/*
 * Browses a device tree one level at a time. A horizontal breadcrumb list (titleAdapter) holds the
 * nodes entered so far, and a vertical list (deviceListAdapter) shows the children of the current
 * node, fetched by getDeviceList. Tapping a node of type "1" adds a crumb and loads that node's
 * children, while tapping any other node marks its payload device as the current camera. Tapping
 * an earlier crumb reloads that crumb's level and drops every crumb after it. initData starts from
 * the same node id that the root crumb carries.
 */
package cn.dorvonor.sme.assistant.belvilor.fragment.device;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.belvilor.DeviceListAdapter;
import cn.dorvonor.sme.assistant.adapter.belvilor.DeviceTitleAdapter;
import cn.dorvonor.sme.assistant.belvilor.utils.ErrorCodeManager;
import cn.dorvonor.sme.assistant.belvilor.utils.Utils;
import cn.dorvonor.sme.assistant.utils.CustomDecoration;

import com.belvilor.basemodule.base.BaseAdapter;
import com.belvilor.basemodule.base.BaseFragment;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.titlebar.TitleBar;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.adapterbean.TitleData;
import com.belvilor.http.protocol.device.DeviceTree;
import com.belvilor.http.protocol.device.NodeListBean;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class DeviceListFragment extends BaseFragment<BasePresenter> implements ToastAction {
    private TitleBar titleBar;
    private RecyclerView ryTitleList;
    private RecyclerView ryDeviceList;

    private DeviceListAdapter deviceListAdapter;
    private DeviceTitleAdapter titleAdapter;



    /**
     * Requests the children of nodeId and replaces the device list with them. The loading
     * indicator shown here is hidden on every path through the callback.
     */
    private void getDeviceList(String nodeId) {
        showLoading();
        BelvilorApi.getInstance().getDeviceTree(new ApplicationLifecycle(), nodeId, null, new OnHttpListener<DeviceTree>() {
            @Override
            public void onSucceed(DeviceTree result) {
                // Result code 0 means success. Any other code is passed with its message to
                // ErrorCodeManager, and the list is left unchanged.
                if (result.getCode() == 0) {
                    List<NodeListBean> nodeListBeans = result.getNodeList();
                    // A successful response with no node list shows a data error toast instead of
                    // clearing the list.
                    if (nodeListBeans != null) {
                        deviceListAdapter.setData(nodeListBeans);
                    } else
                        toast(R.string.devices_data_error);
                } else {
                    ErrorCodeManager.showErrorMessage(String.valueOf(result.getCode()), result.getMessage());
                }
                hideLoading();
            }

            @Override
            public void onFail(Exception e) {
             hideLoading();
             toast(e.getMessage());
            }
        });


    }

    private void initDeviceListView() {
        deviceListAdapter = new DeviceListAdapter(getContext());
        deviceListAdapter.setShowDetailBtn(false);
        deviceListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Type "1" nodes are containers to descend into. Other nodes carry a payload whose
                // device id becomes the selected camera, and notifyDataSetChanged redraws the rows
                // so the selection shows.
                NodeListBean nodeListBean = deviceListAdapter.getItem(position);
                if (nodeListBean.getType().equals("1")) {
                    // The node's id and label become a new crumb, so a later tap on that crumb
                    // reloads this node's children.
                    titleAdapter.addItem(new TitleData(deviceListAdapter.getItem(position).getId(), deviceListAdapter.getItem(position).getLabel()));
                    ryTitleList.smoothScrollToPosition(titleAdapter.getItemCount());
                    titleAdapter.notifyDataSetChanged();
                    String nodeId = nodeListBean.getId();
                    getDeviceList(nodeId);
                } else {
                    deviceListAdapter.setCurrentCamera(nodeListBean.getPayload().getDeviceId());
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        });
        // A long press copies a non-container node's id to the clipboard; on container nodes it
        // only shows a toast.
        deviceListAdapter.setOnItemLongClickListener((recyclerView, itemView, position) -> {
            NodeListBean nodeListBean = deviceListAdapter.getItem(position);
            if (nodeListBean.getType().equals("1")) {
                toast(R.string.devices_is_not);
            } else {
                Utils.copyToClipboard(nodeListBean.getId(), getContext());
                toast("复制成功");
            }
            return false;
        });
        ryDeviceList.setAdapter(deviceListAdapter);
    }

    private void initTitleView() {
        titleAdapter = new DeviceTitleAdapter(getContext());
        titleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Tapping the last crumb does nothing, because its level is already on screen.
                int itemCount = titleAdapter.getItemCount();
                if (position != itemCount - 1) {
                    String parentId = titleAdapter.getItem(position).getParentId();
                    getDeviceList(parentId);
                    // Removes itemCount - position - 1 crumbs from the end, which leaves the
                    // tapped crumb last. For example, with 4 crumbs and position 1, two are
                    // removed and positions 0 and 1 remain.
                    for (int i = 0; i < itemCount - position - 1; i++) {
                        titleAdapter.removeItem(titleAdapter.getItemCount() - 1);
                    }
                    titleAdapter.notifyDataSetChanged();
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ryTitleList.setLayoutManager(layoutManager);
        CustomDecoration decoration = new CustomDecoration(getContext(), 0, R.drawable.arrows_right_ic, 30);
        ryTitleList.addItemDecoration(decoration);
        ryTitleList.setAdapter(titleAdapter);
        // The root crumb is added here and is never removed, because a crumb tap only removes
        // entries after the tapped position.
        titleAdapter.addItem(new TitleData("", "全部"));

    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        ryDeviceList = findViewById(R.id.ry_device_list);
        ryTitleList = findViewById(R.id.ry_device_node);
        // The title adapter is created first because the device list's click handler adds crumbs
        // to it. Both adapters must exist before a getDeviceList response arrives.
        initTitleView();
        initDeviceListView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices_view;
    }

    @Override
    public void initData() {
        getDeviceList("");
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        // Back action from the title bar.
        finish();
    }
}
