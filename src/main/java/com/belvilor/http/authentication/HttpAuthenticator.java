/*
 * OkHttp Authenticator that answers auth challenges by building a retry request. authenticate
 * reads a resultCode from the response body. In MODE_ONE it answers with a digest built from the
 * nonce and opaque of WWW-Authenticate. Otherwise code 100003 triggers a token refresh: a separate
 * client posts to /uas/v1/api/user/token with the refresh token, stores the new access token in
 * HttpStringUtil, and retries with it. Returning null makes OkHttp stop and hand back the failed
 * response.
 */
package com.belvilor.http.authentication;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.Login.RefreshTokenResponse;
import com.belvilor.http.protocol.base.BaseBean;
import com.belvilor.http.util.HttpStringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.body.JsonBody;
import com.hjq.http.exception.NewTokenException;

import java.io.IOException;


import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAuthenticator implements Authenticator {

  private static final String TAG = "HttpAuthenticator";

  private HttpConfig httpConfig;

  private Request refreshTokenLast;

  public HttpAuthenticator(HttpConfig config) {
    httpConfig = config;
  }

  /**
   * With no HttpDigest configured this returns an empty string, and authenticate still sends it as
   * the header value.
   */
  private String buildDigest(String nonce, String opaque,
      String uri) {
    if (httpConfig.httpDigest == null) {
      return "";
    }
    return httpConfig.httpDigest
        .buildDigest(httpConfig.userName, httpConfig.password, nonce, opaque, uri);
  }

  /**
   * body.string() reads the body stream, so the body cannot be read again after this. The method
   * returns "" on an I/O or JSON error, or when Gson yields null, for example for an empty body.
   */
  private String getCode(Response response) {
    try {
      ResponseBody body = response.body();
      String bodyString = body.string();
      Gson gson = new Gson();
      BaseBean baseBean = gson.fromJson(bodyString, BaseBean.class);
      if (baseBean == null) {
        return "";
      }
      return baseBean.getResultCode();

    } catch (IOException | JsonParseException e) {
      e.printStackTrace();
      new StringBuilder().append("getCode:  = ").append(e.getMessage());
    }
    return "";
  }

  /**
   * Synchronized, so concurrent challenges refresh one at a time. Each call still sends its own
   * refresh request.
   */
  @Nullable
  private synchronized Request getRequest(Response response)
      throws IOException {

    refreshTokenLast = response.request();

    String newToken = refreshToken();
    // A refresh counts as failed when the token is empty or equals "100203" or "100003". The
    // failure is thrown as NewTokenException with code 100003 out of authenticate.
    if (TextUtils.isEmpty(newToken) ||
        newToken.equals(String.valueOf(100203)) ||
        newToken.equals(String.valueOf(100003))) {
      throw new NewTokenException("登录会话已过期，请重新登录", 100003);
    }

    // The new Bearer header replaces any Authorization header on the rejected request.
    Request.Builder newBuilder = refreshTokenLast.newBuilder();
    newBuilder.header("Authorization", "Bearer " + newToken);
    return newBuilder.build();
  }

  private String refreshToken() throws IOException {
    // A new client is used, so the refresh call does not go through this authenticator or the
    // app's interceptors.
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    if (httpConfig.hostnameVerifier != null) {
      clientBuilder.hostnameVerifier(httpConfig.hostnameVerifier);
    }
    // The custom TLS setup is applied only when both the socket factory and the trust manager are
    // set.
    if (httpConfig.sslSocketFactory != null && httpConfig.x509TrustManager != null) {
      clientBuilder.sslSocketFactory(httpConfig.sslSocketFactory, httpConfig.x509TrustManager);
    }
    OkHttpClient client = clientBuilder.build();
    String refreshUrl = httpConfig.httpUrl + "/uas/v1/api/user/token";
    new StringBuilder().append("authenticate: refresh_url = ").append(refreshUrl);

    try {
      // 构建request data
      JSONObject jsonObject = new JSONObject();
      // The request body is {"cuType":3,"clientNonce":<client nonce>}.
      jsonObject.putOpt("cuType", 3);
      jsonObject.putOpt("clientNonce", BelvilorApi.getInstance().getClientNonce());
      JsonBody jsonBody = new JsonBody(jsonObject);

      // 构建 request
      Request.Builder newBuilder = new Request.Builder();
      newBuilder.header("Authorization",
          "Bearer " + HttpStringUtil.getRefreshToken());
      Request request = newBuilder.url(refreshUrl).post(jsonBody).build();

      String responseStr = client.newCall(request).execute().body().string();

      Gson gson = new Gson();
      RefreshTokenResponse res = new RefreshTokenResponse();
      res = gson.fromJson(responseStr, res.getClass());

      if (null == res) {
        return "";
      }

      // Only a successful reply with a non-empty access token updates the stored token.
      if (res.isSuccess() && !TextUtils.isEmpty(res.getAccessToken())
      ) {
        HttpStringUtil.setAccessToken(res.getAccessToken());
        return res.getAccessToken();
      }

      return "";

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return "";
  }

  @Override
  public Request authenticate(Route route, Response response) throws IOException {
    Request request = null;
    // A non-null priorResponse means this request was already retried once, so it gives up to
    // avoid a loop.
    if (null == response || response.priorResponse() != null) {
      return request;
    }

    Request originalRequest = response.request();
    if (null == originalRequest) {
      return request;
    }

    // 获取错误code
    String code = getCode(response);
    // A body with no readable resultCode ends authentication.
    if (TextUtils.isEmpty(code)) {
      return request;
    }

    // 获取请求URL
    HttpUrl httpUrl = originalRequest.url();

    // Digest mode answers any challenge, whatever the code. The uri passed is the full URL string.
    if (httpConfig.httpAuthentication == HttpAuthenticationType.MODE_ONE) {

      // 设置摘要鉴权信息
      String wwwAuth = response.header("WWW-Authenticate");
      String nonce = HttpStringUtil.getValueFromHeader(wwwAuth, "nonce=");
      String opaque = HttpStringUtil.getValueFromHeader(wwwAuth, "opaque=");
      String digest = buildDigest(nonce, opaque, httpUrl.toString());

      return originalRequest.newBuilder().header("Authorization", digest).build();

    }

    // Any code other than 100003 retries once with "Bearer " and an empty token. Another challenge
    // then stops at the priorResponse check.
    if (code.equals(String.valueOf(100003))) {
      return getRequest(response);
    } else {
      String token = "";
      return originalRequest.newBuilder()
          .header("Authorization", new StringBuilder().append("Bearer ").append(token).toString())
          .build();
    }
  }

  public void setHttpConfig(HttpConfig httpConfig) {
    this.httpConfig = httpConfig;
  }
}
