/*
 * Searches the phone's contacts for a keyword and hands the matches to a ContactSearchView as
 * ContactSelection items. searchContact checks the contacts permission, disposes any previous
 * search, then chooses a path on the io scheduler. Multi-digit input is matched against an
 * in-memory list of contact numbers, which is loaded once from the contacts provider. Other input
 * is queried from the provider with a LIKE filter. Results arrive on the main thread, bound to the
 * view's lifecycle, and the cached list lasts as long as the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactSearchView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactSelection;
import com.evrerel.universalapp.smarthome.util.PinyinUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchContactPresenter {

    private ContactSearchView view;
    /**
     * Holds every phone row with an accepted number other than the user's own account. It is
     * filled by a query with no selection and stays null until the first multi-digit search.
     */
    private List<ContactEntity> contacts;
    /**
     * The running search's subscription, stored in onSubscribe. The next call disposes it so that
     * an earlier, slower search cannot overwrite newer results.
     */
    private Disposable disposable;

    public SearchContactPresenter(ContactSearchView view) {
        this.view = view;
    }

    public void searchContact(LoaderManager manager, final String s) {
        // Without the permission, a toast is shown and no search runs, so the view keeps its
        // previous results.
        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            view.showMsgToast(R.string.hardware_friend_no_contact_permission);
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        Observable.just(s)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<ContactSelection>>() {
                    @Override
                    public List<ContactSelection> apply(@NonNull String s) throws Exception {

                        List<ContactSelection> tempContactSelectionGroup = new ArrayList<>();
                        Activity myActivity = view.getMyActivity();
                        // An empty keyword or a missing activity yields an empty list. That list
                        // still reaches searchLocalContactResult, which clears the shown results.
                        if (null == myActivity || TextUtils.isEmpty(s)) {
                            return tempContactSelectionGroup;
                        }

                        // For example, "138" (all digits, length 3) filters the cache, while "3"
                        // or "ab" queries the provider.
                        if ((CommonUtil.isDigitsOnly(s) && s.length() != 1)) {
                            filterCachedContacts(s, tempContactSelectionGroup);
                        } else {
                            queryByKeyword(s, tempContactSelectionGroup);
                            // Only a single digit reaches this branch. The provider matched it on
                            // either name or number. This pass puts name matches first and number
                            // matches second, each in provider order. It drops rows whose name and
                            // normalized mobile both lack the digit.
                            if (CommonUtil.isDigitsOnly(s)) {
                                List<ContactSelection> temp = new ArrayList<>();
                                List<ContactSelection> temp1 = new ArrayList<>();
                                List<ContactSelection> temp2 = new ArrayList<>();

                                for (ContactSelection contactSelection : tempContactSelectionGroup) {
                                    ContactEntity contact = contactSelection.getContact();
                                    if (contact != null) {
                                        String username = contact.getUsername();
                                        String mobile = contact.getMobile();
                                        if (username != null && username.contains(s)) {
                                            temp1.add(contactSelection);
                                            continue;
                                        }
                                        if (mobile != null && mobile.contains(s)) {
                                            temp2.add(contactSelection);
                                        }
                                    }
                                }
                                temp.addAll(temp1);
                                temp.addAll(temp2);
                                tempContactSelectionGroup = temp;
                            }
                        }

                        return tempContactSelectionGroup;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new Observer<List<ContactSelection>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<ContactSelection> contactSelectionGroup) {

                        view.searchLocalContactResult(contactSelectionGroup);
                    }

                    // Errors are not reported, so the view keeps whatever it showed before.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * These are the columns read from phone data rows. The sort-key column is also the query's
     * order, so rows come back in contact sort order.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};

    /**
     * Builds a LIKE filter on display name, and for digits-only input also on data1, which is the
     * Phone.NUMBER column. For example, "5" gives "display_name like ? or data1 like ?" with both
     * arguments set to %5%.
     */
    private void queryByKeyword(@NonNull String s, List<ContactSelection> temp) {
        String selection = "display_name like ?";
        String[] selectionArgs = new String[]{"%" + s + "%"};
        if (CommonUtil.isDigitsOnly(s)) {
            selection += " or ";
            selection += "data1 like ?";
            selectionArgs = new String[]{"%" + s + "%", "%" + s + "%"};
        }
        queryContacts(s, temp, selection, selectionArgs);
    }

    /**
     * Copies only the name and mobile into a fresh entity, so the cached contact object is not
     * placed in the result list. Position is fixed at 1, and the sort key is the keyword.
     */
    private void addContactItem(String keyword, List<ContactSelection> temp, String passId, ContactEntity contact) {
        ContactSelection selection = new ContactSelection();
        ContactEntity oneContact = new ContactEntity();
        oneContact.setUsername(contact.getUsername());
        oneContact.setMobile(contact.getMobile());
        selection.setContact(oneContact);
        selection.setPosition(1);
        selection.setSortKey(keyword);
        temp.add(selection);
    }

    /**
     * Runs in one of two modes, chosen by whether selection and arguments are null. Cache mode
     * creates or clears contacts and fills it with every row. Keyword mode appends one
     * ContactSelection per accepted row to temp.
     */
    private void queryContacts(@NonNull String s, List<ContactSelection> temp, String selection, String[] selectionArgs) {
        Cursor cursor = view.getMyActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                selection,
                selectionArgs,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        final String passId = UserInfo2.getInstance().getPassId();
        // The reset happens before the null-cursor check. If the provider returns no cursor, the
        // cache is left empty rather than null, so filterCachedContacts does not query again.
        if (selection == null && selectionArgs == null) {
            if (contacts == null) {
                contacts = new ArrayList<>();
            } else {
                contacts.clear();
            }
        }

        if (cursor == null) return;
        try {
            if (cursor.moveToFirst()) {
                ContactSelection selection0;
                do {
                    selection0 = new ContactSelection();
                    ContactEntity contact = new ContactEntity();
                    String phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Rows whose number PinyinUtil rejects are skipped. Accepted numbers are
                    // normalized before they are compared with the account and before they are
                    // stored.
                    if (PinyinUtil.isPhoneNumber(phoneNum)) {
                        phoneNum = PinyinUtil.normalizePhoneNumber(phoneNum);
                        // The user's own number is skipped
                        if (!phoneNum.equals(UserInfo2.getInstance().getAccount())) {
                            //匹配全部联系人,存起来
                            if (selection == null && selectionArgs == null) {
                                contact.setUsername(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                                contact.setMobile(phoneNum);
                                contacts.add(contact);
                            } else {  //根据keyword查询，直接返回
                                contact.setUsername(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                                contact.setMobile(phoneNum);
                                selection0.setContact(contact);
                                selection0.setPosition(1);
                                selection0.setSortKey(s);
                                temp.add(selection0);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when reading a row throws, and rows read before the
            // failure are kept.
            cursor.close();
        }
    }

    /**
     * Synchronized so that two searches cannot fill and read the shared cache at the same time.
     */
    private synchronized void filterCachedContacts(String s, List<ContactSelection> temp) {
        if (contacts == null) {
            // On first use, the cache is loaded with a null selection. temp is null here because
            // cache mode never touches it.
            queryContacts("", null, null, null);
        }
        final String passId = UserInfo2.getInstance().getPassId();
        List<ContactSelection> temp1 = new ArrayList<>();
        List<ContactSelection> temp2 = new ArrayList<>();
        // Matching is by substring, with names before numbers. With s "55", a contact named Room55
        // goes to temp1 and one whose mobile contains 55 goes to temp2. temp then receives all of
        // temp1 followed by temp2, each in cache order.
        for (ContactEntity contact : contacts) {
            String username = contact.getUsername();
            String mobile = contact.getMobile();
            if (username != null && username.contains(s)) {
                addContactItem(s, temp1, passId, contact);
                continue;
            }
            if (mobile != null && mobile.contains(s)) {
                addContactItem(s, temp2, passId, contact);
            }
        }
        temp.addAll(temp1);
        temp.addAll(temp2);
    }
}
