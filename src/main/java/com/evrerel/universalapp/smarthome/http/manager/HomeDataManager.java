/*
 * Keeps the home screen's banner and place lists in a process-wide singleton and builds the
 * requests that fetch them. fetchBanners and fetchPlaceList only return Observables for callers to
 * subscribe to. loadBanners subscribes to the banner request, stores the list on a success code
 * and reports the outcome to a callback. The place list is never stored by these requests; it
 * changes only through setPlaces.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.http.SmRequestHelper;
import com.evrerel.universalapp.smarthome.http.model.IndexModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeDataManager {
    /**
     * Starts empty and is replaced wholesale by setPlaces.
     */
    public List<PlaceDataModel> places=new ArrayList<>();
    /**
     * Starts empty and is replaced by setBanners, for example from loadBanners after a success
     * code.
     */
    public List<BannerItem> banners=new ArrayList<>();
    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the constructed
     * object visible to threads that skip the lock.
     */
    public static volatile HomeDataManager instance;
    public static HomeDataManager getInstance() {
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the signed-in user's pass id and passes null as the third argument; the request runs on
     * an IO thread and delivers results on the main thread.
     */
    public Observable<CommonHttpResult<List<BannerItem>>> fetchBanners(String homeId){
       return SmRequestHelper.getBannerContentList(UserInfo2.getInstance().getPassId(),homeId,null)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two chained requests: the frame list is fetched first, its place ids are collected in order,
     * and then the place details are fetched for those ids. Null or empty frame data leads to a
     * details request with an empty id list. There is no observeOn here, so subscribers must
     * switch to the main thread before touching views.
     */
    public Observable<CommonHttpResult<List<PlaceDataModel>>> fetchPlaceList(String passId, String type){
        return SmRequestHelper.getFrameList(passId,type)
                             .subscribeOn(Schedulers.io())
                             .flatMap(new Function<CommonHttpResult<List<IndexModel>>, Observable<CommonHttpResult<List<PlaceDataModel>>>>() {
                                 @Override
                                 public Observable<CommonHttpResult<List<PlaceDataModel>>> apply(CommonHttpResult<List<IndexModel>> listCommonHttpResult) throws Exception {
                                     List<IndexModel> placeList=listCommonHttpResult.getData();
                                     List<String> placeIds=new ArrayList<>();
                                     if (placeList!=null&&placeList.size()>0){
                                         for (IndexModel model:placeList){
                                             placeIds.add(model.getPlaceId());
                                         }
                                     }
                                     return SmRequestHelper.getPlaceList(placeIds).subscribeOn(Schedulers.io());
                                 }
                             });
    }


    /**
     * Returns the stored list reference itself; before any successful load this is the initial
     * empty list.
     */
    public List<BannerItem> getBanners(){
        return this.banners;
    }

    /**
     * Always asks for the fixed home id "GDL001". Only the code "1000000" counts as success; it
     * stores the data and passes it on. Any other code, or an error, calls onFailure("failed",
     * null) and leaves the stored banners as they were. The callback must not be null.
     */
    public void loadBanners(SmCallBackListener smCallBackListener){
        RetrofitManager.bindLifecycle(HomeDataManager.getInstance().fetchBanners("GDL001"),null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonHttpResult<List<BannerItem>> result) {
                        // Calling equals on the constant keeps a null result code on the failure
                        // path instead of throwing.
                        if ("1000000".equals(result.getCode())) {
                            HomeDataManager.getInstance().setBanners(result.getData());
                            smCallBackListener.onSuccess("success",result.getData());
                        } else {
                            smCallBackListener.onFailure("failed",null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        smCallBackListener.onFailure("failed",null);

                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public void setPlaces(List<PlaceDataModel> places) {
        this.places = places;
    }

}
