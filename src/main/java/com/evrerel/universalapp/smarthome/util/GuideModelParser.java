/*
 * Builds a GuideModel for one device type by streaming a guide XML file, from the app's assets or
 * from the file system, with a pull parser, and caches each result that was closed by a following
 * guide. A single pass keeps cursor references to the current model, page, tip, rule and allowed
 * value, and each start tag fills the cursor it belongs to. Nesting is inferred from tag order
 * alone, since end tags are ignored. Fields are only recorded after the deviceTypeId text matches
 * the requested id, and the next deviceGuide start tag ends parsing. Any exception that reaches
 * the outer catch makes the call return null.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.RuleInfo;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class GuideModelParser {
    /**
     * Shared across all calls and keyed only by device type id, so a later call with the same id
     * gets the cached model whatever xmlPath or source it passes. Only models whose guide was
     * followed by another deviceGuide start tag are stored, so every stored value is non-null.
     */
    public static final Map<String, GuideModel> guideCache = new HashMap<>();

    /**
     * from == 2 opens xmlPath as an asset through the application context, and any other value
     * treats it as a file system path. Returns null for empty arguments, when no guide carries the
     * requested id, or on any exception. Otherwise it returns the cached or freshly parsed model.
     */
    public static GuideModel loadGuideModel(String deviceTypeId, String xmlPath, int from) {
        if (TextUtils.isEmpty(xmlPath) || TextUtils.isEmpty(deviceTypeId)) {
            return null;
        }

        // The cache is checked before any stream is opened, so a hit does no IO.
        if (guideCache.containsKey(deviceTypeId)) {
            return guideCache.get(deviceTypeId);
        }

        GuideModel model = null;
        // Set only when a deviceGuide start tag is met while a model exists, which marks the end
        // of the matching guide's content. It decides whether the model is cached and whether the
        // final id check is skipped.
        boolean readXmlSuccess = false;

        InputStream inStream = null;
        try {
            // 2: read from assets, otherwise from a file path
            if (from == 2) {
                inStream = AppContextHolder.getInstance().getAppContext().getResources().getAssets().open(xmlPath);
            } else {
                inStream = new FileInputStream(xmlPath);
            }
            //创建xml解析器
            XmlPullParser parser = Xml.newPullParser();
            //解析xml
            parser.setInput(inStream, "UTF-8");
            // The parser is driven by hand: the loop reads eventType and advances with next(),
            // while nextText() calls inside the cases also move the parser past each text element.
            int eventType = parser.getEventType();

            // Cursors into the object tree being built. Each keeps pointing at the last object
            // created for its tag until that tag appears again, so child tags such as imageUrl or
            // content land on the most recent tip or allowed value, even across page boundaries.
            GuideTip guideTip = null;
            GuidePage guidePage = null;
            List<GuidePage> pageStepList = null;
            RuleInfo ruleInfo = null;
            AllowedValue allowedValue = null;
            // 1: button list, 2: guide tip list, 3: connecting tip list
            int tipFlag = 2;

            // Ends at END_DOCUMENT, or earlier through the break after caching.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            // Example: a file holds guides for ids A then B, and A is requested.
                            // The first deviceGuide does nothing because no model exists yet. A's
                            // deviceTypeId creates the model. B's deviceGuide start then sets the
                            // flag, so the model is cached and the loop is left before any of B's
                            // tags are read.
                            case "deviceGuide":
                                if (model != null) {
                                    readXmlSuccess = true;
                                }
                                break;
                            case "deviceTypeId":
                                // nextText() returns the element's text and leaves the parser on
                                // its end tag. A guide whose id differs leaves model null, so
                                // every model-guarded case below skips its tags.
                                String typeId = parser.nextText();
                                if (!TextUtils.isEmpty(typeId)) {
                                    if (typeId.equals(deviceTypeId)) {
                                        // Tags of the matching guide that come before its
                                        // deviceTypeId are lost, because model is still null when
                                        // they are read. The page and cannot-connect lists start
                                        // empty here so later cases can add to them without null
                                        // checks.
                                        model = new GuideModel();
                                        model.setPageList(new ArrayList<GuidePage>());
                                        model.setCannotConnectTips(new ArrayList<GuideTip>());
                                        model.setDeviceTypeId(typeId);
                                    }
                                }
                                break;
                            case "equivalentDeviceType":
                                if (model != null) {
                                    model.setEquivalentDeviceType(parser.nextText());
                                }
                                break;
                            case "deviceName":
                                if (model != null) {
                                    model.setDeviceName(parser.nextText());
                                }
                                break;
                            case "deviceType":
                                if (model != null) {
                                    model.setDeviceType(parser.nextText());
                                }
                                break;
                            case "isNeedAuthorize":
                                if (model != null) {
                                    model.setIsNeedAuthorize(parser.nextText());
                                }
                                break;
                            case "isNeedSecondBind":
                                if (model != null) {
                                    // Unlike guideType or windowPeriod, a non-numeric value here
                                    // is not caught locally. The exception reaches the outer catch
                                    // and the whole call returns null.
                                    model.setIsNeedSecondBind(Integer.parseInt(parser.nextText()));
                                }
                                break;
                            case "directZigbee":
                                if (model != null) {
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case; empty or other text gives false.
                                    model.setDirectZigbee(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "gatewayToZigbee":
                                if (model != null) {
                                    model.setGatewayToZigbee(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "deviceFactory":
                                if (model != null) {
                                    model.setDeviceFactory(parser.nextText());
                                }
                                break;
                            case "isSendPhoneNumber":
                                if (model != null) {
                                    model.setSendPhoneNum(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "guideType":
                                if (model != null) {
                                    // A non-numeric value is swallowed and guideType is left
                                    // unset.
                                    try {
                                        model.setGuideType(Integer.parseInt(parser.nextText()));
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            case "newGuideType":
                                if (model != null) {
                                    try {
                                        model.setNewGuideType(Integer.parseInt(parser.nextText()));
                                    } catch (Exception e) {
                                        // Unlike guideType, a bad value here is recorded as -1.
                                        model.setNewGuideType(-1);
                                    }
                                }
                                break;
                            case "guideLink":
                                if (model != null) {
                                    model.setGuideLink(parser.nextText());
                                }
                                break;
                            case "toSelectMode":
                                if (model != null) {
                                    try {
                                        model.setToSelectMode(Boolean.parseBoolean(parser.nextText()));
                                    } catch (Exception e) {

                                    }
                                }
                                break;
                            case "supportCloud":
                                if (model != null) {
                                    model.setSupportCloud(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "guideTestLink":
                                if (model != null) {
                                    model.setGuideTestLink(parser.nextText());
                                }
                                break;
                            case "sendPairInfoType":
                                if (model != null) {
                                    model.setSendPairInfoType(parser.nextText());
                                }
                                break;
                            case "sendPairInfoTypeNew":
                                if (model != null) {
                                    model.setSendPairInfoTypeNew(parser.nextText());
                                }
                                break;
                            case "sendExtraParam":
                                if (model != null) {
                                    model.setSendExtraParam(parser.nextText());
                                }
                                break;
                            case "pairType":
                                if (model != null) {
                                    model.setPairType(parser.nextText());
                                }
                                break;
                            case "searchDevicePeriod":
                                // The try also wraps the model check, so a bad number is ignored
                                // and parsing continues.
                                try {
                                    if (model != null) {
                                        model.setSearchDevicePeriod(Integer.parseInt(parser.nextText()));
                                    }
                                } catch (Exception e) {

                                }
                                break;
                            case "windowPeriod":
                                if (model != null) {
                                    try {
                                        model.setWindowPeriod(Integer.parseInt(parser.nextText()));
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            case "version":
                                if (model != null) {
                                    model.setVersion(parser.nextText());
                                }
                                break;
                            case "permitJoinTag":
                                if (model != null) {
                                    model.setPermitJoinTag(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "prodId":
                                if (model != null) {
                                    model.setProdId(parser.nextText());
                                }
                                break;
                            case "deviceAddFailedRetryShow":
                                if (model != null) {
                                    model.setDeviceAddFailedRetryShow(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "cannotConnectDesc":
                                if (model != null) {
                                    model.setCannotConnectDesc(parser.nextText());
                                }
                                break;
                            case "deviceAddFailedTips":
                                if (model != null) {
                                    model.setDeviceAddFailedTips(parser.nextText());
                                }
                                break;
                            // Creates a tip and appends it to the model's cannot-connect list. The
                            // imageUrl, mainTips and similar tags that follow then fill this tip
                            // through the shared guideTip cursor.
                            case "cannotConnect":
                                if (model != null) {
                                    guideTip = new GuideTip();
                                    model.getCannotConnectTips().add(guideTip);
                                }
                                break;
                            case "helpLink":
                                if (model != null) {
                                    model.setHelpLink(parser.nextText());
                                }
                                break;
                            case "successBtn":
                                if (model != null) {
                                    model.setSuccessBtn(parser.nextText());
                                }
                                break;
                            case "videoUrl":
                                if (model != null) {
                                    model.setVideoUrl(parser.nextText());
                                }
                                break;
                            case "deviceModeName":
                                if (model != null) {
                                    model.setDeviceModeName(parser.nextText());
                                }
                                break;
                            case "urnTypeVendor":
                                if (model != null) {
                                    model.setUrnTypeVendor(parser.nextText());
                                }
                                break;
                            case "urnTypeName":
                                if (model != null) {
                                    model.setUrnTypeName(parser.nextText());
                                }
                                break;
                            // Each guidePage start creates a page with four empty tip lists and
                            // appends it to the model. The new page becomes the target of every
                            // page-level tag that follows.
                            case "guidePage":
                                if (model != null) {
                                    guidePage = new GuidePage();
                                    guidePage.setGuideTipList(new ArrayList<GuideTip>());
                                    guidePage.setNotReadyTips(new ArrayList<GuideTip>());
                                    guidePage.setConnectingTipList(new ArrayList<GuideTip>());
                                    guidePage.setButtonList(new ArrayList<GuideTip>());
                                    model.getPageList().add(guidePage);
                                }
                                break;
                            // tipFlag chooses which list a later guideTip joins. A new guidePage
                            // does not reset it, so a page with no list tag keeps the flag left by
                            // the previous page.
                            case "guideTipList":
                                if (guidePage != null) {
                                    tipFlag = 2;
                                }
                                break;
                            case "redirectBindType":
                                if (guidePage != null) {
                                    guidePage.setRedirectBindType(parser.nextText());
                                }
                                break;
                            case "redirectBtnTitle":
                                if (guidePage != null) {
                                    guidePage.setRedirectBtnTitle(parser.nextText());
                                }
                                break;
                            case "title":
                                if (guidePage != null) {
                                    guidePage.setTitle(parser.nextText());
                                }
                                break;
                            case "subTitle":
                                if (guidePage != null) {
                                    guidePage.setSubTitle(parser.nextText());
                                }
                                break;
                            case "inputDesc":
                                if (guidePage != null) {
                                    guidePage.setInputDesc(parser.nextText());
                                }
                                break;
                            case "inputHint":
                                if (guidePage != null) {
                                    guidePage.setInputHint(parser.nextText());
                                }
                                break;
                            case "secretKey":
                                if (guidePage != null) {
                                    guidePage.setSecretKey(parser.nextText());
                                }
                                break;
                            case "qrcodeRuleInfo":
                                if (guidePage != null) {
                                    guidePage.setQrcodeRuleInfo(parser.nextText());
                                }
                                break;
                            case "wifiPrefix":
                                if (guidePage != null) {
                                    guidePage.setWifiPrefix(parser.nextText());
                                }
                                break;
                            // The rule list exists only after this tag, so ruleInfo tags seen
                            // before ruleInfos are dropped. A second ruleInfos tag replaces the
                            // list with an empty one.
                            case "ruleInfos":
                                if (model != null) {
                                    model.setRuleInfos(new ArrayList<RuleInfo>());
                                }
                                break;
                            case "ruleInfo":
                                if (model != null && model.getRuleInfos() != null) {
                                    // Rules hang off the model, not the current page, so their
                                    // position relative to guidePage tags does not matter.
                                    ruleInfo = new RuleInfo();
                                    ruleInfo.setAllowedValues(new ArrayList<AllowedValue>());
                                    model.getRuleInfos().add(ruleInfo);
                                }
                                break;
                            case "value":
                                // Allowed values attach to the most recent ruleInfo, and content,
                                // desc and GenDeviceIdByAddPref then fill the newest allowed
                                // value.
                                if (ruleInfo != null && ruleInfo.getAllowedValues() != null) {
                                    allowedValue = new AllowedValue();
                                    ruleInfo.getAllowedValues().add(allowedValue);
                                }
                                break;
                            case "content":
                                if (allowedValue != null) {
                                    allowedValue.setContent(parser.nextText());
                                }
                                break;
                            case "desc":
                                if (allowedValue != null) {
                                    allowedValue.setDesc(parser.nextText());
                                }
                                break;
                            case "GenDeviceIdByAddPref":
                                if (allowedValue != null) {
                                    allowedValue.setGenDeviceIdByAddPref(parser.nextText());
                                }
                                break;
                            case "inputLength":
                                if (guidePage != null) {
                                    try {
                                        guidePage.setInputLength(Integer.parseInt(parser.nextText()));
                                    } catch (Exception e) {

                                    }
                                }
                                break;
                            case "pageType":
                                if (guidePage != null) {
                                    guidePage.setPageType(parser.nextText());
                                }
                                break;
                            // pageStepList keeps pointing at this list after later guidePage tags.
                            // A pageStep with no fresh pageStepList before it therefore joins the
                            // earlier page's steps.
                            case "pageStepList":
                                if (guidePage != null) {
                                    pageStepList = new ArrayList<>();
                                    guidePage.setPageStepList(pageStepList);
                                }
                                break;
                            case "pageStep":
                                if (pageStepList != null) {
                                    // Each step replaces guidePage, so page-level tags after a
                                    // step go to that step, not to its parent page. Step pages get
                                    // all four tip lists, like guidePage.
                                    guidePage = new GuidePage();
                                    guidePage.setGuideTipList(new ArrayList<GuideTip>());
                                    guidePage.setNotReadyTips(new ArrayList<GuideTip>());
                                    guidePage.setConnectingTipList(new ArrayList<GuideTip>());
                                    guidePage.setButtonList(new ArrayList<GuideTip>());
                                    pageStepList.add(guidePage);
                                }
                                break;
                            case "pageLink":
                                if (guidePage != null) {
                                    guidePage.setPageLink(parser.nextText());
                                }
                                break;
                            case "pageRedirectLink":
                                if (guidePage != null) {
                                    guidePage.setPageRedirectLink(parser.nextText());
                                }
                                break;
                            case "isWindowPeriodShow":
                                if (guidePage != null) {
                                    guidePage.setWindowPeriodShow(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "checkStateDesc":
                                if (guidePage != null) {
                                    guidePage.setCheckStateDesc(parser.nextText());
                                }
                                break;
                            case "nextButton":
                                if (guidePage != null) {
                                    guidePage.setNextButton(parser.nextText());
                                }
                                break;
                            case "notReadyDesc":
                                if (guidePage != null) {
                                    guidePage.setNotReadyDesc(parser.nextText());
                                }
                                break;
                            case "notReadyLink":
                                if (guidePage != null) {
                                    guidePage.setNotReadyLink(parser.nextText());
                                }
                                break;
                            case "notReady":
                                // Not-ready tips go to the current page whatever tipFlag holds.
                                if (guidePage != null) {
                                    guideTip = new GuideTip();
                                    guidePage.getNotReadyTips().add(guideTip);
                                }
                                break;
                            case "buttenList":
                                if (guidePage != null) {
                                    tipFlag = 1;
                                }
                                break;
                            case "connectingTip":
                                if (guidePage != null) {
                                    tipFlag = 3;
                                }
                                break;
                            case "isNotReadyRetryShow":
                                if (guidePage != null) {
                                    guidePage.setNotReadyRetryShow(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            case "sendRequest":
                                if (guidePage != null) {
                                    guidePage.setSendRequest(Boolean.parseBoolean(parser.nextText()));
                                }
                                break;
                            // Example: after buttenList sets tipFlag to 1, each guideTip goes to
                            // the button list until guideTipList (2) or connectingTip (3) appears.
                            case "guideTip":
                                if (guidePage != null) {
                                    guideTip = new GuideTip();
                                    if (tipFlag == 2) {
                                        guidePage.getGuideTipList().add(guideTip);
                                    } else if (tipFlag == 1) {
                                        guidePage.getButtonList().add(guideTip);
                                    } else if (tipFlag == 3) {
                                        guidePage.getConnectingTipList().add(guideTip);
                                    }
                                }
                                break;
                            case "imageUrl":
                                // imageUrl and the tip tags below write to whichever tip was
                                // created last: cannot-connect, not-ready or list tip.
                                if (guideTip != null) {
                                    guideTip.setImageUrl(parser.nextText());
                                }
                                break;
                            case "subguideType":
                                if (guideTip != null) {
                                    // A non-numeric value escapes to the outer catch and makes the
                                    // call return null.
                                    guideTip.setSubguideType(Integer.parseInt(parser.nextText()));
                                }
                                break;
                            case "imageHttpUrl":
                                if (guideTip != null) {
                                    guideTip.setImageHttpUrl(parser.nextText());
                                }
                                break;
                            case "gifHttpUrl":
                                if (guideTip != null) {
                                    guideTip.setImageHttpGif(parser.nextText());
                                }
                                break;
                            case "mainTips":
                                if (guideTip != null) {
                                    guideTip.setMainTips(parser.nextText());
                                }
                                break;
                            case "highLightPosition":
                                if (guideTip != null) {
                                    guideTip.setHighLightPosition(parser.nextText());
                                }
                                break;
                            case "wifiType":
                                if (guidePage != null) {
                                    // A non-numeric value here also ends the call with null.
                                    guidePage.setWifiType(Integer.parseInt(parser.nextText()));
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                // Checked after each event, so the loop stops right after the deviceGuide that
                // follows the matching guide. Only models closed this way are cached.
                if (readXmlSuccess) {
                    guideCache.put(deviceTypeId, model);
                    break;
                }


                eventType = parser.next();
            }
            // Reached both at END_DOCUMENT and after the early break.
            inStream.close();

        } catch (Exception e) {
            // Any exception, including number parse failures not caught above, discards the
            // partial model and returns null. The stream is closed first and errors from closing
            // it are ignored.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        // A model followed by another deviceGuide is returned as cached. If the document ended
        // instead, the model is kept only when its id equals the requested one, and it is returned
        // without being cached, so the next call parses the file again. For the A-then-B file, a
        // request for B takes this path.
        if (readXmlSuccess) {
            return model;
        } else {
            if (model == null || TextUtils.isEmpty(model.getDeviceTypeId()) || !model.getDeviceTypeId().equals(deviceTypeId)) {
                model = null;
            }
            return model;
        }
    }
}
