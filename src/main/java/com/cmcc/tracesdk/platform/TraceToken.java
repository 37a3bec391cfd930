/*
 * Immutable key/value pair whose toString renders as "[key:value]", with "-" standing in for a
 * null part.
 */
package com.cmcc.tracesdk.platform;

public class TraceToken {

    private String key;
    private String value;

    public TraceToken(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {

        // Example: key "uid" with a null value gives "[uid:-]"; both parts null give "[-:-]".
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        if (key != null) {
            sb.append(key);
        } else {
            sb.append("-");
        }

        sb.append(":");

        if (value != null) {
            sb.append(value);
        } else {
            sb.append("-");
        }

        sb.append("]");

        return sb.toString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
