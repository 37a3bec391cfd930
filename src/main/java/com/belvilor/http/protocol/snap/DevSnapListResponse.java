package com.belvilor.http.protocol.snap;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 抓拍列表的应答。No screen reads more than the result code and description.
 */
public class DevSnapListResponse extends BaseBean {
}
