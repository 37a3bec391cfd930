/*
 * Caches trace reports as private files in the app's internal files directory and reads them back.
 * saveReport writes one file per report, named from a caller-supplied time. loadCachedReports
 * returns each file whose name contains the cache prefix as a map from name to content, and
 * deleteReport removes files whose names are in a given set, so keys from that map can be passed
 * back to delete exactly those files. Public methods are static and synchronized on the class, so
 * they never overlap one another, and errors are logged and swallowed.
 */
package com.cmcc.tracesdk.cache;

import android.content.Context;

import com.cmcc.tracesdk.log.LogConfig;
import com.cmcc.tracesdk.log.SDKLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 缓存并且加载路由跟踪后得到的report
 */
public class TraceReportCache {
	private static final String TAG = "TraceReportCache";
	private static final String TRACE_CACHED_REPORT_ = "trace_cached_report_";
	private static final String TRACE_DELETE_FAILED_ = "trace_delete_failed";

	/**
	 * delete trace report file
	 */
	public static synchronized void deleteReport(Context context,
			Set<String> fileNames) {
		SDKLogger.e(TAG, "[deleteReport] start");
		if (context == null) {
			SDKLogger.e(TAG, "cannot delete report cache fail");
			return;
		}
		if (fileNames == null) {
			SDKLogger.e(TAG,
					"cannot delete report cache fail: file name is null.");
			return;
		}
		try {
			File[] files = context.getFilesDir().listFiles();
			if (files != null) {
				for (File file : files) {
					try {
						// Matching is by exact name in the top level of the files directory, and
						// each deletion result, success or failure, is logged.
						if (fileNames.contains(file.getName())) {
							if (file.delete()) {
								SDKLogger.w(TAG,
										"delete " + file.getName() + " success"); //$NON-NLS-1$
							} else {
								SDKLogger.w(TAG,
										"delete " + file.getName() + " fail."); //$NON-NLS-1$//$NON-NLS-2$
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						SDKLogger.w(TAG, "[deleteReport] delete "
								+ file.getName() + " fail " + e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			SDKLogger.w(TAG, "delete file set  fail" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 创建缓存文件名
	 */
	private static String getReportFileName(Context context) {
		if (context == null) {
			return null;
		}
		// Returns null for a null context; otherwise the prefix plus the current milliseconds,
		// e.g. "trace_cached_report_42", which also matches loadCachedReports' contains test.
		return TRACE_CACHED_REPORT_ + System.currentTimeMillis();
	}

	/**
	 *  load cached trace report on local storage
	 */
	public static synchronized Map<String, String> loadCachedReports(
			Context context) {
		SDKLogger.w(TAG, "[loadCachedReports] start"); //$NON-NLS-1$
		if (context == null) {
			SDKLogger.e(TAG, "[loadCachedReports] failed: context is null."); //$NON-NLS-1$
			return null;
		}
		try {
			File[] files = context.getFilesDir().listFiles();
			InputStream inputStream = null;
			Map<String, String> traceReportMap = new HashMap<String, String>();
			if (files == null) {
				return traceReportMap;
			}
			for (File file : files) {
				try {
					if (file == null) {
						continue;
					}

					String fileName = file.getName();
					// contains rather than a prefix test, so the prefix may sit anywhere in the
					// name; saveReport's "trace_cached_report__42" matches.
					if (fileName.contains(TRACE_CACHED_REPORT_)) {
						StringBuilder reportBuilder = new StringBuilder();
						inputStream = new FileInputStream(file);
						// No charset is given, so the platform default decodes the bytes, the same
						// default that getBytes in saveReport encodes with.
						InputStreamReader inputStreamReader = new InputStreamReader(
								inputStream);
						BufferedReader reader = new BufferedReader(
								inputStreamReader);
						String line = ""; //$NON-NLS-1$
						// Line terminators are dropped, so multi-line content is joined without
						// separators.
						while ((line = reader.readLine()) != null) {
							reportBuilder.append(line);
						}
						// The full report text is logged only at debug level.
						if (LogConfig.isDebugLevel()) {
							SDKLogger.w(TAG, "[loadCachedReports]"
									+ reportBuilder.toString());
						}
						traceReportMap.put(fileName,reportBuilder.toString());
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
						// Because the stream variable outlives each iteration, an earlier file's
						// stream may be closed again here, which FileInputStream treats as a
						// no-op.
						inputStream.close();
					}
				}
			}
			return traceReportMap;

		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when listing throws or a close in a finally block throws. Callers can tell
		// failure (null) from no cached reports (empty map).
		return null;
	}

	/**
	 *  saving report
	 * @param json json data
	 */
	public static synchronized void saveReport(Context context,long time, String json) {
		if (LogConfig.isDebugLevel()) {
			SDKLogger.w(TAG, "[saveReport] start" + time);               //$NON-NLS-1$
			SDKLogger.w(TAG, "[saveReport] start" + json);               //$NON-NLS-1$
		}
		FileOutputStream f = null;
		try {
			// The name is prefix, an extra underscore and time: time 42 gives
			// "trace_cached_report__42". MODE_PRIVATE truncates, so saving twice with the same
			// time replaces the first report.
			f = context.openFileOutput(TRACE_CACHED_REPORT_+"_"+ time,              
					Context.MODE_PRIVATE);

			// No newline is added, since each file holds one report. A null json or context raises
			// a NullPointerException that the generic catch below swallows.
			f.write(json.getBytes());
			f.flush();
			SDKLogger.w(TAG, "[saveReport] save report success");              //$NON-NLS-1$
		} catch (FileNotFoundException e) {
			SDKLogger.w(TAG, "[saveReport] file not found exception");        //$NON-NLS-1$
			e.printStackTrace();
		} catch (IOException e) {
			SDKLogger.w(TAG, "[saveReport] file io exception");               //$NON-NLS-1$
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					SDKLogger.w(TAG, "[saveReport] file close exception");     //$NON-NLS-1$
					e.printStackTrace();
				}
			}
		}
	}

}
