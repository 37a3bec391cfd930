/*
 * Lists QR code templates and acts on the one picked, in two modes set by the type extra. With
 * type 0 (ordering codes), picking a template opens SelectMealTableActivity. Any other type asks
 * downloadShop for the image paths; once the storage permission is granted, one Aria download per
 * path is queued into Download/qrcode. Completion reaches onTaskComplete only while the screen is
 * resumed and registered, which happens in onResume for non-zero types and is undone in onPause.
 */
package cn.dorvonor.sme.assistant.page.activity.ordering;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.ordering.QRCodeTemplateAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.DownloadQrcodeBean;
import cn.dorvonor.sme.assistant.bean.QRCodeTemplateBean;
import cn.dorvonor.sme.assistant.bean.param.QrcodeParam;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityQrcodeTemplateListBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.dialog.CommonTipsDialog;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.List;

/**
 * 选择二维码模板
 */
public class QRCodeTemplateListActivity extends BaseActivity {

    public static void open(Context context, int type) {
        context.startActivity(new Intent(context, QRCodeTemplateListActivity.class)
                .putExtra("type", type));
    }

    private ActivityQrcodeTemplateListBinding binding;
    private List<QRCodeTemplateBean> templateBeanList;
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeTemplateListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The default is 0, so launching without the extra behaves like the ordering-code flow.
        type = getIntent().getIntExtra("type", 0);

        initToolbar(type == 0 ? "点餐码下载到手机相册" : "商城码下载到手机相册");

        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the mall-code flow downloads here; the ordering-code flow downloads from
        // SelectMealTableActivity. Aria tells every registered screen of every finished task, so
        // this screen listens only while it is shown.
        if (type != 0) {
            Aria.download(this).register();
        }
    }

    @Override
    protected void onPause() {
        Aria.download(this).unRegister();
        super.onPause();
    }

    private void initView() {
        binding.rvTemplate.setLayoutManager(new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void getData() {

        // The template list is requested with the fixed argument 1 for both types.
        RxUtils.transform(ServiceManager.getApi().templateList(1))
                .subscribe(new RxObserver<List<QRCodeTemplateBean>>() {
                    @Override
                    public void onSuccess(List<QRCodeTemplateBean> data) {

                        templateBeanList = data;

                        // A null or empty list leaves the RecyclerView without an adapter, so the
                        // screen stays blank and shows no message.
                        if (templateBeanList != null && templateBeanList.size() > 0) {
                            setTemplateAdapter();
                        }
                    }
                });
    }

    /**
     * 模板列表
     */
    private void setTemplateAdapter() {
        binding.rvTemplate.setLayoutManager(new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        QRCodeTemplateAdapter adapter = new QRCodeTemplateAdapter();
        // Only taps on the btn_selected child inside a row reach the listener below; no item click
        // listener is set for the rest of the row.
        adapter.addChildClickViewIds(R.id.btn_selected);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            // The bean is read from the adapter's current data at the tapped position, not from
            // templateBeanList.
            QRCodeTemplateBean templateBean = (QRCodeTemplateBean) adapter1.getData().get(position);

            if (type == 0) {
                Intent intent = new Intent(this, SelectMealTableActivity.class);
                intent.putExtra("Extra_id", templateBean.id);
                intent.putExtra("Extra_type", 1);
                startActivity(intent);
            } else {
                //拼接,以获取下载URL
                getDownloadUrl(templateBean.id);
            }

        });
        binding.rvTemplate.setAdapter(adapter);
        adapter.setList(templateBeanList);
    }

    /**
     * 拼接,以获取下载URL
     *
     * @param tmpId 模板ID
     */
    private void getDownloadUrl(int tmpId) {
        QrcodeParam param = new QrcodeParam();
        param.tmpId = tmpId;
        // Loading is shown before the request and hidden on both the success path and the failure
        // path.
        showLoading();
        RxUtils.transform(ServiceManager.getApi().downloadShop(param))
                .subscribe(new RxObserver<DownloadQrcodeBean>() {
                    @Override
                    public void onSuccess(DownloadQrcodeBean data) {

                        // downloadFile only starts the permission request, so loading is hidden
                        // before any file is fetched.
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
     * 保存到手机
     *
     * @param urls
     */
    private void downloadFile(List<String> urls) {
        // 申请文件储存权限
        new RxPermissionsUtil.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissionNames("SD卡访问")
                .setContext(QRCodeTemplateListActivity.this)
                .setCallback(() -> {
                    // The target folder is the public Downloads directory plus /qrcode, and it is
                    // created with its parents if missing.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/qrcode");
                    if (!file.exists())
                        file.mkdirs();


                    // Each name is the text after the last slash; for example, /upload/qr/t1.png
                    // becomes t1.png. For a path with no slash, lastIndexOf returns -1, so the
                    // whole string is used.
                    for (int i = 0; i < urls.size(); i++) {
                        //截取文件名
                        String name = urls.get(i).substring(urls.get(i).lastIndexOf("/") + 1);

                        File file1 = new File(file.getPath() + "/" + name);
                        // An earlier file with that name is deleted first so that the new download
                        // writes to the same path.
                        if (file1.exists()) {
                            file1.delete();
                        }
                        // The full URL is Config.apiBaseUrl followed by the path the server
                        // returned.
                        Aria.download(this)
                                .load(Config.apiBaseUrl + urls.get(i))
                                .setFilePath(file1.getAbsolutePath())
                                .create();
                    }

                    // The toast follows queuing, not completion; finished files are reported by
                    // onTaskComplete.
                    ToastUtil.showShort("开始下载");

                })
                .show2();
    }

    /**
     * Aria calls this for each finished task while the screen is registered, so downloading three
     * images shows three dialogs.
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {

        new CommonTipsDialog(this, "下载成功", "已保存在手机，请查收！").show();
    }
}
