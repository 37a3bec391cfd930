package cn.dorvonor.sme.assistant.belvilor.fragment.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.BelviLorApiConfig;
import cn.dorvonor.sme.assistant.belvilor.adapter.RecordAdapter;
import cn.dorvonor.sme.assistant.belvilor.utils.ErrorCodeManager;

import com.belvilor.basemodule.base.BaseFragment;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.widget.ClearEditText;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.base.PageInfo;
import com.belvilor.http.protocol.record.EventBean;
import com.belvilor.http.protocol.record.RecordBean;
import com.belvilor.http.protocol.record.RecordListBean;
import com.belvilor.http.protocol.record.SearchInfo;
import com.hjq.http.listener.OnHttpListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录像列表: the platform's recordings of the last two days for the camera id typed in. A long
 * press keeps a recording in BelviLorApiConfig.recordList, which the record-URL test screen
 * (LiveActivity) plays.
 */
public class RecordFragment extends BaseFragment<BasePresenter> implements ToastAction {

    private ClearEditText deviceIdInput;
    private RecyclerView recyclerView;
    private RecordAdapter recordAdapter;

    private void query() {
        String cameraId = deviceIdInput.getText().toString().trim();
        if (TextUtils.isEmpty(cameraId)) {
            toast(R.string.please_input_device_id);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(1);
        pageInfo.setPageSize(50);
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.setBeginTime(format.format(new Date(now.getTime() - 2L * 24 * 60 * 60 * 1000)));
        searchInfo.setEndTime(format.format(now));
        searchInfo.setFrom(BelviLorApiConfig.PLATFORM_KEY);
        List<EventBean> eventList = new ArrayList<>();
        eventList.add(new EventBean(BelviLorApiConfig.ALL_TYPE));
        searchInfo.setEventList(eventList);

        showLoading();
        BelvilorApi.getInstance().getRecordList(this, pageInfo, searchInfo, cameraId, new OnHttpListener<RecordBean>() {
            @Override
            public void onSucceed(RecordBean result) {
                hideLoading();
                if (result.getCode() == 0) {
                    recordAdapter.setData(result.getRecordList());
                } else {
                    ErrorCodeManager.showErrorMessage(String.valueOf(result.getCode()), result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                hideLoading();
                toast(e.getMessage());
            }
        });
    }

    @Override
    public void initView() {
        deviceIdInput = findViewById(R.id.ed_input);
        recyclerView = findViewById(R.id.ry_list);
        TextView queryView = findViewById(R.id.tv_query);
        queryView.setOnClickListener(this);

        recordAdapter = new RecordAdapter(getContext());
        recordAdapter.setOnItemLongClickListener((recyclerView, itemView, position) -> {
            RecordListBean record = recordAdapter.getItem(position);
            BelviLorApiConfig.recordList = record;
            toast(record.getBeginTime() + "---" + record.getEndTime());
            return true;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_query) {
            query();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_layout;
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
