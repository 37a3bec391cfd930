/*
 * Lets the user create a group member from face photos, or view, rename and re-photo an existing
 * one, then syncs the changes with a face service. Photos come from the camera or an in-app album,
 * go through a clip screen, and join the adapter's list as entries holding only a local path.
 * Saving either creates the person first (addMember) or renames it and removes deleted faces
 * (updateMemberInfo, deleteFace). Both paths then reach upload, which sends each entry without a
 * face id through uploadFileToOss and then addFace. The shared fields personEntity, count,
 * deletedFaceIdList and status carry state between these asynchronous steps, and mDisposable owns
 * every request so onDestroy can cancel them.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.hekanhu.face.api.FaceService;
import com.evrerel.universalapp.smarthome.hjkh.data.AddFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AddMembersResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeleteMemberResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.PersonEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.UpdateMemberInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.UploadFileToOssResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.BottomMenuPopup;
import com.evrerel.universalapp.smarthome.hjkh.video.member.adapter.AddMemberAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.member.widget.TackPhotoTipPopWindow;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.smarthome.util.StoragePathUtil;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.InputMethodUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for its own views and for grid items from AddMemberAdapter. status picks the
 * mode: 0 is an editable form, 1 is a read-only detail view that the right toolbar button switches
 * back to editing.
 */
public class AddMemberActivity extends BaseActivity implements View.OnClickListener, AddMemberAdapter.AddMemberItemClickListener {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * The three request codes route results in onActivityResult. Taking a photo and opening the
     * album both continue into clipping, which returns under the third code.
     */
    private final static int REQ_TAKE_PHOTO = 1;
    private final static int REQ_OPEN_ALBUM = 2;
    private final static int REQ_CUT_PHOTO = 3;
    private LinearLayout layout;
    private RelativeLayout toolBar;
    private ImageView ivBack;
    private TextView titleTv;
    private EditText memberNameEt;
    private TextView memberNameTv;
    private TextView saveTv;
    private TextView deleteTv;
    private RecyclerView recyclerView;
    private TextView titleRightTv;
    private AddMemberAdapter addMemberAdapter;
    private RelativeLayout tipLayout;
    private RelativeLayout noFaceTipLayout;
    /**
     * Set by getOutputMediaFileUri just before the camera starts. The camera writes to the file
     * passed as EXTRA_OUTPUT, so the result is found by this stored path rather than by the
     * returned intent.
     */
    private String photoPath;
    /**
     * Content type given to the file part of the multipart upload in uploadFile.
     */
    private final static MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Stays null until the member exists on the server, either passed in for detail mode or built
     * after addMember succeeds; save branches on it.
     */
    private PersonEntity personEntity;
    private CompositeDisposable mDisposable;
    /**
     * Number of face uploads still waiting for a response. upload resets and raises it, each
     * uploadFile response lowers it, and reaching zero runs the finishing step once.
     */
    private int count;
    private String groupId;
    /**
     * Server face ids the user removed from the grid. deleteFace sends them on save and clears the
     * list only on success, so a failed delete is retried by the next save.
     */
    private ArrayList<String> deletedFaceIdList = new ArrayList<>();
    private TackPhotoTipPopWindow popWindow;
    private TextView exampleTv;

    /**
     * 当前状态，0	新加、1	详情
     */
    private int status = 0;
    /**
     * Compared with the photo count after uploads finish; when an existing member ends up with
     * exactly this many saved photos, the screen closes with RESULT_OK.
     */
    private int faceNumber = 2;
    /**
     * Set once a save passes validation, so leaving the screen reports RESULT_OK and the caller
     * reloads its member list.
     */
    private boolean needRefreshMemberSettingActivity = false;

    /**
     * 添加群成员Activity
     */
    public static void StartAddMemberActivity(Activity activity, String groupId) {
        // No status extra is added, so onCreate falls back to 0 and the screen opens as an empty
        // new-member form.
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("extra_group_id", groupId);
        // The request code is the same in both starters, so the caller cannot tell adding from
        // viewing by the code alone.
        activity.startActivityForResult(intent, MemberSettingActivity.REQUEST_REFRESH_MEMBER_INFO);
    }

    public static void StartAddMemberActivity(Activity activity, String groupId, int status, PersonEntity personEntity) {
        // Passing status 1 with a serializable PersonEntity makes initData open in detail mode and
        // load that person's existing faces.
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_add_member_status", status);
        intent.putExtra("extra_person_entity", personEntity);
        activity.startActivityForResult(intent, MemberSettingActivity.REQUEST_REFRESH_MEMBER_INFO);
    }

