/*
 * Assembles a URL string from scheme, host, port, path segments, query parameters and fragment, in
 * that order. The port is always written, defaulting to 80, and the separators "/", "&" and "#"
 * are inserted only where a piece does not already start with its own.
 */
package com.evrerel.universalapp.base.http2;

import java.util.ArrayList;
import java.util.List;

public class UrlBuilder {

    public String scheme= HttpConfig2.DEFAULT_SCHEME;

    public String host;

    public int port = 80;

    public List<Object> pathSegments = new ArrayList<Object>();

    public List<String> queryParams = new ArrayList<String>();

    public String fragment;

    public UrlBuilder setPort(int port){
        this.port=port;
        return this;
    }

    public UrlBuilder setScheme(String scheme){
        if(scheme==null){
            return this;
        }

        this.scheme=scheme;
        return this;
    }

    public UrlBuilder setHost(String host){
        if(host==null){
            return this;
        }
        // Every slash is removed, so "example.com/" or "//example.com" both become "example.com".
        this.host=host.replace("/","");

        return this;
    }

    public String build(){

        StringBuilder url = new StringBuilder();
        url.append(this.scheme).append("://").append(this.host).append(":")
                .append(this.port);

        int len=this.pathSegments.size();
        for(int i=0;i<len;i++){
            Object temp=this.pathSegments.get(i);

            // A segment already starting with "/" is appended as is, so ["api", "/v1"] gives
            // "/api/v1"; a null segment gets a slash and prints "null".
            if(temp==null || !temp.toString().startsWith("/")){
                url.append("/");
            }

            url.append(this.pathSegments.get(i));
        }

        len=this.queryParams.size();

        if(len!=0){
            url.append("?");
            for(int i=0;i<len;i++){

                Object temp=this.queryParams.get(i);

                // The first parameter follows "?" directly and later ones get "&" unless they
                // start with it, so ["a=1", "b=2"] yields "?a=1&b=2".
                if(i==0 || (temp!=null && temp.toString().startsWith("&"))){

                }else{
                    url.append("&");
                }

                url.append(this.queryParams.get(i));
            }
        }

        if(this.fragment!=null){
            // A fragment of "top" or "#top" both end the URL with "#top".
            if(!this.fragment.startsWith("#")){
                url.append("#");
            }

            url.append(this.fragment);
        }

        return url.toString();
    }
}
