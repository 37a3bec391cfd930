/*
 * Mutable settings shared by the interceptor and the authenticator: endpoints, credentials, digest
 * builder, TLS and DNS hooks, and auth mode. Instances come only from Builder. updateFrom merges
 * another config into this one: non-null fields overwrite, restful is always copied, and the auth
 * mode is copied only when it was set explicitly or is not the default.
 */
package com.belvilor.http.authentication;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;

public class HttpConfig {

  public boolean restful;


  public String httpUrl;
  public String httpsUrl;
  public String userName;
  public String password;

  public HttpDigest httpDigest;
  public HostnameVerifier hostnameVerifier;
  public SSLSocketFactory sslSocketFactory;
  public X509TrustManager x509TrustManager;
  public Dns dns;

  // 鉴权模式，见 HttpAuthenticationType
  public int httpAuthentication = HttpAuthenticationType.MODE_ONE;
  /**
   * Records a builder call to httpAuthentication(), so updateFrom can tell an explicit MODE_ONE
   * from the default.
   */
  private boolean httpAuthenticationSet;

  public void updateFrom(HttpConfig config) {
    // Copied without a check, so merging a config built without restful() sets this back to false.
    this.restful = config.restful;
    if (config.httpUrl != null) {
      this.httpUrl = config.httpUrl;
    }
    if (config.httpsUrl != null) {
      this.httpsUrl = config.httpsUrl;
    }
    if (config.userName != null) {
      this.userName = config.userName;
    }
    if (config.password != null) {
      this.password = config.password;
    }
    if (config.httpDigest != null) {
      this.httpDigest = config.httpDigest;
    }
    if (config.hostnameVerifier != null) {
      this.hostnameVerifier = config.hostnameVerifier;
    }
    if (config.sslSocketFactory != null) {
      this.sslSocketFactory = config.sslSocketFactory;
    }
    if (config.x509TrustManager != null) {
      this.x509TrustManager = config.x509TrustManager;
    }
    if (config.dns != null) {
      this.dns = config.dns;
    }
    // Examples: a source built with httpAuthentication(MODE_ONE) has the flag set, so 0 is copied.
    // A source left at the default 0 keeps the current mode. A source holding -1 is never copied.
    if ((config.httpAuthenticationSet || config.httpAuthentication != HttpAuthenticationType.MODE_ONE)
        && config.httpAuthentication != -1) {
      this.httpAuthentication = config.httpAuthentication;
    }
  }

  private HttpConfig() {
  }

  public static class Builder {

    private HttpConfig httpConfig;

    public Builder() {
      httpConfig = new HttpConfig();
    }

    /**
     * Returns the same instance every time, so setter calls on the builder afterwards also change
     * configs already built.
     */
    public HttpConfig build() {
      return httpConfig;
    }

    public Builder dns(Dns dns) {
      httpConfig.dns = dns;
      return this;
    }

    public Builder hostnameVerifier(HostnameVerifier verifier) {
      httpConfig.hostnameVerifier = verifier;
      return this;
    }


    /**
     * Sets the flag so that updateFrom copies this value even when it equals MODE_ONE.
     */
    public Builder httpAuthentication(int httpAuthentication) {
      httpConfig.httpAuthentication = httpAuthentication;
      httpConfig.httpAuthenticationSet = true;
      return this;
    }

    public Builder httpDigest(HttpDigest digest) {
      httpConfig.httpDigest = digest;
      return this;
    }

    public Builder httpUrl(String url) {
      httpConfig.httpUrl = url;
      return this;
    }

    public Builder httpsUrl(String url) {
      httpConfig.httpsUrl = url;
      return this;
    }

    public Builder password(String password) {
      httpConfig.password = password;
      return this;
    }

    public Builder restful() {
      httpConfig.restful = true;
      return this;
    }


    public Builder sslSocketFactory(SSLSocketFactory socketFactory) {
      httpConfig.sslSocketFactory = socketFactory;
      return this;
    }

    public Builder userName(String userName) {
      httpConfig.userName = userName;
      return this;
    }

    public Builder x509TrustManager(X509TrustManager x509TrustManager) {
      httpConfig.x509TrustManager = x509TrustManager;
      return this;
    }
  }

}
