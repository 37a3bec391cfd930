package com.evrerel.universalapp.smarthome.control.cameranew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pager of the camera control page (notice, live, playback tabs) takes swipes only
 * while it is enabled and not full screen, and only inside its touch rectangle when one is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraLiveTest {

    private CameraControlViewPager pager;

    @Before
    public void setUp() {
        pager = new CameraControlViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 200, 200);
    }

    private boolean touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        try {
            return pager.onTouchEvent(down);
        } finally {
            down.recycle();
        }
    }

    @Test
    public void fullScreenOrDisabledPagerIgnoresSwipes() {
        assertTrue(touch(100, 100));

        pager.setFullScreen(true);
        assertFalse(touch(100, 100));

        pager.setFullScreen(false);
        pager.setEnable(false);
        assertFalse(touch(100, 100));

        pager.setEnable(true);
        assertTrue(touch(100, 100));
    }

    @Test
    public void touchRectangleLetsOnlyInsidePointsThrough() {
        pager.setTouchLeft(20);
        pager.setTouchRight(120);
        pager.setTouchTop(10);
        pager.setTouchBottom(60);

        assertTrue(touch(50, 30));
        assertFalse(touch(150, 30));
        assertFalse(touch(50, 100));
        // edge points are rejected
        assertFalse(touch(20, 30));
    }
}
