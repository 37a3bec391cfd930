/*
 * Exposes face operations by forwarding each call to one IFd request client and turning its
 * CLCallback answer into OnResultListener calls. Each method first rejects a null listener by
 * throwing InvalidParameterException on the calling thread, before any request is built. The
 * response is then sorted in the same way every time: a null result goes to onError with code
 * 100002, a code of 200 goes to onResult, and any other code goes to onError carrying that code
 * and the server's message. The methods differ only in which IFd call they make and in the
 * arguments they add or leave null.
 */
package com.v4.nhe.face;

import com.bradevio.clhttpclient.api.impl.fd.Fd;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.clhttpclient.api.protocol.fd.IFd;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.security.InvalidParameterException;
import java.util.List;

public class VIoTFaceApiImpl implements IVIoTFace {
    /**
     * A single client shared by all methods of this instance; it is created once, in the
     * constructor.
     */
    private IFd mFd;

    public VIoTFaceApiImpl() {
        // Builds the client from a fresh Dns instance, so every request below goes through it.
        mFd = Fd.createRequest(Dns.createInstance());
    }

    @Override
    public void deleteFacePic(String facePicId, final OnResultListener<ReqBaseResult> listener) {
        // The throw happens before the request, so a missing listener means nothing is sent and
        // the caller gets the exception directly.
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // The first argument is passed as null and only facePicId is supplied.
        mFd.deleteFacePic(null, facePicId, new CLCallback<ReqBaseResult>() {
            @Override
            public void onResponse(ReqBaseResult result) {
                if (result != null) {
                    // Only code 200 counts as success; for example, a result with code 401 becomes
                    // NHEError(401, its error text) through onError.
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    // With no result object there is no server code to report, so the fixed code
                    // 100002 is used.
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void deletePersonFaces(List<String> facePicList, final OnResultListener<DeleteFaceInfoResult> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // The list of ids goes in first and the second argument is null, the reverse of
        // deleteFacePic's layout.
        mFd.deleteFaceInfo(facePicList, null, new CLCallback<DeleteFaceInfoResult>() {
            @Override
            public void onResponse(DeleteFaceInfoResult result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void makePersonStranger(String groupId, final OnResultListener<MakeStrangeResult> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // As in deleteFacePic, the first argument is null and groupId is second.
        mFd.makePersonStranger(null,groupId, new CLCallback<MakeStrangeResult>() {
            @Override
            public void onResponse(MakeStrangeResult result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void mergeFaces(String targetGroupId, String mergeGroupId, final OnResultListener<ReqBaseResult> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // The target and merge group ids are forwarded in the same order they arrive.
        mFd.mergePersonFace(targetGroupId, mergeGroupId, new CLCallback<ReqBaseResult>() {
            @Override
            public void onResponse(ReqBaseResult result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void modifyFaceInfo(String groupId, String faceId, String groupName, String faceName, String faceCode, final OnResultListener<SaveFaceInfoResult> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // modifyFaceInfo maps onto saveFaceInfo, and all five values are forwarded in order.
        mFd.saveFaceInfo(groupId, faceId, groupName, faceName, faceCode, new CLCallback<SaveFaceInfoResult>() {
            @Override
            public void onResponse(SaveFaceInfoResult result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void queryDeviceFaceList(String deviceId, String groupId, int pageNo, String sort, final OnResultListener<GetDeviceFaceResult> listener) {
        // The interface marks this listener @NonNull, but it is still checked at runtime here.
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // pageNo and sort are forwarded unchanged, with no range check on pageNo.
        mFd.getDeviceFaceList(deviceId, groupId, pageNo, sort, new CLCallback<GetDeviceFaceResult>() {
            @Override
            public void onResponse(GetDeviceFaceResult result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void queryFacePicList(String groupId, String sort, String nextStr, final OnResultListener<FacePicList> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // Adds the current user's uid from VIoTUserInfoCenter, read at call time, between groupId
        // and sort.
        mFd.getFacePicList(groupId, VIoTUserInfoCenter.getInstance().getUid(), sort, nextStr, new CLCallback<FacePicList>() {
            @Override
            public void onResponse(FacePicList result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            // Unlike the other methods, this one takes the message from getMsg
                            // rather than getError.
                            NHEError nheError = new NHEError(result.getCode(), result.getMsg());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }

    @Override
    public void queryPersonPicList(String groupId, String groupName, int nextStr, final OnResultListener<GetFacePicResult> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        // Uses a different getFacePicList overload: it takes groupName and an int cursor, and
        // sends no uid.
        mFd.getFacePicList(groupId, groupName, nextStr, new CLCallback<GetFacePicResult>() {

            @Override
            public void onResponse(GetFacePicResult result) {
                if (result != null) {
                    switch (result.getCode()){
                        case 200:
                            listener.onResult(result);
                            break;
                        default:
                            NHEError nheError = new NHEError(result.getCode(), result.getError());
                            listener.onError(nheError);
                            break;
                    }
                } else {
                    // The same null handling as the other methods, with code 100002.
                    listener.onError(new NHEError(100002,"result is null"));
                }
            }
        });
    }
}
