/*
 * A preset-management screen for a camera, identified by an id typed into the top field: four
 * buttons add, query, delete and rename presets through BelvilorApi, and a list shows the presets
 * returned by the last successful query. Tapping a row stores that preset in a shared field and
 * highlights it through the adapter's selected index. Delete and modify act only on that stored
 * row, and only while the typed id still matches the camera whose list is shown. Every successful
 * add, delete or modify re-runs the query so the list reflects the server.
 */
package cn.dorvonor.sme.assistant.belvilor.fragment.preset;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.itemDecoration.SpaceItemDecoration;

import com.belvilor.basemodule.base.AppAdapter;
import com.belvilor.basemodule.base.BaseAdapter;
import com.belvilor.basemodule.base.BaseDialog;
import com.belvilor.basemodule.base.BaseFragment;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.dialog.MessageDialog;
import com.belvilor.basemodule.widget.ClearEditText;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.base.BaseBean;
import com.belvilor.http.protocol.preset.PresetAddRequest;
import com.belvilor.http.protocol.preset.PresetAddResponse;
import com.belvilor.http.protocol.preset.PresetDeleteRequest;
import com.belvilor.http.protocol.preset.PresetModifyRequest;
import com.belvilor.http.protocol.preset.PresetQueryRequest;
import com.belvilor.http.protocol.preset.PresetQueryResponse;
import com.hjq.http.listener.OnHttpListener;

