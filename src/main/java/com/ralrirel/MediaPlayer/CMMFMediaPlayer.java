package com.ralrirel.MediaPlayer;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralrirel.MediaPlayer.glrender.MDisplayContext;
import com.ralrirel.MediaPlayer.glrender.MRect;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Player state lives partly in native code, reached through mNativeContext, and partly in the Java
 * fields below. Events are handled on one looper, so the fields written in handleMessage change on
 * that looper's thread.
 */
@SuppressLint("NewApi") public class CMMFMediaPlayer {
	public static final int ANDROID_CPU_FAMILY_UNKNOWN		= 0;
	public static final int ANDROID_CPU_FAMILY_ARM			= 1;
	public static final int ANDROID_CPU_FAMILY_X86			= 2;
	
	public static final int ANDROID_CPU_TYPE_UNKNOW            = 0;
	public static final int ANDROID_CPU_TYPE_MSM7227        = 1;
	public static final int ANDROID_CPU_TYPE_MSM7225        = 2;
	public static final int ANDROID_CPU_TYPE_MSM8250        = 3;
	public static final int ANDROID_CPU_TYPE_MSM8255        = 4;
	public static final int ANDROID_CPU_TYPE_MSM8260        = 5;
	public static final int ANDROID_CPU_TYPE_TEGRA2         = 6;
	public static final int ANDROID_CPU_TYPE_OMAP4          = 7;
	public static final int ANDROID_CPU_TYPE_C110           = 8;
	public static final int ANDROID_CPU_TYPE_C210           = 9;
	
	/**
	 * Each feature is a distinct single bit, so several fit in one int; for example, ARMv7
	 * together with NEON is 0x1 | 0x4 = 0x5.
	 */
	public static final int ANDROID_CPU_ARM_FEATURE_ARMv7	= 0x1;
	public static final int ANDROID_CPU_ARM_FEATURE_VFPv3	= 0x2;
	public static final int ANDROID_CPU_ARM_FEATURE_NEON	= 0x4;	
	
	public static final int ANDROID_DISPLAY_SURFACETYPE_NORMAL = 0;
	public static final int ANDROID_DISPLAY_SURFACETYPE_PUSHBUFFER = 1;
	
	public static final int ANDROID_DISPLAY_CHOOSE_SETED = 0;
	public static final int ANDROID_DISPLAY_CHOOSE_AUTO = 1;

	private static final native void native_init(String sDllPath);
	private final native void native_setup(Object mediaplayer_this);
	private native final void native_finalize();

    private static final int mNativeMethodCount = 91;
	
	/**
	 * Timer subclass handed out by NKRTimerCreate. Its only job is to pass each expiry, with its
	 * timer id and parameter, to the native NKRTimerCallback.
	 */
	public class NKRTimer extends MPTimer
	{
		@Override
		public void TimerCallback(int timerid, int param)
		{
			// Forwards to the native callback of the enclosing player, so expiries reach the
			// player that created this timer.
			NKRTimerCallback(timerid, param);
		}
	}

    /**
     * Runs on the looper chosen at construction. It writes the player's status and mIsInitialized
     * and passes the owning player to listeners.
     */
    public class EventHandler extends Handler
	{
		private CMMFMediaPlayer mCMMFMediaPlayer;

		public EventHandler(CMMFMediaPlayer mp, Looper looper)
		{
			// Binding to the given looper makes handleMessage run on that looper's thread, not on
			// the thread that called postEventFromNative.
			super(looper);
			mCMMFMediaPlayer = mp;
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg)
		{
		    switch(msg.what)
		    {

		        case MEDIA_NOP: // interface test message
		            break;

		        case MEDIA_PREPARED:
		        	outputLog("MEDIA_PREPARED:" + MEDIA_PREPARED);
		        	// Status 2 opens the window in which getConfig, getConfigLong and
		        	// getCurrentPosition query native code; before this event they return 0.
		        	mplayerStatus = 2;
		        	mIsInitialized = true;
		            break;

		        case MEDIA_PLAYBACK_COMPLETE:
		            outputLog("MEDIA_PLAYBACK_COMPLETE:" + MEDIA_PLAYBACK_COMPLETE);
		            // Releases the wake lock and clears keep-screen-on but leaves the status as it
		            // was, so position and config reads still reach native code after completion.
		            stayAwake(false);
		            break;

		        case MEDIA_BUFFERING_UPDATE:
		            break;

		        case MEDIA_SEEK_COMPLETE:
		        	outputLog("MEDIA_SEEK_COMPLETE:" + MEDIA_SEEK_COMPLETE);
		            break;

		        case MEDIA_VIDEO_SIZE_CHANGE:
		        	outputLog("MEDIA_VIDEO_SIZE_CHANGE:" + MEDIA_VIDEO_SIZE_CHANGE + " (" + msg.arg1 + "," + msg.arg2 + ")");
		            break;

				case MEDIA_ERROR:
		            outputLog("MEDIA_ERROR:100" + " (" + msg.arg1 + "," + msg.arg2 + ")");
		            // Status 12 lies outside 2..6, so from here on getConfig and
		            // getCurrentPosition return 0 without asking native code, until a new data
		            // source sets status 1 and a new prepared event sets 2.
		            mplayerStatus = 12;
		            stayAwake(false);
					break;

		        case MEDIA_INFO:
				{
		            // Recording progress is left out of this general log line; the progress branch
		            // below logs it with its length instead.
		            if(msg.arg1 != MEDIA_INFO_MP4MUX_REOCORD_PROGRESS)
						outputLog("MEDIA_INFO:200 (" + msg.arg1 + "," + msg.arg2 + ")");
					
					//handle rendering start
					if(msg.arg1 == MEDIA_INFO_RENDERING_START)
					{
						// Status 3 still lies inside 2..6, so the getConfig reads done while
						// building the prepared report below reach native code.
						outputLog("MEDIA_INFO_RENDERING_START: " + MEDIA_INFO_RENDERING_START);
						mplayerStatus = 3;
						//data collection
						if(mOnPlayerDataCollectionListener != null)
						{
							// Built synchronously on this looper, right after the status change,
							// so every value in the report is read while status is 3.
							String dcInfoPrepared = CollectionDataInfoPrepared(mCMMFMediaPlayer);
							mOnPlayerDataCollectionListener.onPlayerDataCollection(mCMMFMediaPlayer, String.valueOf(mDataCollectLevel), dcInfoPrepared);
							outputLog("DATA_COLLECTION: " + dcInfoPrepared);
						}
					}
					
					if(msg.arg1 == MEDIA_INFO_DATA_COLLECTION)
					{
						outputLog("MEDIA_INFO_DATA_COLLECTION: " + MEDIA_INFO_DATA_COLLECTION);
						//data collection
						if(mOnPlayerDataCollectionListener != null && mplayerStatus < 8)
						{
							// Reached only while status is below 8, so it runs after start, pause
							// or stop() (status 7) but not after the stopped event (8), release
							// (10) or an error (12).
							String dcInfoStop = CollectionDataInfoStop(mCMMFMediaPlayer);
							mOnPlayerDataCollectionListener.onPlayerDataCollection(mCMMFMediaPlayer, String.valueOf(mDataCollectLevel), dcInfoStop);
							outputLog("DATA_COLLECTION: " + dcInfoStop);
						}
					}

					// Recording callbacks use what = 1 for progress, with the length in arg2; 2
					// for completion, with the last progress length and the file path; and 3 for
					// error, with arg2. mCurRecordLen carries the last progress value into the
					// completion callback and goes back to 0 after completion or error. It is
					// updated only while a recording listener is set.
					if(msg.arg1 == MEDIA_INFO_MP4MUX_REOCORD_PROGRESS)
					{
						outputLog("MEDIA_INFO_MP4MUX_REOCORD_PROGRESS: " + msg.arg2);
						if(mOnMp4ReorderListener != null)
						{
							mOnMp4ReorderListener.onMp4ReorderCallback(mCMMFMediaPlayer, 1, msg.arg2, null);
							mCurRecordLen = msg.arg2;
						}
					}
					else if(msg.arg1 == MEDIA_INFO_MP4MUX_REOCORD_FILEPATH)
					{
						// 101: path of the recorded mp4 file
						String sParam = getDCString(101);
						// The path comes from a synchronous native query done at the moment the
						// event is handled, not from the message itself.
						outputLog("COMMON_MP4MUX_REOCORD_FILEPATH: " + sParam);
						if(mOnMp4ReorderListener != null)
						{
							mOnMp4ReorderListener.onMp4ReorderCallback(mCMMFMediaPlayer, 2, mCurRecordLen, sParam);
							mCurRecordLen = 0;
						}
					}
					else if(msg.arg1 == MEDIA_INFO_MP4MUX_REOCORD_ERROR)
					{
						if(mOnMp4ReorderListener != null)
						{
							mOnMp4ReorderListener.onMp4ReorderCallback(mCMMFMediaPlayer, 3, msg.arg2, null);
							mCurRecordLen = 0;
						}
					}
					break;
		        }
		            
		        case MEDIA_STOPPED:
		        	outputLog("MEDIA_STOPPED: " + MEDIA_STOPPED);
		        	// Status 8 lies outside the 2..6 read window, and it also stops the
		        	// MEDIA_INFO_DATA_COLLECTION branch from sending further reports.
		        	mplayerStatus = 8;
		        	break;

				case MEDIA_MESSAGE:
					outputLog("MEDIA_MESSAGE: " + MEDIA_MESSAGE + " (" + msg.arg1 + "," + msg.arg2 + ")");
					// 90: data collection message, not forwarded to the message listener
					if(msg.arg1 == 90)
					{
						// Code 90 is handled in full here, including the early return below.
						outputLog("DATA_COLLECTION: " + 90);
						if(mOnPlayerDataCollectionListener != null)
						{
							// getDCString wraps this one option as a JSON object with a
							// timelineurl key before it reaches the listener.
							String dcInfo = getDCString(90);
							mOnPlayerDataCollectionListener.onPlayerDataCollection(mCMMFMediaPlayer, "info", dcInfo);
							outputLog("DATA_COLLECTION: " + dcInfo);
						}
						return;
					}
					break;
					
				case MEDIA_MESSAGE_SUBTITLE:
					outputLog("MEDIA_MESSAGE_SUBTITLE: " + MEDIA_MESSAGE_SUBTITLE);
					break;

		        default:
					new StringBuilder().append("Unknown message type ").append(msg.what);
		    }
		    // Every event that gets past the switch arrives here, unknown what codes included. The
		    // listener receives what, arg1 and arg2 but not msg.obj.
		    if(mOnPlayerMessageListener != null)
		        mOnPlayerMessageListener.onPlayerMessage(mCMMFMediaPlayer, msg.what, msg.arg1, msg.arg2);
		}
	}


