/*
 * Loads the eight slide animations for views entering and leaving from the bottom, top, left and
 * right edges. Each static getter passes its Context and one animation resource to
 * AnimationUtils.loadAnimation and returns the result.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evrerel.universalapp.R;

/**
 * 动画帮助类
 */
public class AnimationHelper {

    /**
     * 从底部进入
     */
    public static Animation getBottomInAnimation(Context context){
        // loadAnimation inflates a new Animation on every call, so a caller can set listeners or
        // durations without affecting an animation returned earlier. The Context supplies the
        // resources.
        return AnimationUtils.loadAnimation(context, R.anim.bottom_in);
    }

    /**
     * 从底部弹出
     */
    public static Animation getBottomOutAnimation(Context context){
        return AnimationUtils.loadAnimation(context,R.anim.bottom_out);
    }

    /**
     * 从顶部进入
     */
    public static Animation getTopInAnimation(Context context){
         return AnimationUtils.loadAnimation(context,R.anim.top_in);
    }

    /**
     * 从顶部弹出
     */
    public static Animation getTopOutAnimation(Context context){
        return AnimationUtils.loadAnimation(context,R.anim.top_out);
    }

    /**
     * 从左侧进入
     */
    public static Animation getLeftInAnimation(Context context){
         return AnimationUtils.loadAnimation(context,R.anim.left_in);
    }

    /**
     * 从左侧弹出
     */
    public static Animation getLeftOutAnimation(Context context){
        return AnimationUtils.loadAnimation(context,R.anim.left_out);
    }

    /**
     * 从右侧进入
     */
    public static Animation getRightInAnimation(Context context){
        return AnimationUtils.loadAnimation(context,R.anim.right_in);
    }

    /**
     * 从右侧弹出
     */
    public static Animation getRightOutAnimation(Context context){
        return AnimationUtils.loadAnimation(context,R.anim.right_out);
    }
}
