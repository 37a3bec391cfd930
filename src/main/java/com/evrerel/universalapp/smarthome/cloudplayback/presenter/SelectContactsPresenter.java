/*
 * Backs a contact picker for sharing a device with up to five phone users. loadSharedUsers fetches
 * who already has the device, stores them in sharedUsers and then calls loadContacts. loadContacts
 * builds contactItems from the phone's mobile-number contacts, flags those already shared, sorts
 * them and pushes the list and section letters to the view. toggleSelection, filterContacts and
 * sendInvitation all work on that same contactItems list, and sendInvitation joins the selected
 * entries into one JSON request. Both network calls report through the view and keep their
 * subscriptions in disposables.
 */
package com.evrerel.universalapp.smarthome.cloudplayback.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.lock.api.ShareRequest;
import com.evrerel.universalapp.smarthome.lock.view.ContactSelectView;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactDisplayInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.ContactModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.SelectContactsActivity;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.smarthome.util.StatisticsUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectContactsPresenter {

    public Logger2 logger = Logger2.getLogger("SelectContactsPresenter");

    public String deviceId;
    /**
     * Master list shown in the picker; rebuilt by loadContacts and changed in place by selection
     * toggles and sorting.
     */
    public List<ContactDisplayInfo> contactItems;
    public ContactModel contactModel;
    public CompositeDisposable disposables;
    public ShareRequest repository;
    /**
     * False while a share-list request is in flight and set true when it answers, whether by
     * success, an error code or a failure, so loadContacts only applies sharedUsers once a reply
     * has come back.
     */
    public boolean shareListLoaded;
    /**
     * Users who already have the device; null until the first successful reply, and its size
     * lowers the limit in getRemainingShareCount.
     */
    public List<SharedUserEntity> sharedUsers;
    public ContactSelectView view;
    public SelectContactsActivity activity;

    public SelectContactsPresenter(ContactSelectView view, SelectContactsActivity activity, String deviceId) {
        this.contactItems = new ArrayList<>();
        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        this.disposables = new CompositeDisposable();
        this.repository = new ShareRequest();
        this.contactModel = new ContactModel(activity);
    }

    /**
     * Rebuilds contactItems from scratch with every entry unselected, so earlier selections are
     * lost on each call.
     */
    public void loadContacts() {
        contactItems.clear();
        List<ContactBaseInfo> infos = contactModel.queryContactPhoneNumber();
        for (ContactBaseInfo info : infos) {
            // Contacts whose number fails the mobile check are dropped entirely and can't be
            // picked.
            if (RegexUtils.isMobileNumber(info.getContactPhone())) {
                ContactDisplayInfo displayInfo = new ContactDisplayInfo();
                displayInfo.setBaseInfo(info);
                displayInfo.setSelected(false);
                contactItems.add(displayInfo);
            }
        }

        // Matching is exact string equality of phone numbers, so a number written differently in
        // the contacts than in the share list stays unmarked.
        if (shareListLoaded && sharedUsers != null && sharedUsers.size() > 0) {
            for (SharedUserEntity sharedUser : sharedUsers) {
                for (ContactDisplayInfo info : contactItems) {
                    if (sharedUser.getPhone().equals(info.getBaseInfo().getContactPhone())) {
                        info.setShared(true);
                        info.setSelected(false);
                    }
                }
            }
        }

        view.updateList(contactItems);
        sortContacts();
        updateSidebar();
    }

    public void sortContacts() {
        Collections.sort(contactItems, new Comparator<ContactDisplayInfo>() {
            @Override
            public int compare(ContactDisplayInfo lhs, ContactDisplayInfo rhs) {
                // Entries with empty pinyin go last, names starting with a non-letter go after
                // letter ones, and letter names compare by full pinyin. Two non-letter names skip
                // their first character, e.g. "#b" vs "#abc" compares "b" with "abc", so "#abc"
                // comes first; if either is a single character, the single-character one sorts
                // first, as "1" before "#x".
                if (lhs != null && rhs != null) {
                    String lhsPinyin = lhs.getBaseInfo().getNamePinyin();
                    String rhsPinyin = rhs.getBaseInfo().getNamePinyin();
                    if (TextUtils.isEmpty(lhsPinyin)) {
                        return TextUtils.isEmpty(rhsPinyin) ? 0 : 1;
                    }
                    if (TextUtils.isEmpty(rhsPinyin)) {
                        return -1;
                    }

                    boolean lhsNotLetter = lhsPinyin.toUpperCase().charAt(0) < 'A' || lhsPinyin.toUpperCase().charAt(0) > 'Z';
                    boolean rhsNotLetter = rhsPinyin.toUpperCase().charAt(0) < 'A' || rhsPinyin.toUpperCase().charAt(0) > 'Z';
                    if (lhsNotLetter && rhsNotLetter) {
                        if (lhsPinyin.length() <= 1 || rhsPinyin.length() <= 1) {
                            return lhsPinyin.length() > 1 ? 1 : (rhsPinyin.length() > 1 ? -1 : 0);
                        }
                        String lhsRest = lhsPinyin.substring(1);
                        String rhsRest = rhsPinyin.substring(1);
                        return lhsRest.compareTo(rhsRest);
                    } else {
                        return lhsNotLetter ? 1 : (rhsNotLetter ? -1 : lhsPinyin.compareTo(rhsPinyin));
                    }
                } else {
                    // Either element being null yields a negative result.
                    return -2;
                }
            }
        });
    }

    /**
     * Builds the index letters from each contact's sort letter, with duplicates collapsed by the
     * set.
     */
    public final void updateSidebar() {
        Set<String> set = new HashSet<>();
        for (ContactDisplayInfo displayInfo : contactItems) {
            set.add(displayInfo.getBaseInfo().getSortLetters());
        }
        List<String> mSectionList = new ArrayList<>(set);
        Collections.sort(mSectionList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1 != null && o2 != null) {
                    // A '#' section is pushed to the end; other sections order by their uppercased
                    // first character, so "b" and "B" compare equal.
                    if (o1.toUpperCase().charAt(0) == '#') {
                        return 1;
                    } else if (o2.toUpperCase().charAt(0) == '#') {
                        return -1;
                    }

                    if (o1.toUpperCase().charAt(0) > o2.toUpperCase().charAt(0)) {
                        return 1;
                    }
                    if (o1.toUpperCase().charAt(0) < o2.toUpperCase().charAt(0)) {
                        return -1;
                    }
                    return 0;
                }
                return -2;
            }
        });

        String[] sectionArray = mSectionList.toArray(new String[mSectionList.size()]);
        view.refreshSidebar(sectionArray);
    }

    /**
     * Selection is refused in this order: already-shared contacts, names failing the
     * name-character check, then the share limit; a selected contact that passes the first two
     * checks can always be unselected.
     */
    public void toggleSelection(int position) {
        ContactDisplayInfo info = contactItems.get(position);
        int share = getSelectedCount();
        // Free slots, clamped at zero: with 2 shared users the limit is 3, and with 3 already
        // selected optionalCount is 0, so only deselection goes through. The clamp also covers a
        // share list longer than five, where getRemainingShareCount goes negative.
        int optionalCount = getRemainingShareCount() - share > 0 ? getRemainingShareCount() - share : 0;
        if (info.isShared()) {
            view.showMsg("该好友已经分享");
        } else if (RegexUtils.isNameChars(info.getBaseInfo().getContactName()) == false) {
            view.showMsg("昵称格式错误");
        } else if (optionalCount > 0 || info.isSelected()) {
            info.setSelected(!info.isSelected());
            view.updateList(contactItems);
        } else {
            view.showMsg("分享已达上限");
        }
    }

    /**
     * Shows matches through refreshSearchResult without altering contactItems; an empty key
     * returns without touching the view, so nothing here restores the full list.
     */
    public void filterContacts(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<ContactDisplayInfo> list = new ArrayList<>();

        for (ContactDisplayInfo info : contactItems) {
            // Fields are tried in a fixed order and the first hit decides the search mode stored
            // on the contact: name 0, getNamePinyin 3, phone 1, getHeadPinyin 2, getHeadPinyinNum
            // 4, getNamePinyinNum 3. Matching uses String.contains, so it is case-sensitive.
            if (info.getBaseInfo().getContactName().contains(key)) {
                info.getBaseInfo().setSearchKeyModle(0);
                list.add(info);
            } else if (info.getBaseInfo().getNamePinyin().contains(key)) {
                info.getBaseInfo().setSearchKeyModle(3);
                list.add(info);
            } else if (info.getBaseInfo().getContactPhone().contains(key)) {
                info.getBaseInfo().setSearchKeyModle(1);
                list.add(info);
            } else if (info.getBaseInfo().getHeadPinyin().contains(key)) {
                info.getBaseInfo().setSearchKeyModle(2);
                list.add(info);
            } else if (info.getBaseInfo().getHeadPinyinNum().contains(key)) {
                info.getBaseInfo().setSearchKeyModle(4);
                list.add(info);
            } else if (info.getBaseInfo().getNamePinyinNum().contains(key)) {
                info.getBaseInfo().setSearchKeyModle(3);
                list.add(info);
            }
        }
        view.refreshSearchResult(list);
    }

    /**
     * The limit is five users per device minus those already shared; before the list arrives it
     * reports the full five.
     */
    public final int getRemainingShareCount() {
        if (sharedUsers != null) {
            return 5 - sharedUsers.size();
        } else {
            return 5;
        }
    }

    /**
     * Search results hold the same objects as contactItems, so selections made on them are counted
     * here too.
     */
    public int getSelectedCount() {
        int share = 0;
        if (contactItems != null && contactItems.size() > 0) {
            for (ContactDisplayInfo info : contactItems) {
                if (info.isSelected()) {
                    share++;
                }
            }
        }
        return share;
    }

    /**
     * Shows a loader; a reply with code 0 stores the users and rebuilds the contact list, while a
     * non-zero code or a failure only hides the loader and reports, leaving contactItems as it
     * was.
     */
    public void loadSharedUsers() {
        shareListLoaded = false;
        view.showLoadingView("");
        disposables.add(repository.getShareUserList(deviceId).subscribeWith(new DisposableObserver<ShareUserListResponse>() {
            @Override
            public void onNext(ShareUserListResponse response) {
                shareListLoaded = true;
                view.hideLoadingView();
                if (response.getCode() == 0) {
                    sharedUsers = response.getUsers();
                    loadContacts();
                } else {
                    view.showMsg(activity.getString(R.string.hekanhu_request_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                shareListLoaded = true;
                view.hideLoadingView();
                view.showToastError(throwable);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Sends one invitation for all selected contacts, joining names and phones into parallel
     * comma-separated strings in contactItems order, e.g. names A and B with phones p1 and p2 give
     * "A,B" and "p1,p2".
     */
    public void sendInvitation() {
        if (getSelectedCount() <= 0) {
            view.showMsg("您尚未选择一位联系人");
            return;
        }
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder phoneBuilder = new StringBuilder();

        for (int i = 0; i < contactItems.size(); i++) {
            ContactDisplayInfo info = contactItems.get(i);
            if (info.isSelected()) {
                // A comma is added only once the builder already holds text, so no leading
                // separator appears.
                if (!TextUtils.isEmpty(nameBuilder.toString())) {
                    nameBuilder.append(",");
                }
                nameBuilder.append(info.getBaseInfo().getContactName());
                if (!TextUtils.isEmpty(phoneBuilder.toString())) {
                    phoneBuilder.append(",");
                }
                phoneBuilder.append(info.getBaseInfo().getContactPhone());
            }
        }
        // Only reached when every selected name and phone is empty; then it logs and sends
        // nothing.
        if (!TextUtils.isEmpty(nameBuilder.toString()) || !TextUtils.isEmpty(phoneBuilder.toString())) {
        } else {
            logger.debug("select share name str : " + nameBuilder.toString() + "select share phone str : " + phoneBuilder.toString());
            return;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("user_id", BaseConfig.deviceToken);
            requestJson.put("device_id", deviceId);
            requestJson.put("shared_username", nameBuilder.toString());
            requestJson.put("shared_phone", phoneBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text sent as UTF-8 application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        view.showLoadingView("请稍后...");
        logger.debug("sendInvitation request body :" + requestJson.toString());
        disposables.add(repository.inviteShareUser(body).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(InnerBaseResult result) {
                view.hideLoadingView();
                switch (result.getCode()) {
                    // On success the view notifies the previous screen, a share statistic is
                    // recorded under the device token and the activity closes; every other code
                    // only shows a message and leaves the selection as it was.
                    case 0:
                        view.showMsg(activity.getString(R.string.hekanhu_invite_success));
                        view.sendMsgToPrevious();
                        StatisticsUtil.record("camera_share_num", BaseConfig.deviceToken, 0);
                        activity.finish();
                        break;
                    case 3201:
                        //被邀请人绑定了该设备
                        view.showMsg(activity.getString(R.string.hekanhu_device_has_been_bind));
                        break;
                    case 3202:
                        //被邀请人没有绑定该设备
                        view.showMsg(activity.getString(R.string.hekanhu_device_has_been_unbind));
                        break;
                    case 3203:
                        //分享达到上限
                        view.showMsg(activity.getString(R.string.hekanhu_device_has_reach_max_share_number));
                        break;
                    case 3209:
                        //不能给自己分享
                        view.showMsg(activity.getString(R.string.hekanhu_cannot_share_to_yourself));
                        break;
                    case 3213:
                        view.showMsg(activity.getString(R.string.hekanhu_share_nickname_error));
                        break;
                    // Any code not listed above gets the generic request-error text.
                    default:
                        view.showMsg(activity.getString(R.string.hekanhu_request_error));
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideLoadingView();
                view.showToastError(throwable);
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
