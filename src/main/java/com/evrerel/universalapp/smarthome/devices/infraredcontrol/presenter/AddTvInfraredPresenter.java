/*
 * Drives the TV infrared-remote pairing flow: an instruction page, then up to four match steps,
 * each firing one code from the current candidate code set so the user can check whether the TV
 * reacts. resume gets the phone-state permission and creates the IrRemoteApi, and goToSection
 * downloads the candidate sets into ircodeList. switchToSection tests a code on a worker thread
 * and stores the result in pairInfo, and putSectionArgs either advances to the next step or binds
 * through submitDevice. hideSection moves to the next candidate set by raising currentIndex and
 * popping back to the first match step using stepCount. finish nulls the activity and repository,
 * which later callbacks and the repository guards check.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrRemoteApi;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.AddInTheMatchFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.DialogAbnormalInstruction;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.InfraredAddStepFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment.PrepareToMatchFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BroadLinkIrcodeList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AddDeviceFailedActivity3;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuidePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuideView;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Base64Util;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in public mutable fields, read both by main-thread callbacks and by the test
 * threads that switchToSection starts.
 */
public class AddTvInfraredPresenter implements GuidePresenter {
    /**
     * Fixed to 21306 in the constructor; sent as a string to the bind call, the pending-device
     * marker and the no-fit failure screen.
     */
    public int productType;
    public final PrepareToMatchFragment instructionFragment;
    public GuideView view;
    public ZBaseActivity activity;
    /**
     * One fragment per section type, filled in the constructor; getFragment returns null for any
     * type not put here.
     */
    public Map<AddFlowInfraredConstant.SectionType, Fragment> fragments = new HashMap<>();
    public int deviceCategory;
    /**
     * Index into ircodeList.getIrcode() of the candidate code set being tested; only hideSection
     * raises it, and every per-step lookup reads it.
     */
    public int currentIndex;
    public String deviceId;
    public String deviceName;
    /**
     * Counts forward moves made through putSectionArgs; hideSection uses it to pop back to the
     * first match step, which leaves it at 1.
     */
    public int stepCount;
    public IrRemoteApi irRepository;
    /**
     * Set only by a non-null goToSection response; every lookup checks it for null first.
     */
    public BroadLinkIrcodeList ircodeList;
    /**
     * Result of the latest testRmPanel call; submitDevice binds with it, so confirming binds
     * whatever code was tested last.
     */
    public DevicePairInfo pairInfo;
    /**
     * Keeps resume from asking for the permission more than once per presenter.
     */
    public boolean permissionRequested = false;
    /**
     * Built once in the constructor and shown by showNotConnectDialog when a code test returns
     * nothing.
     */
    public Dialog notConnectDialog;

