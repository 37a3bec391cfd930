// Stand-in for EasyHttp (com.hjq.http), which no registry serves: POST body encodings.
package com.hjq.http.model;

public enum BodyType {
    /** application/x-www-form-urlencoded */
    FORM,
    /** application/json */
    JSON
}
