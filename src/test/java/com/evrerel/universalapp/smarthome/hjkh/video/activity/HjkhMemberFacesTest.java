package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.ClipActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.PreviewActivity;

import cn.dorvonor.sme.assistant.MerchantAppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stub.smarthome.HjkhFaceRoutes;

/**
 * A family member added with a face from the camera's settings (live view, settings icon,
 * family members): the picture picked from the phone is cropped, previewed, and saved with the
 * member's name to the camera platform, and the member list shows the new member with that face.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhMemberFacesTest {

    private static final String MAC = "C0A8010A84";

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void memberAddedWithACroppedFaceIsSavedAndListed() {
        session = HjkhSession.open();
        // the camera recognises family members (function 5); the family has one member already
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery", "5");
        session.cloud.hjkh.faces.addPerson(HjkhSession.PHONE, "爷爷");
        VideoPlayActivity live = session.signIn().liveView(MAC);

        touch(live.findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_family_member).performClick();
        MemberSettingActivity members = follow(MemberSettingActivity.class);
        RecyclerView grid = members.findViewById(R.id.recyclerView);
        await("the family members", () -> grid.getAdapter().getItemCount() == 2);

        // the cell after the members adds one: a picture from the phone's album, cropped
        row(grid, 1).performClick();
        AddMemberActivity add = follow(AddMemberActivity.class);
        RecyclerView faces = add.findViewById(R.id.recyclerView);
        row(faces, 0).findViewById(R.id.iv_member_head).performClick();
        menuItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "本地相册").performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageChooseCommonActivity.class.getName(), album.getComponent().getClassName());
        File picture = MerchantAppDriver.picture("grandma.jpg", 240, 320);
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("chosed image path", picture.getPath()));
        ClipActivity clip = follow(ClipActivity.class);
        await("the picture to crop", () -> clip.findViewById(R.id.ivPic_clip).getWidth() > 0);
        clip.findViewById(R.id.tvConfirm).performClick();
        await("the crop", clip::isFinishing);
        shadowOf(add).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        // the cropped face, previewed full screen
        row(faces, 0).findViewById(R.id.iv_member_head).performClick();
        PreviewActivity preview = follow(PreviewActivity.class);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_right)).getText().toString());

        ((EditText) add.findViewById(R.id.et_member_name)).setText("奶奶");
        add.findViewById(R.id.tv_save).performClick();
        await("the saved member", add::isFinishing);
        shadowOf(members).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        List<HjkhFaceRoutes.Person> persons = session.cloud.hjkh.faces.persons(HjkhSession.PHONE);
        assertEquals(2, persons.size());
        assertEquals("奶奶", persons.get(1).name);
        assertEquals(1, persons.get(1).faces.size());
        await("the new member in the list", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("奶奶", ((TextView) row(grid, 1).findViewById(R.id.tv_member_name)).getText().toString());
        // the new member's portrait is the red face picture fetched back from the platform
        await("the face picture", () -> {
            Drawable head = ((ImageView) row(grid, 1).findViewById(R.id.iv_member_head)).getDrawable();
            Bitmap face = head instanceof BitmapDrawable ? ((BitmapDrawable) head).getBitmap() : null;
            return face != null && Color.red(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)) > 200
                    && Color.green(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)) < 60;
        });
    }

    /**
     * The family members page's title bar: its add action opens an empty member in add mode (leaving it asks
     * first), a member opens in detail mode, whose edit action makes it editable; the titles only name the pages;
     * the back icon closes the page.
     */
    @Test
    public void theMemberPagesTitleBarsAddEditAndLeave() {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery", "5");
        session.cloud.hjkh.faces.addPerson(HjkhSession.PHONE, "爷爷");
        touch(session.signIn().liveView(MAC).findViewById(R.id.iv_setting));
        touch(follow(DeviceSettingActivity.class).findViewById(R.id.tv_family_member));
        MemberSettingActivity members = follow(MemberSettingActivity.class);
        RecyclerView grid = members.findViewById(R.id.recyclerView);
        await("the family members", () -> grid.getAdapter().getItemCount() == 2);
        touch(members.findViewById(R.id.tv_title));
        assertFalse(members.isFinishing());

        View add = members.findViewById(R.id.tv_right);
        await("the add action", add::isShown);
        touch(add);
        AddMemberActivity empty = follow(AddMemberActivity.class);
        TextView title = empty.findViewById(R.id.tv_title);
        assertEquals(empty.getString(R.string.hekanhu_add_members), title.getText().toString());
        touch(title);
        assertTrue(empty.findViewById(R.id.tv_save).isShown());
        assertFalse(empty.findViewById(R.id.tv_delete).isShown());
        assertFalse(empty.findViewById(R.id.tv_right).isShown());
        touch(empty.findViewById(R.id.iv_back));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the empty member left", empty::isFinishing);

        row(grid, 0).performClick();
        AddMemberActivity member = follow(AddMemberActivity.class);
        assertEquals("爷爷", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(member.findViewById(R.id.et_member_name).isShown());
        assertFalse(member.findViewById(R.id.tv_save).isShown());
        touch(member.findViewById(R.id.tv_right));
        assertTrue(member.findViewById(R.id.et_member_name).isShown());
        assertTrue(member.findViewById(R.id.tv_save).isShown());
        member.finish();

        touch(members.findViewById(R.id.iv_back));
        assertTrue(members.isFinishing());
    }

    private static Button menuItem(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = menuItem(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