    /**
     * Builds a jpg path in the storage folder from a millisecond timestamp and, as a side effect,
     * saves it in photoPath for onActivityResult; the type argument is not read.
     */
    private Uri getOutputMediaFileUri(int type) {
        String fileName;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyMMddHHmmssSSS");
        fileName = StoragePathUtil.getValidStoragePath(this, 6) + "/" + formatter.format(new Date()) + ".jpg";
        photoPath = fileName;
        return Uri.fromFile(new File(fileName));
    }

    /**
     * Bottom menu with a camera item and an album item; each item starts its flow and then
     * dismisses the popup.
     */
    private void showBottomView() {

        BottomMenuPopup bottomMenuPopup = new BottomMenuPopup(this);
        bottomMenuPopup.addMenuItem("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTakePhoto();
                bottomMenuPopup.dismiss();
            }
        });
        bottomMenuPopup.addMenuItem("本地相册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSelectNativePhoto();
                bottomMenuPopup.dismiss();
            }
        });

        bottomMenuPopup.showAt(getWindow().getDecorView());
    }

    /**
     * The clip screen receives the file URI as a string under "uri" and answers with
     * REQ_CUT_PHOTO.
     */
    private void startClipPhoto(String path) {
        Intent intent = new Intent(AddMemberActivity.this, ClipActivity.class);
        intent.putExtra("uri", path);
        startActivityForResult(intent, REQ_CUT_PHOTO);
    }

    /**
     * Opens the app's own image chooser; the chosen file comes back in the "chosed image path"
     * extra.
     */
    private void startSelectNativePhoto() {
        Intent intent = new Intent();
        intent.setClass(this, ImageChooseCommonActivity.class);
        intent.putExtra("is full size option", false);
        intent.putExtra("from", 1);
        startActivityForResult(intent, REQ_OPEN_ALBUM);
    }

    private void startTakePhoto() {
        boolean hasCameraPermission;
        // From Android M on, the runtime CAMERA permission is queried; older versions rely on
        // PermissionUtils.canOpenCamera instead. Without permission only a toast is shown and no
        // camera starts.
        if (AppVersionUtil.getSdkVersion() >= Build.VERSION_CODES.M) {
            hasCameraPermission = PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA);
        } else {
            hasCameraPermission = PermissionUtils.canOpenCamera();
        }

        if (hasCameraPermission) {
            takePhoto();
        } else {
            ToastUtil2.showShortToast(this, getResources().getString(R.string.hekanhu_common_camera_open_failed));
        }
    }


    private void takePhoto() {
        Uri imageUri = getOutputMediaFileUri(0);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /**
     * Any non-OK result is dropped for every request code, so a cancelled camera, album or clip
     * leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                // Only a file that really exists at the remembered path is passed on to clipping;
                // otherwise the result is ignored.
                if (photoPath != null && new File(photoPath).exists()) {
                    uri = Uri.fromFile(new File(photoPath));
                    startClipPhoto(uri.toString());
                }
                break;
            case REQ_OPEN_ALBUM:
                if (data == null) {
                    return;
                }
                // Album and camera results converge on clipping, so a photo reaches the grid only
                // after it has been clipped.
                String chosenImagePath = data.getExtras().getString("chosed image path");
                if (chosenImagePath != null) {
                    uri = Uri.fromFile(new File(chosenImagePath));
                    startClipPhoto(uri.toString());
                }
                break;
            case REQ_CUT_PHOTO:
                // The clipped file is appended as a new entry with no face id, which makes upload
                // send it on the next save.
                String clippedImagePath = data.getStringExtra("intent_clipped_image_path");
                refreshData(clippedImagePath);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes the current member. The body carries group_id, a one-element person_ids array and
     * user_id from BaseConfig.deviceToken. Code 0 sets RESULT_OK and closes so the caller
     * refreshes; any other code shows a toast and stays. It needs personEntity to be set, and the
     * delete button is only shown in detail mode.
     */
    public void deleteMember() {
        showLoading("");
        Map<String, Object> params;
        params = new ArrayMap();
        params.put("group_id", groupId);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(personEntity.getPerson_id());
        params.put("person_ids", jsonArray);
        params.put("user_id", BaseConfig.deviceToken);

        // JSONObject turns the map, including the nested JSONArray, into the JSON body of the
        // request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        mDisposable.add(ApiClient.create()
                .createService(FaceService.class)
                .deletePersons(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeleteMemberResult>() {

                    @Override
                    public void onNext(DeleteMemberResult deleteMemberResult) {
                        hideLoading();
                        if (deleteMemberResult.getCode() == 0) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast("删除用户失败");
                            Logger.d("删除用户失败" + deleteMemberResult.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.d("删除用户失败" + e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * 添加群成员
     */
    public void addMember(String name) {
        // Creates the person with a persons array holding one object with its name. The loading
        // indicator stays visible until the photo uploads that follow finish.
        showLoading("");
        Map<String, Object> params;
        params = new ArrayMap<String, Object>();
        params.put("group_id", groupId);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("person_name", name);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject(arrayMap));
        params.put("persons", jsonArray);
        params.put("user_id", BaseConfig.deviceToken);

        Logger.info(new JSONObject(params).toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        mDisposable.add(ApiClient.create()
                .createService(FaceService.class)
                .addPersons(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddMembersResult>() {

                    @Override
                    public void onNext(AddMembersResult addMembersResult) {
                        if (addMembersResult.getCode() == 0) {
                            // The first returned id becomes the new personEntity, and upload(true)
                            // then attaches all photos to it. An empty id list or a non-zero code
                            // only hides loading, leaving personEntity null so the next save tries
                            // to create the member again.
                            if (addMembersResult.getPerson_ids().size() > 0) {
                                personEntity = new PersonEntity();
                                personEntity.setPerson_id(addMembersResult.getPerson_ids().get(0));
                                // The local copy takes its name from the trimmed text field.
                                personEntity.setPerson_name(memberNameEt.getText().toString().trim());
                                upload(true);
                            } else {
                                hideLoading();
                            }

                        } else {
                            hideLoading();
                            Logger.d(addMembersResult.toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.d(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );

    }


    /**
     * Sends every queued face id in one request. On success the queue is cleared and upload(false)
     * follows, so removals finish before new photos are sent. On failure loading is hidden and the
     * queue is kept.
     */
    public void deleteFace() {
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("group_id", groupId);
        params.put("person_id", personEntity.getPerson_id());
        JSONArray jsonArray = new JSONArray();
        for (String item : deletedFaceIdList) {
            jsonArray.put(item);
        }
        params.put("face_ids", jsonArray);
        params.put("user_id", BaseConfig.deviceToken);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        mDisposable.add(ApiClient.create()
                .createService(FaceService.class)
                .deleteFaces(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {

                    @Override
                    public void onNext(InnerBaseResult addFaceResult) {
                        if (addFaceResult.getCode() == 0) {
                            deletedFaceIdList.clear();
                            upload(false);
                            Logger.d("刪除人脸成功");
                        } else {
                            hideLoading();
                            Logger.d(addFaceResult.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Renames the member. On code 0 the name returned by the server replaces the local one and the
     * name views are refreshed. It does not touch the loading indicator, which the face chain
     * started in save controls.
     */
    public void updateMemberInfo(String name) {
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("person_id", personEntity.getPerson_id());
        params.put("person_name", name);
        params.put("user_id", BaseConfig.deviceToken);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        mDisposable.add(ApiClient.create()
                .createService(FaceService.class)
                .updatePerson(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UpdateMemberInfoResult>() {

                    @Override
                    public void onNext(UpdateMemberInfoResult updateMemberInfoResult) {
                        if (updateMemberInfoResult.getCode() == 0) {
                            personEntity.setPerson_name(updateMemberInfoResult.getPerson_name());
                            updateName();
                        } else {
                            Logger.d(updateMemberInfoResult.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }


    /**
     * Sends one photo in two steps. First a multipart form with a "param" JSON (the local path as
     * fileName, type image, empty md5) and the "file" part; then, through flatMap, an addFace call
     * using the resolved download URL. index is the photo's list position when the upload started,
     * and the response is written to that position.
     */
    private void uploadFile(String path, int index, boolean isAddNewMember) {
        try {
            File file = new File(path);
            RequestBody requestFile = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
            JSONObject jUploadParams = new JSONObject();
            jUploadParams.put("fileName", path);
            jUploadParams.put("type", "image");
            jUploadParams.put("md5", "");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("param", jUploadParams.toString());
            builder.addFormDataPart("file", path, requestFile);
            builder.setType(MultipartBody.FORM);

            // In RxJava the subscribeOn nearest the source takes effect, so the upload subscribes
            // on a new thread, and observeOn delivers the final result on the main thread.
            mDisposable.add(ApiClient.create()
                    .createService(CameraCloudApi.class)
                    .uploadFileToOss(builder.build())
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(new Function<UploadFileToOssResult, Observable<AddFaceResult>>() {

                        @Override
                        public Observable<AddFaceResult> apply(UploadFileToOssResult uploadFileToOssResult) throws Exception {
                            if (uploadFileToOssResult.getCode() == 0) {
                                Map<String, Object> params;
                                params = new ArrayMap<String, Object>();
                                params.put("group_id", groupId);
                                params.put("person_id", personEntity.getPerson_id());
                                params.put("url", UrlBuilder.resolveFileUrl(uploadFileToOssResult.getData().getDownloadUrl()));
                                params.put("user_id", BaseConfig.deviceToken);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
                                return ApiClient.create()
                                        .createService(FaceService.class)
                                        .addFace(requestBody);
                            } else {
                                // A failed upload becomes a synthetic AddFaceResult with code -1.
                                // It then reaches the same onNext as a face the service rejected
                                // and still counts down count.
                                AddFaceResult addFaceResult = new AddFaceResult();
                                addFaceResult.setCode(-1);
                                addFaceResult.setMsg("文件上传失败");
                                return Observable.just(addFaceResult);
                            }

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<AddFaceResult>() {

                        @Override
                        public void onNext(AddFaceResult addFaceResult) {
                            if (addFaceResult.getCode() == 0) {
                                // The face id marks this entry as stored on the server;
                                // filterPhoto later keeps only entries that have one.
                                addMemberAdapter.getArrayList().get(index).setFace_id(addFaceResult.getFace_id());
                            } else {
                                // 4001 and 4002 get their own log messages, and every other error
                                // code logs the whole result; none of them shows anything to the
                                // user.
                                if (addFaceResult.getCode() == 4001) {
                                    Logger.info("4001：照片无人脸");
                                } else if (addFaceResult.getCode() == 4002) {
                                    Logger.info("4002：照片多张人脸");
                                } else {
                                    Logger.d(addFaceResult.toString());
                                }
                            }
                            // Example: three new photos set count to 3; the third response brings
                            // it to 0, and only that response runs the block below.
                            count--;
                            if (count == 0) {
                                hideLoading();
                                // Entries still lacking a face id are dropped, so rejected or
                                // failed photos vanish from the grid when it switches to detail
                                // mode.
                                filterPhoto();
                                updateUI();
                                // If every photo was dropped, the grid is replaced by the no-face
                                // tip.
                                if (addMemberAdapter.getArrayList().size() == 0) {
                                    noFaceUI();
                                }
                                // A new member always closes here. An existing member closes only
                                // when exactly faceNumber photos remain, for example 2 saved
                                // photos out of 2; otherwise it stays in detail mode.
                                if (isAddNewMember) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                if (addMemberAdapter.getArrayList().size() == faceNumber) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network error hides loading and shows the request error toast.
                            hideLoading();
                            Logger.d(e.toString());
                            showRequestErrorToast(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除不是上传成功的照片
     */
    public void filterPhoto() {
        // The iterator's remove is used because removing through the list during a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<FaceEntity> iterator = addMemberAdapter.getArrayList().iterator();

        while (iterator.hasNext()) {
            FaceEntity customer = iterator.next();
            if (TextUtils.isEmpty(customer.getFace_id())) {
                iterator.remove();
            }
        }
    }

    public void upload(boolean isAddNewMember) {
        // count is raised before each uploadFile call. Responses are observed on the main thread,
        // which is busy running this loop, so count reaches its full value before any response
        // lowers it.
        count = 0;
        for (int i = 0; i < addMemberAdapter.getArrayList().size(); i++) {
            FaceEntity faceEntity = addMemberAdapter.getArrayList().get(i);
            // Entries that already have a face id, such as faces loaded in detail mode, are
            // skipped, so only new photos are uploaded.
            if (TextUtils.isEmpty(faceEntity.getFace_id())) {
                count++;
                uploadFile(faceEntity.getImg_url(), i, isAddNewMember);
            }
        }

        // Nothing to send: the screen switches straight to detail mode and hides loading. This
        // path never finishes the activity, even for a new member.
        if (count == 0) {
            updateUI();
            hideLoading();
        }
    }

    public void refreshData(String path) {
        // The new entry has only a local path and no face id, so upload treats it as pending.
        FaceEntity faceEntity = new FaceEntity();
        faceEntity.setImg_url(path);
        addMemberAdapter.getArrayList().add(faceEntity);
        addMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit logic as the toolbar back icon, so unsaved edits still
        // ask for confirmation.
        quitActivity();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            quitActivity();
        } else if (id == R.id.tv_right) {
            // The right toolbar button only works in detail mode, where it switches the screen
            // back to editing.
            if (status == 1) {
                editUI();
            }
        } else if (id == R.id.tv_example) {
            popWindow.show(getSupportFragmentManager(), "");
        } else if (id == R.id.tv_save) {
            save();
        } else if (id == R.id.tv_delete) {
            // Deleting a member needs confirmation; the cancel action has no listener, so it only
            // closes the dialog.
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_delete_member), "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteMember();
                }
            }).show();
        }
    }

    public void quitActivity() {
        // In editing mode leaving asks for confirmation, while detail mode closes at once. In both
        // cases RESULT_OK is set only after a save attempt.
        if (status == 0) {
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_abandon_edit), "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (needRefreshMemberSettingActivity) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            }).show();
        } else {
            if (needRefreshMemberSettingActivity) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    public void save() {
        // At least one photo is required before anything is validated or sent.
        if (addMemberAdapter.getArrayList().size() == 0) {
            showToast("请上传至少一张照片");
            return;
        }
        // A new member is created first, and its photos upload once the server returns an id; see
        // addMember.
        if (personEntity == null) {
            String name = memberNameEt.getText().toString();
            if (!formIsCorrect(name)) {
                return;
            }
            addMember(name);
            needRefreshMemberSettingActivity = true;
        } else {
            String name = memberNameEt.getText().toString();
            if (!formIsCorrect(name)) {
                return;
            }
            // An existing member is renamed while the photo work runs in parallel. Queued
            // deletions go first, and deleteFace then starts the upload itself; otherwise upload
            // starts right away.
            showLoading("");
            needRefreshMemberSettingActivity = true;
            updateMemberInfo(name);
            if (deletedFaceIdList.size() > 0) {
                deleteFace();
            } else {
                upload(false);
            }

        }
    }

    /**
     * 表单验证
     */
    public boolean formIsCorrect(String name) {
        // The empty check uses the trimmed name, but the regex check gets the name as typed, so
        // leading or trailing spaces are judged by RegexUtils.
        String nameTrim = name.trim();
        if (TextUtils.isEmpty(nameTrim)) {
            showToast("请输入成员名称");
            return false;
        }

        if (!RegexUtils.isChineseWordCharsStrict(name)) {
            CommonDialogs.createSingleButtonDialog(AddMemberActivity.this, getString(R.string.hekanhu_regex_error), R.string.hekanhu_common_confirm, null).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Disposing cancels all requests still running, so their callbacks don't run against a
        // destroyed activity.
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Must run before initData, which uses recyclerView and titleTv.
     */
    public void initView() {
        layout = findViewById(R.id.layout);
        toolBar = findViewById(R.id.hekanhu_toolbar_layout);
        ivBack = toolBar.findViewById(R.id.iv_back);
        titleTv = toolBar.findViewById(R.id.tv_title);
        titleRightTv = toolBar.findViewById(R.id.tv_right);
        memberNameEt = findViewById(R.id.et_member_name);
        memberNameTv = findViewById(R.id.tv_name);
        saveTv = findViewById(R.id.tv_save);
        deleteTv = findViewById(R.id.tv_delete);
        exampleTv = (TextView) findViewById(R.id.tv_example);
        tipLayout = findViewById(R.id.tip_layout);
        recyclerView = findViewById(R.id.recyclerView);
        noFaceTipLayout = findViewById(R.id.noFace_tips_layout);
        // Registers this activity as the click handler for the listed views; onClick tells them
        // apart by id.
        setViewsClickListener(this, ivBack, titleTv, titleRightTv, memberNameEt, saveTv, deleteTv, exampleTv);
        popWindow = new TackPhotoTipPopWindow();
        // The popup's jump action only closes the popup.
        popWindow.setTvJumpLinstener(new TackPhotoTipPopWindow.TvJumpListener() {
            @Override
            public void onJumpClick() {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Switches to editing. It shows the grid again if noFaceUI had hidden it, and sets status 0
     * both here and in the adapter so photos can be added and removed.
     */
    public void editUI() {
        memberNameEt.setVisibility(View.VISIBLE);
        memberNameTv.setVisibility(View.GONE);
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            noFaceTipLayout.setVisibility(View.GONE);
        }
        status = 0;
        saveTv.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        addMemberAdapter.setStatus(0);
        addMemberAdapter.notifyDataSetChanged();
        deleteTv.setVisibility(View.GONE);
        saveTv.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to detail mode: the name becomes a label, the save button and tips hide, the Edit
     * and delete buttons show, and the adapter gets status 1.
     */
    public void updateUI() {
        status = 1;
        updateName();
        saveTv.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText(getResources().getString(R.string.hekanhu_common_edit));
        addMemberAdapter.setStatus(1);
        addMemberAdapter.notifyDataSetChanged();
        deleteTv.setVisibility(View.VISIBLE);
        saveTv.setVisibility(View.GONE);
    }

    /**
     * Swaps the photo grid for the no-face tip; editUI reverses this.
     */
    public void noFaceUI() {
        noFaceTipLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void updateName() {
        // The field is hidden even when personEntity is null; when it is set, the name is copied
        // to both field and label so the next edit starts from the saved name.
        memberNameEt.setVisibility(View.GONE);
        memberNameTv.setVisibility(View.VISIBLE);
        if (personEntity != null) {
            memberNameEt.setText(personEntity.getPerson_name());
            memberNameTv.setText(personEntity.getPerson_name());
        }

    }

    public void initData() {
        // The disposable container is created here, so any request must come after initData has
        // run.
        mDisposable = new CompositeDisposable();
        addMemberAdapter = new AddMemberAdapter(this, status);
        // The photo grid has three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addMemberAdapter);
        // status was read from the intent in onCreate before this runs, so the adapter is built
        // for the right mode.
        if (status == 1) {
            titleTv.setText(getResources().getString(R.string.hekanhu_members_info));
            personEntity = (PersonEntity) getIntent().getSerializableExtra("extra_person_entity");
            updateUI();
            // Existing faces arrive with their face ids, so a later upload skips them and sends
            // only newly added photos.
            if (personEntity.getFaces() != null && personEntity.getFaces().size() > 0) {
                addMemberAdapter.getArrayList().addAll(personEntity.getFaces());
                addMemberAdapter.notifyDataSetChanged();
            } else {
                noFaceUI();
            }
        } else {
            titleTv.setText(getResources().getString(R.string.hekanhu_add_members));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_member);
        groupId = getIntent().getStringExtra("extra_group_id");
        // Without the extra, status stays 0 and the screen opens as a new-member form.
        status = getIntent().getIntExtra("extra_add_member_status", 0);
        TextUtils.isEmpty(groupId);
        initView();
        initData();
    }


    @Override
    public void onItemClick(View view, final int position) {
        // Clicks on the item's root layout are ignored; only the photo and its delete icon
        // respond.
        int id = view.getId();
        if (id != R.id.add_member_item_layout) {
            if (id == R.id.iv_member_head) {
                // 位置超出照片列表时为添加按钮，弹出选择菜单
                if (position > addMemberAdapter.getArrayList().size() - 1 || addMemberAdapter.getArrayList().size() <= 0) {
                    InputMethodUtil.hideSoftInput(AddMemberActivity.this);
                    showBottomView();
                } else {
                    PreviewActivity.StartAddMemberActivity(this, addMemberAdapter.getArrayList(), position);
                }
            } else if (id == R.id.iv_delete) {
                // Removing a photo asks first. A photo that is already on the server has its face
                // id queued for deleteFace on the next save; a local-only photo is just dropped
                // from the list.
                CommonDialogs.createCommonDialog(AddMemberActivity.this, getString(R.string.hekanhu_sure_to_delete_image), "取消", "删除", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FaceEntity faceEntity = addMemberAdapter.getArrayList().get(position);
                        if (!TextUtils.isEmpty(faceEntity.getFace_id())) {
                            deletedFaceIdList.add(faceEntity.getFace_id());
                        }
                        addMemberAdapter.getArrayList().remove(position);
                        addMemberAdapter.notifyDataSetChanged();

                    }
                }).show();
            }
        }
    }
}
