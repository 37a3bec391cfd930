/*
 * Sends data to a server as one form-encoded HTTP POST and chooses a proxy based on the active
 * network. postRequest first calls getNetworkProxyAddr. Only when that returns a host does it call
 * getNetworkProxyPort and connect through an HTTP proxy; otherwise it connects directly. The two
 * lookups each read the connectivity state on their own, so the network can change between them.
 * Only a 200 status whose body was read counts as success, and every other outcome is logged and
 * returns false.
 */
package com.cmcc.tracesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cmcc.tracesdk.log.SDKLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 *  http上传轨迹工具类
 */
public class TraceHttpUtil {
	
	private static final String TAG = "TraceHttpUtil";
		
	
	/**
	 *  
	 * 获取设备当前接入点的代理地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkProxyAddr(Context context) {
		
        // A null result tells postRequest to connect directly, without a proxy.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        String proxyHost = null;
        
        NetworkInfo activeNetInfo = null;
        // Any exception from the connectivity lookup is swallowed and yields null, which means a
        // direct connection.
        try {
            activeNetInfo = connManager.getActiveNetworkInfo();        	
        } catch(Exception e) {
        	e.printStackTrace();
        	return proxyHost;
        }
        if (null == activeNetInfo) {
            return proxyHost;
        }
        // proxyHost is never assigned on this path, so the Wi-Fi case always returns null.
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        	try {
	        	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        	String ssid = wifiInfo.getSSID();
	        	if (ssid.equalsIgnoreCase("dev_lab_wifi")) {
        	    }        	  
        	} catch(Exception e) {
        	    e.printStackTrace();
        	    return proxyHost;
        	}

        } else {
	        String APNType = activeNetInfo.getExtraInfo();
	        if (APNType == null) {
	        	return proxyHost;
	        }
	        try {
		        if (APNType.equals("cmnet")) {
		        	proxyHost = null;
		        }
		        else if (APNType.equals("cmwap")) {
		            proxyHost = "10.0.0.172";
		        }
		        else if (APNType.equals("3gwap")) {
		            proxyHost = "10.0.0.172";
		        }
		        else if (APNType.equals("3gnet")) {
		        	proxyHost = null;
		        }
		        else if (APNType.equals("uninet")) {
		        	proxyHost = null;
		        }
		        else if (APNType.equals("uniwap")) {
		        	proxyHost = null;
		        }
		        else if (APNType.equals("ctwap")) {
		        	proxyHost = "10.0.0.200";
		        }
	        } catch(Exception e) {
	        	e.printStackTrace();
	        	return proxyHost;
	        }
		}
		return proxyHost;
	}
	
	/**
	 * 获取设备当前接入点的代理端口
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetworkProxyPort(Context context) {
		
        // Unlike getNetworkProxyAddr, this method has no try block, so exceptions reach the
        // caller; postRequest catches them through its generic Exception handler.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Every listed APN also maps to 80, so on a mobile network the result is always 80.
        int port = 80;
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();        	

        if (null == activeNetInfo) {
            return port;
        }

        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        	String ssid = wifiInfo.getSSID();
        	// The reported SSID may be wrapped in double quotes, so they are stripped before the
        	// comparison.
        	if (ssid.replace("\"", "").equalsIgnoreCase("dev_lab_wifi")) {
        		port = 8080;
        	}
        	
    	    return port;
        }

        String APNType = activeNetInfo.getExtraInfo();
        if (APNType == null) {
            // A null APN is treated as empty, matches none of the branches and keeps the default
            // of 80.
            APNType = "";
        }
        if (APNType.equals("cmnet")) {
        	port = 80;
        }
        else if (APNType.equals("cmwap")) {
        	port = 80;
        }
        else if (APNType.equals("3gwap")) {
        	port = 80;
        }
        else if (APNType.equals("3gnet")) {
        	port = 80;
        }
        else if (APNType.equals("uninet")) {
        	port = 80;
        }
        else if (APNType.equals("uniwap")) {
        	port = 80;
        }
        else if (APNType.equals("ctwap")) {
        	port = 80;
        }
        return port;
	}	
	
	/**
	 *  
	 * 向服务器发送Post请求，上传轨迹数据
	 * 
	 * @param context 上下文
	 * @param urlPath 服务器地址
	 * @param paramName 参数名
	 * @param paramValue 发送的数据
	 * @return 是否发送成功
	 * 
	 */
	public static boolean postRequest(Context context, String urlPath,
			String paramName, String paramValue) {
		
		InputStream inputStream = null;
		BufferedReader reader = null;
		DataOutputStream outputStream = null;
		HttpURLConnection urlConnection = null;

		// paramName is not checked; a null name is concatenated as the literal text "null".
		if (urlPath == null || urlPath.trim().length() == 0) {
			SDKLogger.e(TAG, "[postRequest] request URL cannot be null");
			return false;
		}

		if (paramValue == null) {
			SDKLogger.e(TAG,"[postRequest] request Body cannot be null");
			return false;
		}

		try {
			// 1.用URL对象封装服务器地址
            URL url = new URL(urlPath);
			
			// The port is only looked up when a proxy host exists, so a direct connection never
			// calls getNetworkProxyPort.
			String proxyName = getNetworkProxyAddr(context);
			SDKLogger.w(TAG,"proxy addr:" + proxyName);
			if (proxyName != null) {
				int port = getNetworkProxyPort(context);
				SDKLogger.w(TAG,"proxy port:" + port);
			    //创建代理
			    Proxy p = new Proxy(Proxy.Type.HTTP,
			            new InetSocketAddress(proxyName, port));
			    SDKLogger.w(TAG,"is connecting using proxy.");	 
			    // The proxy is used for this connection only; the system-wide proxy settings are
			    // not changed.
			    urlConnection = (HttpURLConnection)url.openConnection(p);
			} else {
				SDKLogger.w(TAG,"is connecting.");
				// 2.打开一个到该URL的连接
			    urlConnection = (HttpURLConnection) url
			    		.openConnection();
			    
			}
		    // 3.设置建立该连接使用的HTTP请求方法：POST
            urlConnection.setRequestMethod("POST");
 
            // 4. 设置doOutput属性为true表示将使用此urlConnection写入数据
            urlConnection.setDoOutput(true);
 
            // 5.为了正确传输内容，这两项一定要正确设置
            urlConnection.setDoInput(true);
            // Caching is disabled so that each upload really reaches the server.
            urlConnection.setUseCaches(false);
            // 6. 设置请求该URL超时时间为20秒
            urlConnection.setConnectTimeout(20 * 1000);
            // Connect and read each time out after 20000 ms, so one call can block for about 40
            // seconds in the worst case.
            urlConnection.setReadTimeout(20 * 1000);

	        // 7. 设置字符集
	        urlConnection.setRequestProperty("Charset", "UTF-8");
		     
	        // 8. 志定传输内容类型，内容类型用于说明主体的媒体类型
	        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		  
			SDKLogger.e(TAG,"url:" + urlPath);

		   // 得到http请求输出流
			outputStream = new DataOutputStream(urlConnection.getOutputStream());
			// Only the value is URL-encoded and the name is sent as is: name "trace" and value "a
			// b&c" produce "trace=a+b%26c".
			String content = paramName + "=" + URLEncoder.encode(paramValue, "UTF-8");
			outputStream.write(content.getBytes(Charset.forName("UTF-8")));
			
			outputStream.flush();
			// Closing here completes the request body before the response is requested; the second
			// close in the finally block is then harmless.
			outputStream.close();
			SDKLogger.e(TAG,"write trace to server finished.");
				   
				   // 取得响应码，成功时读取响应内容
			int resultCode = urlConnection.getResponseCode();
				   
			SDKLogger.e(TAG,"response code:" + resultCode);
			if (resultCode == HttpURLConnection.HTTP_OK) {
				  
				// The body is read only so that it can be logged; its content does not affect the
				// result.
				inputStream = urlConnection.getInputStream();
				reader  = new  BufferedReader(new  InputStreamReader(inputStream,"UTF-8"));  
				String line;
				StringBuilder sb = new StringBuilder();
			    while ((line = reader.readLine()) != null) {						  
					sb.append(line);  
				}
                SDKLogger.w(TAG,"TraceHttp response Success:" + sb.toString());				
				// The finally block still runs after this return, so the connection and reader are
				// released on success too.
				return true;
		
			} else {
				// Any status other than 200, including other 2xx codes, counts as a failure.
				SDKLogger.e(TAG,"Http response Error: response code:"+ resultCode);
			}		
		} catch (MalformedURLException e) {
			SDKLogger.e(TAG,"MalformedURLException:" + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			SDKLogger.e(TAG,"IOException:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
            SDKLogger.e(TAG,"Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
			if (urlConnection!= null) {
				urlConnection.disconnect();
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Closing the reader also closes the wrapped InputStreamReader and inputStream, which
			// is why inputStream is not closed on its own.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	} 
}