public class PresetFragment extends BaseFragment<BasePresenter> implements ToastAction {
    private String deviceId;
    private TextView tvPresetAdd;
    private TextView tvPresetDelete;
    private TextView tvPresetModify;
    private TextView tvPresetQuery;
    private ClearEditText clearEditText;
    private ClearEditText clearEditTextInput;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Last tapped row, shared by delete and modify; set by a list click, cleared once it is deleted
     * or the list is loaded for another camera.
     */
    private PresetQueryResponse.Preset preset;
    /**
     * Camera id whose presets the list currently shows.
     */
    private String listCameraId;
    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Copies the typed camera id into the deviceId field as a side effect, so each action must
     * call this first to work with the current input; it returns false and shows a toast when the
     * field is empty.
     */
    private boolean haveDeviceId() {
        deviceId = clearEditText.getText().toString();
        if (TextUtils.isEmpty(deviceId)) {
            toast(R.string.please_input_device_id);
            return false;
        }
        return true;
    }
    private void initRecyclerview() {
        myAdapter = new MyAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stores the tapped row and its index, then rebinds every row so the previously
        // highlighted row loses its highlight.
        myAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            preset = myAdapter.getItem(position);
            myAdapter.setSelectedPresetIndex(preset.getPresetIndex());
            myAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(myAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20, 20));
    }
    /**
     * Needs both a camera id and a name; the request always carries the fixed index "0" rather
     * than one taken from the list.
     */
    private void onAdd(View view) {
        if (!haveDeviceId()) return;
        String presetName = clearEditTextInput.getText().toString();
        if (TextUtils.isEmpty(presetName)) {
            toast(R.string.please_input_preset_name);
            return;
        }
        PresetAddRequest request = new PresetAddRequest();
        request.setCameraId(deviceId);
        request.setPresetIndex("0");
        request.setPresetName(presetName);
        BelvilorApi.getInstance().presetAdd(getActivity(), request, new OnHttpListener<PresetAddResponse>() {
            @Override
            public void onSucceed(PresetAddResponse presetAddResponse) {
                if (presetAddResponse.isSuccess()) {
                    toast("添加成功");
                    // The refresh re-reads the id field, so it queries whatever id is typed at
                    // that moment.
                    onQuery(tvPresetQuery);
                } else {
                    toast(presetAddResponse.getResultDesc());
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.toString());
            }
        });
    }
    private void onDelete(View view) {
        if (!haveDeviceId()) return;
        // A selection made on camera A's list is refused once the field reads B: the stored index
        // came from A's list. For example, with A listed and B typed, this shows a toast and sends
        // nothing.
        if (preset == null || !deviceId.equals(listCameraId)) {
            toast("请先刷新数据，然后选择一个数据");
            return;
        }
        PresetDeleteRequest request = new PresetDeleteRequest();
        request.setCameraId(deviceId);
        request.setPresetIndex(preset.getPresetIndex());
        BelvilorApi.getInstance().presetDelete(getActivity(), request, new OnHttpListener<BaseBean>() {
            @Override
            public void onSucceed(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    toast("删除成功");
                    // Clears the selection before the refresh so the deleted index is neither kept
                    // nor highlighted.
                    preset = null;
                    myAdapter.setSelectedPresetIndex(null);
                    onQuery(tvPresetQuery);
                } else {
                    toast(baseBean.getResultDesc());
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.toString());
            }
        });
    }
    private void onModify(View view) {
        if (!haveDeviceId()) return;
        if (preset == null || !deviceId.equals(listCameraId)) {
            toast("请先刷新数据，然后选择一个数据");
            return;
        }
        String presetName = clearEditTextInput.getText().toString();
        if (TextUtils.isEmpty(presetName)) {
            toast(R.string.please_input_modify_preset_name);
            return;
        }
        // Nothing is sent until the dialog is confirmed. presetName is captured now, but deviceId
        // and preset are fields and are read when the listener runs.
        MessageDialog.Builder builder = new MessageDialog.Builder(getContext());
        builder.setMessage("修改名称是" + presetName);
        builder.setListener(dialog -> {
            PresetModifyRequest request = new PresetModifyRequest();
            request.setPresetName(presetName);
            request.setCameraId(deviceId);
            request.setPresetIndex(preset.getPresetIndex());
            BelvilorApi.getInstance().presetModify(getActivity(), request, new OnHttpListener<BaseBean>() {
                @Override
                public void onSucceed(BaseBean baseBean) {
                    if (baseBean.isSuccess()) {
                        toast("修改成功");
                        onQuery(tvPresetQuery);
                    } else {
                        toast(baseBean.getResultDesc());
                    }
                }

                @Override
                public void onFail(Exception e) {
                    toast(e.toString());
                }
            });
        });
        builder.show();
    }
    /**
     * On success, the list is replaced and the camera it belongs to is recorded, which enables the
     * delete and modify checks.
     */
    private void onQuery(View view) {
        if (!haveDeviceId()) return;
        PresetQueryRequest request = new PresetQueryRequest();
        // Snapshot of the id at request time, because deviceId is overwritten by any later button
        // press before the response arrives.
        String cameraId = deviceId;
        request.setCameraId(deviceId);
        BelvilorApi.getInstance().presetQuery(getActivity(), request, new OnHttpListener<PresetQueryResponse>() {
            @Override
            public void onSucceed(PresetQueryResponse presetQueryResponse) {
                if (presetQueryResponse.isSuccess()) {
                    toast("查询成功");
                    if (myAdapter != null) {
                        // Only a different camera drops the selection. Re-querying the same camera
                        // keeps it, so the selected index stays highlighted if the new list still
                        // contains it.
                        if (!cameraId.equals(listCameraId)) {
                            preset = null;
                            myAdapter.setSelectedPresetIndex(null);
                        }
                        // Recorded only after a successful response with an adapter present, so a
                        // failed query leaves the previous camera's list and id in place.
                        listCameraId = cameraId;
                        myAdapter.setData(presetQueryResponse.getPresetList());
                    }
                } else {
                    toast(presetQueryResponse.getResultDesc());
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.toString());
            }
        });
    }
    /**
     * Wires each button to its handler and builds the list; this has to run before any handler,
     * since they all read these views.
     */
    @Override
    public void initView() {
        tvPresetAdd = findViewById(R.id.tv_preset_add);
        tvPresetModify = findViewById(R.id.tv_preset_modify);
        tvPresetDelete = findViewById(R.id.tv_preset_delete);
        tvPresetQuery = findViewById(R.id.tv_preset_query);
        clearEditText = findViewById(R.id.ed_input_ip);
        clearEditTextInput = findViewById(R.id.ed_input);
        recyclerView = findViewById(R.id.ry_list);
        tvPresetAdd.setOnClickListener(this::onAdd);
        tvPresetQuery.setOnClickListener(this::onQuery);
        tvPresetDelete.setOnClickListener(this::onDelete);
        tvPresetModify.setOnClickListener(this::onModify);
        initRecyclerview();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preset_layout;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Renders presets as text rows and marks the one whose index equals selectedPresetIndex; the
     * fragment sets that index and calls notifyDataSetChanged itself.
     */
    public class MyAdapter extends AppAdapter<PresetQueryResponse.Preset> {
        /**
         * Compared by string equality against each row's preset index; null or empty means no row
         * is highlighted.
         */
        public String selectedPresetIndex;

        public MyAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder();
        }

        public String getSelectedPresetIndex() {
            return selectedPresetIndex;
        }

        public void setSelectedPresetIndex(String selectedPresetIndex) {
            this.selectedPresetIndex = selectedPresetIndex;
        }

        public class MyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
            /**
             * Field initializers run after the super constructor returns, so the row layout passed
             * to super is already in place when these lookups run.
             */
            private TextView tvView = findViewById(R.id.tv_text);
            private ConstraintLayout constraintLayout = findViewById(R.id.constrain_layout);
            public MyViewHolder() {
                super(R.layout.item_list);
            }
            @Override
            public void onBindView(int position) {
                PresetQueryResponse.Preset item = getItem(position);
                tvView.setText(item.getPresetName());
                // The empty check comes first, so a null selection never reaches equals; each bind
                // sets one of the two backgrounds, so recycled rows never keep a stale highlight.
                if (!TextUtils.isEmpty(getSelectedPresetIndex())
                        && getSelectedPresetIndex().equals(item.getPresetIndex())) {
                    constraintLayout.setBackgroundResource(R.drawable.shape_sure_bg);
                } else {
                    constraintLayout.setBackgroundResource(R.drawable.shape_cancel_bg);
                }
            }
        }
    }
}
