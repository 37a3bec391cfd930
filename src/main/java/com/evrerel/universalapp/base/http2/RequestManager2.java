/*
 * Process-wide holder of one RequestManager2 carrying the application Context, a shared
 * RequestConfig and a Handler. init creates the instance once; getInstance creates it lazily from
 * CommonResource's app context when init was not called first.
 */
package com.evrerel.universalapp.base.http2;

import android.content.Context;
import android.os.Handler;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.Logger2;

public class RequestManager2 {

    public static Logger2 logger = Logger2.getLogger(RequestManager2.class.getSimpleName());

    public RequestConfig requestConfig = new RequestConfig();

    public static RequestManager2 instance;

    public RequestManager2(Context context){
        this.context = context;

    }

    public Context context = null;
    /**
     * new Handler() binds to the Looper of the thread that constructs the manager; on a thread
     * without a Looper the constructor throws.
     */
    public Handler handler = new Handler();

    public static synchronized RequestManager2 getInstance() {

        if (instance == null) {
            init(CommonResource.getInstance().getAppContext());
        }
        return instance;
    }

    /**
     * Both methods synchronize on the class, so concurrent first calls create one instance; a
     * later init with another Context is ignored.
     */
    public static synchronized void init(Context context){
        if(instance ==null){
            instance = new RequestManager2(context);
        }
    }

}
