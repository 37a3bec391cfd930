/*
 * Circular avatar view that loads images through Glide, always using the default avatar as
 * placeholder and error drawable, resource-only disk caching, no animation and center crop.
 * setAvatarUrl hands any url straight to Glide. The three other setters first resolve a url and
 * set the default drawable, without starting a Glide request, when that url is empty.
 * setBusinessModel and setUsrPassId read the UserInfo2 singleton and use its avatar url when the
 * given id matches the current user.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 标准头像，圆形
 */

public class NorHeadView extends CircleImageView {
    /**
     * No emptiness check here, so a null or empty url is passed to Glide as is.
     */
    public void setAvatarUrl(String url) {
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.common_morentouxiang)
                .error(R.drawable.common_morentouxiang)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .centerCrop()
                .into(this);
    }

    /**
     * 根据业务模型设置头像
     *
     * @param model
     */
    public void setBusinessModel(UserAvatarInfo model) {
        // A null model gives a null url and therefore the default drawable.
        String url = model == null ? null : model.getAvatarUrl();
        // Matching is case-sensitive; for the current user, the url held in UserInfo2 wins over
        // the model's own url.
        if (model != null && model.getUserId() != null && model.getUserId().equals(UserInfo2.getInstance().getUserId())) {
            url = UserInfo2.getInstance().getAvatarUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.common_morentouxiang)
                    .error(R.drawable.common_morentouxiang)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .centerCrop()
                    .into(this);
        } else {
            this.setImageResource(R.drawable.common_morentouxiang);
        }
    }


    /**
     * 根据头像url设置头像
     *
     * @param url
     */
    public void setBusinessModelurl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.common_morentouxiang)
                    .error(R.drawable.common_morentouxiang)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .centerCrop()
                    .into(this);
        } else {
            this.setImageResource(R.drawable.common_morentouxiang);
        }
    }

    public void setUsrPassId(String passId) {
        String url = null;
        // Comparison ignores case, unlike setBusinessModel; any other pass id leaves url null, so
        // this can only ever show the current user's avatar.
        if (!TextUtils.isEmpty(passId) && passId.equalsIgnoreCase(UserInfo2.getInstance().getPassId())){
            url = UserInfo2.getInstance().getAvatarUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.common_morentouxiang)
                    .error(R.drawable.common_morentouxiang)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .centerCrop()
                    .into(this);
        } else {
            this.setImageResource(R.drawable.common_morentouxiang);
        }
    }

    /**
     * Implemented by models shown with this view; getUserId is compared against the current user's
     * id to decide which url to load.
     */
    public interface UserAvatarInfo{

        String getUserId();

        String getAvatarUrl();

    }

    public NorHeadView(Context context) {
        super(context);
    }

    public NorHeadView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0 to the three-argument constructor.
        this(context, attrs,0);
    }

    public NorHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
