/*
 * Holds one message's type, sequence and size plus its op, version, data and extra strings, all
 * set by the constructor; raw per-key bytes are attached later through setRawData. toJson builds a
 * fastjson object from op, data and version, adding extra only when it is non-empty. Type,
 * sequence, size and raw data stay out of the JSON.
 */
package com.evrerel.universalapp.smarthome.message;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

public abstract class BaseMessage {
    public int type;
    /**
     * Null until setRawData is called, since the constructor does not set it.
     */
    public SparseArray<byte[]> rawData;

    public int size;
    public String version;
    public String op;
    public String data;
    public int sequence;
    public String extra;

    public BaseMessage(int type, int sequence, int size, String op, String version, String data,String extra)
    {
        this.type = type;
        this.sequence = sequence;
        this.size = size;
        this.op = op;
        this.version = version;
        this.data = data;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public void setRawData(SparseArray<byte[]> values)
    {
        this.rawData = values;
    }

    public String toJson() {


        // Reads through the getters, so a subclass that overrides them changes the JSON.
        JSONObject json = new JSONObject();
        json.put("op", getOp());
        json.put("data", getData());
        json.put("version", getVersion());
        if(!TextUtils.isEmpty(getExtra())) {
            json.put("extra", getExtra());
        }
        return json.toJSONString();
    }

    public String getData() {
        return data;
    }

    public int getSequence() {
        return sequence;
    }
    public String getExtra() {
        return extra;
    }

    public SparseArray<byte[]> getRawData() {
        return rawData;
    }

    public String getOp() {
        return op;
    }

    public int getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }
}