    public AddTvInfraredPresenter(ZBaseActivity activity, GuideView view, String deviceName, int deviceCategory, int currentIndex, String deviceId) {
        this.view = view;
        this.productType = 21306;
        this.deviceName = deviceName;
        this.activity = activity;
        this.deviceCategory = deviceCategory;
        this.currentIndex = currentIndex;
        this.stepCount = 0;
        this.deviceId = deviceId;

        /* 设备名称 */
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            // This assigns the parameter, not the field: the stored description reaches only the
            // instruction fragment, while this.deviceName keeps the value passed in.
            deviceName = device.getDesc();
        }
        /* 指示页 */
        instructionFragment = PrepareToMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.INSTRUCTION, deviceName, productType);
        instructionFragment.setMatchView(view);
        instructionFragment.setMatchController(this);

        // Each match fragment gets the same view and this presenter as its controller, so their
        // callbacks come back to this presenter.
        InfraredAddStepFragment matchOneFragment = AddInTheMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.TV_MATCH_ONE);
        matchOneFragment.setMatchView(view);
        matchOneFragment.setMatchController(this);
        InfraredAddStepFragment matchTwoFragment = AddInTheMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.TV_MATCH_TWO);
        matchTwoFragment.setMatchView(view);
        matchTwoFragment.setMatchController(this);
        InfraredAddStepFragment matchThreeFragment = AddInTheMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.TV_MATCH_THREE);
        matchThreeFragment.setMatchView(view);
        matchThreeFragment.setMatchController(this);
        InfraredAddStepFragment matchFourFragment = AddInTheMatchFragment.newInstance(AddFlowInfraredConstant.SectionType.TV_MATCH_FOUR);
        matchFourFragment.setMatchView(view);
        matchFourFragment.setMatchController(this);
        fragments.put(AddFlowInfraredConstant.SectionType.INSTRUCTION, instructionFragment);
        fragments.put(AddFlowInfraredConstant.SectionType.TV_MATCH_ONE, matchOneFragment);
        fragments.put(AddFlowInfraredConstant.SectionType.TV_MATCH_TWO, matchTwoFragment);
        fragments.put(AddFlowInfraredConstant.SectionType.TV_MATCH_THREE, matchThreeFragment);
        fragments.put(AddFlowInfraredConstant.SectionType.TV_MATCH_FOUR, matchFourFragment);
        // The dialog is kept in notConnectDialog rather than rebuilt, so repeated failed tests
        // reuse the same instance.
        notConnectDialog = SmarthomeDialogs.showSingleButtonDialog(
                AddTvInfraredPresenter.this.activity,
                this.activity.getString(R.string.hardware_can_not_connect_infrared_repeater),
                this.activity.getString(R.string.hardware_infrared_repeater_not_connect_tips), null);
    }

    /**
     * Reports the description of the code a match step will test: step one uses code 0 of set
     * currentIndex, step two code 1, and so on. With currentIndex 2 and TV_MATCH_THREE it reads
     * getIrcode().get(2).getIrcode().get(2).getDesc(). A missing list, a set past the end, too few
     * codes or a null description all go to onFailed with an empty message; INSTRUCTION calls
     * neither callback.
     */
    @Override
    public void initSection(AddFlowInfraredConstant.SectionType sectionType, PairCallback callback) {
        int index = this.currentIndex;
        switch (sectionType) {
            case TV_MATCH_ONE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 0
                        && ircodeList.getIrcode().get(index).getIrcode().get(0).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(0).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            case TV_MATCH_TWO:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 1
                        && ircodeList.getIrcode().get(index).getIrcode().get(1).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(1).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            case TV_MATCH_THREE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 2
                        && ircodeList.getIrcode().get(index).getIrcode().get(2).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(2).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;
            case TV_MATCH_FOUR:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 3
                        && ircodeList.getIrcode().get(index).getIrcode().get(3).getDesc() != null) {
                    callback.onSuccess(ircodeList.getIrcode().get(index).getIrcode().get(3).getDesc());
                } else {
                    callback.onFailed("");
                }
                break;

        }
    }

    /**
     * Turns the instruction page's proceed state on or off with no message; resume calls it with
     * the permission result.
     */
    @Override
    public void setPermissionGranted(boolean granted) {
        if (instructionFragment != null) {
            instructionFragment.setProceedState(granted, "");
        }
    }

    /**
     * Downloads the candidate code sets for deviceCategory and deviceId on the io scheduler and
     * handles the result on the main thread. The fragment for sectionType is cast to
     * PrepareToMatchFragment, so callers pass INSTRUCTION, as resume does. Does nothing until
     * prepareSections or resume has created irRepository.
     */
    @Override
    public void goToSection(final AddFlowInfraredConstant.SectionType sectionType) {
        if (irRepository != null) {
            irRepository.getBroadLinkIrcodes(1, deviceCategory, deviceId, "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BroadLinkIrcodeList>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BroadLinkIrcodeList ircodes) {
                            // A null body or null code list is ignored, leaving the proceed state
                            // and ircodeList as they were.
                            if (ircodes != null && ircodes.getIrcode() != null) {
                                PrepareToMatchFragment prepareToMatchFragment = (PrepareToMatchFragment) getFragment(sectionType);
                                prepareToMatchFragment.setProceedState(true, "");
                                // ircodeList is replaced wholesale; currentIndex is not reset, so
                                // it keeps pointing at the same position in the new list.
                                ircodeList = ircodes;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            PrepareToMatchFragment prepareToMatchFragment = (PrepareToMatchFragment) getFragment(sectionType);
                            // Any error disables proceeding and shows the network failure tip
                            // instead.
                            prepareToMatchFragment.setProceedState(false, AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_network_false_tip));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Picks the button icon for the code a match step will test, with the same step-to-code
     * mapping as initSection; a missing list, set, code or function falls back to the generic
     * button drawable, as does INSTRUCTION.
     */
    @Override
    public int getSectionPosition(AddFlowInfraredConstant.SectionType sectionType) {
        int index = this.currentIndex;
        switch (sectionType) {
            case TV_MATCH_ONE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 0
                        && ircodeList.getIrcode().get(index).getIrcode().get(0).getFunction() != null) {
                    // Only reached with a non-null function, which getIconForFunction needs
                    // because it switches on the string.
                    return getIconForFunction(ircodeList.getIrcode().get(index).getIrcode().get(0).getFunction());
                }
                break;
            case TV_MATCH_TWO:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 1
                        && ircodeList.getIrcode().get(index).getIrcode().get(1).getFunction() != null) {
                    return getIconForFunction(ircodeList.getIrcode().get(index).getIrcode().get(1).getFunction());
                }
                break;
            case TV_MATCH_THREE:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 2
                        && ircodeList.getIrcode().get(index).getIrcode().get(2).getFunction() != null) {
                    return getIconForFunction(ircodeList.getIrcode().get(index).getIrcode().get(2).getFunction());
                }
                break;
            case TV_MATCH_FOUR:
                if (ircodeList != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getIrcode().size() > 3
                        && ircodeList.getIrcode().get(index).getIrcode().get(3).getFunction() != null) {
                    return getIconForFunction(ircodeList.getIrcode().get(index).getIrcode().get(3).getFunction());
                }
                break;
        }
        return R.drawable.hardware_btn_5_normal;
    }

    /**
     * Always the instruction fragment, whatever step is showing.
     */
    @Override
    public Fragment getCurrentSection() {
        return getFragment(AddFlowInfraredConstant.SectionType.INSTRUCTION);
    }

    /**
     * Returns the index of the current candidate set, not a count of sections.
     */
    @Override
    public int getSectionCount() {
        return currentIndex;
    }

    /**
     * Called when the tested code set did not work; moves to the next set or, after the last one,
     * ends the flow on the failure screen. With ircodeList still null none of the branches runs.
     */
    @Override
    public void hideSection(final AddFlowInfraredConstant.SectionType sectionType) {
        // After every fifth set, while more remain, the user is asked first. The test holds for
        // currentIndex 4, 9, 14 and so on: with currentIndex 4, (4 + 1) % 5 == 0, so the dialog
        // gets the total set count and 5 as the number tried.
        if (ircodeList != null && this.currentIndex + 1 < ircodeList.getIrcode().size()
                && (this.currentIndex >= 4 && (this.currentIndex + 1) % 5 == 0)) {
            DialogAbnormalInstruction dialogAbnormalInstruction = DialogAbnormalInstruction.newInstance("", ircodeList.getIrcode().size(), this.currentIndex + 1,
                    new DialogAbnormalInstruction.AbnormalInstructionListener() {

                        @Override
                        public void onButtonClicked(int buttonId) {
                            // The abnormal_method button advances exactly as the code below does;
                            // cancel closes the activity; any other button does nothing.
                            if (buttonId == R.id.abnormal_method) {
                                // No bound check is needed here: the dialog only opens when
                                // currentIndex + 1 is below the set count.
                                currentIndex++;
                                if (currentIndex == 1) {
                                    AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                                    matchFragment.showRetryTip();
                                }
                                if (stepCount == 1) {
                                    AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                                    matchFragment.updateMatchProgress();
                                } else {
                                    while (stepCount > 1) {
                                        stepCount--;
                                        activity.onBackPressed();
                                    }
                                }
                            } else if (buttonId == R.id.button_cancel) {
                                activity.finish();
                            }
                        }
                    });
            dialogAbnormalInstruction.show(activity.getSupportFragmentManager(), "dialog.in.the.match");
            // Returning keeps the set from advancing twice; the advance waits for the dialog's
            // button.
            return;
        }

        if (ircodeList != null && this.currentIndex + 1 < ircodeList.getIrcode().size()) {
            currentIndex++;
            // Moving from set 0 to set 1 is the only time the retry tip is shown.
            if (currentIndex == 1) {
                AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                matchFragment.showRetryTip();
            }
            // stepCount 1 means the first match step is already showing, so it only refreshes the
            // progress. Otherwise it pops back one screen per extra step: on TV_MATCH_THREE
            // stepCount is 3, so onBackPressed runs twice and stepCount ends at 1, back on
            // TV_MATCH_ONE.
            if (stepCount == 1) {
                AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                matchFragment.updateMatchProgress();
            } else {
                while (stepCount > 1) {
                    stepCount--;
                    activity.onBackPressed();
                }
            }
        } else if (ircodeList != null && ircodeList.getIrcode().size() == this.currentIndex + 1) {
            // currentIndex is the last set, so no code fits: open the no-fit failure screen, then
            // close the brand activity and this one.
            AddDeviceFailedActivity3.startActivity(activity, String.valueOf(productType), deviceName,
                    AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code),
                    AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code),
                    "hardware_img_nofile",
                    AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_set_cancel), 2);
            view.finishBrandAcitvity();
            activity.finish();
        }
    }

    @Override
    public void prepareSections() {
        // Creates the repository that goToSection, switchToSection and submitDevice call.
        irRepository = new IrRemoteApi(activity, activity);
    }


    /**
     * Handles the user confirming a step; params are not read. Each branch counts the step in
     * stepCount first. A match step binds when its code is the last in the set (size 1 on step
     * one, 2 on step two, 3 on step three) and otherwise shows the next step; step four always
     * binds.
     */
    @Override
    public void putSectionArgs(AddFlowInfraredConstant.SectionType sectionType, String... params) {
        int index = this.currentIndex;
        switch (sectionType) {
            case INSTRUCTION:
                stepCount++;
                view.switchSection(getFragment(AddFlowInfraredConstant.SectionType.TV_MATCH_ONE));
                break;
            case TV_MATCH_ONE:
                stepCount++;
                // Needs paired info plus the set's pid and ircodeid, the same inputs
                // switchToSection tests with; if any is missing the step is still counted but
                // nothing else happens.
                if (this.ircodeList != null && this.ircodeList.getDevicePairedInfo() != null && this.ircodeList.getIrcode().size() > index && this.ircodeList.getIrcode().get(index).getPid() != null
                        && this.ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                    if (ircodeList.getIrcode().get(index).getIrcode().size() == 1) {
                        // The return skips the break; a set of size 1 has no second code to try.
                        submitDevice(index);
                        return;
                    } else if (ircodeList.getIrcode().get(index).getIrcode().size() > 0) {
                        view.switchSection(getFragment(AddFlowInfraredConstant.SectionType.TV_MATCH_TWO));
                    }
                }
                break;
            case TV_MATCH_TWO:
                stepCount++;
                if (this.ircodeList != null && this.ircodeList.getDevicePairedInfo() != null && this.ircodeList.getIrcode().size() > index && this.ircodeList.getIrcode().get(index).getPid() != null
                        && this.ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                    if (ircodeList.getIrcode().get(index).getIrcode().size() == 2) {
                        submitDevice(index);
                        return;
                    } else if (ircodeList.getIrcode().get(index).getIrcode().size() > 1) {
                        view.switchSection(getFragment(AddFlowInfraredConstant.SectionType.TV_MATCH_THREE));
                    }
                }
                break;
            case TV_MATCH_THREE:
                stepCount++;
                if (this.ircodeList != null && this.ircodeList.getDevicePairedInfo() != null && this.ircodeList.getIrcode().size() > index && this.ircodeList.getIrcode().get(index).getPid() != null
                        && this.ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                    // For a set with three codes, steps one and two move on and step three calls
                    // submitDevice here.
                    if (ircodeList.getIrcode().get(index).getIrcode().size() == 3) {
                        submitDevice(index);
                        return;
                    } else if (ircodeList.getIrcode().get(index).getIrcode().size() > 2) {
                        view.switchSection(getFragment(AddFlowInfraredConstant.SectionType.TV_MATCH_FOUR));
                    }
                }
                break;
            case TV_MATCH_FOUR:
                Logger2.getLogger("AddTvInfraredPresenter")
                        .d("onClickNext: " + String.valueOf(pairInfo != null));
                // Step four binds without a size check, so codes past the fourth in a set are
                // never tested.
                submitDevice(index);
                break;

        }

    }

    /**
     * Called on each resume. Without READ_PHONE_STATE it asks once; a grant creates the repository
     * and fetches the code sets, a refusal disables proceeding. With the permission already held
     * it creates the repository and enables proceeding, but this method does not fetch the code
     * sets on that path.
     */
    @Override
    public void resume() {
        if (!PermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
            if (!permissionRequested) {
                PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> strings, boolean isGranted) {
                        if (isGranted) {
                            prepareSections();
                            goToSection(AddFlowInfraredConstant.SectionType.INSTRUCTION);
                        } else {
                            setPermissionGranted(false);
                        }
                    }
                }, Manifest.permission.READ_PHONE_STATE);
                permissionRequested = true;
            }
        } else {
            // Same repository creation as prepareSections.
            irRepository = new IrRemoteApi(activity, activity);
            setPermissionGranted(true);
        }
    }

    /**
     * Runs when a match step is shown and fires that step's code through the infrared repeater so
     * the user can watch the TV. testRmPanel is called on a new thread each time; index is
     * captured before the thread starts, so a later change to currentIndex does not change which
     * set is tested.
     */
    @Override
    public void switchToSection(final AddFlowInfraredConstant.SectionType sectionType) {
        if (irRepository != null) {
            final int index = currentIndex;
            Thread thread = null;
            // Every path that leaves thread null returns first, so the thread.start below only
            // runs on a built thread; INSTRUCTION and any other type fall to default.
            switch (sectionType) {
                case TV_MATCH_ONE:
                    if (ircodeList != null && ircodeList.getDevicePairedInfo() != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getPid() != null
                            && ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                        if (ircodeList.getIrcode().get(index).getIrcode().size() > 0) {
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                                    matchFragment.startLoading();
                                    // A non-null result shows the button layout and becomes the
                                    // pairInfo that submitDevice binds; null opens the
                                    // not-connected dialog and leaves pairInfo null, so a later
                                    // confirm finds nothing to bind.
                                    pairInfo = irRepository.testRmPanel(ircodeList.getDevicePairedInfo(),
                                            ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(),
                                            ircodeList.getIrcode().get(index).getIrcode().get(0).getCode());
                                    if (pairInfo != null) {
                                        matchFragment.showButtonLayout();
                                    }else{
                                        showNotConnectDialog();
                                    }
                                    matchFragment.stopLoading();
                                }
                            });
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                case TV_MATCH_TWO:
                    if (ircodeList != null && ircodeList.getDevicePairedInfo() != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getPid() != null
                            && ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                        if (ircodeList.getIrcode().get(index).getIrcode().size() > 1) {
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                                    matchFragment.startLoading();
                                    pairInfo = irRepository.testRmPanel(ircodeList.getDevicePairedInfo(),
                                            ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(),
                                            ircodeList.getIrcode().get(index).getIrcode().get(1).getCode());
                                    if (pairInfo != null) {
                                        matchFragment.showButtonLayout();
                                    }else{
                                        showNotConnectDialog();
                                    }
                                    matchFragment.stopLoading();
                                }
                            });
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                case TV_MATCH_THREE:
                    if (ircodeList != null && ircodeList.getDevicePairedInfo() != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getPid() != null
                            && ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                        if (ircodeList.getIrcode().get(index).getIrcode().size() > 2) {
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                                    matchFragment.startLoading();
                                    pairInfo = irRepository.testRmPanel(ircodeList.getDevicePairedInfo(),
                                            ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(),
                                            ircodeList.getIrcode().get(index).getIrcode().get(2).getCode());
                                    if (pairInfo != null) {
                                        matchFragment.showButtonLayout();
                                    }else{
                                        showNotConnectDialog();
                                    }
                                    matchFragment.stopLoading();
                                }
                            });
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                case TV_MATCH_FOUR:
                    if (ircodeList != null && ircodeList.getDevicePairedInfo() != null && ircodeList.getIrcode().size() > index && ircodeList.getIrcode().get(index).getPid() != null
                            && ircodeList.getIrcode().get(index).getIrcodeid() != null) {
                        if (ircodeList.getIrcode().get(index).getIrcode().size() > 3) {
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AddInTheMatchFragment matchFragment = (AddInTheMatchFragment) getFragment(sectionType);
                                    matchFragment.startLoading();
                                    pairInfo = irRepository.testRmPanel(ircodeList.getDevicePairedInfo(),
                                            ircodeList.getIrcode().get(index).getPid(), ircodeList.getIrcode().get(index).getIrcodeid(),
                                            ircodeList.getIrcode().get(index).getIrcode().get(3).getCode());
                                    if (pairInfo != null) {
                                        matchFragment.showButtonLayout();
                                    }else{
                                        showNotConnectDialog();
                                    }
                                    matchFragment.stopLoading();
                                }
                            });
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }
            thread.start();
        }
    }

    @Override
    public void finish() {
        // Callbacks that arrive after this point see a null activity and repository.
        // showNotConnectDialog and the bind callbacks check for that.
        irRepository = null;
        activity = null;
    }

    /**
     * Shows the repeater-not-connected dialog, but only while the instruction page is not visible.
     * It is called from the test threads, so the show is posted to the main thread and dropped if
     * finish has cleared the activity in the meantime.
     */
    public final void showNotConnectDialog(){
        if(!instructionFragment.isVisible()){
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if(activity!=null){
                        if(notConnectDialog!=null){
                            notConnectDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the step label as the step number, a comma and the number of codes in the current
     * set. With currentIndex 0 and a set of 3 codes, TV_MATCH_TWO gives "2,3". Without a list, or
     * with currentIndex past the end, the count defaults to 4; INSTRUCTION returns an empty
     * string.
     */
    @Override
    public String getSectionName(AddFlowInfraredConstant.SectionType sectionType) {
        int index = this.currentIndex;
        int size = 4;
        if (ircodeList != null && ircodeList.getIrcode().size() > index) {
            size = ircodeList.getIrcode().get(index).getIrcode().size();
        }
        switch (sectionType) {
            case TV_MATCH_ONE:
                return "1," + size;
            case TV_MATCH_TWO:
                return "2," + size;
            case TV_MATCH_THREE:
                return "3," + size;
            case TV_MATCH_FOUR:
                return "4," + size;
        }
        return "";
    }

    public Fragment getFragment(AddFlowInfraredConstant.SectionType sectionType) {
        return fragments.get(sectionType);
    }

    /**
     * Maps a function name from the code list to a button drawable; unknown names get the generic
     * button. The string switch throws on null, so callers check first.
     */
    public final int getIconForFunction(String function) {
        switch (function) {
            case "mute":
                return R.drawable.hardware_selector_tv_control_button_sound;
            case "volume_up":
                return R.drawable.hardware_selector_air_conditioner_temperature_add;
            case "volume_down":
                return R.drawable.hardware_selector_air_conditioner_temperature_less;
            case "power":
                return R.drawable.hardware_selector_air_conditioner_switch_power;
            default:
                return R.drawable.hardware_btn_5_normal;
        }
    }

    /**
     * Binds the device with pairInfo from the last code test; index selects the code set whose
     * function list is added to the stored cookie.
     */
    public final void submitDevice(final int index) {
        if (pairInfo != null) {
            view.showLoadingView();
            String cookie = pairInfo.getCookie();
            // The cookie is decoded and parsed as JSON, allfunction is added under ircode when
            // that key exists, and the result is re-encoded with the same flag so the bind call
            // receives the updated cookie.
            JSONObject cookieObject = JSON.parseObject(new String(Base64Util.decode(cookie, 2)));
            if (cookieObject.containsKey("ircode")) {
                cookieObject.getJSONObject("ircode").put("allfunction", ircodeList.getIrcode().get(index).getAllfunction());
            }
            String newCookie = Base64Util.encodeToString(cookieObject.toJSONString().getBytes(), 2);
            pairInfo.setCookie(newCookie);
            // Marks the product as pending before the bind request is sent.
            BindPopManager.getInstance().setPendingDeviceId(String.valueOf(productType));
            irRepository.bindDevice(deviceId, String.valueOf(productType), pairInfo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(null) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // finish clears activity; a response that arrives after that is
                            // ignored.
                            if (activity == null) {
                                return;
                            }
                            view.hideLoadingView();
                            // The error message fills both text slots of the failure screen.
                            AddDeviceFailedActivity3.startActivity(activity, String.valueOf(21306),
                                    deviceName, e.getMessage(), e.getMessage(), "hardwaret_pic_defeated", "", 2);
                            view.finishBrandAcitvity();
                            activity.finish();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            if (activity == null) {
                                return;
                            }
                            view.hideLoadingView();
                            AddDeviceFailedActivity3.startActivity(activity, String.valueOf(21306),
                                    deviceName, msg, msg, "hardwaret_pic_defeated", "", 2);
                            view.finishBrandAcitvity();
                            activity.finish();
                        }

                        @Override
                        public void onSuccess(SmWrapperBindRspEntity smWrapperBindRspEntity, String msg) {
                            // A null entity only logs; the loading view stays up and nothing
                            // closes.
                            if (smWrapperBindRspEntity != null) {
                                view.hideLoadingView();
                                // Hands the device id returned by the server to BindPopManager,
                                // then closes the brand activity and this one.
                                BindPopManager.getInstance().bindExistingDevice(activity, smWrapperBindRspEntity.getDeviceId(),
                                        productType, "", null);
                                view.finishBrandAcitvity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                            Logger2.getLogger("onClickNext").d("onClickNext onNext");
                        }
                    });
        } else {
            // No code test succeeded. Only on the last set does it end on the failure screen; on
            // an earlier set nothing happens and the step stays open.
            if (ircodeList.getIrcode().size() == this.currentIndex + 1) {
                AddDeviceFailedActivity3.startActivity(activity, String.valueOf(21306), deviceName,
                        AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code),
                        AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_no_fit_code),
                        "hardware_img_failed",
                        AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.hardware_air_conditioner_set_cancel), 2);
                view.finishBrandAcitvity();
                activity.finish();
            }
        }
    }

}
