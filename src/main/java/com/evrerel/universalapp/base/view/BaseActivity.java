/*
 * Wraps every page layout in a shared title-bar container and exposes the bar's views as public
 * fields for subclasses. setContentView(int) must run before any bar setter, because that is where
 * the fields are looked up; before it, they are null and the setters would fail. The activity is
 * its own click listener. The back view finishes the activity, while right-side views routed to
 * onClick do nothing unless a subclass overrides it. Volume keys always adjust the media stream
 * instead of reaching the superclass.
 */
package com.evrerel.universalapp.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;

public class BaseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Created when the activity is constructed, so it is bound to the looper of that thread, which
     * for activities is the main thread.
     */
    public Handler handler = new Handler();

    /**
     * Declared as a TextView. The cast in setContentView(int) must match the view type with that
     * id in the base layout, or it throws ClassCastException.
     */
    public TextView ivBack;
    public ImageView ivMore;
    public TextView tvClose;
    public TextView tvBarTitle;

    public TextView tvBarTitleBottom;
    public TextView tvRight;

    public void setBarColorGray() {
    }

    /**
     * The right slot shows either this image or tvRight, not both, so showing the image hides the
     * text. Clicks go to onClick, which here only acts on the back view.
     */
    public void setRightImage(int imageDrawable) {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        ivMore.setImageResource(imageDrawable);
    }

    /**
     * Null or empty text only hides tvRight and leaves ivMore as it was. Non-empty text shows it
     * and hides the image; for example, setRightText("Save") after setRightImage leaves only
     * "Save" visible.
     */
    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(text);
            tvRight.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Like setRightImage, but keeps whatever image the ImageView already has from the layout or an
     * earlier call.
     */
    public void setRightMore() {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Both inflations pass a null parent, so the page root's own layout_ attributes are not
        // applied. addView gives it the container's default layout params and places it after the
        // bar views already in the container.
        ViewGroup mContainer = (ViewGroup) View.inflate(BaseActivity.this, R.layout.hejiaqin_act_base, null);
        View mView = View.inflate(BaseActivity.this, layoutResID, null);
        mContainer.addView(mView);
        // Every findViewById below searches the container installed here, so these lookups must
        // come after this call.
        super.setContentView(mContainer);

        ivBack = (TextView) findViewById(R.id.ivBack);
        tvClose = (TextView) findViewById(R.id.tvClose);

        ivBack.setOnClickListener(this);

        // Dims the back view to half opacity while a finger is down on it, and restores it when
        // the finger slides off or lifts.
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        ivBack.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Coordinates are relative to the view. On a view 100 px wide, for
                        // example, x = 120 counts as outside, so alpha returns to 1 although the
                        // finger is still down.
                        if (event.getX() > 0 && event.getY() > 0 && event.getX() < v.getWidth() && event.getY() < v.getHeight()) {
                            ivBack.setAlpha(0.5f);
                        } else {
                            ivBack.setAlpha(1f);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        ivBack.setAlpha(1f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still delivers its
                // click to onClick.
                return false;
            }
        });

        tvBarTitle = (TextView) findViewById(R.id.tvBarTitle);

        tvBarTitleBottom = (TextView) findViewById(R.id.tvBarTitle_bottom);


        tvRight = (TextView) findViewById(R.id.tvRight);
        ivMore = (ImageView) findViewById(R.id.ivMore);
    }


    /**
     * Single-line mode: the bottom line is hidden whatever is passed, and a null or empty title
     * hides the top line as well.
     */
    public void setBarTitle(String barTitle) {

        new StringBuilder().append("barTitle=").append(barTitle);
        tvBarTitleBottom.setVisibility(View.GONE);

        if (TextUtils.isEmpty(barTitle)) {
            tvBarTitle.setVisibility(View.GONE);

        } else {
            tvBarTitle.setVisibility(View.VISIBLE);
            tvBarTitle.setText(barTitle);
        }
    }

    /**
     * Texts are set and both lines are shown only when both strings are non-empty; otherwise views
     * are only hidden. With ("A", "") the bottom line is hidden and the top line keeps its earlier
     * text and visibility. With ("", "B") only the top line is hidden.
     */
    public void setBarTitleBoth(String barTitle, String barTitleBottom) {

        if (TextUtils.isEmpty(barTitle)) {
            tvBarTitle.setVisibility(View.GONE);
            if (TextUtils.isEmpty(barTitleBottom)) {
                tvBarTitleBottom.setVisibility(View.GONE);
            }

        } else if (TextUtils.isEmpty(barTitleBottom)) {
            tvBarTitleBottom.setVisibility(View.GONE);
        } else {
            tvBarTitle.setVisibility(View.VISIBLE);
            tvBarTitleBottom.setVisibility(View.VISIBLE);
            tvBarTitle.setText(barTitle);
            tvBarTitleBottom.setText(barTitleBottom);
        }
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
        }
    }


    /**
     * Matches by view id. A subclass that overrides onClick for its own views must call super to
     * keep the back view closing the page.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    private MessageReceiver mMessageReceiver;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Both volume keys are consumed by returning true, so the superclass never sees them. Naming
     * STREAM_MUSIC makes the keys change media volume, and FLAG_SHOW_UI shows the system volume
     * panel. Any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager; // 声明AudioManager对象
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // 系统的媒体音量-，并显示音量控件
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 系统的媒体音量+，并显示音量控件
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
