package com.belvilor.http.authentication;

public interface HttpDigest {

  /**
   * 生成鉴权字符串
   * @param userName  用户名
   * @param password  密码
   * @param nonce     生成鉴权字符串nonce字段
   * @param opaque    生成鉴权字符串opaque字段
   * @param uri       请求URI
   * @return 鉴权字符串
   */
  String buildDigest(String userName, String password, String nonce, String opaque, String uri);
}
