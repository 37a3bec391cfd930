package com.belvilor.http.protocol.Login;

/**
 * 登录记录的查询条件. No screen sets any criterion, so the request carries an empty object.
 */
public class LoginSearch {
}
