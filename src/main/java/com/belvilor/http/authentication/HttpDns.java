/*
 * Resolves host names to IPs by an HTTP query to a fixed DNS server and caches the answers in a
 * concurrent map of HostObject with a 600-second TTL. getIpByHost blocks on a pool task when the
 * entry is missing or expired. getIpByHostAsync schedules a refresh in that case and returns the
 * cached IP while it is within TTL plus a 600-second grace. QueryHostTask fetches the answer,
 * caches it while there is room, and retries once on failure. One shared instance and one
 * five-thread pool serve all callers.
 */
package com.belvilor.http.authentication;

import com.belvilor.http.util.HttpStringUtil;
import com.hjq.http.EasyLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpDns {

     private static HttpDns instance = new HttpDns();
     /**
      * Keyed by host name. Entries are written only by QueryHostTask.
      */
     private ConcurrentMap<String, HostObject> hostManager = new ConcurrentHashMap<String, HostObject>();

     private static final String SERVER_IP = "119.29.29.29"; // 指定Dns服务器IP

     private static final int MAX_HOLD_HOST_NUM = 100; // 缓存 Host 最大个数
     /**
      * The value is passed to millisecond timeout setters, so both the connect and read limits are
      * 10 seconds.
      */
     private static final int RESOLVE_TIMEOUT_IN_SEC = 10 * 1000; // 解析超时时间
     private static final int MAX_THREAD_NUM = 5; // 线程池最大线程数

     /**
      * Also used as the grace period in isStillAvailable.
      */
     private static final int DEFAULT_TTL = 600; // 默认 TTL 值（秒）
     private ExecutorService pool = Executors.newFixedThreadPool(MAX_THREAD_NUM);

     public class HostObject {

          private String hostName;
          private String ip;
          private long ttl;
          private long queryTime;

          public String getHostName() {
               return hostName;
          }

          public String getIp() {
               return ip;
          }

          public long getQueryTime() {
               return queryTime;
          }

          public long getTtl() {
               return ttl;
          }

          /**
           * Times are in seconds. For example, an entry queried at 1000 with ttl 600 is expired
           * after 1600.
           */
          public boolean isExpired() {
               return getQueryTime() + ttl < System.currentTimeMillis() / 1000;
          }

          /**
           * In the same example, the entry remains usable until 2200, which is queryTime plus ttl
           * plus the 600-second grace.
           */
          public boolean isStillAvailable() {
               return getQueryTime() + ttl + DEFAULT_TTL > System.currentTimeMillis() / 1000;
          }

          public void setHostName(String hostName) {
               this.hostName = hostName;
          }

          public void setIp(String ip) {
               this.ip = ip;
          }

          public void setQueryTime(long queryTime) {
               this.queryTime = queryTime;
          }

          public void setTtl(long ttl) {
               this.ttl = ttl;
          }

          @Override
          public String toString() {
               return "HostObject [hostName=" + hostName + ", ip=" + ip + ", ttl=" + ttl
                        + ", queryTime=" + queryTime + "]";
          }

     }

     private HttpDns() {
     }

     public static HttpDns getInstance() {
          return instance;
     }

     /**
      * The caller waits for the task, which may make two attempts of up to 10 seconds for connect
      * and 10 for read each. Interruption or task errors are logged and give null.
      */
     public String getIpByHost(String hostName) {
          HostObject hostObject = hostManager.get(hostName);
          if (hostObject == null || hostObject.isExpired()) {
               /* 线程池刷新 IP 并等待结果 */
               EasyLog.print("refresh host: " + hostName);
               Callable<String> querySerivce = new QueryHostTask(hostName);
               Future<String> future = pool.submit(querySerivce);
               try {
                    return future.get();
               } catch (Exception e) {
                    EasyLog.print(e);
               }
          } else {
               return hostObject.getIp();
          }

          return null;
     }


     /**
      * Never blocks. Each call that sees a missing or expired entry submits its own task. With no
      * cached entry it returns null even though a query is now pending.
      */
     public String getIpByHostAsync(String hostName) {
          HostObject hostObject = hostManager.get(hostName);

          if (hostObject == null || hostObject.isExpired()) {
               /* 线程池异步刷新 IP */
               EasyLog.print("refresh host: " + hostName);
               pool.submit(new QueryHostTask(hostName));
          }

          if (hostObject != null && hostObject.isStillAvailable()) {
               /* 返回本地仍在缓存时长[剩余TTL, TTL + 600s]之间的 IP */
               return hostObject.getIp();
          }

          return null;
     }


     public class QueryHostTask implements Callable<String> {
          private String hostName;
          /**
           * Per-task flag that limits call() to one recursive retry.
           */
          private boolean hasRetryed = false;

          public QueryHostTask(String hostName) {
               this.hostName = hostName;
          }

          private String buildUrl() {

               // The host name is appended to the dn parameter without encoding.
               String url = "http://" + SERVER_IP + "/d?dn=" + hostName;
               EasyLog.print("buildUrl: " + url);
               return url;
          }

          @Override
          public String call() {
               /* 超时 或 解析失败重试一次 */

               String urlStr = buildUrl();
               InputStream inputStream = null;
               HttpURLConnection conn = null;
               try {
                    URL url = new URL(urlStr);

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(RESOLVE_TIMEOUT_IN_SEC);
                    conn.setReadTimeout(RESOLVE_TIMEOUT_IN_SEC);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                         inputStream = conn.getInputStream();

                         BufferedReader bufReader = new BufferedReader(
                                  new InputStreamReader(inputStream, "UTF-8"));
                         StringBuilder strBuf = new StringBuilder();
                         String line;
                         // Lines are joined without separators. The whole body is taken as the IP
                         // string and is not checked.
                         while ((line = bufReader.readLine()) != null) {
                              strBuf.append(line);
                         }

                         String result = "";
                         HostObject hostObject = new HostObject();
                         result = strBuf.toString();

                         EasyLog.print("resolve host:" + hostName + " ip:" + result);

                         // An empty body is not cached, but it is still returned as "".
                         if (!HttpStringUtil.isEmpty(result)) {
                              hostObject.setHostName(hostName);
                              hostObject.setTtl(DEFAULT_TTL);
                              hostObject.setIp(result);
                              hostObject.setQueryTime(System.currentTimeMillis() / 1000);

                              // Limits the cache to 100 hosts. Hosts already present are always
                              // refreshed, and new hosts are dropped once the map is full.
                              if (hostManager.size() < MAX_HOLD_HOST_NUM || hostManager.containsKey(hostName)) {
                                   hostManager.put(hostName, hostObject);
                              }
                         }

                         // Any 200 reply returns here, even an empty one, so there is no retry in
                         // that case.
                         return result;
                    } else {
                         EasyLog.print("responseCode Not 200, but: " + conn.getResponseCode());
                    }
               } catch (Exception e) {
                    EasyLog.print(e);
               } finally {
                    if (inputStream != null) {
                         try {
                              inputStream.close();
                         } catch (Exception e) {
                              EasyLog.print(e);
                         }
                    }
                    if (conn != null) {
                         conn.disconnect();
                    }
               }

               // Reached only after a non-200 status or an exception. The second attempt returns
               // null if it fails too.
               if (!hasRetryed) {
                    hasRetryed = true;
                    return call();
               }
               return null;
          }

     }
}
