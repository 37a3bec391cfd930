/*
 * Wraps a native raw-to-MP4 converter behind the handle kept in m_hRaw2Mp4Handle. create() obtains
 * the handle and gives the listener to native code. The setters and start() pass settings, a
 * timeline and the source URL to native code, and updateRegion() resends the timeline with a new
 * start time. stop() closes the converter and destroy() releases the handle. Every public method
 * other than create() first checks the handle, so calls made before create() or after destroy()
 * skip native code and return a default result. A private helper resolves a host name to IP
 * strings on a worker thread and waits at most ten seconds.
 */
package com.ralrirel.Raw2Mp4;

import android.os.Build;

import com.ralrirel.MediaPlayer.LogoWatermarkParam;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

public class CMMFRaw2Mp4 {
    /**
     * Zero means no native converter exists. Each guard below depends on this value being reset to
     * zero by destroy().
     */
    private long m_hRaw2Mp4Handle = 0;
    /**** JNI ****/
    static {
        // These load when the class is initialized, before any native method can run. A library
        // that cannot be found makes class loading fail with UnsatisfiedLinkError.
        System.loadLibrary("mv5_platform");
        System.loadLibrary("mv5_common");
        System.loadLibrary("mv5_nkrmuxer");
        System.loadLibrary("mv5_sourceparser");
        System.loadLibrary("mv5_raw2mp4");
    }

    private static final String TAG = "CMMFRaw2Mp4";

    private native long _Raw2Mp4Create(int iloglevel, Object objJavaCallback);
    private native void _Raw2Mp4Destroy(long hRaw2Mp4Handle);
    private native int  _Raw2Mp4SetMp4FileLength(long hRaw2Mp4Handle, float fMp4FileLength);
    private native int  _Raw2Mp4SetMp4Path(long hRaw2Mp4Handle, String sMp4Path);
    private native int  _Raw2Mp4SetBaseFileName(long hRaw2Mp4Handle, String sMp4BaseFileName);
    private native int _Raw2Mp4SetTimelineList(long hRaw2Mp4Handle, long[] lTimelineArray);
    private native int  _Raw2Mp4SetFontPath(long hRaw2Mp4Handle, String sWatermarkFontPath);
    private native int  _Raw2Mp4SetLogoWatermarkParam(long hRaw2Mp4Handle, Object objLogoWatermarkParam);
    private native int  _Raw2Mp4Open(long hRaw2Mp4Handle, String sUrl, Map<String, String> headers, boolean bNeedRaw, boolean bUseRtpTcp);
    private native int  _Raw2Mp4SetHttpsCertFile(long hRaw2Mp4Handle, String sHttpsCertFile);
    private native int  _Raw2Mp4UpdateRegion(long hRaw2Mp4Handle, String sUTCStartTime);
    private native boolean  _Raw2Mp4Close(long hRaw2Mp4Handle);
    /**** JNI end ****/

    public interface OnProgressListener {
        void onFilePath(String filePath);
        void onProgressChange(long streamLen, boolean bNotyetFinished);
        void onError(long errorCode);
        void onInfo(long error);
    }
    /**
     * create() also hands this same object to native code as its callback target.
     */
    public OnProgressListener mOnProgressListener = null;

    /**
     * Creation failure throws instead of returning false, so a normal return is always true.
     */
    public boolean create(int iloglevel, CMMFRaw2Mp4.OnProgressListener onProgressListener) {
        this.mOnProgressListener = onProgressListener;
        m_hRaw2Mp4Handle = this._Raw2Mp4Create(iloglevel, onProgressListener);
        if(0 == m_hRaw2Mp4Handle) {
            throw new IllegalStateException("Raw2Mp4Create fail");
        }
        return true;
    }

    public void destroy() {
        if (0 != m_hRaw2Mp4Handle) {
            _Raw2Mp4Destroy(m_hRaw2Mp4Handle);
            // Resetting the handle makes a second destroy() do nothing and makes later calls skip
            // native code.
            m_hRaw2Mp4Handle = 0;
        }

    }

    /**
     * With no handle, iRet stays 0 and the method reports true although nothing was set. The
     * certificate, base name, length and path setters below behave the same way.
     */
    public boolean setFontPath(String sWatermarkFontPath) {
        int iRet = 0;
        if (0 != m_hRaw2Mp4Handle) {
            iRet = _Raw2Mp4SetFontPath(m_hRaw2Mp4Handle, sWatermarkFontPath);
        }
        return (0 == iRet);
    }

    public boolean setHttpsCertFile(String sHttpsCertFile) {
        int iRet = 0;
        if (0 != m_hRaw2Mp4Handle) {
            iRet = _Raw2Mp4SetHttpsCertFile(m_hRaw2Mp4Handle, sHttpsCertFile);
        }
        return (0 == iRet);
    }

