/*
 * Keeps trace debug output in two places. The three save methods append JSON lines to fixed text
 * files at the root of external storage and ask the media scanner to index them. loadDebugReports
 * and deleteReport instead work on the app's internal files directory, reading or removing files
 * by name. Every method is static and synchronized on the class, so calls from different threads
 * run one at a time. Failures are printed or logged and swallowed, and loadDebugReports signals
 * trouble only by returning null.
 */
package com.cmcc.tracesdk.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.cmcc.tracesdk.log.SDKLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TraceDebugCache {
	private static final String TAG = "TraceDebugCache";
	/**
	 * Prefix of 19 characters that loadDebugReports compares with the first 19 characters of each
	 * internal file name.
	 */
	private static final String TRACE_DEBUG_REPORT_ = "trace_debug_report_";

	/**
	 * delete trace report file
	 */
	public static synchronized void deleteReport(Context context,Set<String> fileNames) {
		SDKLogger.e(TAG, "[deleteReport] start");
		if(context == null){
			SDKLogger.e(TAG, "cannot delete report cache fail");
			return;
		}
		if(fileNames == null){
			SDKLogger.e(TAG, "cannot delete report cache fail: file name is null.");
			return;
		}
		try {
			// Only the top level of the internal files directory is scanned, and a name must equal
			// a set entry exactly to be removed.
			File[] files = context.getFilesDir().listFiles();
			if (files != null) {
				for (File file : files) {
					try {
						if(fileNames.contains(file.getName())){
							// A false return from delete is not logged, so a file that could not
							// be removed stays without any trace in the log.
							if(file.delete()){
								SDKLogger.w(TAG,"delete success");
							}
						}
					} catch (Exception e) {
						// The per-file catch lets one failing file be skipped while the loop goes
						// on with the rest.
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  load cached trace report on local storage
	 */
	public static synchronized Map<String, String>  loadDebugReports(Context context) {
		SDKLogger.w(TAG,"[loadCachedReports] start");
		if (context == null) {
			SDKLogger.e(TAG,"[loadCachedReports] failed: context is null.");
			return null;
		}
		try {
			File[] files = context.getFilesDir().listFiles();
			InputStream inputStream = null;
			Map<String, String> traceReportMap = new HashMap<String, String>();
			// When listFiles returns null, an empty map is returned. Null is kept for a null
			// context or for an exception that escapes the loop.
			if (files == null) {
				return traceReportMap;
			}
			for (File file : files) {
				try {
					if (file == null) {
						continue;
					}

					String fileName = file.getName();
					// substring(0,19) throws for names shorter than 19 characters, and the generic
					// catch below skips such files, so only names starting with the exact prefix
					// are read.
					if (TRACE_DEBUG_REPORT_.equals(fileName.substring(0,19))) {
						StringBuilder reportBuilder = new StringBuilder();
						inputStream = new FileInputStream(file);
						InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
						BufferedReader reader = new BufferedReader(inputStreamReader);
						String line = "";
						// readLine drops line terminators, so lines are joined with nothing
						// between them: a file holding "a" and "b" on two lines loads as "ab".
						while ((line = reader.readLine()) != null) {
							reportBuilder.append(line);
						}
						
						String entityStr = reportBuilder.toString();

						// The key is the bare file name, the same form deleteReport matches
						// against, so loaded keys can be passed back to delete exactly those
						// files.
						traceReportMap.put(fileName, entityStr);

						inputStream.close();
						reader.close();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				} finally {
					// a failing close aborts the whole load
					if (inputStream != null) {
						// inputStream is declared outside the loop, so on later iterations this
						// also re-closes an earlier file's stream. Closing an already closed
						// FileInputStream does nothing.
						inputStream.close();
					}
				}
			}
			return traceReportMap;

		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *  保存所有完成traceroute debug数据 
	 */
	public static synchronized void saveAllDebugReport(Context context,String json) {
		SDKLogger.w(TAG, "[saveAllDebugReport] start");
		FileOutputStream f = null;
		try {
			String sd_status = android.os.Environment.getExternalStorageState();
			// Writing happens only when external storage reports MEDIA_MOUNTED; otherwise a short
			// toast is shown and nothing is written.
			if(sd_status.equals(android.os.Environment.MEDIA_MOUNTED)){
				File sd_dir = Environment.getExternalStorageDirectory(); 
				SDKLogger.w(TAG, "file name:"+sd_dir.getCanonicalPath());
				// The true argument opens the file in append mode, so each call adds one record
				// line to trace_report.txt. getBytes encodes with the platform default charset.
				f = new FileOutputStream(sd_dir.getCanonicalPath()+"/trace_report.txt",true);
				f.write(json.getBytes());
				f.write("\n".getBytes());
				f.flush();
				Uri data = Uri.parse("file:///" + sd_dir.getCanonicalPath()+"/trace_report.txt"); 
				// The broadcast is sent after flush, so the media scanner indexes a file that
				// already includes the new line.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));  
			}else{
				// Toast.makeText throws on a thread without a Looper; that exception is caught
				// below and only logged.
				Toast.makeText(context, "无SD card", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A null json or context arrives here as a NullPointerException and is only logged.
			SDKLogger.e(TAG, "[saveAllDebugReport] failed" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					SDKLogger.e(TAG, "[saveAllDebugReport] failed" + e.getMessage());
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 *  保存traceroute 失败的debug数据
	 */
	public static synchronized void saveFailedDebugReport(Context context ,String errorInfo, String json) {
		SDKLogger.w(TAG, "[saveFailedDebugReport] start");
		FileOutputStream f = null;
		try {
			String sd_status = android.os.Environment.getExternalStorageState();
			if(sd_status.equals(android.os.Environment.MEDIA_MOUNTED)){
				File sd_dir = Environment.getExternalStorageDirectory(); 
				SDKLogger.w(TAG, "file name:"+sd_dir.getCanonicalPath());
				f = new FileOutputStream(sd_dir.getCanonicalPath()+"/trace_failed_report.txt",true);
				// errorInfo is written directly before json with no separator, so "timeout" and
				// "{...}" produce the line "timeout{...}".
				f.write(errorInfo.getBytes());
				f.write(json.getBytes());
				f.write("\n".getBytes());
				f.flush();
				Uri data = Uri.parse("file:///" + sd_dir.getCanonicalPath()+"/trace_failed_report.txt"); 
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));  
			}else{
				Toast.makeText(context, "无SD card", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			SDKLogger.e(TAG, "[saveFailedDebugReport] failed" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					SDKLogger.e(TAG, "[saveFailedDebugReport] failed" + e.getMessage());
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 *  保存traceroute 成功的debug数据
	 */
	public static synchronized void saveSuccessDebugReport(Context context,String json) {
		SDKLogger.w(TAG, "[saveSuccessDebugReport] start");
		FileOutputStream f = null;
		try {
			String sd_status = android.os.Environment.getExternalStorageState();
			if(sd_status.equals(android.os.Environment.MEDIA_MOUNTED)){
				File sd_dir = Environment.getExternalStorageDirectory(); 
				SDKLogger.w(TAG, "file name:"+sd_dir.getCanonicalPath());
				// Same flow as saveAllDebugReport, but records are appended to
				// trace_success_report.txt.
				f = new FileOutputStream(sd_dir.getCanonicalPath()+"/trace_success_report.txt",true);
				f.write(json.getBytes());
				f.write("\n".getBytes());
				f.flush();
				Uri data = Uri.parse("file:///" + sd_dir.getCanonicalPath()+"/trace_success_report.txt"); 
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));  
			}else{
				Toast.makeText(context, "无SD card", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			SDKLogger.e(TAG, "[saveSuccessDebugReport] failed" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					SDKLogger.e(TAG, "[saveSuccessDebugReport] failed" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

}