	/**
	 * The first argument is cast to a WeakReference, which matches what CMMFMediaPlayerInit passes
	 * to native_setup. A weak reference keeps the native side from holding the player alive. If
	 * the player has been collected, or it has no handler, the event is dropped. Otherwise it is
	 * queued, so it is handled later on the handler's looper and not on the calling thread.
	 */
	private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj)
	{
		@SuppressWarnings("unchecked")
		CMMFMediaPlayer mp = (CMMFMediaPlayer) ((WeakReference) mediaplayer_ref).get();
		if(mp == null)
			return;
		if(mp.mEventHandler != null)
		{
			Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			mp.mEventHandler.sendMessage(m);
		}
	}

	/**
	 * These helpers build JSON by plain string concatenation and insert values exactly as given.
	 * Keys are always quoted; values are quoted only by the helpers that call AddQuotes.
	 */
	private String AddQuotes(String txt)
	{
		return "\"" + txt + "\"";
	}
	/**
	 * Appends a trailing comma, so a chain of these must be closed by MakeJsonObjectEnd. For
	 * example, key iocon with value 3 gives "iocon":3, with the comma.
	 */
	private String MakeJsonObject(String key, String value)
	{
		return AddQuotes(key) + ":" + value + ",";
	}
	/**
	 * Opens the object. It is paired with MakeJsonObjectEnd, which closes it without a trailing
	 * comma.
	 */
	private String MakeJsonObjectBegin(String key, String value)
	{
		return "{" + AddQuotes(key) + ":" + AddQuotes(value) + ",";
	}
	private String MakeJsonObjectAddQuotes(String key, String value)
	{
		return AddQuotes(key) + ":" + AddQuotes(value) + ",";
	}
	private String MakeJsonObjectEnd(String key, String value)
	{
		return AddQuotes(key) + ":" + value + "}";
	}
	/**
	 * Builds a complete single-pair object; for example, key k and value v give {"k":"v"}.
	 */
	private String MakeJsonObjectOneValue(String key, String value)
	{
		return "{" + AddQuotes(key) + ":" + AddQuotes(value) + "}";
	}
	/**
	 * Produces the same text as MakeJsonObject; the value is left unquoted, so it can itself be an
	 * object.
	 */
	private String MakeNestJsonObjectOneValue(String key, String value)
	{
		return AddQuotes(key) + ":" + value + ",";
	}
	/**
	 * Builds the report sent when rendering starts: one JSON object with the action, session id,
	 * version strings and nine integer engine values. It returns null only when mp is null, and mp
	 * is used only for that check. All reads go through the instance's own getConfig and
	 * getConfigLong, so they are subject to the status window.
	 */
	private String CollectionDataInfoPrepared(CMMFMediaPlayer mp)
	{
		if(mp == null)
			return null;

		// The single-element arrays are reused for every read, so each value is turned into text
		// before the next getConfig call overwrites it.
		int[] intValue = new int[1];
		long[] longValue = new long[1];
		String sJson = "";
		
		// The result has the form {"action":"playerprepared","sessionid":"…",…,"audiotyp":N}, with
		// the session id and version strings quoted and the integers unquoted.
		sJson += MakeJsonObjectBegin("action", "playerprepared");
		getConfigLong(95, longValue);
		sJson += MakeJsonObjectAddQuotes("sessionid", Long.toString(longValue[0]));
		sJson += MakeJsonObjectAddQuotes("version", getVersion());
		sJson += MakeJsonObjectAddQuotes("dcversion", getDCString(94));
		getConfig(70, intValue);
		sJson += MakeJsonObject("iocon", Integer.toString(intValue[0]));
		getConfig(89, intValue);
		sJson += MakeJsonObject("opencost", Integer.toString(intValue[0]));
		getConfig(97, intValue);
		sJson += MakeJsonObject("playtyp", Integer.toString(intValue[0]));
		getConfig(71, intValue);
		sJson += MakeJsonObject("codecmod", Integer.toString(intValue[0]));
		getConfig(72, intValue);
		sJson += MakeJsonObject("openglmod", Integer.toString(intValue[0]));
		getConfig(74, intValue);
		sJson += MakeJsonObject("firstvid", Integer.toString(intValue[0]));
		getConfig(79, intValue);
		sJson += MakeJsonObject("videores", Integer.toString(intValue[0]));
		getConfig(80, intValue);
		sJson += MakeJsonObject("videotyp", Integer.toString(intValue[0]));
		getConfig(81, intValue);
		sJson += MakeJsonObjectEnd("audiotyp", Integer.toString(intValue[0]));
			
		return sJson;
	}
	
	/**
	 * Returns the native string for option 92 unchanged, or null if mp is null or the native call
	 * throws an Exception.
	 */
	private String CollectionDataInfoStop(CMMFMediaPlayer mp)
	{
		if(mp == null)
			return null;

		String playerStatInfo = null;
		try
		{
			playerStatInfo = getDCString(92);

		}
		catch (Exception e)
		{
			new StringBuilder().append("CollectionDataInfoStop failed:").append(e.getMessage());
		}
		
		return playerStatInfo;
	}

	/**
	 * Only option 90 is reshaped: a native string X becomes {"timelineurl":"X"}. Every other
	 * option is returned exactly as native code gives it, null included.
	 */
	private String getDCString(int iOption)
	{
		String tempString = _getDCString(iOption);
		// 90: timeline url, wrapped into a json object
		if(90 == iOption)
		{
			return MakeJsonObjectOneValue("timelineurl", tempString);
		}
		return tempString;
	}

	/**
	 * Returns null instead of throwing when the native library is not loaded, which shows up here
	 * as UnsatisfiedLinkError. CMMFMediaPlayerInit calls it on every construction.
	 */
	public static String getVersion()
	{
		try
		{
			return _getVersion();
		}
		catch (UnsatisfiedLinkError UnsatisfiedLinkError)
		{
			new StringBuilder().append("getVersion failed:").append(UnsatisfiedLinkError.getMessage()).append(", Please load player libraries first.");
		}
		
		return null;
	}
    /**
     * Writes a static field of OKHttpTool, so the mode applies to the whole process, not just one
     * player.
     */
    public static void setHttpDnsMode(int mode) {
        OKHttpTool.mode = mode;
    }

	/**
	 * Builds a fully prepared player in one call on the calling thread. The resource's file
	 * descriptor is handed over with its offset and length before the AssetFileDescriptor is
	 * closed. It returns null if the resource can't be opened or if setup throws IOException,
	 * IllegalArgumentException or SecurityException.
	 */
	public static CMMFMediaPlayer create(Context context, int resid) {
		try {
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
			if (afd == null) {
				return null;
			}
			CMMFMediaPlayer mp = new CMMFMediaPlayer();
			mp.setDataSource(afd.getParcelFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.prepare();
			return mp;
		} catch (IOException | IllegalArgumentException | SecurityException ex) {
			return null;
		}
	}

	public static CMMFMediaPlayer create(Context context, Uri uri) {
		return create(context, uri, null);
	}

	/**
	 * When a holder is given, the display is attached before prepare, so the surface is in place
	 * while the engine prepares. It returns null under the same exceptions as the resource
	 * variant.
	 */
	public static CMMFMediaPlayer create(Context context, Uri uri, SurfaceHolder holder) {
		try {
			CMMFMediaPlayer mp = new CMMFMediaPlayer();
			mp.setDataSource(context, uri);
			if (holder != null) {
				mp.setDisplay(holder);
			}
			mp.prepare();
			return mp;
		} catch (IOException | IllegalArgumentException | SecurityException ex) {
			return null;
		}
	}

	public static CMMFMediaPlayer create(String path) {
		return null;
	}
	
	/**
	 * Stored by setConfigFile; nothing else in this class reads it.
	 */
	private String mConfigFilePathString = "";
	private MDisplayContext mDisplayContext = null;
	/**
	 * Passed to the native side only through setConfigFile, so choosing it in the constructor
	 * matters only if setConfigFile is called later.
	 */
	private boolean mbUseRTPlayer;
	/**
	 * While true, setDisplay creates an MDisplayContext for a non-null holder; isOpenGLRenderer
	 * reports through that context.
	 */
	private boolean mbUseOpenGL = true;

	public CMMFMediaPlayer(boolean bUseRTPlayer) {
		mbUseRTPlayer = bUseRTPlayer;
		CMMFMediaPlayerInit();
	}
	
	public CMMFMediaPlayer() {
		mbUseRTPlayer = false;
		CMMFMediaPlayerInit();
	}
	
	/**
	 * Events are delivered on the constructing thread's looper when it has one, otherwise on the
	 * main looper. The handler is created before native_setup, so events posted as soon as native
	 * code knows the player already find a handler in postEventFromNative.
	 */
	private void CMMFMediaPlayerInit()
	{
		Looper looper = Looper.myLooper();
        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
        }

        if(mEventHandler != null)
        	mEventHandler.removeCallbacksAndMessages(null);
        // The player is passed weakly, so native code can post events to it without keeping it
        // from being collected.
        native_setup(new WeakReference<CMMFMediaPlayer>(this));

        new StringBuilder().append("player version:").append(getVersion());
	}

	private int mLogLevel = 0;
	/**
	 * Reaches native code only as an argument of setConfigFile, so it must be set before that call
	 * to have any effect.
	 */
	public void setLogLevel(int level) {
		mLogLevel = level;
	}

	private static final String TAG = "NMMFMediaPlayer";
	/**
	 * Written as the interface token at the head of every Parcel from newRequest.
	 */
	private static final String IMEDIA_PLAYER = "android.media.ICMMFMediaPlayer";

	private Context mContext;
	private long mNativeContext; // accessed by native methods
	private int mListenerContext; // accessed by native methods
	/**
	 * Stored before the argument-less _setVideoSurface is called, by setSurface and by setDisplay.
	 */
	private Surface mSurface;
	private EventHandler mEventHandler; // callback message
	private SurfaceHolder mSurfaceHolder; // the holder of the mSurface
	/**
	 * The surface holder keeps the screen on only while both this flag and mStayAwake are true;
	 * see updateSurfaceScreenOn.
	 */
	private boolean mScreenOnWhilePlaying;
	private boolean mStayAwake;
	/**
	 * Held per player, so one player's events do not change what getConfig, getConfigLong and
	 * getCurrentPosition return on another. Values written in this class: 0 reset(),
	 * 1 data source set, 2 prepared event, 3 rendering started, 4 start(), 5 pause(),
	 * 7 stop(), 8 stopped event, 10 release(), 12 error event.
	 */
	private int mplayerStatus;
	//timer
	private ArrayList<NKRTimer> m_TimerManager = new ArrayList<NKRTimer>();
	
	/**
	 * Set only by the MEDIA_PREPARED event and cleared by each setDataSource, stop, reset and
	 * release.
	 */
	private boolean mIsInitialized = false;

	// 电源管理 时临时的唤醒状态
	private PowerManager.WakeLock mWakeLock = null;
	
	// audio sink
	private IAudioSink mAudioSink = null;

	/**
	 * Cleared by release, so events still queued after release no longer reach it. The other
	 * listeners stay set.
	 */
	private OnPlayerMessageListener mOnPlayerMessageListener;
	
    private OnPlayerDataCollectionListener mOnPlayerDataCollectionListener;

	/**
	 * Upper bound, in the same units as the display scale value, that setConfig enforces. It
	 * starts at 400 and can be raised or lowered through setConfig, but never below 100.
	 */
	private int mDisplayMaxScale = 400;
	/**
	 * Sent, turned into a string, as the object id of the prepared and stop data-collection
	 * reports. It is changed through setConfig option 93.
	 */
	private int mDataCollectLevel = 0;
	
	private final native boolean native_getMetadata(boolean update_only, boolean apply_filter, Parcel reply);
	private final native int native_setMetadataFilter(Parcel request);
	private final native int native_invoke(Parcel request, Parcel reply);
	private native int native_suspend_resume(boolean bSuspend);
	
	private native void _setAudioSink();
	private native void _setVideoSurface();
	private native void _setSurfaceHolder();
	
	private long mNativeJObjectSurface = 0;


	private native static String _getVersion();

	private native Object _getFECurrentStatus();
	private native int _setFECurrentStatus(Object objFEStatus);
	private native void _setFEYUVBuffer(Object objYuvBuffer, int width, int heigth);
	private native void _set3DPupilDist(long pupilDist);

    private native void _setASMEOptions(int asmeOptions0, int asmeOptions1, int asmeOptions2, int asmeOptions3);
    private native void _setCodecBoostMultiple(double codecBoostMultiple);
    private native void _setRTSPOptions(int rtspOptions0, int rtspOptions1, int rtspOptions2, int rtspOptions3, int rtspOptions4);
    private native double _getRate();
    private native int _setAudioEffectParam(int iSize, int iEffect, int[] iValue);
    private native int _getAudioEffectParam(int iSize, int iEffect, int[] iValueLevel, int iValueSize, byte[] bDes);
	
	private native int _getConfig(int cfgID, int[] value);
	private native void _setConfig(int cfgID, int value);
	private native void _setConfigDoubleArray(int cfgID, double[] fTable);
	private native int _getConfigLong(int cfgID, long[] value);
	private native void _setConfigFile(String sCfgFile, boolean bUseRTPlayer, int logLevel);
	private native void _setConfigString(int cfgID, String value);
	private native int _collectItem(int itemID, String value);
	private native String _getDCString(int itemID);
	private native void _setVolume(float leftVolume, float rightVolume);
	private native boolean _isLooping();
	private native boolean _setExternalBufData(byte[] sampleBuf, int len);
	private native void _setHardwareMode(boolean bMode);
	private native boolean _setVideoLogo(String strLogoFilePath, float[] strPosition);
	private native void _setHttpsCertFile(String sCertFile);
	private native void _setFaceInfoArray(Object[] FaceInfoArr);
	private native void _setMode(int mode, double seek_speed);
	public native int _getMode();
	private native void _set3DDisplayMode(boolean b3D);
	private native void _setDataSource(String path);
	public native void _setConfigFileHWDecCap(String sHWDecCapFilePath);
	private native void _setDataSource(String path, Map<String, String> headers);
	private native void _setParam(int cmd, int value);
	private native void _getParam(int cmd, int[] value);
	private native void _prepare();
	private native void _prepareAsync();
	private native void _setAudioStreamType(int streamtype);
	private native void _setBenchmark(int level);
	private native int _getAudioTrackNum();	
	private native int _getCurrentAudioTrackIndex();
	private native void _setCurrentAudioTrackIndex(int iAudioTrackIndex);	
	private native int _getSubtitleInfo(Object objSubtitleInfo);
	private native int _getCurrentBufferingPercent();
	private native void _selectAudioChannel(int i);
	private native void _start();
	private native void _setLooping(boolean toggle);
	private native void _stop();
	private native int _getVideoWidth();
	private native int _getVideoHeight();
	private native int _getFishEyeVideoWidth();
	private native int _getFishEyeVideoHeight();
	private native float _getDownloadedSize();
	private native boolean _startRecord(String strFileName, boolean bPalybackAudio, boolean bRecordSound);	
	private native boolean _stopRecord();
	private native byte[] _getOpenglSnapshot(Integer pixelstride, Integer rowpadding,Integer pixelformat);
	private native byte[] _captureFrameNew(Integer bPaletteType, Integer bAspectRatio, Integer bDecodeImage, boolean capture_type);
	private native boolean _captureFrame(int bOriginalPic, byte[] fileName);
	private native void _updateHeaders(Map<String, String> headers);
	
	private native int _getAspectRatio();	
	private native int _getDuration();	
	private static native int _snoop(short[] outData, int kind);
	private native int _getPcmData(short[] outData, int size);
	private native int _getBandwidthCount();	
	private native int _getBandwidthByIndex(int index);	
	private native int _getCurrentBandwidth();	
	private native void _setCurrentBandwidthByIndex(int index);
	private native void _seekTo(int msec);	
	private native int _getCurrentPosition();	
	private native void _pause();
	private native void _reset();
	private native void _release();	
	private native void _setLogoWatermarkParam(Object objlogoinfo);
	private native boolean _isHardware();
	private native boolean _isMultiLanguage();
	private native boolean _isPlaying();
	private native void _seekToSyncFrame(int timestamp);
	private native void _setViewRect(int x, int y, int width, int height);
	
	private native void _setFECuriseModeVelocity(boolean bCruiseState, float velocity);
	public native void _setFEMode(long bmode);
	private native void _updateFETouchEvent(int touchcount,float x0 ,float y0,float x1 ,float y1);
	private native void _updateFETouchMoveVelocity(float velocityX ,float velocityY);
	private native void _updateFETouchPinch(float distance ,float centerX,float centerY);
	private native void _setMP4MuxHandle(long lmp4muxhandle);
	
	public native void _setDataSource(int fd, long offset, long length);
	
	/**
	 * captureFrame uses width and height to size its bitmap and builds one only when both are
	 * positive. The native buffer must then hold at least width*height*4 bytes.
	 */
	public int width = 0;
	public int height = 0;
	public int PixelFormat  = 0;
	
	/**
	 * Error codes are built by adding an offset to these bases; for example,
	 * MEDIA_ERROR_SOURCE_HTTP_RESP_404 is 100000 + 404 = 100404.
	 */
	public static final int MEDIA_ERROR_PLAYER_BASE = 200000;
	public static final int MEDIA_ERROR_SOURCE_BASE = 100000;

	/**
	 * Config ids are built by adding an offset to this base; for example,
	 * CONFIG_NETWORK_CONNECT_TIMEOUT is 0x05000000 + 242 = 83886080 + 242 = 83886322.
	 */
	private static final int CONFIG_MEDIAFILE_BASE = 0x05000000;

	/**
	 * 0x7D0 is 2000 and 0xBB8 is 3000, so MEDIA_PLAYER_PARAM_BANDWIDTH is 2001 and the
	 * over-platform params run from 3001 to 3007.
	 */
	public static final int MEDIA_PLAYER_PARAM_BASE =	0x000007D0;
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE =	0x00000BB8;
	
	// callback message type
	public static final int MEDIA_NOP = 0; //interface test message
	public static final int MEDIA_PREPARED = 1;		//complete preparing
	public static final int MEDIA_PLAYBACK_COMPLETE = 2;	//play complete
	public static final int MEDIA_BUFFERING_UPDATE = 3;
	public static final int MEDIA_SEEK_COMPLETE = 4;		//seek complete
	public static final int MEDIA_VIDEO_SIZE_CHANGE = 5;	//resolution changing
	public static final int MEDIA_STOPPED = 8;		//stop complete
	public static final int MEDIA_ERROR = 100;
	public static final int MEDIA_INFO = 200;
	public static final int MEDIA_MESSAGE = 1000;
	public static final int MEDIA_MESSAGE_SUBTITLE = 1001;

	// MEDIA_ERROR
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_ERROR_SERVER_DIED = 100;
	
	public static final int MEDIA_ERROR_INVALID_PARAM = 	2;
	public static final int MEDIA_ERROR_MEM_NOT_ENGOUGH = 	3;
	public static final int MEDIA_ERROR_OPERATION_NOT_SUPPORT =  4;
	public static final int MEDIA_ERROR_NOT_READY = 5;
	public static final int MEDIA_ERROR_NOT_INIT = 8;
	
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	public static final int MEDIA_ERROR_STREAMING_G_UNKNOWN = 513;
	public static final int MEDIA_ERROR_FILESTREAM_OPEN =	257;
	public static final int MEDIA_ERROR_SPLITER_DATAEND =  16397;                      
	public static final int MEDIA_ERROR_ASYNC_PROC = 13;	
	public static final int MEDIA_ERROR_SPLITER_CODEINFO_CHANGED = 	16402;
	public static final int MEDIA_ERROR_SPLITER_SOURCE_CHANGED =  16403;                      
	public static final int MEDIA_ERROR_CODEC_UNSUPPORT = 300;                      
	public static final int MEDIA_ERROR_NOTSUPPORT_FILE = 16390;

	// MEDIA_INFO
	public static final int MEDIA_INFO_UNKNOWN = 1;
	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
	public static final int MEDIA_INFO_BUFFERING_START = 701;		// buffering
	public static final int MEDIA_INFO_BUFFERING_END = 702;		// buffering complete
	public static final int MEDIA_INFO_RENDERING_START = 900;
	public static final int MEDIA_INFO_DATA_COLLECTION = 901; // data collection
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;

	
	public static final int MEDIA_INFO_MP4MUX_REOCORD_PROGRESS = 902;
	public static final int MEDIA_INFO_MP4MUX_REOCORD_FILEPATH = 903;
	public static final int MEDIA_INFO_MP4MUX_REOCORD_ERROR = 904;

	//audio channel
	public static int MEDIA_PLAYER_AUDIO_STEREO;
	/**
	 * These channel values are static but not final. The stereo value above has no initializer, so
	 * it is 0 unless assigned at runtime.
	 */
	public static int MEDIA_PLAYER_AUDIO_LEFT_ONLY = 1;
	public static int MEDIA_PLAYER_AUDIO_RIGHT_ONLY = 2;

	//over platform param
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_VERSION = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 1;	
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_CPUTYPE = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 2;	
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_CPUFEATURE = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 3;
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_CPUFAMILY = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 4;
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_DISSUR_TYPE = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 5;
	public static final int MEDIA_PLAYER_PARAM_OVERPLATFORM_ANDROID_DISPLAY_CHOOSE = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 6;	
	public static final int MEDIA_PLAYER_PARAM_RTSP_DEBUG_INFO = MEDIA_PLAYER_PARAM_OVERPLATFORM_BASE + 7;
	public static final int MEDIA_PLAYER_PARAM_BANDWIDTH = MEDIA_PLAYER_PARAM_BASE + 1;
	public static final int CONFIG_NETWORK_CONNECT_TIMEOUT = (CONFIG_MEDIAFILE_BASE + 242);
	public static final int CONFIG_NETWORK_RECONNECT_COUNT = (CONFIG_MEDIAFILE_BASE + 244);
	public static final int CONFIG_NETWORK_RECEIVE_TIMEOUT = (CONFIG_MEDIAFILE_BASE + 243);
	
	//playback speed
	public static int MEDIA_PLAYER_MODE_FORWARD = 2;
	/**
	 * Not final: setPlaybackSpeed reads FORWARD and NORMAL when it is called, so reassigning them
	 * changes what is sent to native code.
	 */
	public static int MEDIA_PLAYER_MODE_BACKWARD = 3;
	public static int MEDIA_PLAYER_MODE_NORMAL = 0;    

	public static final int MEDIA_ASPECT_RATIO_UNKNOWN = 0;
	public static final int MEDIA_ASPECT_RATIO_4_3 = 1;
	public static final int MEDIA_ASPECT_RATIO_16_9 = 2;
	public static final int MEDIA_ASPECT_RATIO_100_221 = 3;
	public static final int MEDIA_ASPECT_RATIO_24_10 = 4;
	
	public static final int MEDIA_ERROR_SOURCE_UNSUPPORTED_SCHEME = MEDIA_ERROR_SOURCE_BASE+1;
	public static final int MEDIA_ERROR_SOURCE_NETWORK_CONNECTION = MEDIA_ERROR_SOURCE_BASE+2;
	public static final int MEDIA_ERROR_SOURCE_STREAM_OPEN = MEDIA_ERROR_SOURCE_BASE+3;
	public static final int MEDIA_ERROR_SOURCE_STREAM_SEEK = MEDIA_ERROR_SOURCE_BASE+4;
	public static final int MEDIA_ERROR_SOURCE_DATA_TIMEOUT = MEDIA_ERROR_SOURCE_BASE+5;
	public static final int MEDIA_ERROR_SOURCE_FORMAT_UNSUPPORTED = MEDIA_ERROR_SOURCE_BASE+6;
	public static final int MEDIA_ERROR_SOURCE_FORMAT_MALFORMED = MEDIA_ERROR_SOURCE_BASE+7;
	public static final int MEDIA_ERROR_SOURCE_DNS_RESOLVE = MEDIA_ERROR_SOURCE_BASE+8;				
	public static final int MEDIA_ERROR_SOURCE_TCPBUFFER_ERROR = MEDIA_ERROR_SOURCE_BASE+11;	
	public static final int MEDIA_ERROR_SOURCE_IPCAMERA_AUDIOVIDEO_CONFIG = MEDIA_ERROR_SOURCE_BASE+12;
	public static final int MEDIA_ERROR_SOURCE_IPCAMERA_DATA_FORMAT = MEDIA_ERROR_SOURCE_BASE+13;
	public static final int MEDIA_ERROR_SOURCE_CREATE_PLUGIN = MEDIA_ERROR_SOURCE_BASE+14;
	public static final int MEDIA_ERROR_SOURCE_DISPLAY_INIT = MEDIA_ERROR_SOURCE_BASE+15;
	public static final int MEDIA_ERROR_SOURCE_IPCAMERA_DATA_SOURCE = MEDIA_ERROR_SOURCE_BASE+16;						
	public static final int MEDIA_ERROR_SOURCE_P2P_TIMEOUT = MEDIA_ERROR_SOURCE_BASE+17;	
	public static final int MEDIA_ERROR_SOURCE_NO_SURFACE = MEDIA_ERROR_SOURCE_BASE+19;	
	
	//HTTP PROTOCOL ERROR
	public static final int MEDIA_ERROR_HTTP_NETWORK =  18;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_400    = MEDIA_ERROR_SOURCE_BASE + 400;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_401 = MEDIA_ERROR_SOURCE_BASE + 401;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_403 = MEDIA_ERROR_SOURCE_BASE + 403;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_404 = MEDIA_ERROR_SOURCE_BASE + 404;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_408 = MEDIA_ERROR_SOURCE_BASE + 408;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_500 = MEDIA_ERROR_SOURCE_BASE + 500;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_503 = MEDIA_ERROR_SOURCE_BASE + 503;
	public static final int MEDIA_ERROR_SOURCE_HTTP_RESP_504 = MEDIA_ERROR_SOURCE_BASE + 504;
	
	public static final int TRANSPORT_TYPE_AUTO =0;
	public static final int TRANSPORT_TYPE_UDP =1;
	public static final int TRANSPORT_TYPE_TCP =2;
	
	public static final int DISPLAY_ROTATION_0 = 0;
	public static final int DISPLAY_ROTATION_90 = 90;
	public static final int DISPLAY_ROTATION_180 = 180;
	public static final int DISPLAY_ROTATION_270 = 270;

	public static final int BENCHMARK_LEVEL_NONE = 0;
	public static final int BENCHMARK_LEVEL_SIMPLE = 1;
	public static final int BENCHMARK_LEVEL_FULL= 2;

	/**
	 * Holds only constants; nothing in this class compares events against them.
	 */
	public class MessageInfo {
		public static final int MESSAGE_INFO_ACODEC_DECODE_ERROR = 12293;
		public static final int MESSAGE_INFO_ACODEC_UNSUPPORTAUDIO = 20492;
		public static final int MESSAGE_INFO_ADVERTISEMENT_BEGIN = 32784;
		public static final int MESSAGE_INFO_ADVERTISEMENT_END = 32785;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_COMPLETE = 32789;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_END = 32788;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_START = 32787;
		public static final int MESSAGE_INFO_ADVSEGMENT_PLAY_UNCOMPLETE = 32790;
		public static final int MESSAGE_INFO_AUDIOOUTPUT_FAIL = 28723;
		public static final int MESSAGE_INFO_AVCODEC_UNSUPPORT = 32773;
		public static final int MESSAGE_INFO_BUFFERING_END = 32781;
		public static final int MESSAGE_INFO_BUFFERING_START = 32780;
		public static final int MESSAGE_INFO_DISPLAY_FAIL = 28673;
		public static final int MESSAGE_INFO_HDCP_AKE_FAILED = 32778;
		public static final int MESSAGE_INFO_HDCP_AKE_SUCC = 32777;
		public static final int MESSAGE_INFO_MAGIC_ZOOM_OFF = 0;
		public static final int MESSAGE_INFO_MAGIC_ZOOM_ON = 1;
		public static final int MESSAGE_INFO_NOAUDIO_UPSUPPORTVIDEO = 32771;
		public static final int MESSAGE_INFO_NOVIDEO_UPSUPPORTAUDIO = 32772;
		public static final int MESSAGE_INFO_REACH_MAX_CLIENT = 12897;
		public static final int MESSAGE_INFO_RTP_PORT_READY = 32779;
		public static final int MESSAGE_INFO_SPLITER_BANDWIDTH_CHANGED = 32782;
		public static final int MESSAGE_INFO_SPLITER_SOURCE_CHANGED = 32783;
		public static final int MESSAGE_INFO_SPLITTER_AUDIO_END = 12290;
		public static final int MESSAGE_INFO_SPLITTER_HTTP_NETWORK = 18;
		public static final int MESSAGE_INFO_SPLITTER_NOAUDIO = 32770;
		public static final int MESSAGE_INFO_SPLITTER_NOVIDEO = 32769;
		public static final int MESSAGE_INFO_SPLITTER_SEEK_UNAVAILABLE = 32774;
		public static final int MESSAGE_INFO_SPLITTER_UNSUPPORT_FORMAT = 16390;
		public static final int MESSAGE_INFO_SPLITTER_VIDEO_END = 12289;
		public static final int MESSAGE_INFO_TIMELINE_NEAR_END = 32793;
		public static final int MESSAGE_INFO_UNKNOWN = 65535;
		public static final int MESSAGE_INFO_VCODEC_DECODE_ERROR = 12297;
		public static final int MESSAGE_INFO_VCODEC_HW2SW = 32775;
		public static final int MESSAGE_INFO_VCODEC_UNSUPPORTED = 32794;
		public static final int MESSAGE_INFO_VCODEC_UNSUPPORTVIDEO = 20491;
		public static final int MESSAGE_INFO_VIA_FULLRELAY_ERROR = 12898;
		public static final int MESSAGE_LEVEL_AUTOCURISE = 83886189;
		public static final int MESSAGE_LEVEL_ERROR = 259;
		public static final int MESSAGE_LEVEL_MAGIC_ZOOM = 83886187;
		public static final int MESSAGE_LEVEL_NONE = 257;
		public static final int MESSAGE_LEVEL_REACHED_EDGE = 83886190;
		public static final int MESSAGE_LEVEL_USERDEFINED = 260;
		public static final int MESSAGE_LEVEL_WARNING = 258;
	}
	
	/**
	 * Sets the cache path and the maximum cache size.
	 */
	public void setCacheParam(String sPath, int lMaxSize) {
		// The path and the size are sent as two separate native config writes, path first.
		outputLog("setCacheParam "+ "sCachePath: " + sPath + ", lMaxSize:" + lMaxSize);
		_setConfigString(83886245, sPath);
		_setConfig(83886246, lMaxSize);
	}

	public void setRequestId(String sRequestId) {
		outputLog("setRequestId "+ "sRequestId: " + sRequestId);
		_setConfigString(83886232, sRequestId);
	}
	
	/**
	 * cfg goes to native code unchecked, so any config id can be set as a string here.
	 */
	public void setCloudParam(int cfg, String sParam) {
		outputLog("setCloudParam "+ "cfgId: " + cfg + ", sParam:" + sParam);
		_setConfigString(cfg, sParam);
	}
	
	public FESaveStatusData getFECurrentStatus() {
		outputLog("getFECurrentStatus ");
		// The cast throws ClassCastException if native code returns another type; a null result is
		// returned as null.
		return (FESaveStatusData)_getFECurrentStatus();
	}
	
	public void setASMEOptions(int option0, int option1, int option2, int option3) {
		_setASMEOptions(option0, option1, option2, option3);
	}

    public void setRTSPOptions(int rtspOptions0, int rtspOptions1, int rtspOptions2, int rtspOptions3, int rtspOptions4) {
		_setRTSPOptions(rtspOptions0, rtspOptions1, rtspOptions2, rtspOptions3, rtspOptions4);
	}
	
	public void setLogoWatermarkParam(LogoWatermarkParam logoinfo) {
		_setLogoWatermarkParam((Object)logoinfo);
	}
	
	/**
	 * Queries native code only while status is 2 to 6, that is, from the prepared event until
	 * stop() or a later event moves it out. Outside that window, for example at status 7 right
	 * after stop(), it returns 0 and leaves value untouched, so the caller's array keeps its
	 * previous contents.
	 */
	public int getConfig(int cfgId, int[] value) {
		int ret = 0;
		
		if(mplayerStatus >= 2 && mplayerStatus < 7)
		{
			ret = _getConfig(cfgId, value);
		}
		return ret;
	}
	
	/**
	 * Same status window as getConfig: outside 2..6 it returns 0 without filling value.
	 */
	public int getConfigLong(int cfgId, long[] value) {
		int ret = 0;

		if(mplayerStatus >= 2 && mplayerStatus < 7)
		{
			outputLog("getConfigLong "+ "cfgId:" + cfgId + ", value:" + value);
            ret = _getConfigLong(cfgId, value);
		}
		return ret;
	}

	/**
	 * Returns false and sends nothing to native code when a range check fails; otherwise it
	 * forwards the value and returns true, since the native setter reports no result. For example,
	 * with the default maximum of 400, a display scale of 450 or 90 is rejected while 250 is
	 * forwarded. Raising or lowering the maximum does not recheck a scale already set.
	 */
	public boolean setConfig(int cfgId, int value) {
		outputLog("setConfig "+ "cfgId:" + cfgId + ", value:" + value);
		// display scale ratio
		if(150995017 == cfgId) {
			if(value > mDisplayMaxScale || value < 100) {
				outputLog("setConfig " + "display scale ratio range:100-" + mDisplayMaxScale);
				return false;
			}
		}
		// maximum display scale ratio
		else if(150995020 == cfgId) {
			if(value < 100) {
				outputLog("setConfig "+ "display scale ratio range:>100.");
				return false;
			}
			mDisplayMaxScale = value;
		}
		// data collection level
		else if(93 == cfgId) {
			mDataCollectLevel = value;
			outputLog("setConfig "+ "mDataCollectLevel: " + mDataCollectLevel);
		}
		_setConfig(cfgId, value);
		return true;
	}
	
	/**
	 * Uses mbUseRTPlayer from the constructor and the mLogLevel current at this moment; later
	 * setLogLevel calls do not reach native code until this is called again.
	 */
	public void setConfigFile(Context context, String sCfgFile) {
		outputLog("setConfigFile path:" + sCfgFile);
		mContext=context;
		mConfigFilePathString = sCfgFile;
		_setConfigFile(sCfgFile, mbUseRTPlayer, mLogLevel);
	}
	
    public void setMP4MuxHandle(long lmp4muxhandle) {
		outputLog("setMP4MuxHandle "+ "lmp4muxhandle: " + lmp4muxhandle);
		_setMP4MuxHandle(lmp4muxhandle);
	}

	/**
	 * The NKRTimer helpers below are private and wrap MPTimer calls. Results come straight from
	 * the timer, except where an exception is caught.
	 */
	private int NKRTimerSetEx(NKRTimer timer, int nTimeout, boolean bRepeat, int irep, int arg) {
		return timer.TimerSetEx(nTimeout, bRepeat, irep, arg);
	}
	
	/**
	 * Each timer created here is kept in m_TimerManager, so pausing and resuming all timers
	 * reaches it until it is cancelled.
	 */
	private NKRTimer NKRTimerCreate()
	{
		NKRTimer timer = new NKRTimer();
		m_TimerManager.add(timer);

		return timer;
	}
	
	private int NKRTimerDestroy(NKRTimer handle) {
		return 0;
	}

	/**
	 * Any Exception thrown while arming the timer is swallowed and reported as 0.
	 */
	private int NKRTimerSet(NKRTimer handle, int mMs, int id, int argc) {
		try{
			return handle.TimerSet(mMs, id, argc);
		}
		catch(Exception e) {
		}
		return 0;
	}

	/**
	 * Removes the timer from the managed list before cancelling it, so later pause-all and
	 * resume-all calls skip it.
	 */
	private int NKRTimerCancel(NKRTimer handle) {
		m_TimerManager.remove(handle);
		return handle.TimerCancel();
	}

	// 10: timer message, 11: suspend timer
	private void NKRTimerManagerPauseAll()
	{
		// Pending type-10 messages are removed before the type-11 message is sent, so a tick
		// already queued does not fire after the pause request.
		if(m_TimerManager == null || m_TimerManager.isEmpty() )
		    return;
		
		int nTmer = m_TimerManager.size();
		for(int i = 0; i < nTmer; i++)
		{
			NKRTimer hTimer = m_TimerManager.get(i);
			if(hTimer != null)
			{
				hTimer.removeMessages(10);
				hTimer.sendEmptyMessage(11);
			}
		}
	}
	
	// 12: resume timer
	private void NKRTimerManagerResumeAll()
	{
		// Sends only the type-12 message; ticks removed by the pause are not requeued here.
		if(m_TimerManager == null || m_TimerManager.isEmpty() )
		    return;
		
		int nTmer = m_TimerManager.size();
		for(int i = 0; i < nTmer; i++)
		{
			NKRTimer hTimer = m_TimerManager.get(i);
			if(hTimer != null)
			{
				hTimer.sendEmptyMessage(12);
			}
		}
	}

	/**
	 * Returns the native result unchanged; logo_param goes across as given.
	 */
	public boolean setVideoLogo(String media_logo, float[] logo_param) {
		outputLog("setVideoLogo: " + media_logo);
		return _setVideoLogo(media_logo, logo_param);
	}
	
	public void setFaceInfo(FaceInfo[] faceInfoArr) {
		outputLog("setFaceInfo faceInfoArr: " + faceInfoArr);
		_setFaceInfoArray(faceInfoArr);
	}
	
	public void setDistortionParam(double[] dblArr) {
		outputLog("setDistortionParam dblArr: " + dblArr);
		
		_setConfigDoubleArray(150995021, dblArr);
	}
	
	public void setFontPath(String sFontPath) {
		outputLog("setFontPath sFontPath: " + sFontPath);
		_setConfigString(150995024, sFontPath);
	}

	/**
	 * The last argument carries msg.arg2 from handleMessage, not the message object.
	 */
	public interface OnPlayerMessageListener {
		void onPlayerMessage(CMMFMediaPlayer player, int what, int extra, int objectfromjni);
	}
	
	public void setOnPlayerMessageListener(OnPlayerMessageListener listener) {
		 outputLog("setOnPlayerMessageListener " + "listener:" + listener);
		 mOnPlayerMessageListener = listener;
	}

	public interface OnPlayerDataCollectionListener {
		void onPlayerDataCollection(CMMFMediaPlayer player, String sObjID, String sDCInfo);	
	}
	
	public void setOnDataCollectionListener(OnPlayerDataCollectionListener listener) {
		 outputLog("setOnDataCollectionListener " + "listener:" + listener);
		 mOnPlayerDataCollectionListener = listener;
	}
	
	private OnMp4ReorderListener mOnMp4ReorderListener = null;
	private int mCurRecordLen = 0;
    /**
     * what is 1 for progress, 2 for a finished file (sFilePath set) and 3 for an error; sFilePath
     * is null except when what is 2.
     */
    public interface OnMp4ReorderListener {
        void onMp4ReorderCallback(CMMFMediaPlayer player, int what, int iSampleSize, String sFilePath);
    }
	public void setOnMp4ReorderListener(OnMp4ReorderListener listener) {
		 outputLog("setOnMp4ReorderListener " + "listener:" + listener);
		 mOnMp4ReorderListener = listener;		 
	}
	/**
	 * Sets the data source as a content Uri.
	 *
	 * @param context the Context to use when resolving the Uri
	 * @param uri the Content URI of the data you want to play
	 * @throws IOException if uri cannot be opened
	 */
	public void setDataSource(Context context, Uri uri)
            throws IOException {
	
		// Resets the status and the prepared flag before delegating, even if the three-argument
		// overload then opens nothing.
		mplayerStatus = 1;
		mIsInitialized = false;
		setDataSource(context, uri, null);
    }
	
	/**
	 * A null or file scheme goes to native code as a plain path. Other schemes are first opened
	 * through the ContentResolver and passed as a file descriptor, a declared length below 0
	 * meaning the whole file. If the resolver returns null, nothing is set. If it throws
	 * SecurityException or IOException, as it does for schemes it can't open, such as http, the
	 * whole URI string is passed as a path instead.
	 */
	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException {
       
		mContext=context;
    	final String scheme = uri.getScheme();
	    if (scheme == null || scheme.equals(ContentResolver.SCHEME_FILE)) {
	    	setDataSource(uri.getPath(), headers);
	    	return;
	    }

        AssetFileDescriptor fd = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            fd = resolver.openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                return;
            }
            // Note: using getDeclaredLength so that our behavior is the same
            // as previous versions when the content provider is returning
            // a full file.
            if (fd.getDeclaredLength() < 0) {
                setDataSource(fd.getParcelFileDescriptor());
            } else {
                setDataSource(fd.getParcelFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            }
            return;
        } catch (SecurityException ex) { 
        } catch (IOException ex) {        
        } finally {
            if (fd != null) {
                // The AssetFileDescriptor is closed only after its descriptor number has been
                // handed to native code.
                fd.close();
            }
        }
						
		setDataSource(uri.toString(), headers);
	}

	public void updateHeaders(Map<String, String> headers) {
		outputLog("updateHeaders "+ "headers:" + headers);
		_updateHeaders(headers);
	}
	
	/**
	 * Sets the data source (FileDescriptor) to use.
	 *
	 * @param rfd the FileDescriptor for the file you want to play
	 */
	public void setDataSource(ParcelFileDescriptor rfd)  {
		outputLog("setDataSource "+ "fd:" + rfd);
        // Offset 0 with this very large length is what is passed when the caller gives no range.
        long offset = 0;
        long length = 0x7FFFFFFFFFFFFFFL;
        	setDataSource(rfd, offset, length);
    }
	
	 
	/**
	 * Only the raw int descriptor crosses to native code; the ParcelFileDescriptor stays owned by
	 * the caller.
	 */
	public void setDataSource(ParcelFileDescriptor rfd, long offset, long length) {
		outputLog("setDataSource "+ "fd:" + rfd + ", offset:"+offset + ", length:" + length);
		mIsInitialized = false;
		mplayerStatus = 1;
    	_setDataSource(rfd.getFd(), offset, length);
    }
	
	public boolean setExternalData(byte[] sampleBuf, int len) {
		return _setExternalBufData(sampleBuf, len);
    }
	
	public boolean setAudioVolumeMultiple(double codecBoostMultiple) {
		outputLog("setAudioVolumeMultiple "+ "volumeMultiple:" + codecBoostMultiple);
		// The accepted range is 0 to 4, with a tiny margin so that a value computed as just over
		// 4.0, say 4.0000005, still passes while 4.01 is rejected. Rejected values never reach
		// native code.
		if((codecBoostMultiple < 0) || (codecBoostMultiple > 4.000001)) 
		{
			return false;
		}
		
		_setCodecBoostMultiple(codecBoostMultiple);
		return true;
    }
	
	public void setHardwareMode(boolean mode) {
		outputLog("setHardwareMode "+ "enable:" + mode);
		_setHardwareMode(mode);
    }

	public void setHttpsCertFile(String strCertFile) {
		outputLog("setHttpsCertFile "+ "path:" + strCertFile);
		// A null or empty path is ignored, with no native call.
		if(strCertFile != null && strCertFile.length() > 0)
		_setHttpsCertFile(strCertFile);
	}

	public void setLooping(boolean looping) {
		outputLog("setLooping "+ "looping:" + looping);
		_setLooping(looping);
	}
	
	public boolean isLooping() {
		return _isLooping();
	}

	public boolean isMultiLanguage() {
		return _isMultiLanguage();
	}

	public boolean isHardware() {
		return _isHardware();
	}

	/**
	 * Rates from 0 to 64 are accepted, with a tiny upper margin. A rate within 1e-6 of 1 uses
	 * NORMAL mode; every other rate, slower ones such as 0.5 included, uses FORWARD, and the rate
	 * is passed in both cases. BACKWARD is never chosen here.
	 */
	public boolean setPlaybackSpeed(double codecBoostMultiple) {
		outputLog("setPlaybackSpeed "+ "rate:" + codecBoostMultiple);
		if((codecBoostMultiple < 0) || (codecBoostMultiple > 64.000001)) 
		{
			return false;
		}
		else {
			int source_mode = MEDIA_PLAYER_MODE_FORWARD;
			if(codecBoostMultiple < 1.000001 && codecBoostMultiple > 0.999999)
				source_mode = MEDIA_PLAYER_MODE_NORMAL;
			_setMode(source_mode, codecBoostMultiple);
		}
		return true;
    }

	public void setBenchmark(int level) {
		outputLog("setBenchmark "+ "level:" + level);
		_setBenchmark(level);
	}
    
	/**
	 * Sets the data source (file-path or http URL) to use.
	 *
	 * @param path the path of the file, or the http URL
	 */
	public void setDataSource(String path) {
		// Like every setDataSource, this returns the status to 1 and clears the prepared flag
		// before native code is told of the new source.
		outputLog("setDataSource "+ "path:" + path);
		mIsInitialized = false;
		mplayerStatus = 1;
    		_setDataSource(path);
    }
   
	/**
	* Sets the data source (file-path or http URL) to use.
	*
	* @param path the path of the file, or the http URL of the stream
	* @param headers the headers associated with the http request for the stream you want to play
	*/
	public void setDataSource(String path, Map<String, String> headers) {
		// The second log line records Build.VERSION.SDK_INT.
		outputLog("setDataSource "+ "path:" + path + ", headers:" + headers);
		outputLog("setDataSource "+ "path sdk version:" + Build.VERSION.SDK_INT);
		mIsInitialized = false;
		mplayerStatus = 1;
		_setDataSource(path, headers);
	}
	
	public void setVolume(float leftVolume, float rightVolume) {
		outputLog("setVolume "+ "leftVolume:" + leftVolume + ", rightVolume:" +rightVolume);
		_setVolume(leftVolume, rightVolume);
    }
   
	public void seekToSyncFrame(int timestamp) {
		outputLog("seekToSyncFrame "+ "timeStamp:" + timestamp);
		_seekToSyncFrame(timestamp);
    }

	public void getParam(int cmd, int[] value) {
		_getParam(cmd, value);
    }
	
	public void setParam(int cmd, int value) {
		_setParam(cmd, value);
    }

	/**
	* Prepares the player for playback, synchronously.
	*/
	public void prepare()  {
		// Status 2 and isPrepared() are set only when a MEDIA_PREPARED event is handled, not here.
		// When this runs on the handler's own looper thread, that event can't be handled until
		// this thread returns to its loop.
		outputLog("prepare");
		
		_prepare();
	}

	/**
	 * Prepares the player for playback, asynchronously.
	 */
	public void prepareAsync()  {
		// Returns at once; status 2 follows only when the MEDIA_PREPARED event is handled.
		outputLog("prepareAsync");

		_prepareAsync();
	}
	

	/**
	 * Sets the audio stream type for this player.
	 *
	 * @param streamtype the audio stream type
	 * @see android.media.AudioManager
	 */
	public void setAudioStreamType(int streamtype) {
		outputLog("setAudioStreamType");
		_setAudioStreamType(streamtype);
	}
	

	/**
	 * Getting the audio streams.
	 */
	public int getAudioTrackNum()  {
		return _getAudioTrackNum();
	}
	
	public int getCurrentAudioTrackIndex() {
		return _getCurrentAudioTrackIndex();
    }
	
	public void setCurrentAudioTrackIndex(int audioTrackIndex) {
		_setCurrentAudioTrackIndex(audioTrackIndex);
    }

	public int getCurrentBufferingPercent()  {
		return _getCurrentBufferingPercent();
	}
	
	public void selectAudioChannel(int channel)  {
		_selectAudioChannel(channel);
	}

	public int getAspectRatio() {
		return _getAspectRatio();
	}
	
	/**
	 * Starts or resumes playback.
	 */
	public void start()  { 
		// The wake lock is taken before native start, and status 4 is set after _start returns
		// whatever the outcome, since the native call reports nothing.
		outputLog("start");
		stayAwake(true);
		
		_start();
		mplayerStatus = 4;
	}
	

	/**
	 * Stops playback.
	 */
	public void stop()  { 
		outputLog("stop");
		// Status 7 is set before the native stop, so config and position reads stop reaching
		// native code at once. A later MEDIA_STOPPED event moves it to 8.
		mplayerStatus = 7;
		stayAwake(false);
		mIsInitialized = false;
		_stop();
	}
	
	/**
	 * Gets the width of the video.
	 */
	public int getVideoWidth() {
		return _getVideoWidth();
	}

	/**
	 * Gets the height of the video.
	 */
	public int getVideoHeight() {
		return _getVideoHeight();
	}

    /**
     * Gets the screen width of fisheye.
     *
     * @return the screen width transformed  by the fisheye.
	 */
    public int getFishEyeVideoWidth() {
        return _getFishEyeVideoWidth();
    }

    /**
     * Gets the screen height of fisheye.
     *
     * @return the screen height transformed  by the fisheye.
	 */
    public int getFishEyeVideoHeight() {
        return _getFishEyeVideoHeight();
    }
	
	/**
	 * Gets the current playback position.
	 *
	 * @return the current position in milliseconds
	 */
	public int getCurrentPosition()  {
		// Asks native code only while status is 2 to 6: after pause (5) it still reports the real
		// position, while after stop() (7), an error (12) or release (10) it returns 0.
		int ret = 0;
		if(mplayerStatus >= 2 && mplayerStatus < 7)
		{
			ret = _getCurrentPosition();
		}
		return ret;
	}

	/**
	 * Gets the duration of the file.
	 *
	 * @return the duration in milliseconds
	 */
	public int getDuration() {
		outputLog("getDuration");
		return _getDuration();
	}

	/**
	 * Gets the downloaded size of the file.
	 *
	 * @return the downloaded size in KBytes
	 */
	public float getDownloadedSizeKBytes() {
		return _getDownloadedSize();		
	}

	/**
	 * Starts recording the video to a file.
	 */
	public boolean startRecord(String strFileName, boolean bPalybackAudio, boolean bRecordSound) {
		outputLog("startRecord "+ "filepath: " + strFileName);
        return _startRecord(strFileName, bPalybackAudio, bRecordSound);
	}
	
	public boolean stopRecord() {
		outputLog("stopRecord");
        return _stopRecord();
	}
	
	/**
	 * Get the play status.
	 */
	public int getPlayStatus() {
		// Status belongs to this player; see the status field.
		return mplayerStatus;
	}
    
	public void setFECuriseModeVelocity(boolean bCruiseState, float fVelocity) {
		outputLog("setFECuriseModeVelocity "+ "bCruiseState: " + bCruiseState +" ,fVelocity: " + fVelocity);
		_setFECuriseModeVelocity(bCruiseState, fVelocity);
	}

	public Bitmap captureFrame(boolean bOriginalPic, boolean bWithWaterMarker) {
		// The original-picture or watermark request uses the frame capture call; otherwise the
		// OpenGL snapshot is read. Either way a bitmap is built from the returned bytes only when
		// the public width and height are positive. copyPixelsFromBuffer throws if the buffer is
		// too small, so a 1280x720 frame needs at least 1280*720*4 = 3,686,400 bytes.
		outputLog("captureFrame "+ "bOriginalPic:" + bOriginalPic + ", bWithWaterMarker:" + bWithWaterMarker );
		
		Bitmap bitmap = null;
		byte[] pBuf=null;
		Integer NEED_READPIXER = 5342;
		
		if(bOriginalPic || bWithWaterMarker)
		{
			pBuf = _captureFrameNew(NEED_READPIXER, NEED_READPIXER, NEED_READPIXER, bWithWaterMarker);
		}
		else
		{
			pBuf = _getOpenglSnapshot(NEED_READPIXER, NEED_READPIXER, NEED_READPIXER);
		}
		if(pBuf != null && width > 0 && height > 0)
		{
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			ByteBuffer wrap = ByteBuffer.wrap(pBuf);  
			bitmap.copyPixelsFromBuffer(wrap);
		}

		if(bitmap == null) {
			outputLog("captureFrame "+ "bOriginalPic:" + bOriginalPic + " failed." );
		}
		
		return bitmap;
	}
	

	/**
	 * Leaves mSurfaceHolder untouched, so the keep-screen-on flag is not applied to this surface.
	 */
	public void setSurface(Surface sf) {
		outputLog("setSurface "+ "sf:" + sf);
		mSurface = sf;
    		_setVideoSurface();
	}

    /**
     * Dewarp type 7 on mount 100 or 103 is first replaced by the mount value, and the dewarp type
     * then picks the fisheye mode. For example, dewarp 7 on mount 100 becomes 100 and maps to mode
     * 9; dewarp 7 on mount 101 maps to 1; dewarp 7 on any other mount, or any unlisted type, maps
     * to 0.
     */
    public void setFEDewarpMountType(long dewarpType, long mountType) {
        outputLog("setFEDewarpMountType " + "dewarpType:" + dewarpType + ", mountType:" + mountType);
        if ((mountType == 100 || mountType == 103) && dewarpType == 7)
        {
            dewarpType = mountType;
        }

        long fisheyemode = 0;
        if (dewarpType == 100)
            fisheyemode = 9;
        else if (dewarpType == 103)
            fisheyemode = 10;
        else if (dewarpType == 1)
            fisheyemode = 2;
        else if (dewarpType == 7 && mountType == 101)
            fisheyemode = 1;
        else if (dewarpType == 8)
            fisheyemode = 3;
        else if (dewarpType == 9)
            fisheyemode = 4;
        else if (dewarpType == 11)
            fisheyemode = 6;
        else if(dewarpType == 10)
            fisheyemode = 5;
        else if(dewarpType == 12)
            fisheyemode = 7;
        else
            fisheyemode = 0;

        outputLog("setFEDewarpMountType " + "fisheyemode  :" + fisheyemode);
        _setFEMode(fisheyemode);
    }

    public void setFEMode(long bmode) {
        outputLog("setFEMode " + "fisheyemode:" + bmode);
        _setFEMode(bmode);
    }

    public void setFEYUVBuffer(Object objYuvBuffer, int width, int heigth) {
        outputLog("setFEYUVBuffer " + "objYUVBuffer:" + objYuvBuffer + ", mode:" + heigth);
        _setFEYUVBuffer(objYuvBuffer, width, heigth);
    }
    
    public void setFECurrentStatus(FESaveStatusData objFEStatus) {
		outputLog("setFECurrentStatus "+ objFEStatus);
		// A null status is ignored without a native call.
		if(objFEStatus == null)
			return;
		_setFECurrentStatus(objFEStatus);
	}

	public void updateFETouchEvent(int touchCount, PointF point0, PointF point1) {
		// point1 is always dereferenced, so it must be non-null even when touchCount is 1.
		_updateFETouchEvent(touchCount, point0.x, point0.y, point1.x, point1.y);
	}

	public void updateFETouchMoveVelocity(float velocityX, float velocityY) {
		_updateFETouchMoveVelocity(velocityX, velocityY);
	}

	public void updateFETouchPinch(float distance, PointF center) {
		_updateFETouchPinch(distance, center.x, center.y);
	}

	/**
	 * Resolves a host name on a worker thread, waiting at most 10 seconds.
	 */
	public String[] getIPAddressArr(String host) {
		// Blocks the calling thread for up to 10 seconds. If the lookup has not finished by then,
		// this returns the parser's current value, null, while the worker thread keeps running. An
		// unknown host also gives null.
		try {
			HostParser parser = new HostParser(host);
			Thread thread = new Thread(parser);
			thread.start();
			thread.join(10000);
			return parser.getIpAddressArr();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The result is written on the worker thread and read on the caller's thread; the synchronized
	 * getter and setter make the written array visible to the reader.
	 */
	public class HostParser implements Runnable {
		private String[] ipAddressArr = null;
		private String host;

		public HostParser(String host) {
			this.host = host;
		}

		/**
		 * Returns null for an unknown host or an empty address list; otherwise it returns one
		 * textual address per resolved InetAddress, in lookup order.
		 */
		private String[] parseHostGetIPAddress(String hostName) {
			try {
				String[] ipAddresses = null;
				InetAddress[] addresses = InetAddress.getAllByName(hostName);
				if (addresses != null && addresses.length > 0) {
					ipAddresses = new String[addresses.length];
					for (int i = 0; i < addresses.length; i++) {
						ipAddresses[i] = addresses[i].getHostAddress();
					}
				}
				return ipAddresses;
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return null;
			}
		}

		public synchronized String[] getIpAddressArr() {
			return ipAddressArr;
		}

		@Override
		public void run() {
			setIpAddressArr(parseHostGetIPAddress(host));
		}

		public synchronized void setIpAddressArr(String[] ipAddressArr) {
			this.ipAddressArr = ipAddressArr;
		}
	}
    
	// 电源管理 时临时的唤醒状态
	public void setWakeMode(Context context, int mode) {
		// Replaces any existing wake lock. If the old one was held, the new one is acquired at
		// once, so a call during playback keeps the device awake. The lock is not reference
		// counted, so one release drops it however many times it was acquired. Acquiring it needs
		// the WAKE_LOCK permission.
		boolean washeld = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				washeld = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE,
				CMMFMediaPlayer.class.getName());
		mWakeLock.setReferenceCounted(false);
		if (washeld) {
			mWakeLock.acquire();
		}
	}
	/**
	 * The isHeld checks keep repeated calls from acquiring or releasing twice. Without a wake lock
	 * from setWakeMode, only the keep-screen-on state changes.
	 */
	private void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}

	private void updateSurfaceScreenOn() {
		if (mSurfaceHolder != null) {
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}
   

	public void setScreenOnWhilePlaying(boolean screenOn) {
		// Only a real change updates the holder.
		if (mScreenOnWhilePlaying != screenOn) {
			mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}
    
	/**
	 * The holder's surface becomes the video surface. An OpenGL display context is created only
	 * while none exists, so a later holder keeps the first context until a null holder clears it.
	 * Native code is told of the surface before keep-screen-on is applied to the new holder.
	 */
	public void setDisplay(SurfaceHolder sh) {
		outputLog("setDisplay "+ "sh:" + sh);
		mSurfaceHolder = sh;
		if (sh != null) {
			mSurface = sh.getSurface();
			if (mbUseOpenGL && mDisplayContext == null) {
					mDisplayContext = MDisplayContext.newInstance(
							new MRect(0, 0, 0, 0), sh);
			}
		} else {
			mSurface = null;
			mDisplayContext = null;
			}

		_setVideoSurface();
		updateSurfaceScreenOn();
	}
	
	public void setDisplayRect(int x,int y,int width,int height) {
		_setViewRect(x,y,width,height);
	}
	/**
	 * Reports false whenever no display context has been created, for example before setDisplay or
	 * after setDisplay(null).
	 */
	public boolean isOpenGLRenderer() {
		return mDisplayContext != null ?mDisplayContext.isUseOpenGL():false;
	}

	/**
	 * Releases resources associated with this player object. 
	 */
    public void release()  {  
    	// Wake lock and screen flag are dropped and the message listener is cleared before native
    	// release; status 10 then keeps config and position reads from reaching native code.
    	outputLog("release");

		stayAwake(false);
		updateSurfaceScreenOn();
		mOnPlayerMessageListener = null;
		mplayerStatus = 10;
		mIsInitialized = false;
		_release();
	}

	/**
	 * Resets the player to its uninitialized state.
	 */
    public void reset()  {
    	// Unlike release, this keeps the listeners and drops every event already queued on the
    	// handler.
    	outputLog("reset");
		
		stayAwake(false);
		// Status goes back to 0 and the player is no longer prepared, so a new data source is
		// needed to move it back to 1.
		mplayerStatus = 0;
		mIsInitialized = false;
		_reset();
	    
		// make sure none of the listeners get called anymore
    	mEventHandler.removeCallbacksAndMessages(null);	
	}

    /**
     * Pauses playback. Call start() to resume.
     */
	public void pause() {
		// Status 5 stays inside the 2..6 window, so position and config reads still reach native
		// code while paused.
		outputLog("pause");
		
		stayAwake(false);
		_pause();
        mplayerStatus = 5;
    }
    
    /**
     * Returns false and changes nothing on the Java side when native suspend reports a negative
     * result. On success, it drops the wake lock and every event already queued; mplayerStatus is
     * left as it was.
     */
    public boolean suspend() {
    	outputLog("suspend");
    	
    	if(native_suspend_resume(true) < 0)
    		return false;
    	
    	stayAwake(false);
    	
		mEventHandler.removeCallbacksAndMessages(null);
        
    	return true;
    }

    /**
     * The wake lock is taken again only when native code reports that playback is running.
     */
    public boolean resume() {
    	outputLog("resume");
		
    	if(native_suspend_resume(false) < 0)
    		return false;
    	
    	if(isPlaying())
    		stayAwake(true);
		
    	return true;
    }
    
    /**
     * Seeks to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    public void seekTo(int msec)  {
    	// Completion is reported later as a MEDIA_SEEK_COMPLETE event, which is only logged and
    	// passed to the message listener.
    	outputLog("seekTo "+ "msec:" + msec);
		
    	_seekTo(msec);
    }

	/**
	 * Checks whether the player is playing.
	 *
	 * @return true if currently playing, false otherwise
	 */
	public boolean isPlaying() {
		return _isPlaying();
	}
    
	/**
	 * True only from MEDIA_PREPARED until the next setDataSource, stop(), reset() or release().
	 */
	public boolean isPrepared() {
		return mIsInitialized;
	}
	
	/**
	 * The caller owns the returned Parcel, which comes from Parcel.obtain and should be recycled
	 * when no longer needed.
	 */
	public Parcel newRequest() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(IMEDIA_PLAYER);
        return parcel;
    }
	 
	
	/**
	     * Invokes a generic method on the media player.
	     *
	     * @param request Parcel with the data for the extension. The
	     * caller must use {@link #newRequest()} to get one.
	     */
	public int invoke(Parcel request, Parcel reply) {
        // The reply is rewound to position 0, so the caller reads it from the start.
        int retcode = native_invoke(request, reply);
        reply.setDataPosition(0);
        return retcode;
    }

	public int setMetadataFilter(Set<Integer> allow, Set<Integer> block) {
		Parcel request = newRequest();
		// The request is laid out as the interface token, the allow count, the allow ids, the
		// block count and the block ids, each id a 4-byte int. For example, 3 allowed and 2
		// blocked ids need dataSize + 4*(1+3+1+2) = dataSize + 28 bytes.
		int capacity = request.dataSize() + 4 * (1 + allow.size() + 1 + block.size());
		if (request.dataCapacity() < capacity) {
			request.setDataCapacity(capacity);
		}
		request.writeInt(allow.size());
		for (Integer t : allow) {
			request.writeInt(t);
		}
		request.writeInt(block.size());
		for (Integer t : block) {
			request.writeInt(t);
		}
		return native_setMetadataFilter(request);
	}
    
	/**
	 * Calls _getConfig directly, so unlike getConfig this ignores the status window. A negative
	 * native result is reported as 0.
	 */
	public int getCurrentTransBitrate()
	{
		int[] Bitrate = new int[1];
		// 83886305: current transfer bitrate
		if(_getConfig(83886305, Bitrate) < 0)
			Bitrate[0] = 0;
		
		return Bitrate[0];
	}

	public void outputLog(String msg) {
	}

	@Override
	public void finalize() {
		// When the player is collected, drops any events still queued for its handler and frees the
		// native player context.
		if(mEventHandler != null)
			mEventHandler.removeCallbacksAndMessages(null);
		native_finalize();
	}
	
	/**
	 * Receives the timer id and parameter from each NKRTimer expiry.
	 */
	private native int NKRTimerCallback(int timerID, int param);

}
