/*
 * Fetches and changes member data for the view: paged lists of cards, cash cards, times cards,
 * points, wallet and consumption records, member detail, search, edits, balance and times-card
 * changes, gift cards, recharge, image upload and logout. Each public method builds or takes a
 * parameter object, sends it through ServiceManager's service wrapped by RxUtils.applySchedulers,
 * and on success writes the response into its own public LiveData. Member detail alone uses the
 * inherited resultLiveData, so initViewModel must run before getMemberDetail's response arrives;
 * every other LiveData exists from construction.
 */
package cn.dorvonor.sme.assistant.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.dorvonor.sme.assistant.bean.MemberCardBean;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;
import cn.dorvonor.sme.assistant.bean.MemberCashCardBean;
import cn.dorvonor.sme.assistant.bean.MemberConsumeBean;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberManagerBean;
import cn.dorvonor.sme.assistant.bean.MemberPointBean;
import cn.dorvonor.sme.assistant.bean.MemberPointChangeBean;
import cn.dorvonor.sme.assistant.bean.MemberRechargePayBean;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.bean.MemberTimesCardBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletChangeBean;
import cn.dorvonor.sme.assistant.bean.MemberZxingBean;
import cn.dorvonor.sme.assistant.bean.param.MemberCardListParam;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailParam;
import cn.dorvonor.sme.assistant.bean.param.MemberEditParam;
import cn.dorvonor.sme.assistant.bean.param.MemberGiveGiftCardParam;
import cn.dorvonor.sme.assistant.bean.param.MemberManagerParam;
import cn.dorvonor.sme.assistant.bean.param.MemberMoreParam;
import cn.dorvonor.sme.assistant.bean.param.MemberPointChangeParam;
import cn.dorvonor.sme.assistant.bean.param.MemberRechargePayParam;
import cn.dorvonor.sme.assistant.bean.param.MemberSearchParam;
import cn.dorvonor.sme.assistant.bean.param.MemberWalletChangeParam;
import cn.dorvonor.sme.assistant.bean.param.TimesCardChangeParam;
import cn.dorvonor.sme.assistant.bean.param.UploadImgParam;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;

public class MemberDetailViewModel extends BaseViewModel<MemberDetailBean> {

    /**
     * One LiveData per request type, created eagerly so views can observe right after
     * construction; each holds only the latest successful response, so a later call replaces the
     * earlier value and late observers see just that last one.
     */
    public MutableLiveData<MemberPointBean> resultLivePointData = new MutableLiveData<>();
    public MutableLiveData<MemberWalletBean> resultLiveWalletData = new MutableLiveData<>();
    public MutableLiveData<MemberConsumeBean> resultLiveConsumeData = new MutableLiveData<>();
    public MutableLiveData<MemberCardBean> resultLiveCardData = new MutableLiveData<>();
    /**
     * String results here and in the logout, edit and image-upload fields are published exactly as
     * the service returns them.
     */
    public MutableLiveData<String> resultLiveGiveGiftCardData = new MutableLiveData<>();
    public MutableLiveData<MemberCashCardBean> resultLiveCashCardData = new MutableLiveData<>();
    public MutableLiveData<MemberTimesCardBean> resultLiveTimesCardData = new MutableLiveData<>();
    public MutableLiveData<MemberWalletChangeBean> resultLiveWalletChangeData = new MutableLiveData<>();
    public MutableLiveData<MemberPointChangeBean> resultLivePointChangeData = new MutableLiveData<>();
    public MutableLiveData<String> resultLiveMoreData = new MutableLiveData<>();
    public MutableLiveData<MemberManagerBean> resultLiveManagerData = new MutableLiveData<>();
    public MutableLiveData<MemberCardListBean> resultLiveCardListData = new MutableLiveData<>();

    public MutableLiveData<String> resultLiveEditData = new MutableLiveData<>();
    public MutableLiveData<String> resultLiveLoadImgData = new MutableLiveData<>();
    public MutableLiveData<MemberSearchBean> resultLiveMemberListData = new MutableLiveData<>();
    public MutableLiveData<MemberZxingBean> resultLiveMemberZxingData = new MutableLiveData<>();
    public MutableLiveData<MemberRechargePayBean> resultLiveMemberRechargePayData = new MutableLiveData<>();
    /**
     * Times-card changes reuse the member info type nested in the point change response rather
     * than a type of their own.
     */
    public MutableLiveData<MemberPointChangeBean.MemberInfoBean>  resultModifyTimesCardData = new MutableLiveData<>();


