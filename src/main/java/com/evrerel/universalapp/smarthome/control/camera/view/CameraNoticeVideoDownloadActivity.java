/*
 * Shows the queue of pending camera notice video downloads held by the singleton
 * CameraNoticeDownloadManager, and lets the user pause, resume, delete or clear entries.
 * initViewsAndEvents binds the views. initData then reads the manager's pending list and the list
 * returned by getDeletedList, which the code counts as finished files, builds the summary tips,
 * fills the adapter and registers this activity as the downloader's view so its callbacks can
 * refresh the screen. Row actions and toolbar clicks change item statuses through the manager,
 * some only after a bottom confirmation dialog. When the pending list is empty or cleared, the
 * screen swaps to a finished panel. EventBus carries DownloadStateEvent 1 and 2 around the
 * lifecycle and TaskStateEvent values out, and an incoming TaskStateEvent 4 closes the screen.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.presenter.NoticeDownloadView;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticeDownloadListAdapter;
import com.evrerel.universalapp.smarthome.control.camera.event.DownloadStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.event.TaskStateEvent;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the downloader's callback target once initData passes it to setPlayerView, and as the
 * click listener for the four toolbar and finish-panel views wired in initListener.
 */
public class CameraNoticeVideoDownloadActivity extends ZBaseActivity implements CameraNoticeDownloadCallback,View.OnClickListener{
    /**
     * Action type strings the adapter passes to onItemAction. DELETE, CIRCLE and CLEAR also select
     * what the confirmation dialog does. CLEAR is used only from the tv_clear click.
     */
    public static final String CANCEL = "cancel";
    public static final String DELETE = "delete";
    public static final String CIRCLE = "circle";
    public static final String CLEAR = "clear";
    private RecyclerView rvDownloadList;
    private CameraNoticeDownloadListAdapter downloadListAdapter;
    private NoticeDownloadView cameraNoticeDownloadPresenter;
    private ImageView ivBack;
    private TextView tvClear;
    private TextView tvTitleTip;
    private TextView tStart;
    private TextView tvError;
    private TextView tvFinish;
    private TextView tvStop;//停止
    private TextView tvWaite;//等待
    private RelativeLayout rlDownLoadFinishContent;
    private RelativeLayout rlDownContent;
    private ImageView ivDownloadFinishIcon;
    private TextView tvDownloadCount;
    private TextView tvDownloadFinishSee;
    private TextView tvDownloadFinishBack;
    /**
     * initDownloadingTipContent resets these counters and refills them on each call. finish is an
     * exception: it is overwritten only when a finished list is supplied.
     */
    private int start = 0;//下载中
    private int stop = 0;//操作停止
    private int finish = 0;//下载完成
    private int error = 0;//下载失败
    private int waite = 0;//等待中
    private Logger2 myLogger = Logger2.getLogger(com.evrerel.universalapp.smarthome.control.notice.presenter.CameraNoticeDownloadManager.class.getSimpleName());
    /**
     * Set to true only by showAllDownloadSuccessBg. It decides whether the back buttons post
     * TaskStateEvent(1) before closing.
     */
    private boolean isFinish = false;
    /**
     * Reset to true on every tv_clear click and set to false as soon as a downloading item is
     * found, which routes the clear through the dialog instead.
     */
    private boolean clearAll = true;
    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_camera_notice_video_download;
    }

    @Override
    public void initViewsAndEvents() {
        rvDownloadList=findViewById(R.id.rv_download_list);
        ivBack=findViewById(R.id.iv_back);
        tvClear=findViewById(R.id.tv_clear);
        tvTitleTip=findViewById(R.id.tv_title);
        tStart=findViewById(R.id.tv_start);
        tvError=findViewById(R.id.tv_error);
        tvFinish=findViewById(R.id.tv_finish);
        tvStop=findViewById(R.id.tvStop);
        tvWaite=findViewById(R.id.tvWaite);
        rlDownLoadFinishContent=findViewById(R.id.rl_download_finish_content);
        rlDownContent=findViewById(R.id.rl_content);
        ivDownloadFinishIcon=findViewById(R.id.iv_download_finish_icon);
        tvDownloadCount=findViewById(R.id.tv_download_finish_count);
        tvDownloadFinishSee=findViewById(R.id.tv_download_finish_see);
        tvDownloadFinishBack=findViewById(R.id.tv_download_finish_back);
        initListener();
        initData();
    }

    private void initData() {
        // Both lists are read fresh from the manager. The adapter gets the pending list instance,
        // which the item handlers later re-fetch by position.
        List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
        List<CameraNoticeDownloadInfo> finishList=CameraNoticeDownloadManager.getInstance().getDeletedList();
        initDownloadingTipContent(noticeDownloadInfoList,finishList);
        downloadListAdapter=new CameraNoticeDownloadListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDownloadList.setLayoutManager(linearLayoutManager);
        rvDownloadList.setAdapter(downloadListAdapter);
        downloadListAdapter.setNoticeDownloadList(noticeDownloadInfoList);
        // Registering this activity lets the downloader call update, updateDownloadingTip and the
        // progress callbacks here. onDestroy sets it back to null.
        cameraNoticeDownloadPresenter=CameraNoticeDownloadManager.getInstance().getDownloader();
        cameraNoticeDownloadPresenter.setPlayerView(this);
        downloadListAdapter.setOnItemClickListener(new CameraNoticeDownloadListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position, String type) {
                // Each branch re-reads the pending list and drops a position at or past its end,
                // so a stale row index does nothing. CANCEL only clears the deleteSelect flag that
                // a long press set.
                if(CANCEL.equals(type)){//取消 把状态改回来就行
                    List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
                    if(noticeDownloadInfoList==null||noticeDownloadInfoList.size()<=position)return;
                    CameraNoticeDownloadInfo noticeDownloadInfo=noticeDownloadInfoList.get(position);
                    if(noticeDownloadInfo==null) return;
                    noticeDownloadInfo.setDeleteSelect(false);
                    downloadListAdapter.updataData(noticeDownloadInfo);
                }else {
                    // DELETE is the default dialog type. Every path that reaches the dialog call
                    // at the end has assigned noticeDownloadInfo; every other path returns first.
                    String downloadDialogType=DELETE;
                    CameraNoticeDownloadInfo noticeDownloadInfo;
                    if(DELETE.equals(type)){//删除
                        List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
                        if(noticeDownloadInfoList==null||noticeDownloadInfoList.size()<=position)return;
                        noticeDownloadInfo=noticeDownloadInfoList.get(position);
                        if(noticeDownloadInfo==null) return;
                        // Only an item with status 1 needs confirmation through the dialog. Any
                        // other status is removed from the manager immediately, with no dialog.
                        if(noticeDownloadInfo.getStatus()==1){//下载中的显示确认删除弹窗
                            downloadDialogType=DELETE;
                        }else {
                            CameraNoticeDownloadManager.getInstance().removeVideo(noticeDownloadInfo);//直接删除
                            return;
                        }
                    }else if(CIRCLE.equals(type)){
                        downloadDialogType=CIRCLE;
                        List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
                        if(noticeDownloadInfoList==null||noticeDownloadInfoList.size()<=position)return;
                        noticeDownloadInfo=noticeDownloadInfoList.get(position);
                        if(noticeDownloadInfo==null) return;
                        // For CIRCLE, an item with status 1 falls through to the pause prompt.
                        // Status 3 or 4 is reset to 0 in place, waiting. For example, a failed
                        // item moves from the error count to the waiting count on the recount
                        // below. Status 0 only shows a toast.
                        if(noticeDownloadInfo.getStatus()!=1){//非下载中
                            if(noticeDownloadInfo.getStatus()==4||noticeDownloadInfo.getStatus()==3 ){//下载停止 和失败
                                noticeDownloadInfo.setStatus(0);//改回等待式状态
                                downloadListAdapter.updataData(noticeDownloadInfo);
                                // Order here: the status is reset and its row redrawn, then
                                // stopDownloader is called, the tips are recounted from the
                                // manager's lists, and TaskStateEvent(2) is posted.
                                CameraNoticeDownloadManager.getInstance().stopDownloader();
                                List<CameraNoticeDownloadInfo> noticeDownloadInfoPenList=CameraNoticeDownloadManager.getInstance().getPendingList();
                                List<CameraNoticeDownloadInfo> finishList=CameraNoticeDownloadManager.getInstance().getDeletedList();
                                initDownloadingTipContent(noticeDownloadInfoPenList,finishList);
                                EventBus.getDefault().post(new TaskStateEvent(2));
                                return;//最后结果还是让它等待
                            }else if(noticeDownloadInfo.getStatus()==0){//等待中
                                ToastUtil2.showInfo(CameraNoticeVideoDownloadActivity.this.getResources().getString(R.string.hardware_sd_notice_video_download_change_item_tip));
                                return;
                            }else {
                                return;
                            }
                        }
                    }else {
                        // Any type other than DELETE or CIRCLE is ignored.
                        return;
                    }
                    showDownLoadDeleteConfirmDialog(downloadDialogType,noticeDownloadInfo);//弹窗进行统一提示数据
                }
            }

            @Override
            public void onItemLongClick(int position) {
                List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
                if(noticeDownloadInfoList==null||noticeDownloadInfoList.size()<=position)return;
                CameraNoticeDownloadInfo noticeDownloadInfo=noticeDownloadInfoList.get(position);
                if(noticeDownloadInfo==null) return;
                noticeDownloadInfo.setDeleteSelect(true);
                downloadListAdapter.updataData(noticeDownloadInfo);
            }
        });
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }
    //初始化tip显示内容 但不更新列表
    private void initDownloadingTipContent(List<CameraNoticeDownloadInfo> noticeDownloadInfoList,List<CameraNoticeDownloadInfo> finishList) {
        start=0;
        error=0;
        stop=0;
        waite=0;
        if(noticeDownloadInfoList==null){//防止空指针
            return;
        }
        // finish is left at its previous value when finishList is null, so the finished tip keeps
        // its old text.
        if(finishList!=null){
            finish=finishList.size();
            if(finish>0){//有已下载文件 tip显示
                tvFinish.setVisibility(View.VISIBLE);
                tvFinish.setText(finish+getResources().getString(R.string.hardware_sd_notice_video_download_native_phone_tip));
            }else {
                tvFinish.setVisibility(View.GONE);
            }
        }
        // Statuses other than 0, 1, 3 and 4 are not counted in any tip.
        for(CameraNoticeDownloadInfo noticeDownloadInfo:noticeDownloadInfoList){
            if(noticeDownloadInfo.getStatus()==1){//下载中
                start++;
            }else if(noticeDownloadInfo.getStatus()==3){//下载失败
                error++;
            }else if(noticeDownloadInfo.getStatus()==4){//停止
                stop++;
            }else if(noticeDownloadInfo.getStatus()==0){//等待中
                waite++;
            }
        }
        if(start>0) {
            SpannableStringBuilder spannableStringBuilder;
            // The string form of the count gives the span length, so the color covers exactly the
            // digits. For example, start=12 colors characters 0 to 2 of "12…".
            String startStr=""+start;
            if(error>0||stop>0||finish>0){
                spannableStringBuilder=new SpannableStringBuilder(start+getResources().getString(R.string.hardware_sd_notice_video_download_in_tip));
            }else {
                spannableStringBuilder=new SpannableStringBuilder(start+getResources().getString(R.string.hardware_sd_notice_video_download_in_tip_1));
            }
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1));
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the digits also take the
            // color. Text inserted before them does not.
            spannableStringBuilder.setSpan(foregroundColorSpan,0,startStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tStart.setText(spannableStringBuilder);
            tStart.setVisibility(View.VISIBLE);
        }else {
            tStart.setVisibility(View.GONE);
        }
        if(error>0){
            SpannableStringBuilder spannableStringBuilder;
            String errorStr=""+error;
            if(stop>0||finish>0){
                spannableStringBuilder=new SpannableStringBuilder(error+getResources().getString(R.string.hardware_sd_notice_video_download_failed_tip));
            }else {
                spannableStringBuilder=new SpannableStringBuilder(error+getResources().getString(R.string.hardware_sd_notice_video_download_failed_tip_1));
            }
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.hardware_download_failed_font_color));
            spannableStringBuilder.setSpan(foregroundColorSpan,0,errorStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvError.setText(spannableStringBuilder);
            tvError.setVisibility(View.VISIBLE);
        }else {
            tvError.setVisibility(View.GONE);
        }
        if(stop>0){
            tvStop.setVisibility(View.VISIBLE);
            if(finish>0){
                tvStop.setText(stop+getResources().getString(R.string.hardware_sd_notice_video_download_cancel_tip));
            }else {
                tvStop.setText(stop+getResources().getString(R.string.hardware_sd_notice_video_download_cancel_tip_1));
            }
        }else {
            tvStop.setVisibility(View.GONE);
        }
        if(waite>0){
            tvWaite.setVisibility(View.GONE);
            tvWaite.setText(waite+getResources().getString(R.string.hardware_sd_notice_video_download_waite_tip));
        }else {
            tvWaite.setVisibility(View.GONE);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }
    private void initListener(){
        ivBack.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvDownloadFinishSee.setOnClickListener(this);
        tvDownloadFinishBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.iv_back){
            // TaskStateEvent(1) is sent only when the finished panel has been shown. Otherwise the
            // screen simply closes.
            if(isFinish){//点击返回时如果已经下载完毕 全部传出去 即可
                EventBus.getDefault().post(new TaskStateEvent(1));
            }
        }else if(viewId==R.id.tv_clear){
            List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
            if(noticeDownloadInfoList==null) return;
            clearAll=true;
            // The first item with status 1 stops the loop. The presenter gets onProgressUpdate
            // with that item's info type, and the CLEAR dialog opens with a null item, so nothing
            // is cleared until the user confirms.
            for(CameraNoticeDownloadInfo noticeDownloadInfo:noticeDownloadInfoList){//如果有下载中的取消 弹窗确认
                if(noticeDownloadInfo.getStatus()==1){
                    clearAll=false;
                    if(cameraNoticeDownloadPresenter!=null){
                        cameraNoticeDownloadPresenter.onProgressUpdate(noticeDownloadInfo.getmInfoType());//当一个任务删除时先发出进度更新 然后停下载
                    }
                    showDownLoadDeleteConfirmDialog(CLEAR,null);
                    break;
                }
            }
            // With no item at status 1, the pending list is cleared at once and the finished panel
            // replaces the list.
            if(clearAll){//没有下载中的 直接清除即可
                CameraNoticeDownloadManager.getInstance().clearPending();
                showAllDownloadSuccessBg();//等待中/失败/停止 都要做清除处理即可
            }
            return;
        }else if(viewId==R.id.tv_download_finish_see){
            EventBus.getDefault().post(new TaskStateEvent(1));
            // The event is posted before the media picker starts and this screen finishes.
            CameraNativeMediaPickerActivity.lunchActivity(CameraNoticeVideoDownloadActivity.this);
        }else if(viewId==R.id.tv_download_finish_back){
            if(isFinish) {//点击返回时如果已经下载完毕 全部传出去 即可
                EventBus.getDefault().post(new TaskStateEvent(1));
            }
        }else {
            return;
        }
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as an application
     * context. A null context starts nothing.
     */
    public static void launch(Context context){
        if(context==null) return;
        Intent intent=new Intent(context,CameraNoticeVideoDownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when an already registered subscriber
        // registers again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void update() {
        List<CameraNoticeDownloadInfo> dataList=CameraNoticeDownloadManager.getInstance().getPendingList();
        List<CameraNoticeDownloadInfo> finishList=CameraNoticeDownloadManager.getInstance().getDeletedList();
        if(dataList==null||finishList==null){
            return;
        }
        myLogger.log("update listsize="+dataList.size());
        if(dataList.size()==0){//下载完毕逻辑
            showAllDownloadSuccessBg();
            return;
        }
        initDownloadingTipContent(dataList,finishList);
        downloadListAdapter.setNoticeDownloadList(dataList);
    }
    @Override
    public void updateDownloadingTip() {
        List<CameraNoticeDownloadInfo> noticeDownloadInfoList=CameraNoticeDownloadManager.getInstance().getPendingList();
        List<CameraNoticeDownloadInfo> finishList=CameraNoticeDownloadManager.getInstance().getDeletedList();
        initDownloadingTipContent(noticeDownloadInfoList,finishList);
    }
    /**
     * Hides the list, disables tv_clear and dims it to 0.3 alpha. With a non-empty finished list
     * it shows the success icon, the count and the "see" button. Otherwise it shows a warning
     * icon, the cancel text and the back button. It marks isFinish either way.
     */
    private void showAllDownloadSuccessBg() {//停下载 取消停止 正在下载完成下载都可以显示下载完毕放图界面
        rlDownLoadFinishContent.setVisibility(View.VISIBLE);//显示下载完成界面
        rlDownContent.setVisibility(View.GONE);//隐藏原界面
        rvDownloadList.setVisibility(View.GONE);
        tvClear.setEnabled(false);
        tvClear.setAlpha(0.3f);
        List<CameraNoticeDownloadInfo> finishList=CameraNoticeDownloadManager.getInstance().getDeletedList();
        if(finishList!=null&&finishList.size()>0){//有下载成功的文件
            int finishCount=finishList.size();
            ivDownloadFinishIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_bigright80px_nor));
            tvDownloadCount.setText(finishCount+getResources().getString(R.string.hardware_sd_notice_video_download_success_count_tip));
            tvDownloadFinishSee.setVisibility(View.VISIBLE);
            tvDownloadFinishBack.setVisibility(View.GONE);
        }else {//一个都没下
            ivDownloadFinishIcon.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_warning80_nor));
            tvDownloadCount.setText(getResources().getString(R.string.hardware_sd_notice_video_cancel_tip));
            tvDownloadFinishSee.setVisibility(View.GONE);
            tvDownloadFinishBack.setVisibility(View.VISIBLE);
        }
        isFinish=true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Posted on every start. onDestroy posts the paired value 2.
        EventBus.getDefault().post(new DownloadStateEvent(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new DownloadStateEvent(2));
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Clearing the view after unregistering keeps the downloader's later callbacks from
        // reaching this destroyed activity.
        CameraNoticeDownloadManager.getInstance().getDownloader().setPlayerView(null);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getImmersionBarColorInt() {
        return ContextCompat.getColor(this,R.color.bg_color6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskStateEvent taskStateEvent){
        if(taskStateEvent.getValue()==4){
            finish();
        }
    }

    /**
     * Left empty here. Download state changes reach the screen through update and the progress
     * callbacks.
     */
    public void onDownloadPrepared() {

    }
    @Override
    public void onDownloadProgress(CameraNoticeDownloadInfo noticeDownloadInfo) {
        myLogger.log("onDownloadProgress ");
        downloadListAdapter.updataData(noticeDownloadInfo);
    }

    /**
     * Only logs. Rows and tips change when the downloader calls update or updateDownloadingTip.
     */
    public void onDownloadSuccess(CameraNoticeDownloadInfo noticeDownloadInfo, File saveFile) {
        myLogger.log("onDownloadSuccess ");
    }

    @Override
    public void onDownloadFailed(CameraNoticeDownloadInfo noticeDownloadInfo) {
        myLogger.log("onDownloadFailed ");
        downloadListAdapter.updataData(noticeDownloadInfo);
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen. Only CIRCLE replaces the
     * title and confirm text; DELETE and CLEAR use the layout's own text. Confirming runs the
     * branch for the given type, while cancel only dismisses, leaving the item's status unchanged.
     */
    private void showDownLoadDeleteConfirmDialog(String type,CameraNoticeDownloadInfo noticeDownloadInfo){
        final Dialog dialog = new Dialog(CameraNoticeVideoDownloadActivity.this,R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_sd_notice_download_quite_out);
        Window window=dialog.getWindow();
        window.setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
        // The width is the screen width in pixels and the height wraps the content, so with
        // Gravity.BOTTOM the dialog spans the bottom edge.
        layoutParams.width=getResources().getDisplayMetrics().widthPixels;
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity= Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        final TextView tvDelete=dialog.findViewById(R.id.dialog_device_delete);
        TextView cancle=dialog.findViewById(R.id.dialog_device_cancel);
        TextView tvTitle=dialog.findViewById(R.id.tv_dialog_title);
        if(CIRCLE.equals(type)){
            tvDelete.setText(getResources().getString(R.string.hardware_camera_download_stop));
            tvTitle.setText(getResources().getString(R.string.hardware_camera_download_stop_title_tip));
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(CLEAR.equals(type)){//在这里进行执行
                    // From tv_clear the item is null, so this onProgressUpdate is skipped; that
                    // click already sent it before the dialog opened.
                    CameraNoticeDownloadManager.getInstance().clearPending();
                    if(cameraNoticeDownloadPresenter!=null&&noticeDownloadInfo!=null){
                        cameraNoticeDownloadPresenter.onProgressUpdate(noticeDownloadInfo.getmInfoType());//当一个任务删除时先发出进度更新 然后停下载
                    }
                    showAllDownloadSuccessBg();
                }else if(DELETE.equals(type)){
                     // The item is removed first, and its status is read afterwards. If it is
                     // still 1, the presenter is told its info type.
                     CameraNoticeDownloadManager.getInstance().removeVideo(noticeDownloadInfo);
                     if(1==noticeDownloadInfo.getStatus()&&cameraNoticeDownloadPresenter!=null){
                         cameraNoticeDownloadPresenter.onProgressUpdate(noticeDownloadInfo.getmInfoType());//当一个任务删除时先发出进度更新 然后停下载
                     }
                }else if(CIRCLE.equals(type)){//是正在下载的代码 改为暂停 并发出进度更新事件 将下一个任务开始工作
                    // Status 4 marks the item stopped. The row is redrawn, the presenter is
                    // notified, and stopDownloader is called last.
                    noticeDownloadInfo.setStatus(4);
                    downloadListAdapter.updataData(noticeDownloadInfo);
                    cameraNoticeDownloadPresenter.onProgressUpdate(noticeDownloadInfo.getmInfoType());//当一个任务删除时先发出进度更新 然后停下载
                    CameraNoticeDownloadManager.getInstance().stopDownloader();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
