package com.bradevio.clhttpclient.api.interfaces;

public interface IBaseConfig {
}
