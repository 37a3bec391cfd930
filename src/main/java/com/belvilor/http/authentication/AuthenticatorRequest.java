/*
 * OkHttp interceptor that sets the Authorization header on each outgoing request, based on
 * httpConfig.httpAuthentication. MODE_TWO sends Basic credentials built from userName and
 * password. MODE_THREE sends a Bearer token. Any other mode, MODE_ONE included, sends the request
 * with no header added here.
 */
package com.belvilor.http.authentication;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belvilor.http.util.HttpStringUtil;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticatorRequest implements Interceptor {

  private HttpConfig httpConfig;

  public AuthenticatorRequest(HttpConfig httpConfig) {
    this.httpConfig = httpConfig;
  }


  @NonNull
  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {
    Request originalRequest = chain.request();

    String authorization = "";

    if (httpConfig.httpAuthentication == HttpAuthenticationType.MODE_TWO) {
      String credential = Credentials.basic(httpConfig.userName, httpConfig.password);
      authorization = credential;
    } else if (httpConfig.httpAuthentication == HttpAuthenticationType.MODE_THREE) {
      try {
        // Requests to the token endpoint carry the refresh token, and all other requests carry the
        // access token. If the lookup throws, the access token is used instead.
        String token = originalRequest.url().url().toString().contains("/uas/v1/api/user/token") ?
            HttpStringUtil.getRefreshToken(): HttpStringUtil.getAccessToken();
        authorization = "Bearer " + token;
      } catch (Exception e) {
        e.printStackTrace();
        authorization = "Bearer " + HttpStringUtil.getAccessToken();
      }
    }

    if (TextUtils.isEmpty(authorization)) {
      // 空表示不设鉴权信息
      return chain.proceed(originalRequest.newBuilder().build());
    } else {
      Request authorised = originalRequest.newBuilder()
          .header("Authorization", authorization)
          .build();
      return chain.proceed(authorised);
    }
  }

  /**
   * The config is read fresh on each intercept, so a replacement applies from the next request on.
   */
  public void setHttpConfig(HttpConfig httpConfig){
    this.httpConfig = httpConfig;
  }
}
