/*
 * Builds the value of an HTTP Digest Authorization header for a POST request, using a fixed realm
 * and qop "auth". buildDigest gets the response hash as MD5(MD5(A1) ":" nonce:nc:cnonce:qop ":"
 * MD5(A2)), using generateMD5, generateSame and firstA2, and then writes out the header fields.
 * The Type given to the constructor decides whether the identity is labelled username or appId.
 */
package com.belvilor.http.authentication;

import com.belvilor.http.util.HttpMD5;
import com.belvilor.http.util.HttpStringUtil;
import com.hjq.http.EasyLog;

import java.io.UnsupportedEncodingException;

public class AcHttpDigest implements HttpDigest {

  private static final String METHOD = "POST";
  private static final String REALM = "belvilor";


  private Type type;

  public enum Type {
    USER,
    APP,
  }

  public AcHttpDigest(Type type) {
    this.type = type;
  }

  /**
   * A2 is "POST:uri" for "auth". For "auth-int" it also appends the MD5 of the body, decoded as
   * UTF-8. Any other qop gives an empty string, and that empty string still gets hashed by the
   * caller.
   */
  private String firstA2(String qop, String uri, byte[] entity) {
    if ("auth".equals(qop)) {
      return HttpStringUtil.appendStr(METHOD, ":", uri);
    } else if ("auth-int".equals(qop)) {
      String entityStr;
      try {
        entityStr = new String(entity, "utf-8");
      } catch (UnsupportedEncodingException e) {
        entityStr = new String(entity);
      }
      return HttpStringUtil
          .appendStr(METHOD, ":", uri, ":", HttpMD5.md5(entityStr));
    }
    return "";
  }


  /**
   * The parts are joined as HA1 ":" (nonce:nc:cnonce:qop) ":" HA2, and the MD5 of the joined text
   * is the response.
   */
  private String generateResponse(String userName, String realm, String nonce, String uri,
      String qop, String nc, String cnonce, String password, byte[] entity) {
    String entityStr = generateMD5(userName, realm, password);
    String sameStr = generateSame(nonce, nc, cnonce, qop);
    String firstA2 = firstA2(qop, uri, entity);
    String A2MD5 = HttpMD5.md5(firstA2);
    String s = HttpStringUtil.appendStr(entityStr, ":", sameStr, ":", A2MD5);
    return HttpMD5.md5(s);
  }

  @Override
  public String buildDigest(String userName, String password, String nonce, String opaque,
      String uri) {
    // nc and cnonce are fixed, so every header built here carries the same counter and client
    // nonce.
    String ncStr = "00000001";
    String cnonceStr = "00000001";
    String response = generateResponse(userName, REALM, nonce, uri, "auth", ncStr, cnonceStr,
        password, null);
    String opaqueStr = opaque;
    // When the server sent no opaque, a random block is used in the header instead.
    if (HttpStringUtil.isEmpty(opaque)) {
      opaqueStr = HttpStringUtil.randomDigestBlock();
    }

    StringBuilder sb = new StringBuilder();
    sb.append("Digest");
    // USER writes "username=". Every other Type, which here means APP, writes "appId=".
    if (type == Type.USER) {
      sb.append(" username=");
    } else {
      sb.append(" appId=");
    }
    sb.append(userName);
    sb.append(",realm=");
    sb.append(REALM);
    sb.append(", nonce =");
    sb.append(nonce);
    sb.append(",uri=");
    sb.append(uri);
    sb.append(",response=");
    sb.append(response);
    sb.append(",cnonce=");
    sb.append(cnonceStr);
    sb.append(",opaque=");
    sb.append(opaqueStr);
    sb.append(",qop=auth,nc=");
    sb.append(ncStr);

    EasyLog.print("Digest: " + sb.toString());

    return sb.toString();
  }

  private String generateA1(String userName, String realm, String password) {
    // A1 is user:realm:password. The realm's colon is joined onto it before the call, which gives
    // the same text.
    return HttpStringUtil.appendStr(unq(userName), ":" + unq(realm), ":", unq(password));
  }

  private String generateMD5(String userName, String realm, String password) {
    return HttpMD5.md5(generateA1(userName, realm, password));
  }


  private String generateSame(String nonce, String nc, String cnonce, String qop) {
    return HttpStringUtil
        .appendStr(unq(nonce), ":", nc, ":", unq(cnonce), ":", unq(qop));

  }


  /**
   * Removes all double quotes, so a quoted header value hashes the same as a bare one. A null
   * value throws NullPointerException.
   */
  private String unq(String value) {
    return value.replace("\"", "");
  }

}
