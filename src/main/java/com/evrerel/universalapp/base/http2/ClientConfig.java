/*
 * Holds HTTP client settings (read and connect timeouts, charset, an SSL switch and an ordered
 * interceptor list) that are copied out of a mutable Builder in one constructor call.
 * createDefault fills a Builder with two interceptors and SSL on, then builds; the Builder's own
 * field values supply the timeouts and charset.
 */
package com.evrerel.universalapp.base.http2;

import com.evrerel.universalapp.base.http2extension.DefaultHttpExtension;
import com.evrerel.universalapp.base.http2extension.HttpExtensionDefaults;

import java.util.ArrayList;
import java.util.List;

public class ClientConfig {

    //读取服务器超时时间
    public int readTimeout;

    public int connectTimeout;

    public String charset;

    public boolean sslEnabled = true;

    public List<Interceptor2> interceptors;

    public static ClientConfig createDefault() {

        Builder builder = new Builder();


        // Interceptors keep insertion order, so DefaultHttpExtension comes before
        // HttpExtensionDefaults in the list.
        builder.addInterceptor(new DefaultHttpExtension());
        builder.addInterceptor(new HttpExtensionDefaults());
        builder.setSslEnabled(true);

        return builder.build();
    }

    public ClientConfig(Builder builder) {
        super();

        this.readTimeout = builder.readTimeout;

        this.connectTimeout = builder.connectTimeout;

        this.charset = builder.charset;

        // The list reference itself is taken, so any later addInterceptor call on the same Builder
        // also changes this config's list.
        this.interceptors = builder.interceptors;

        this.sslEnabled = builder.sslEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {

        /**
         * Defaults are 20 * 1000 = 20000 for reading and 15 * 1000 = 15000 for connecting, used
         * unless a caller overwrites these public fields.
         */
        public int readTimeout = 20 * 1000;
        public int connectTimeout = 15 * 1000;
        public String charset = "UTF-8";
        public List<Interceptor2> interceptors = new ArrayList<>();

        public boolean sslEnabled = true;

        public Builder() {

        }

        /**
         * Returns the builder so calls can be chained; there is no null or duplicate check, so the
         * same interceptor can be added twice.
         */
        public Builder addInterceptor(Interceptor2 interceptor) {

            interceptors.add(interceptor);
            return this;
        }

        public Builder setSslEnabled(boolean sslEnabled){
            this.sslEnabled = sslEnabled;
            return this;
        }

        public ClientConfig build() {

            return new ClientConfig(this);
        }
    }
}
