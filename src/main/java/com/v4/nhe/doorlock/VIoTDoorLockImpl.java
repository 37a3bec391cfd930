/*
 * Forwards door-lock requests to an IotImpl built with a new Dns instance: the event list by time
 * range, offset and count, the key list by offset, and key renaming. Each method checks only that
 * a listener was given, and results come back through that listener.
 */
package com.v4.nhe.doorlock;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.impl.device.IotImpl;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;
import com.bradevio.v4.http.api.protocol.device.IIot;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;

import java.security.InvalidParameterException;

public class VIoTDoorLockImpl implements IVIoTDoorLock{

    private IIot mDoorLock;

    public VIoTDoorLockImpl() {
        IDns dns = Dns.createInstance();
        // Each instance gets its own delegate, and every method below shares it.
        mDoorLock = new IotImpl(dns);
    }

    @Override
    public void getDoorLockEventList(String did, long startTime, long endTime, int offset, int count, OnResultListener<NHEDoorLockEventResult> resultListener) {
        // A null listener throws InvalidParameterException before any request is made; did, times,
        // offset and count are passed through unchecked.
        if (resultListener == null)
            throw new InvalidParameterException("listener can not be null");
        mDoorLock.getDoorLockEventList(did, startTime, endTime, offset, count, resultListener);
    }

    @Override
    public void getDoorLockKeyList(String did, int offset, OnResultListener<NHEDoorLockKeyResult> resultListener) {
        if (resultListener == null)
            throw new InvalidParameterException("listener can not be null");
        mDoorLock.getDoorLockKeyList(did, offset, resultListener);

    }

    /**
     * The key is addressed by keyId alone, with no device id.
     */
    @Override
    public void modifyDoorLockKeyName(int keyId, String keyName, OnResultListener<NHEBaseModel> resultListener) {
        if (resultListener == null)
            throw new InvalidParameterException("listener can not be null");
        mDoorLock.modifyDoorLockKeyName(keyId, keyName, resultListener);

    }
}
