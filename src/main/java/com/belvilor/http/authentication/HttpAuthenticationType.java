package com.belvilor.http.authentication;

/**
 * Integer codes for the authentication scheme kept in HttpConfig.httpAuthentication.
 */
public interface HttpAuthenticationType {
  /**
   * Digest（MD5摘要）鉴权模式
   */
  int MODE_ONE = 0;

  /**
   * Basic鉴权模式
   */
  int MODE_TWO = 1;

  /**
   * Bearer Token模式
   */
  int MODE_THREE = 2;
}
