package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.VSideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The owner of an hjkh camera shares it with a family member by phone number, from the
 * camera's settings (reached by the live view's settings icon): the invitation goes to the
 * platform, and the share page lists the new member when it comes back; the owner's own phone is
 * refused. A contact of the phone's address book is invited the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhShareTest {

    private static final String MAC = "C0A8010A85";

    private HjkhSession session;

    @Before
    public void signIn() {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery");
        session.signIn();
    }

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void aFamilyMemberInvitedByPhoneIsListedOnTheSharePage() {
        VideoPlayActivity live = session.liveView(MAC);
        touch(live.findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_camera_share).performClick();
        DeviceShareActivity share = follow(DeviceShareActivity.class);
        RecyclerView rows = share.findViewById(R.id.ry_device_share);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // The share entries alone: nobody shares the camera yet.
        await("the share entries", () -> adapter.getItemCount() == 1);

        row(rows, 0).findViewById(R.id.rl_device_share_phone).performClick();
        FamilyInvitationActivity invite = follow(FamilyInvitationActivity.class);
        ((EditText) invite.findViewById(R.id.et_invite_phone)).setText("13900000085");
        ((EditText) invite.findViewById(R.id.et_invite_remarks)).setText("Grandma");
        invite.findViewById(R.id.tv_invite_send).performClick();
        await("the invitation", invite::isFinishing);
        shadowOf(share).receiveResult(invite.getIntent(), shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());

        assertEquals("13900000085", session.cloud.hjkh.camera(MAC).shares.get(0).getString("phone"));
        // The share entries, the members' title, the member.
        await("the member", () -> adapter.getItemCount() == 3);
        assertEquals("Grandma", ((TextView) row(rows, 2).findViewById(R.id.tv_device_share_member_name)).getText().toString());
    }

    /** The owner's own phone is refused by the platform: the page says so, stays open and shares nothing. */
    @Test
    public void theOwnersOwnPhoneIsNotInvited() {
        DeviceShareActivity.launchActivity(session.home, MAC);
        DeviceShareActivity share = follow(DeviceShareActivity.class);
        RecyclerView rows = share.findViewById(R.id.ry_device_share);
        await("the share entries", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.rl_device_share_phone).performClick();
        FamilyInvitationActivity invite = follow(FamilyInvitationActivity.class);

        ((EditText) invite.findViewById(R.id.et_invite_phone)).setText(HjkhSession.PHONE);
        ((EditText) invite.findViewById(R.id.et_invite_remarks)).setText("Me");
        ShadowToast.reset();
        invite.findViewById(R.id.tv_invite_send).performClick();

        String refused = invite.getString(R.string.hekanhu_cannot_share_to_yourself);
        await("the refusal", () -> HjkhSession.lastToastSays(refused));
        assertFalse(invite.isFinishing());
        assertTrue(session.cloud.hjkh.camera(MAC).shares.isEmpty());
    }

    /** A contact picked from the phone's address book is invited with its name. */
    @Test
    public void aContactPickedFromThePhoneIsInvited() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        DeviceShareActivity.launchActivity(session.home, MAC);
        DeviceShareActivity share = follow(DeviceShareActivity.class);
        RecyclerView rows = share.findViewById(R.id.ry_device_share);
        await("the share entries", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.rl_device_share_contact).performClick();

        SelectContactsActivity select = follow(SelectContactsActivity.class);
        RecyclerView contacts = select.findViewById(R.id.ry_contacts_list);
        await("the phone's contacts", () -> contacts.getAdapter().getItemCount() == 1);
        // the search's clear, below the contacts, empties the search
        EditText search = select.findViewById(R.id.contact_list_select_search_input);
        search.setText("Gra");
        touch(select.findViewById(R.id.contact_list_select_clear));
        assertEquals("", search.getText().toString());
        row(contacts, 0).performClick();
        TextView confirm = select.findViewById(R.id.tv_expand);
        assertEquals("确定(1)", confirm.getText().toString());
        touch(confirm);

        await("the invitation", select::isFinishing);
        JSONObject shared = session.cloud.hjkh.camera(MAC).shares.get(0);
        assertEquals("13900000086", shared.getString("phone"));
        assertEquals("Grandpa", shared.getString("nickname"));
    }

    /** An address book of 32 contacts, some without a name and some named by a digit, is listed and indexed. */
    @Test
    public void aLargeAddressBookIsListed() {
        Robolectric.setupContentProvider(LargePhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        DeviceShareActivity.launchActivity(session.home, MAC);
        DeviceShareActivity share = follow(DeviceShareActivity.class);
        RecyclerView rows = share.findViewById(R.id.ry_device_share);
        await("the share entries", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.rl_device_share_contact).performClick();

        SelectContactsActivity select = follow(SelectContactsActivity.class);
        RecyclerView contacts = select.findViewById(R.id.ry_contacts_list);
        await("the phone's contacts", () -> contacts.getAdapter().getItemCount() == LargePhoneBook.NAMES.length);
        // the index beside the list holds the contacts' initials, the others last
        VSideBar index = select.findViewById(R.id.contact_vsidebar);
        assertArrayEquals(new String[]{"A", "B", "C", "E", "F", "G", "H", "#"}, index.sections);
    }

    /** The phone's address book: one contact. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Grandpa", "+86 139 0000 0086"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A phone's address book of 32 contacts; "" is a contact saved without a name. */
    public static final class LargePhoneBook extends PhoneContacts {
        static final String[] NAMES = {"8", "", "4", "", "Fay", "", "", "", "", "", "2", "", "Hal", "9", "Hal", "",
                "Cat", "Eve", "Ann", "Gus", "", "6", "Gus", "0", "4", "", "Gus", "7", "0", "0", "Bob", "6"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < NAMES.length; i++) {
                cursor.addRow(new Object[]{NAMES[i], "+86 139 0008 " + (5100 + i)});
            }
            return cursor;
        }
    }

    /** The list's row at the position, as the list shows it on a phone's screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
