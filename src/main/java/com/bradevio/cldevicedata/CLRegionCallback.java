package com.bradevio.cldevicedata;

public class CLRegionCallback<T> {
}
