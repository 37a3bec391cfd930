/*
 * Supplies one pager page per face. Each page is inflated from a layout and filled by Glide from
 * the face's image URL. The inflated page view itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity;

import java.util.ArrayList;

public class PreviewViewPagerAdapter extends PagerAdapter {
    private ArrayList<FaceEntity> arrayList;
    private LayoutInflater inflater;
    /**
     * Holds only the image view of the page created most recently.
     */
    private ImageView imageView;
    public PreviewViewPagerAdapter(ArrayList<FaceEntity> arrayList){
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    public ArrayList<FaceEntity> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<FaceEntity> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is created from the first container's context and reused for later pages.
        if(inflater==null){
            inflater = LayoutInflater.from(container.getContext());
        }
        // Inflated without a parent, so the page is added to the container explicitly before being
        // returned.
        View item = inflater.inflate(R.layout.hekanhu_viewpager_layout, null);
        imageView = item.findViewById(R.id.image);
        Glide.with(container.getContext()).load(arrayList.get(position).getImg_url()).into(imageView);
        container.addView(item);
        return item;
    }
}
