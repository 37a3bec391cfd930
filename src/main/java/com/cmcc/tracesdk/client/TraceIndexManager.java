/*
 * Hands out per-user sequence numbers for three kinds of trace records (terminal, activity and
 * event), each kept as a long under the key "index" in a SharedPreferences file named by a prefix
 * plus TelUtil.numToLetter of the user name. The static getNext*Index methods read, increment and
 * commit the stored value on every call. The instance get*Index methods instead read the stored
 * value once into a static base field and return base plus an in-memory counter; saveIndexToPref
 * and saveIndexToSDCard write base plus counter back, and loadIndexFromSDCard can set the three
 * bases from a file on external storage. Static methods lock the class object while instance
 * methods lock the singleton.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.utils.TelUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class TraceIndexManager {
	private static TraceIndexManager mInstance;
	/**
	 * A base of -1 means "not loaded"; get*Index re-reads preferences on every call while its base
	 * is still -1.
	 */
	private static long mInitTerminalIndex = -1;
	private static long mInitActivityIndex = -1;
	private static long mInitEventIndex = -1;
	
	/**
	 * Calls served since process start by the matching get*Index method; the shown code never
	 * resets these counters.
	 */
	private static volatile long mTerminalIndexCnt = 0;
	private static volatile long mActivityIndexCnt = 0;
	private static volatile long mEventIndexCnt = 0;
	/**
	 * User name cached the first time a null name is resolved through
	 * TraceAppStatusCache.getUserID.
	 */
	private static String mUserName;
	
	private static final String TAG = "TraceIndexManager";
	
	private static final String KEY_INDEX = "index";
	private static final String PREF_TERMINAL_INDEX = "trace_terminal_index_";
	private static final String PREF_ACTIVITY_INDEX = "trace_activity_index_";
	private static final String PREF_EVENT_INDEX = "trace_event_index_";

	/**
	 * Prefix of the index file written in the root of external storage.
	 */
	private static final String FILE_SDCARD_INDEX = "trace_sdcard_index_";
	/**
	 * Each call persists the new value with commit before returning, so no separate save step is
	 * needed on this path.
	 */
	public static synchronized String getNextActivityIndex(Context context,String userName) {
		long currentActivityIndex = 0;
		
		try {

			SharedPreferences sp = context.getSharedPreferences(
					PREF_ACTIVITY_INDEX+TelUtil.numToLetter(userName == null ? TraceAppStatusCache.getUserID(context) : userName), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			currentActivityIndex = sp
					.getLong(KEY_INDEX, -1);
			// A missing key reads as -1, so the first call returns "1".
			if (currentActivityIndex <= -1) {
				currentActivityIndex = 0;
				SDKLogger.e(TAG,
						"[getNextActivityIndex] error: current max activity index <=-1"
						);
			} else if (currentActivityIndex >= Long.MAX_VALUE) {
				currentActivityIndex = 0;
			}
			currentActivityIndex += 1;
		
			editor.putLong(KEY_INDEX, currentActivityIndex);
			editor.commit();
		} catch (Exception e) {
			SDKLogger.e(TAG,
					"[getNextActivityIndex] error:" + e.getMessage());
			e.printStackTrace();
		}
		SDKLogger.w(TAG,
				"[getNextActivityIndex]| activity index:|" + currentActivityIndex);
		return Long.toString(currentActivityIndex);
	}
	public static synchronized String getNextEventIndex(Context context,String userName) {
		long currentEventIndex = 0;
		try {

			SharedPreferences sp = context.getSharedPreferences(
				PREF_EVENT_INDEX+TelUtil.numToLetter(userName == null ? TraceAppStatusCache.getUserID(context) : userName), Context.MODE_PRIVATE);			
			SharedPreferences.Editor editor = sp.edit();
			currentEventIndex = sp
					.getLong(KEY_INDEX, -1);
			if (currentEventIndex <= -1) {
				currentEventIndex = 0;
				SDKLogger.e(TAG,
						"[getNextEventIndex] error: current max event index <=-1");
			} else if (currentEventIndex >= Long.MAX_VALUE) {
				currentEventIndex = 0;
			}
			currentEventIndex += 1;
		
			editor.putLong(KEY_INDEX, currentEventIndex);
			editor.commit();
		} catch (Exception e) {
			SDKLogger.e(TAG,
					"[getNextEventIndex] error:" + e.getMessage());
			e.printStackTrace();

		}
		SDKLogger.w(TAG, "[getNextEventIndex] | event index:|" + currentEventIndex);
		return Long.toString(currentEventIndex);
	}
	/**
	 * Works like getNextActivityIndex, but the stored value cycles through 1 to 10.
	 */
	public static synchronized String getNextTerminalIndex(Context context,String userName) {
		long currentTerminalIndex = 0;
		try {

			SharedPreferences sp = context.getSharedPreferences(
					PREF_TERMINAL_INDEX+TelUtil.numToLetter(userName == null ? TraceAppStatusCache.getUserID(context) : userName), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			currentTerminalIndex = sp
					.getLong(KEY_INDEX, -1);
			if (currentTerminalIndex <= -1) {
				currentTerminalIndex = 0;
				SDKLogger.e(TAG,
						"[getNextTerminalIndex] error: current max terminal index <=-1");
			} else if (currentTerminalIndex >= 10) {
				// the terminal index wraps around after 10
				currentTerminalIndex = 0;
			}
			currentTerminalIndex += 1;
		
			editor.putLong(KEY_INDEX, currentTerminalIndex);
			editor.commit();

		} catch (Exception e) {
			SDKLogger.e(TAG,
					"[getNextTerminalIndex] error:" +  e.getMessage());
			e.printStackTrace();

		}
		SDKLogger.w(TAG, "[getNextTerminalIndex] | terminal index:|" + currentTerminalIndex);
		return Long.toString(currentTerminalIndex);
	}
	
	/**
	 * Lazily creates the single instance through which the get*Index and save/load methods are
	 * called.
	 */
	public static TraceIndexManager instance() {
		if (mInstance == null) {
			synchronized (TraceIndexManager.class) {
				if (mInstance == null) {
					mInstance = new TraceIndexManager();
				}
			}
		}
		return mInstance;

	}

	private TraceIndexManager() {
		
	}


	/**
	 * The result is base + counter. For example, a stored 41 gives "42", "43", and so on;
	 * preferences are not updated until saveIndexToPref runs.
	 */
	public synchronized String getActivityIndex(Context context,String userName) {
		if (userName == null) {
			userName = mUserName;
			if (userName == null) {
				userName = TraceAppStatusCache.getUserID(context);
				mUserName = userName;
			}
		}
		
		// When the key is missing, the base stays -1 and the first result is "0". The next call
		// reads preferences again and, if the key is still missing, returns "1".
		if (mInitActivityIndex == -1) {
			try {

				SharedPreferences sp = context.getSharedPreferences(
						PREF_ACTIVITY_INDEX+TelUtil.numToLetter(userName), Context.MODE_PRIVATE);
				mInitActivityIndex = sp
						.getLong(KEY_INDEX, -1);
				if (mInitActivityIndex <= -1) {
					mInitActivityIndex = -1;
					SDKLogger.e(TAG,
							"[getActivityIndex] error: current max index <=-1"
							);
				} else if (mInitActivityIndex >= Long.MAX_VALUE) {
					SDKLogger.e(TAG,
							"[getActivityIndex] error: current max index above max");
					mInitActivityIndex = -1;
				}
			} catch (Exception e) {
				SDKLogger.e(TAG,
						"[getActivityIndex] error:" + e.getMessage());
				e.printStackTrace();
			}
		}
		mActivityIndexCnt+=1;
		SDKLogger.w(TAG, "[getActivityIndex] | activity index:|"+mInitActivityIndex+mActivityIndexCnt );
		return Long.toString(mInitActivityIndex+mActivityIndexCnt);
	}

	/**
	 * Same base-plus-counter scheme as getActivityIndex, using the event preference file and
	 * counter.
	 */
	public synchronized String getEventIndex(Context context,String userName) {
		if (userName == null) {
			userName = mUserName;
			if (userName == null) {
				userName = TraceAppStatusCache.getUserID(context);
				mUserName = userName;
			}
		}
		if (mInitEventIndex == -1) {
			try {

				SharedPreferences sp = context.getSharedPreferences(
					PREF_EVENT_INDEX+TelUtil.numToLetter(userName), Context.MODE_PRIVATE);
				mInitEventIndex = sp
						.getLong(KEY_INDEX, -1);
				if (mInitEventIndex <= -1) {
					mInitEventIndex = -1;
					SDKLogger.e(TAG,
							"[getEventIndex] error: current max event index <=-1");
				} else if (mInitEventIndex >= Long.MAX_VALUE) {
					SDKLogger.e(TAG,
							"[getEventIndex] error: current max event index above max");
					mInitEventIndex = -1;

				}
			} catch (Exception e) {
				SDKLogger.e(TAG,
						"[getEventIndex] error:" + e.getMessage());
				e.printStackTrace();

			}

		}
		mEventIndexCnt +=1;
		SDKLogger.w(TAG, "[getEventIndex] | event index:|"+mInitEventIndex + mEventIndexCnt);

		return Long.toString(mInitEventIndex+mEventIndexCnt);
	}

	public synchronized String getTerminalIndex(Context context,String userName) {
		// Unlike the other methods, this one also treats a blank or whitespace-only name as
		// missing.
		if (userName == null || userName.trim().length() == 0) {
			if (mUserName == null || mUserName.trim().length() <= 0) {
				userName = TraceAppStatusCache.getUserID(context);
				mUserName = userName;
			} else 
				userName = mUserName;
		}
		// A base already set by loadIndexFromSDCard is not -1, so preferences are skipped and the
		// file value wins.
		if (mInitTerminalIndex == -1) {
			
			try {

				SharedPreferences sp = context.getSharedPreferences(
						PREF_TERMINAL_INDEX+TelUtil.numToLetter(userName), Context.MODE_PRIVATE);
				mInitTerminalIndex = sp.getLong(
						KEY_INDEX, -1);
				if (mInitTerminalIndex <= -1) {
					mInitTerminalIndex = -1;
					SDKLogger.e(TAG,
							"[getTerminalIndex] error: current max index <=-1");
				} else if (mInitTerminalIndex >= Long.MAX_VALUE) {
					SDKLogger.e(TAG,
							"[getTerminalIndex] error: current max index above max");
					mInitTerminalIndex = -1;
				}
			} catch (Exception e) {
				SDKLogger.e(TAG,
						"[getTerminalIndex] error:" + e.getMessage());
				e.printStackTrace();
			}
		}
		mTerminalIndexCnt+=1;
		SDKLogger.w(TAG, "[getTerminalIndex] | terminal index:|"+mTerminalIndexCnt + mTerminalIndexCnt );
		return Long.toString(mInitTerminalIndex+mTerminalIndexCnt);
	}
	
	/**
	 * Only the bases are replaced; the counters keep their current values. Calls made after this
	 * therefore continue from the file values.
	 */
	public synchronized void loadIndexFromSDCard(Context context,String userName) {
		if (userName == null) {
			userName = mUserName;
			if (userName == null) {
				userName = TraceAppStatusCache.getUserID(context);
				mUserName = userName;
			}
		}
		
		BufferedReader br = null;
		FileInputStream in = null;
		File sdCardDir = null;

		try {
			String fileName = FILE_SDCARD_INDEX+TelUtil.numToLetter(userName);
			// If external storage is not mounted, nothing is read and the bases are left
			// unchanged.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				sdCardDir = Environment.getExternalStorageDirectory();

				in = new FileInputStream(new File(sdCardDir.getCanonicalPath(), fileName));
				br = new BufferedReader(new InputStreamReader(in,Charset.forName("UTF-8")));
				
				// Only the first line is used, in the order terminal,activity,event, which matches
				// the layout saveIndexToSDCard writes.
				String temp = br.readLine();

				if (temp != null) {
					// terminal,activity,event
					String[] index =temp.split(",");
					// The fields are assigned one by one. If index[1] fails to parse, the terminal
					// base is already updated while the other two keep their old values, and the
					// NumberFormatException is caught below.
					if (index != null && index.length == 3) {
						mInitTerminalIndex = Long.parseLong(index[0]);
						mInitActivityIndex = Long.parseLong(index[1]);
						mInitEventIndex = Long.parseLong(index[2]);
					}
					
				}

				

			}

		} catch (IOException e) {

			e.printStackTrace();


		} catch (Exception e) {
			
			e.printStackTrace();

		}
		
		finally {
			try {
				if (br != null)
					br.close();
				if (in != null)
					in.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The three kinds are written in separate try blocks, so a failure on one does not stop the
	 * other two.
	 */
	public synchronized void saveIndexToPref(Context context,String userName) {
		if (userName == null) {
			userName = mUserName;
			if (userName == null) {
				userName = TraceAppStatusCache.getUserID(context);
				mUserName = userName;
			}
		}
		
		try {

			SharedPreferences spEvent = context.getSharedPreferences(
					PREF_EVENT_INDEX+TelUtil.numToLetter(userName), Context.MODE_PRIVATE);
			SharedPreferences.Editor editorEvent = spEvent.edit();
			// If a base was never loaded and its counter is 0, this stores -1, which the readers
			// treat as a missing value.
			editorEvent.putLong(KEY_INDEX, mInitEventIndex+mEventIndexCnt);
			editorEvent.commit();
			
		} catch (Exception e) {
			SDKLogger.e(TAG, "[saveIndex] event index error:" + e.getMessage());
			e.printStackTrace();
		}

		try {
			SharedPreferences spActivity = context.getSharedPreferences(
					PREF_ACTIVITY_INDEX+TelUtil.numToLetter(userName), Context.MODE_PRIVATE);
			SharedPreferences.Editor editorActivity = spActivity.edit();
			editorActivity.putLong(KEY_INDEX, mInitActivityIndex + mActivityIndexCnt);
			editorActivity.commit();
		} catch (Exception e) {
			SDKLogger.e(TAG,
					"[saveIndex] activity index error:" + e.getMessage());
			e.printStackTrace();
		}

		
		try {

			SharedPreferences spTerminal = context.getSharedPreferences(PREF_TERMINAL_INDEX+TelUtil.numToLetter(userName),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editorTerminal = spTerminal.edit();
			editorTerminal.putLong(KEY_INDEX, mInitTerminalIndex + mTerminalIndexCnt);
			editorTerminal.commit();
		} catch (Exception e) {
			SDKLogger.e(TAG,
					"[saveIndex] terminal index error:" + e.getMessage());
			e.printStackTrace();
		}



	}
	/**
	 * Overwrites the index file with a single line holding base+counter for terminal, activity and
	 * event, in that order. For example, bases 3, 41, 7 with counters 1, 2, 0 give "4,43,7".
	 */
	public synchronized void saveIndexToSDCard(Context context,String userName) {
		if (userName == null) {
			userName = mUserName;
			if (userName == null) {
				userName = TraceAppStatusCache.getUserID(context);
				mUserName = userName;
			}
		}
		
		File dir = null;

		FileOutputStream file = null;

		try {
			// When storage is not mounted, nothing is written and no error is logged.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				String fileName = FILE_SDCARD_INDEX+TelUtil.numToLetter(userName);
				dir = Environment.getExternalStorageDirectory();
				File saveFile = new File(dir, fileName);

				file = new FileOutputStream(saveFile);
				StringBuffer sb = new StringBuffer();
				sb.append(Long.toString(mInitTerminalIndex + mTerminalIndexCnt));
				sb.append(",");
				sb.append(Long.toString(mInitActivityIndex + mActivityIndexCnt));
				sb.append(",");
				sb.append(Long.toString(mInitEventIndex + mEventIndexCnt));
				
				// No line terminator is written; readLine in loadIndexFromSDCard still returns the
				// whole content because it stops at end of file.
				file.write(sb.toString().getBytes(Charset.forName("UTF-8")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even when writing fails; close errors are only printed.
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
