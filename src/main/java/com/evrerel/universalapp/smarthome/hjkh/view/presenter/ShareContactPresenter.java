/*
 * Drives a contact picker for sharing one device with phone contacts. loadSharedMembers fetches
 * who already has the device, and on success refreshContacts rebuilds the rows from the phone
 * book, marks existing members as shared, hands the list to the view, sorts it and rebuilds the
 * sidebar index. The user toggles rows under a quota of five members minus those already sharing,
 * and can filter by name, pinyin or digits. onShareClicked joins the selected names and phones
 * into parallel comma strings, and inviteContacts splits them back into a batch share request.
 * contacts, sharedMembers and membersLoaded are the state these calls share.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.hjkh.base.ContactShareView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceShareModelSD;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareInfoSD;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareContactPresenter {
    public Logger2 logger = Logger2.getLogger(ShareContactPresenter.class.getSimpleName());
    public ContactShareView view;
    public Activity activity;
    public DeviceShareModelSD shareModel;
    public ContactModel contactModel;
    public CompositeDisposable disposables;

    public String deviceId;
    /**
     * The same list object is handed to the view and indexed by position in
     * toggleContactSelection; refreshContacts clears and refills it in place rather than replacing
     * it.
     */
    public List<ContactDisplayInfo> contacts = new ArrayList<>();
    /**
     * Null until a successful member load; getRemainingQuota then treats it as zero existing
     * members.
     */
    public List<ShareDeviceInfo> sharedMembers;
    /**
     * Cleared when a member load starts and set when it ends, on success or error; refreshContacts
     * marks shared contacts only while it is true.
     */
    public boolean membersLoaded;

    public ShareContactPresenter(ContactShareView view, Activity activity, String deviceId) {
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.disposables = new CompositeDisposable();
        this.shareModel = new DeviceShareModelSD();
        this.contactModel = new ContactModel(activity);
    }

    /**
     * 刷新联系人显示
     */
    public void refreshContacts() {
        contacts.clear();

        List<ContactBaseInfo> datas = contactModel.queryContactPhoneNumber();
        for (ContactBaseInfo baseinfo : datas) {
            // Only entries whose phone passes the mobile-number check become rows, so list
            // positions count only the kept contacts.
            if (RegexUtils.isMobileNumber(baseinfo.getContactPhone())) {
                ContactDisplayInfo contact = new ContactDisplayInfo();
                contact.setBaseInfo(baseinfo);
                contact.setSelected(false);
                contacts.add(contact);
            }
        }


        // 根据分享成员列表标注已分享好友
        if (membersLoaded && sharedMembers != null && sharedMembers.size() > 0) {
            // A member matches when its useremail equals the contact phone exactly. A matched
            // contact is also forced unselected so it cannot count toward the quota.
            for (ShareDeviceInfo memberItem : sharedMembers) {
                for (ContactDisplayInfo contact : contacts) {
                    if (memberItem.getUseremail() != null && memberItem.getUseremail().equals(contact.getBaseInfo().getContactPhone()))
                    {
                        contact.setShared(true);
                        contact.setSelected(false);
                    }
                }
            }
        }

        // updateList is called before sortContacts reorders this same list in place, and no
        // further updateList follows the sort here.
        view.updateList(contacts);
        sortContacts();
        updateSidebarLetters();


    }

    /**
     * Checks run in order: already shared, bad name format, own account (the contact phone equals
     * the logged-in account, both non-empty), then quota; only the last branch changes selection.
     * Example: three existing members leave 5−3=2; with two rows already selected the remaining
     * quota is 0, so an unselected row is refused while a selected row can still be deselected.
     */
    public void toggleContactSelection(int position) {
        ContactDisplayInfo item = contacts.get(position);
        int selectedCount = getSelectedCount();
        // Clamps at zero, so a negative value, as when more members exist than the limit, reads as
        // no room.
        int remainingQuota = getRemainingQuota() - selectedCount > 0
                ? getRemainingQuota() - selectedCount : 0;
        if (item.isShared()) {
            view.showMsg(CommonUtil.getStringById(R.string.hekanhu_the_friend_has_been_shared));
        } else if (!RegexUtils.isNameChars(item.getBaseInfo().getContactName())) {
            view.showMsg(CommonUtil.getStringById(R.string.hekanhu_bad_nickname_format));
        } else if (!TextUtils.isEmpty(item.getBaseInfo().getContactPhone())
                && !TextUtils.isEmpty(UserInfo2.getInstance().getAccount())
                && item.getBaseInfo().getContactPhone().equals(UserInfo2.getInstance().getAccount())) {
            view.showMsg(CommonUtil.getStringById(R.string.hekanhu_cannot_share_it_with_myself));
        } else if (remainingQuota > 0 || item.isSelected()) {
            item.setSelected(!item.isSelected());
            view.updateList(contacts);
        } else {
            view.showMsg(CommonUtil.getStringById(R.string.hekanhu_sharing_limit_reached));
        }

    }

    /**
     * An empty key returns without refreshing the search result. Each contact is added at most
     * once, at the first field that contains the key, tried in order: name, full pinyin, phone,
     * initials, initials' digits, full pinyin digits. setSearchKeyModle records the match type: 0,
     * 3, 1, 2, 4 and 3 again for the last field. Matching is a case-sensitive substring test.
     */
    public void filterContacts(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        List<ContactDisplayInfo>  filterResult = new ArrayList<>();
        for (ContactDisplayInfo contact : contacts) {
            if (contact.getBaseInfo().getContactName().contains(key)) {
                contact.getBaseInfo().setSearchKeyModle(0);
                filterResult.add(contact);
            } else if (contact.getBaseInfo().getNamePinyin().contains(key)) {
                contact.getBaseInfo().setSearchKeyModle(3);
                filterResult.add(contact);
            } else if (contact.getBaseInfo().getContactPhone().contains(key)) {
                contact.getBaseInfo().setSearchKeyModle(1);
                filterResult.add(contact);
            } else if (contact.getBaseInfo().getHeadPinyin().contains(key)) {
                contact.getBaseInfo().setSearchKeyModle(2);
                filterResult.add(contact);
            } else if (contact.getBaseInfo().getHeadPinyinNum().contains(key)) {
                contact.getBaseInfo().setSearchKeyModle(4);
                filterResult.add(contact);
            } else if (contact.getBaseInfo().getNamePinyinNum().contains(key)) {
                contact.getBaseInfo().setSearchKeyModle(3);
                filterResult.add(contact);
            }
        }

        view.refreshSearchResult(filterResult);
    }

    /**
     * Names and phones arrive as parallel comma-joined strings; a missing device id or a count
     * mismatch returns silently with no message. Example: "A,B" with "p1,p2" yields two
     * ShareInfoSD entries paired by index.
     */
    public final void inviteContacts(String nameStr, String phoneStr) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if ((nameStr.split(",")).length != phoneStr.split(",").length) {
            return;
        }
        List<String> mobileList = Arrays.asList(phoneStr.split(","));
        List<ShareInfoSD> shareInfos = new ArrayList<>();
        for (int i = 0; i < nameStr.split(",").length; i++) {
            ShareInfoSD info = new ShareInfoSD();
            info.setMobile(phoneStr.split(",")[i]);
            // Every invitee is given the same privilege string "3".
            info.setPrivView("3");
            info.setNickname(nameStr.split(",")[i]);
            shareInfos.add(info);
        }
        // mobileStr takes the bracketed Arrays.toString form, e.g. "[p1, p2]", and shareInfo is
        // the JSON array of the entries; both are sent as plain strings.
        String mobileStr = Arrays.toString(mobileList.toArray(new String[mobileList.size()]));
        String shareInfo = JSON.toJSONString(shareInfos);

        logger.debug("mobileStr ==> "+mobileStr);
        logger.debug("shareInfos ==> "+shareInfo);

        disposables.add(
                SDIotManager.getInstance().shareDeviceByBatch2(deviceId, mobileStr, shareInfo,"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<ShareDeviceByBatchResult>() {
                            @Override
                            public void onNext(ShareDeviceByBatchResult result) {
                                view.hideLoadingView();
                                // Success is judged from the first data entry's error code alone;
                                // null or empty data counts as failure.
                                if (result.getData()!=null && result.getData().size() > 0 && result.getData().get(0).getErrorCode() == 0) {
                                    view.showMsg(CommonUtil.getStringById(R.string.hekanhu_um_invitation_success));
                                    view.shareSuccess(result);
                                } else {
                                    view.showMsg(CommonUtil.getStringById(R.string.hekanhu_um_invitation_failed));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoadingView();
                                view.showMsg(CommonUtil.getStringById(R.string.hekanhu_request_error));
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Allows five members per device; with sharedMembers null, all five remain. The result goes
     * negative if more than five members are listed, which callers must clamp as
     * toggleContactSelection does.
     */
    public final int getRemainingQuota() {
        int result = 5;
        if (sharedMembers != null) {
            result = result - sharedMembers.size();
        }

        return result;
    }

    /**
     * Counts selected rows in a single pass.
     */
    public int getSelectedCount() {
        int num = 0;
        if (contacts != null && contacts.size() > 0) {
            for (ContactDisplayInfo item : contacts) {
                if (item.isSelected()) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * On success (failflag 0), sharedMembers is replaced and the contact list rebuilt. On a
     * non-zero failflag or an error, nothing is rebuilt and sharedMembers keeps its previous
     * value. No schedulers are set here, so threading is whatever getSharedMemberList provides.
     */
    public void loadSharedMembers() {
        membersLoaded = false;
        view.showLoadingView("");
        disposables.add(shareModel.getSharedMemberList(deviceId).subscribeWith(new DisposableObserver<GetPrivateShareListResult>() {
            @Override
            public void onNext(GetPrivateShareListResult result) {
                // Set before the result is checked, so a later refreshContacts uses whatever
                // sharedMembers holds even after a failed response.
                membersLoaded = true;
                view.hideLoadingView();
                if (result != null && result.getFailflag() == 0) {
                    sharedMembers = result.getSharelist();
                    refreshContacts();
                } else {
                    view.showMsg(activity.getString(R.string.hekanhu_request_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                membersLoaded = true;
                view.hideLoadingView();
                view.showToastError(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Collects the distinct sort letters of the current contacts and sends them to the sidebar
     * ordered by upper-cased first character, with a '#' entry last. Example: {"#","b","A"}
     * becomes ["A","b","#"].
     */
    public final void updateSidebarLetters() {
        Set<String> sortLetters = new HashSet<>();
        for (ContactDisplayInfo contact : contacts) {
            sortLetters.add(contact.getBaseInfo().getSortLetters());
        }
        List<String> items = new ArrayList<>(sortLetters);
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs != null && rhs != null) {
                    if (lhs.toUpperCase().charAt(0) == '#') {
                        return 1;
                    } else if (rhs.toUpperCase().charAt(0) == '#') {
                        return -1;
                    } else {
                        if (lhs.toUpperCase().charAt(0) > rhs.toUpperCase().charAt(0)) {
                            return 1;
                        } else if (lhs.toUpperCase().charAt(0) < rhs.toUpperCase().charAt(0)) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
                return -2;
            }
        });
        String[] array = items.toArray(new String[items.size()]);
        view.refreshSidebar(array);
    }

    /**
     * Joins the selected rows' names and phones in list order, so the i-th name and the i-th phone
     * come from the same contact; a comma is added only once a builder already holds text.
     */
    public void onShareClicked() {

        if (getSelectedCount() <= 0) {
            view.showMsg(CommonUtil.getStringById(R.string.hekanhu_you_have_not_selected_a_contact));
            return;
        }

        StringBuilder strbnames = new StringBuilder();
        StringBuilder strbphones = new StringBuilder();
        for (int i = 0; i < contacts.size(); i++) {
            ContactDisplayInfo item = contacts.get(i);
            if (item.isSelected()) {
                if (!TextUtils.isEmpty(strbnames.toString())) {
                    strbnames.append(",");
                }
                strbnames.append(item.getBaseInfo().getContactName());

                if (!TextUtils.isEmpty(strbphones.toString())) {
                    strbphones.append(",");
                }
                strbphones.append(item.getBaseInfo().getContactPhone());
            }

        }
        // True only when no selected row had text in either field; then only a log line is written
        // and no request is sent.
        boolean b = TextUtils.isEmpty(strbnames.toString()) && TextUtils.isEmpty(strbphones.toString());
        if (b) {
            logger.debug("select share name str : " + strbnames.toString() + "select share phone str : " + strbphones.toString());
        } else {
            logger.debug("====name===" + strbnames.toString());
            logger.debug("====phone===" + strbphones.toString());
            inviteContacts(strbnames.toString(), strbphones.toString());
        }
    }

    /**
     * Sorts in place by full pinyin. Empty pinyin goes last. Pinyin starting with A–Z (codes 65–90
     * after upper-casing) comes first, compared as plain case-sensitive Strings, and the rest
     * follow. Example: "li", "#a" and "" sort as "li", "#a", "".
     */
    public void sortContacts() {
        Collections.sort(contacts, new Comparator<ContactDisplayInfo>() {
            @Override
            public int compare(ContactDisplayInfo lhs, ContactDisplayInfo rhs) {
                if (lhs != null && rhs != null) {
                    String lhsPinyin = lhs.getBaseInfo().getNamePinyin();
                    String rhsPinyin = rhs.getBaseInfo().getNamePinyin();
                    if (TextUtils.isEmpty(lhsPinyin)) {
                        return TextUtils.isEmpty(rhsPinyin) ? 0 : 1;
                    } else if (TextUtils.isEmpty(rhsPinyin)) {
                        return -1;
                    } else {
                        boolean lhsNotLetter = !(lhsPinyin.toUpperCase().charAt(0) >= 65 && lhsPinyin.toUpperCase().charAt(0) <= 90);
                        boolean rhsNotLetter = !(rhsPinyin.toUpperCase().charAt(0) >= 65 && rhsPinyin.toUpperCase().charAt(0) <= 90);
                        if (lhsNotLetter && rhsNotLetter) {
                            // Two non-letter pinyins are compared by everything after their first
                            // character. A one-character pinyin sorts before a longer one, and two
                            // one-character ones compare equal.
                            if (lhsPinyin.length() > 1 && rhsPinyin.length() > 1) {
                                String lhsRest = lhsPinyin.substring(1);
                                String rhsRest = rhsPinyin.substring(1);
                                return lhsRest.compareTo(rhsRest);
                            } else if (lhsPinyin.length() > 1) {
                                return 1;
                            } else {
                                return rhsPinyin.length() > 1 ? -1 : 0;
                            }
                        } else if (lhsNotLetter) {
                            return 1;
                        } else if (rhsNotLetter) {
                            return -1;
                        } else {
                            return lhsPinyin.compareTo(rhsPinyin);
                        }
                    }
                } else {
                    return -2;
                }
            }
        });

    }

}