    public boolean setLogoWatermarkParam(LogoWatermarkParam objLogoWatermarkParam) {
        // This starts at -1, unlike the other setters, so a missing handle reports false here.
        int iRet = -1;
        if (0 != m_hRaw2Mp4Handle) {
            iRet = _Raw2Mp4SetLogoWatermarkParam(m_hRaw2Mp4Handle, objLogoWatermarkParam);
        }
        return (0 == iRet);
    }

    public boolean setMp4BaseFileName(String sMp4BaseFileName) {
        int iRet = 0;
        if (0 != m_hRaw2Mp4Handle) {
            iRet = _Raw2Mp4SetBaseFileName(m_hRaw2Mp4Handle, sMp4BaseFileName);
        }
        return (0 == iRet);
    }

    public boolean setMp4FileLength(float fMp4FileLength) {
        int iRet = 0;
        if (0 != m_hRaw2Mp4Handle) {
            iRet = _Raw2Mp4SetMp4FileLength(m_hRaw2Mp4Handle, fMp4FileLength);
        }
        return (0 == iRet);
    }

    public boolean setMp4Path(String sMp4Path) {
        int iRet = 0;
        if (0 != m_hRaw2Mp4Handle) {
            iRet = _Raw2Mp4SetMp4Path(m_hRaw2Mp4Handle, sMp4Path);
        }
        return (0 == iRet);
    }

    public boolean start(String sUrl, Map<String, String> headers, long[] lTimelineArray, boolean bNeedRaw, boolean bUseRtpTcp) {
        int iRet = 0;
        if (0 != m_hRaw2Mp4Handle) {
            // The timeline is sent before the stream is opened. Its status is overwritten on the
            // next line, so only the open call decides the result.
            iRet = _Raw2Mp4SetTimelineList(m_hRaw2Mp4Handle, lTimelineArray);
            iRet = _Raw2Mp4Open(m_hRaw2Mp4Handle, sUrl, headers, bNeedRaw, bUseRtpTcp);
        }

        return (0 == iRet);
    }

    public boolean stop() {
        // With no handle this returns false; otherwise the native boolean is passed through
        // unchanged.
        boolean bRet = false;
        if (0 != m_hRaw2Mp4Handle) {
            bRet = _Raw2Mp4Close(m_hRaw2Mp4Handle);
        }
        return bRet;
    }

    public boolean updateRegion(String sUTCStartTime, long[] lTimelineArray) {
        int iRet = -1;
        if (0 != m_hRaw2Mp4Handle) {
            // The timeline list is sent first, and only the region update's status counts. With no
            // handle, the -1 start value gives false.
            iRet = _Raw2Mp4SetTimelineList(m_hRaw2Mp4Handle, lTimelineArray);
            iRet = _Raw2Mp4UpdateRegion(m_hRaw2Mp4Handle, sUTCStartTime);
        }
        return (0 == iRet);
    }

    /**
     * Returns null when the lookup fails or the wait is interrupted. It also returns null when the
     * ten-second join ends before the worker has stored a result. The worker thread is not stopped
     * on timeout.
     */
    private String[] getIPAddressArr(String hostName) {
        // 创建 HostAddressResolver 对象
        HostAddressResolver resolver = null;
        try {
            resolver = new HostAddressResolver(hostName);

            // 创建一个线程，把要运行在子线程的代码放进去
            Thread thread = new Thread(resolver);
            // 开启线程
            thread.start();
            // 最多等待 10 秒让线程执行完毕
            thread.join(10000);
            // get result
            return resolver.getAddresses();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The synchronized setter and getter let the joining thread see the array written by the
     * worker thread.
     */
    public class HostAddressResolver implements Runnable {
        public String host;
        public String[] addresses = null;

        public HostAddressResolver(String host) {
            this.host = host;
        }

        public synchronized void setAddresses(String[] addresses) {
            this.addresses = addresses;
        }

        public synchronized String[] getAddresses() {
            return addresses;
        }

        /**
         * A host that resolves to two addresses yields a two-element array of address strings, in
         * the order getAllByName returns them. An unknown host is caught and yields null.
         */
        public final String[] resolveHost(String hostName) {
            try {
                String[] addressList = null;

                // 1、获取服务器的IP地址
                InetAddress[] addresses = InetAddress.getAllByName(hostName);
                if ((null != addresses) && (addresses.length > 0)) {
                    addressList = new String[addresses.length];

                    for (int i = 0; i < addresses.length; i++) {
                        // 2、获取IP地址的字符串形式
                        String address = addresses[i].getHostAddress();
                        // 添加到数组列表中
                        addressList[i] = address;
                    }
                }

                return addressList;
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 在子线程执行如下操作
         */
        @Override
        public void run() {
            // Runs on the worker thread and stores the result even when it is null.
            setAddresses(resolveHost(host));
        }
    }
}
