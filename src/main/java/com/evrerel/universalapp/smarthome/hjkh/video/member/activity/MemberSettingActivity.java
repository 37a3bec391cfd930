/*
 * Lists the face-recognition members of the user's face group in a two-column grid and opens
 * AddMemberActivity to add or edit one. On create, and on each RESULT_OK return for
 * REQUEST_REFRESH_MEMBER_INFO, it shows a loading indicator and starts two independent requests.
 * One request fetches the allowed face count into faceQuantity. The other fetches the user's face
 * groups, takes the first group's id and persons, or creates a group when none exists. updateUI
 * shows the toolbar's right button only while members number fewer than faceQuantity, and every
 * request is held in compositeDisposable.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.CreateFaceDBResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceQuantityResult;
import com.evrerel.universalapp.smarthome.hjkh.data.GetFaceGroupResult;
import com.evrerel.universalapp.smarthome.hjkh.data.PersonEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.adapter.MemberSettingAdapter;
import com.evrerel.universalapp.smarthome.camera.hekanhu.face.api.FaceService;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MemberSettingActivity extends BaseActivity implements View.OnClickListener, MemberSettingAdapter.MemberSettingItemClickListener{
    private LinearLayout layout;

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private RelativeLayout toolBar;

    private ImageView ivBack;
    private TextView titleTv;
    private TextView titleRightTv;
    private String groupId;
    private RecyclerView recyclerView;
    private MemberSettingAdapter memberSettingAdapter;
    /**
     * Taken from the adapter's getPersons; refreshes clear and refill it, then notify the adapter.
     */
    private ArrayList<PersonEntity> persons;

    /**
     * The limit used until getUserFaceQuantity succeeds; the adapter also receives this value when
     * it is constructed.
     */
    private int faceQuantity = 10;


    private CompositeDisposable compositeDisposable;

    /**
     * An activity result with this request code and RESULT_OK triggers a full reload of the count
     * and the members.
     */
    public static final int REQUEST_REFRESH_MEMBER_INFO = 18;

    //创建人脸库
    public void createFaceDB(){
        // The request body is {"group_name":"testDb1","user_id": device token} as JSON. On code 0
        // only groupId and the button visibility change, and persons stays as it was; loading is
        // hidden whatever the code.
        Map<String , String> params = new ArrayMap<>();
        params.put("group_name","testDb1");
        params.put("user_id",BaseConfig.deviceToken);
        JSONObject jsonObject = new JSONObject(params);



        MediaType json = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(json, jsonObject.toString());

        compositeDisposable.add( ApiClient.create().createService(FaceService.class)
                .createFaceGroup(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CreateFaceDBResult>() {
                    @Override
                    public void onNext(CreateFaceDBResult createFaceDBResult) {
                        hideLoading();
                        if (createFaceDBResult.getCode() == 0){
                            groupId = createFaceDBResult.getGroup_id();
                            updateUI();
                        }else {
                            //请求失败
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.toString());
                        hideLoading();
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    //获取人脸库
    public void getFaceGroup(){
        Map<String , String> params = new ArrayMap<>();
        params.put("user_id",BaseConfig.deviceToken);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        compositeDisposable.add(ApiClient.create().createService(FaceService.class)
                .getFaceGroup(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetFaceGroupResult>() {
                    @Override
                    public void onNext(GetFaceGroupResult getFaceGroupResult) {
                        // A nonzero code hides loading and only logs the result, without the toast
                        // that onError shows.
                        if (getFaceGroupResult.getCode() == 0){
                            Logger.d(getFaceGroupResult.toString());
                            // With no group, creation takes over, and loading stays shown until
                            // createFaceDB's callback hides it.
                            if (getFaceGroupResult.getGroups() == null||getFaceGroupResult.getGroups().size() == 0){
                                //创建一个
                                createFaceDB();
                            }else {
                                // Only the first group is used. A null or empty persons list
                                // empties the grid.
                                groupId = getFaceGroupResult.getGroups().get(0).getGroup_id();
                                if (getFaceGroupResult.getGroups().get(0).getPersons() != null&&
                                        getFaceGroupResult.getGroups().get(0).getPersons().size() != 0){
                                    persons.clear();
                                    persons.addAll(getFaceGroupResult.getGroups().get(0).getPersons());
                                }else {
                                    persons.clear();
                                }

                                memberSettingAdapter.notifyDataSetChanged();
                                updateUI();
                                hideLoading();
                            }
                        }else {
                            //请求出错
                            hideLoading();
                            Logger.d(getFaceGroupResult.toString());
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        //请求出错
                        hideLoading();
                        Logger.d(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                        //请求完成
                    }
                }));
    }

    //获取可用人脸库个数
    public void getUserFaceQuantity(){
        compositeDisposable.add(
                ApiClient.create().createService(FaceService.class)
                        .getFaceQuantity(BaseConfig.deviceToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<FaceQuantityResult>() {
                            @Override
                            public void onNext(FaceQuantityResult faceQuantityResult) {
                                // A nonzero code keeps the previous faceQuantity. This request
                                // never hides loading; only the group path does.
                                if (faceQuantityResult.getCode() == 0){
                                    faceQuantity = faceQuantityResult.getData().getFace_quantity();
                                    memberSettingAdapter.setFaceQuantity(faceQuantity);
                                    updateUI();
                                    Logger.d(faceQuantityResult.toString());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showNetworkErrorToast(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH_MEMBER_INFO&&resultCode == Activity.RESULT_OK){
            handleRefreshData();
        }
    }

    /**
     * The two requests run with no set order. Both callbacks call updateUI, so the button reflects
     * whichever finishes last.
     */
    private void handleRefreshData() {
        showLoading("");
        getUserFaceQuantity();
        getFaceGroup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_member_setting);
        initView();
        // initView must come first, because initData sets the title and the adapter on views that
        // initView binds. initData must precede handleRefreshData, since it creates
        // compositeDisposable.
        initData();

        handleRefreshData();
    }

    /**
     * The null check makes the adapter, the persons reference and the grid setup happen only once,
     * even if this is called again.
     */
    public void initMemberRv(){
        if (memberSettingAdapter == null){
            memberSettingAdapter = new MemberSettingAdapter(this,faceQuantity);
            persons = memberSettingAdapter.getPersons();
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2,GridLayoutManager.VERTICAL,false);
            recyclerView.setAdapter(memberSettingAdapter);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public void initData(){
        compositeDisposable = new CompositeDisposable();
        Constant.setFilePath(getApplicationContext());
        initMemberRv();
        titleTv.setText(getResources().getString(R.string.hekanhu_members_setting));
        titleRightTv.setVisibility(View.GONE);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView(){
        layout = (LinearLayout) findViewById(R.id.layout);
        toolBar = (RelativeLayout) findViewById(R.id.hekanhu_toolbar_layout);
        ivBack = (ImageView) toolBar.findViewById(R.id.iv_back);
        titleTv = (TextView) toolBar.findViewById(R.id.tv_title);
        titleRightTv = (TextView) toolBar.findViewById(R.id.tv_right);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setViewsClickListener(this,ivBack,titleTv,titleRightTv);

    }

    public static void StartMemberSettingActivity(Context context){
        Intent intent = new Intent(context, MemberSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back){
            onBackPressed();
        }else if (id == R.id.tv_right){
            // Adding is allowed only below the limit. For example, 3 persons with a limit of 10
            // opens the add screen, while 10 of 10 shows the limit instead.
            if (persons.size() < faceQuantity){
                AddMemberActivity.StartAddMemberActivity(this,groupId);
            }else {
                showToast("可用人脸数为"+faceQuantity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their callbacks do not run on a destroyed
        // activity.
        compositeDisposable.dispose();
    }

    @Override
    public void onItemClick(View view, int position) {
        //已经到了最大添加人脸数时
        if (position < faceQuantity){
            if (position <= persons.size() - 1){
                //编辑人员信息
                AddMemberActivity.StartAddMemberActivity(this,groupId, 1,persons.get(position));
            }else {
                AddMemberActivity.StartAddMemberActivity(this,groupId);
            }
        }else {
            showToast("可用人脸数为"+faceQuantity);
        }
    }

    public void updateUI(){
        // For example, 10 persons with a limit of 10 hides the add button, and 9 shows it.
        titleRightTv.setVisibility(persons.size() < faceQuantity ? View.VISIBLE : View.GONE);
    }
}
