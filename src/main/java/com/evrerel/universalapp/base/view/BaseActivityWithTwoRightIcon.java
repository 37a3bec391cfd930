/*
 * Wraps every page layout in a title-bar container with a back image, one title line, two
 * right-side icons and a message-reminder badge, and exposes these as fields. setContentView(int)
 * must run before any setter, because it is where every view is looked up; before it, the fields
 * are null. The activity is its own click listener. The back image finishes the activity, while
 * clicks on the right icons reach onClick, which ignores them unless a subclass overrides it.
 * Volume keys always adjust the media stream.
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
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;

public class BaseActivityWithTwoRightIcon extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Created when the activity is constructed, so it is bound to the looper of that thread, which
     * for activities is the main thread.
     */
    public Handler handler = new Handler();

    public ImageView ivBack;

    public TextView tvBarTitle;

    public ImageView ivRightIconLeft;
    public ImageView ivRightIconRight;
    /**
     * Assigned in setContentView(int). The cast requires the layout's view with that id to be a
     * RoundImageView.
     */
    private RoundImageView remindPushMsgTip;//消息推送：消息提醒

    @Override
    public void setContentView(int layoutResID) {
        // Both inflations pass a null parent, so the page root keeps none of its layout_
        // attributes. addView places it after the bar views with the container's default params.
        ViewGroup mContainer = (ViewGroup) View.inflate(BaseActivityWithTwoRightIcon.this, R.layout.hejiaqin_activity_base_with_two_right_icon, null);
        View mView = View.inflate(BaseActivityWithTwoRightIcon.this, layoutResID, null);
        mContainer.addView(mView);
        // The lookups below search this container, so they must follow this call.
        super.setContentView(mContainer);

        ivBack = (ImageView) findViewById(R.id.image_view_title_back);

        ivBack.setOnClickListener(this);

        // Dims the back image to half opacity while pressed, and restores it when the finger
        // leaves the view or lifts.
        ivBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        ivBack.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Bounds are checked in view-relative coordinates. On a view 48 px tall,
                        // for example, y = -5 is outside and restores full opacity.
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
                // Returning false lets the click still reach onClick.
                return false;
            }
        });

        tvBarTitle = (TextView) findViewById(R.id.text_view_title);

        ivRightIconRight = (ImageView) findViewById(R.id.image_view_right_icon_right);
        remindPushMsgTip = (RoundImageView) findViewById(R.id.remind_pushMsg_RoundImageView) ;

        ivRightIconLeft= (ImageView) findViewById(R.id.image_view_right_icon_left);
    }

    /**
     * 设置消息推送：消息提醒
     * @param visible true?显示：隐藏
     */
    public void setRemindPushMsgTipVisible(boolean visible){
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        remindPushMsgTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty title hides the line; otherwise it is shown with the new text.
     */
    public void setBarTitle(String barTitle) {

        if (TextUtils.isEmpty(barTitle)) {
            tvBarTitle.setVisibility(View.GONE);

        } else {
            tvBarTitle.setVisibility(View.VISIBLE);
            tvBarTitle.setText(barTitle);
        }
    }


    /**
     * The two right icons are independent: showing one does not change the other's visibility.
     * Each call re-registers this activity as the click listener.
     */
    public void setRightIconRight(int imageResDrawableId) {
        ivRightIconRight.setVisibility(View.VISIBLE);
        ivRightIconRight.setOnClickListener(this);
        ivRightIconRight.setImageResource(imageResDrawableId);
    }

    /**
     * In an overridden onClick, tell the two icons apart by image_view_right_icon_left versus
     * image_view_right_icon_right.
     */
    public void setRightIconLeft(int imageResDrawableId) {
        ivRightIconLeft.setVisibility(View.VISIBLE);
        ivRightIconLeft.setOnClickListener(this);
        ivRightIconLeft.setImageResource(imageResDrawableId);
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


    @Override
    public void onClick(View view) {
        // Matches by id, so a subclass overriding onClick must call super to keep the back image
        // closing the page.
        if (view.getId() == R.id.image_view_title_back) {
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
     * Both volume keys are consumed, so the superclass never receives them. STREAM_MUSIC is
     * changed with the system volume panel shown, and any other key goes to the superclass.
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