    /**
     * Requests one page of the card list, which unlike the member lists below carries no memberId;
     * index and pageCount go to the server unchanged, and each page replaces the previous value
     * rather than being appended, so the view must collect pages itself.
     */
    public void cardList(int index, int pageCount) {
        MemberCardListParam param = new MemberCardListParam();
        param.index = index;
        param.pageCount = pageCount;
        // LiveData.setValue in onSuccess must run on the main thread, so the scheduling applied by
        // applySchedulers must deliver results there.
        RxUtils.applySchedulers(ServiceManager.getService().cardList(param))
                .subscribe(new RxObserver<MemberCardListBean>(true) {
                    @Override
                    public void onSuccess(MemberCardListBean result) {
                        resultLiveCardListData.setValue(result);
                    }
                });
    }

    /**
     * Pages through one member's cards; this and the cash-card, consumption, point, times-card and
     * wallet list methods share MemberDerailListParam and differ only in the service call and
     * target LiveData.
     */
    public void getMemberCardList(String memberId, int index, int pageCount) {
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = memberId;
        param.index = index;
        param.pageCount = pageCount;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberCardList(param))
                .subscribe(new RxObserver<MemberCardBean>(true) {
                    @Override
                    public void onSuccess(MemberCardBean result) {
                        resultLiveCardData.setValue(result);
                    }
                });
    }

    /**
     * Cash-card pages go to their own LiveData, so observers of the card list do not receive them.
     */
    public void getMemberCashCardList(String memberId, int index, int pageCount) {
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = memberId;
        param.index = index;
        param.pageCount = pageCount;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberCashCardList(param))
                .subscribe(new RxObserver<MemberCashCardBean>(true) {
                    @Override
                    public void onSuccess(MemberCashCardBean result) {
                        resultLiveCashCardData.setValue(result);
                    }
                });
    }

    /**
     * With several pages requested in quick succession, the LiveData ends at whichever response
     * arrives last, not necessarily the highest index.
     */
    public void getMemberConsumeList(String memberId, int index, int pageCount) {
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = memberId;
        param.index = index;
        param.pageCount = pageCount;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberConsumeList(param))
                .subscribe(new RxObserver<MemberConsumeBean>(true) {
                    @Override
                    public void onSuccess(MemberConsumeBean result) {
                        resultLiveConsumeData.setValue(result);
                    }
                });
    }

    /**
     * Loads a single member without paging; resultLiveData stays null until initViewModel is
     * called, so setValue here throws a NullPointerException if that call was skipped.
     */
    public void getMemberDetail(String memberId) {
        MemberDerailParam param = new MemberDerailParam();
        param.memberId = memberId;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberDetail(param))
                .subscribe(new RxObserver<MemberDetailBean>(true) {
                    @Override
                    public void onSuccess(MemberDetailBean result) {
                        resultLiveData.setValue(result);
                    }
                });
    }

    /**
     * Point history pages, kept apart from resultLivePointChangeData, which only modifyPoint
     * writes.
     */
    public void getMemberPointList(String memberId, int index, int pageCount) {
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = memberId;
        param.index = index;
        param.pageCount = pageCount;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberPointList(param))
                .subscribe(new RxObserver<MemberPointBean>(true) {
                    @Override
                    public void onSuccess(MemberPointBean result) {
                        resultLivePointData.setValue(result);
                    }
                });
    }

    /**
     * Times-card pages; modifyTimesCard reports its change in resultModifyTimesCardData, so
     * refreshing this list after a change needs a new call here.
     */
    public void getMemberTimesCardList(String memberId, int index, int pageCount) {
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = memberId;
        param.index = index;
        param.pageCount = pageCount;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberTimesCardList(param))
                .subscribe(new RxObserver<MemberTimesCardBean>(true) {
                    @Override
                    public void onSuccess(MemberTimesCardBean result) {
                        resultLiveTimesCardData.setValue(result);
                    }
                });
    }

    /**
     * Wallet history pages; wallet changes from modifyWallet go to resultLiveWalletChangeData
     * instead.
     */
    public void getMemberWalletList(String memberId, int index, int pageCount) {
        MemberDerailListParam param = new MemberDerailListParam();
        param.memberId = memberId;
        param.index = index;
        param.pageCount = pageCount;
        RxUtils.applySchedulers(ServiceManager.getService().getMemberWalletList(param))
                .subscribe(new RxObserver<MemberWalletBean>(true) {
                    @Override
                    public void onSuccess(MemberWalletBean result) {
                        resultLiveWalletData.setValue(result);
                    }
                });
    }

    /**
     * Sends a caller-built MemberManagerParam as is; from here on methods take a ready parameter
     * object instead of building one from arguments.
     */
    public void editMemberCard(MemberManagerParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().editMemberCard(param))
                .subscribe(new RxObserver<MemberManagerBean>(true) {
                    @Override
                    public void onSuccess(MemberManagerBean result) {
                        resultLiveManagerData.setValue(result);
                    }
                });
    }


    /**
     * Each search replaces the previous result list in resultLiveMemberListData.
     */
    public void getMemberList(MemberSearchParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().getMemberList(param))
                .subscribe(new RxObserver<MemberSearchBean>(true) {
                    @Override
                    public void onSuccess(MemberSearchBean result) {
                        resultLiveMemberListData.setValue(result);
                    }
                });
    }


    /**
     * Gives a gift card and publishes the service's string response unchanged.
     */
    public void giveGiftCard(MemberGiveGiftCardParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().giveGiftCard(param))
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String result) {
                        resultLiveGiveGiftCardData.setValue(result);
                    }
                });
    }

    /**
     * Logs the member out; the outcome goes to resultLiveMoreData, the field that reports this
     * action.
     */
    public void logoutMember(MemberMoreParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().logoutMember(param))
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String result) {
                        resultLiveMoreData.setValue(result);
                    }
                });
    }


    /**
     * Saves edited member fields and publishes the string response.
     */
    public void modifyMember(MemberEditParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().modifyMember(param))
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String result) {
                        resultLiveEditData.setValue(result);
                    }
                });
    }


    /**
     * Changes a member's points; this response is separate from the point history published by
     * getMemberPointList.
     */
    public void modifyPoint(MemberPointChangeParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().modifyPoint(param))
                .subscribe(new RxObserver<MemberPointChangeBean>(true) {
                    @Override
                    public void onSuccess(MemberPointChangeBean result) {
                        resultLivePointChangeData.setValue(result);
                    }
                });
    }


    /**
     * Changes a times card and publishes the member info type shared with point changes.
     */
    public void modifyTimesCard(TimesCardChangeParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().modifyTimesCard(param))
                .subscribe(new RxObserver<MemberPointChangeBean.MemberInfoBean>(true) {
                    @Override
                    public void onSuccess(MemberPointChangeBean.MemberInfoBean result) {
                        resultModifyTimesCardData.setValue(result);
                    }
                });
    }


    /**
     * Adjusts the wallet and publishes the change response.
     */
    public void modifyWallet(MemberWalletChangeParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().modifyWallet(param))
                .subscribe(new RxObserver<MemberWalletChangeBean>(true) {
                    @Override
                    public void onSuccess(MemberWalletChangeBean result) {
                        resultLiveWalletChangeData.setValue(result);
                    }
                });
    }


    /**
     * Submits a recharge and publishes the MemberRechargePayBean response.
     */
    public void recharge(MemberRechargePayParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().recharge(param))
                .subscribe(new RxObserver<MemberRechargePayBean>(true) {
                    @Override
                    public void onSuccess(MemberRechargePayBean result) {
                        resultLiveMemberRechargePayData.setValue(result);
                    }
                });
    }


    /**
     * Uploads an image and publishes the returned string; this class writes each LiveData only
     * inside onSuccess, so a failed request leaves the previous value in place.
     */
    public void uploadImg(UploadImgParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().uploadImg(param))
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String result) {
                        resultLiveLoadImgData.setValue(result);
                    }
                });
    }


}
