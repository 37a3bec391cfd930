/*
 * Abstract banner that shows a doorbell service model. Subclasses supply the layout through
 * getLayout, which the constructor inflates into this view before it looks up the child views.
 * Either setmDoorbellBannerModel stores the model, fills the status, description and guide button
 * through refreshUi, and then installs a click handler. A click first notifies the optional
 * external listener. It then opens a fixed deep link when the status is 1, or the web page at the
 * guide link, and otherwise does nothing more.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.voip.bean.DoorbellBannerModel;

public abstract class DoorBellBannerView extends ConstraintLayout {
    private DoorbellBannerModel mDoorbellBannerModel;
    private TextView status;
    private TextView statusBtn;
    private ImageView statusIv;
    private ViewGroup statusBtnParent;
    private TextView desc;
    private String url;
    private View.OnClickListener mListener;

    public DoorBellBannerView(@NonNull Context context) {
        super(context);
        // getLayout runs inside the superclass constructor, before subclass field initializers, so
        // an override must not read subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayout(), this, true);
        initView(view);
    }

    private void initView(View view){
        // statusIv and statusBtnParent may be missing from a layout and are null-checked later;
        // status, statusBtn and desc are used without checks.
        status = view.findViewById(R.id.tv_status);
        statusBtn = view.findViewById(R.id.tv_status_btn);
        statusIv = view.findViewById(R.id.iv_status_btn);
        desc = view.findViewById(R.id.tv_desc);
        statusBtnParent = view.findViewById(R.id.status_parent);
    }

    private void setClickListener(){
        // Each call replaces the earlier click listener, so repeated setmDoorbellBannerModel calls
        // do not stack handlers.
        this.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view);
                }
                DoorbellBannerModel doorbellBannerModel = getmDoorbellBannerModel();
                Intent intent;
                // Status 1 wins over the guide link. The web branch passes the url field, which
                // refreshUi set from this model's guide link.
                if (doorbellBannerModel != null && doorbellBannerModel.getStatus() == 1) {
                    intent = new Intent();
                    intent.setData(Uri.parse("cmcc://digitalhome/hejiaTelephoneProxy"));
                } else if (doorbellBannerModel != null && !TextUtils.isEmpty(doorbellBannerModel.getGuideLink())) {
                    intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", url);
                } else {
                    // With no model, or a status other than 1 and an empty guide link, the click
                    // only reaches the external listener.
                    return;
                }
                getContext().startActivity(intent);
            }
        });
    }

    public abstract int getLayout();


    public DoorbellBannerModel getmDoorbellBannerModel() {
        return mDoorbellBannerModel;
    }

    /**
     * Does nothing without a model. Otherwise it hides the icon and shows the button before
     * applying the model, so a reused view drops its earlier visibility.
     */
    public void refreshUi() {

        DoorbellBannerModel doorbellBannerModel = getmDoorbellBannerModel();
        if (doorbellBannerModel == null) {
            return;
        }
        if (statusIv != null) {
            statusIv.setVisibility(View.GONE);
        }
        statusBtn.setVisibility(View.VISIBLE);
        url = doorbellBannerModel.getGuideLink();

        if (!TextUtils.isEmpty(doorbellBannerModel.getImsIntroduction())) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(doorbellBannerModel.getImsIntroduction());
        } else {
            desc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(doorbellBannerModel.getGuideWord())) {
            if (statusBtnParent != null) {
                statusBtnParent.setVisibility(VISIBLE);
            }
            statusBtn.setVisibility(View.VISIBLE);
            statusBtn.setText(doorbellBannerModel.getGuideWord());
        } else {
            if (statusBtnParent != null) {
                statusBtnParent.setVisibility(GONE);
            }
            statusBtn.setVisibility(View.GONE);
        }

        // Only the live-banner subclass swaps the text button for a Glide-loaded image, and only
        // when the guide word equals a specific string resource.
        if (this instanceof DoorbellLiveBannerView) {
            if (statusIv != null && getContext().getString(R.string.hardware_doobell_free_window_get).equals(doorbellBannerModel.getGuideWord())) {
                statusIv.setVisibility(View.VISIBLE);
                statusBtn.setVisibility(View.GONE);
                Glide.with(getContext()).asDrawable().load(R.drawable.hardware_get_free).into(statusIv);
            }
        }


        // The locals status and desc hide the fields of the same name, so the field views are
        // reached through this.
        int status = doorbellBannerModel.getStatus();
        String desc = doorbellBannerModel.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            this.status.setVisibility(View.VISIBLE);
            // For status 2 or 3, the text after the first 剩 is colored red to the end. For desc
            // "ab剩12", the span covers "12".
            if (status == 2 || status == 3) {
                if (desc.contains("剩")) {
                    int index = desc.indexOf("剩");
                    SpannableString spannableString = new SpannableString(desc);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D41616"));
                    spannableString.setSpan(foregroundColorSpan, index + 1, desc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    this.status.setText(spannableString);
                } else {
                    this.status.setText(desc);
                }

            } else {
                this.status.setText(desc);
            }
        } else {
            this.status.setVisibility(View.GONE);
        }


    }

    public void setmDoorbellBannerModel(DoorbellBannerModel mDoorbellBannerModel) {
        this.mDoorbellBannerModel = mDoorbellBannerModel;
        // The model must be stored first because refreshUi reads it through the getter.
        refreshUi();
        setClickListener();
    }

    public void setmDoorbellBannerModel(DoorbellBannerModel mDoorbellBannerModel, View.OnClickListener listener) {
        this.mDoorbellBannerModel = mDoorbellBannerModel;
        // The listener is stored before the handler is installed and is read again on each click.
        this.mListener = listener;
        refreshUi();
        setClickListener();
    }
}
