package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * J084: a family member's faces previewed full screen, opened at the face that was tapped, with the
 * "current/total" counter following the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhMemberFacesJobsTest {

    @Test
    public void previewOpensAtTheTappedFaceAndCountsThePages() {
        ArrayList<FaceEntity> faces = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            faces.add(new FaceEntity());
        }
        // As the member page opens the preview for its second face.
        Activity memberPage = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewActivity.StartAddMemberActivity(memberPage, faces, 1);
        Intent started = shadowOf(memberPage).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();

        ViewPager pager = preview.findViewById(R.id.preview_view_pager);
        TextView counter = preview.findViewById(R.id.tv_right);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", counter.getText().toString());
    }
}
