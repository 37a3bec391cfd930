/*
 * Shows a list of face images as swipeable pages, starting at a chosen index, with an "n/total"
 * counter in the toolbar's right-hand text. StartAddMemberActivity puts the list and the index
 * into the Intent. onCreate inflates the layout, runs initView to bind the toolbar and pager, then
 * runs initData, which reads the extras, attaches a PreviewViewPagerAdapter and keeps the counter
 * in step with the current page. The overridden setTitle writes to that right-hand text, not to
 * the screen title.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.adapter.PreviewViewPagerAdapter;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView titleTv;
    private TextView titleRightTv;
    private RelativeLayout toolBar;
    private ViewPager viewPager;
    private PreviewViewPagerAdapter viewPagerAdapter;
    /**
     * Zero-based index of the page shown first, taken from the "selected" extra.
     */
    private int selected;
    private ArrayList<FaceEntity> arrayList;

    /**
     * The list travels as a Serializable extra under "list" and is read back with
     * getSerializableExtra in initData, so both keys must match those used there.
     */
    public static void StartAddMemberActivity(Context context,ArrayList<FaceEntity> arrayList,int selected){
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("list",arrayList);
        intent.putExtra("selected",selected);
        context.startActivity(intent);
    }

    public void initData() {
        titleTv.setText(getResources().getString(R.string.hekanhu_preview_picture));
        arrayList = (ArrayList<FaceEntity>) getIntent().getSerializableExtra("list");
        // With no "selected" extra, the pager opens on the first page.
        selected = getIntent().getIntExtra("selected",0);
        viewPagerAdapter = new PreviewViewPagerAdapter(arrayList);
        viewPager.setAdapter(viewPagerAdapter);
        // The page listener is only added after this call, so the counter for the first page is
        // set by hand. For example, selected 2 in a list of 5 shows "3/5".
        viewPager.setCurrentItem(selected);
        setTitle((selected+1)+"/"+arrayList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based page index to the one-based counter.
                setTitle((i+1)+"/"+arrayList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void initView() {
        toolBar = findViewById(R.id.hekanhu_toolbar_layout);
        ivBack = (ImageView) toolBar.findViewById(R.id.iv_back);
        titleTv = (TextView) toolBar.findViewById(R.id.tv_title);
        titleRightTv = (TextView) toolBar.findViewById(R.id.tv_right);
        viewPager = findViewById(R.id.preview_view_pager);
        titleRightTv.setTextColor(getResources().getColor(R.color.hekanhu_black33));
        // Only the back button is routed to onClick.
        setViewsClickListener(this,ivBack);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:{
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void setTitle(String stringResId) {
        titleRightTv.setText(stringResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_preview);
        // initView must run first, because initData writes to titleTv and viewPager.
        initView();
        initData();
    }
}
