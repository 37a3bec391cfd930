/*
 * Shows the QR code a device scans to receive its setup data. newFragment stores the device type
 * id, name and guide page as arguments, and initData and initViews read them back, size the image
 * and set the page's title and subtitle. setQrCodeViews passes the page's rule text and the
 * network details to processInfo, which fills placeholders, cuts the text into numbered
 * 60-character sections and AES-encrypts each one as hex. A single section is drawn once, while
 * several are cycled in turn. initData and initViews must run first, because setQrCodeViews uses
 * the width, page and image view they set.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.util.QrCodeUtil;
import com.evrerel.universalapp.util.HexAesCrypto;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.login.model.UserInfo2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentQrCodeToScan extends AddProgressBaseFragment {
    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mQrcodeIv;
    private ImageView mBack;

    /**
     * Also mixed into the AES key in processInfo, so the arguments must carry it before any code
     * is built.
     */
    private String mDeviceTypeId;
    private GuidePage mGuidePage;
    /**
     * Pixel edge of the square QR bitmap, read from a dimension resource.
     */
    private int mQrWidth;

    public static IAddProgressFragment newFragment(String progressName, IAddProgress.FragmentCallback callback,
                                                   String deviceId, String deviceName,GuidePage page) {
        FragmentQrCodeToScan fragment = new FragmentQrCodeToScan();
        fragment.setProgressType(progressName);
        fragment.setFragmentCallback(callback);

        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", deviceId);
        bundle.putString("device.type.name", deviceName);
        bundle.putSerializable("guide.page",page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_add_device_section_qrcode;
    }

    @Override
    public void initData() {
        mQrWidth=getResources().getDimensionPixelOffset(R.dimen.hardware_qrcode_width);
        if(getArguments()!=null){
            mDeviceTypeId = getArguments().getString("device.type.id");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        }
    }

    @Override
    public void initViews(View rootView) {
        mQrcodeIv = rootView.findViewById(R.id.img_max_card);
        mTitle = rootView.findViewById(R.id.tv_real_title);
        mSubTitle = rootView.findViewById(R.id.tv_subtitle);
        mBack = (ImageView) rootView.findViewById(R.id.image_title_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Title and subtitle keep whatever the layout holds when the page is missing or a field is
        // empty.
        if(mGuidePage != null){
            if(!TextUtils.isEmpty(mGuidePage.getTitle())){
                mTitle.setText(mGuidePage.getTitle());
            }
            if(!TextUtils.isEmpty(mGuidePage.getSubTitle())){
                mSubTitle.setText(mGuidePage.getSubTitle());
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports to the flow callback with a code of 0 on every resume, not only the first one.
        mCallback.onFragmentUIClicked(getProgressType(), 0);
    }

    public void setQrCodeViews(NetInfo info) {

        String qrCodeRuleInfo = "";
        if(mGuidePage!=null){
            qrCodeRuleInfo = mGuidePage.getQrcodeRuleInfo();
        }
        if (TextUtils.isEmpty(qrCodeRuleInfo)) {
            return;
        }
        final List<String> qrCodePathList = processInfo(qrCodeRuleInfo, info);
        // An empty list arises when the filled text is empty, because zero sections are made.
        if(qrCodePathList == null || qrCodePathList.isEmpty()){
            return;
        }
        final int size = qrCodePathList.size();
        if(size>1){
            // interval emits 0, 1, 2, … every 1.5 s, with the first tick after 1.5 s, so the image
            // stays unchanged until then. Taking the tick modulo size loops the sections; for
            // example, size 3 shows 0, 1, 2, 0, …. Ticks are delivered on the main thread so the
            // ImageView can be set, and they are tied to the fragment's lifecycle.
            Observable.interval(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindToLifecycle()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long value) throws Exception {
                    long i = value;
                    int idx = (int) (i % size);
                    mQrcodeIv.setImageBitmap(QrCodeUtil.createQrCode(qrCodePathList.get(idx),mQrWidth,mQrWidth));
                }
            });
        }else {
            mQrcodeIv.setImageBitmap(QrCodeUtil.createQrCode(qrCodePathList.get(0),mQrWidth,mQrWidth));
        }
    }

    /**
     * Turns the rule text into the list of strings to encode, and returns null only for empty
     * input.
     */
    private List<String> processInfo(String info, NetInfo netInfo) {

        if(TextUtils.isEmpty(info)){
            return null;
        }
        //1.处理后台返回的 换行符
        String repInfo = info.replace("\\n", "\n");

        //2.处理apikey
        Pattern p = Pattern.compile("(\\$\\{apikey\\})");
        Matcher m = p.matcher(repInfo);
        if (m.find()) {
            repInfo = m.replaceAll(SmartHomeModuleInterface.getInstance().getLocalApiKey());
        }

        //3.处理手机号
        p = Pattern.compile("(\\$\\{phone\\})");
        m = p.matcher(repInfo);
        if (m.find()) {
            repInfo = m.replaceAll(UserInfo2.getInstance().getPhoneNumber());
        }

        //4 ssid
        p = Pattern.compile("(\\$\\{ssid\\})");
        m = p.matcher(repInfo);
        if (m.find()) {
            // Without network info the ${ssid} and ${password} placeholders stay in the text as
            // they are. quoteReplacement keeps any $ or \ in the values literal.
            if(netInfo != null){
                repInfo = m.replaceAll(Matcher.quoteReplacement(netInfo.getSsid()));
            }

        }
        //5 password
        p = Pattern.compile("(\\$\\{password\\})");
        m = p.matcher(repInfo);
        if (m.find()) {
            if(netInfo != null){
                repInfo = m.replaceAll(Matcher.quoteReplacement(netInfo.getPassword()));
            }

        }
        //二维码 没个sectionQrcode 长度 60, 如果大于60则一分为多
        long section = (long) Math.ceil(repInfo.length() / 60.0);
        // Worked example: 130 characters gives ceil(130/60)=3 and the prefix "03", so the pieces
        // are "0301"+chars 0–59, "0302"+60–119 and "0303"+120–129. Counts above 9 are written as
        // they are, so 12 gives "12". Each piece therefore starts with the total and then its
        // index, two digits each up to 99.
        String sectionQrcode = String.valueOf(section > 9 ? section : "0" + section);
        List<String> sectionQrCodeList = new ArrayList<>();
        for (int i = 0; i < section; i++) {
            String subString;
            if ((i + 1) * 60 <= repInfo.length()) {
                subString = sectionQrcode + ((i + 1 > 9) ? String.valueOf(i + 1) : "0" + (i + 1)) + repInfo.substring(i * 60, (i + 1) * 60);
            } else {
                subString = sectionQrcode + ((i + 1 > 9) ? String.valueOf(i + 1) : "0" + (i + 1)) + repInfo.substring(i * 60);
            }
            String encryInfo = subString;
            try {
                // The key is the fixed prefix, the device type id and twelve zero characters, cut
                // to 16 characters to give a 16-byte AES key, so the same type id always yields
                // the same key. PKCS5 padding makes the ciphertext a multiple of 16 bytes before
                // hex encoding.
                encryInfo = HexAesCrypto.bytesToHex(HexAesCrypto.aesEncrypt("AES/ECB/PKCS5Padding", ("cmcc" + mDeviceTypeId + "000000000000").substring(0, 16).getBytes(), subString.getBytes()));
            } catch (Exception e) {
                // keep the plain section when encryption fails
            }
            sectionQrCodeList.add(encryInfo);
            Logger2.getLogger("FragmentQrCodeToScan").d("SectionQrCode index=" + (i + 1) + ";length=" + subString.length());
        }
        return sectionQrCodeList;
    }
}
