/*
 * Runs an Android service hosting a CoAP server with a "qlink" parent and five child resources,
 * and hands incoming POST exchanges to one callback. onCreate builds the tree, onStartCommand or
 * onBind starts the server, and onDestroy tears it down. A bound client reaches this instance
 * through LocalBinder and sets the listener that the resources read on each request.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class CoapServerService extends Service {
    /**
     * Null until a caller sets it; every resource checks it before calling, so requests arriving
     * earlier get no callback.
     */
    public ExchangeListener listener = null;
    public CoapServer server;

    public CoapServerService() {
    }

    public ExchangeListener getListener() {
        return listener;
    }

    public void setListener(ExchangeListener listener) {
        this.listener = listener;
    }

    /**
     * 定义一个接口,作为Server端Request请求的回调接口
     */
    public interface ExchangeListener {
        void onRequest(CoapExchange exchange);
    }

    public class LocalBinder extends Binder {
        //返回当前对象CoapServerService,这样我们在调用端可以调用Service所有的共有方法
        public CoapServerService getService(){
            return CoapServerService.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // A start failure is only printed, and the binder is still returned.
        try {
            server.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("--onUnbind()--");
        return super.onUnbind(intent);
    }
    @Override
    public void onCreate() {
        // Each resource keeps this service, not the listener, so a listener set after creation is
        // still seen.
        server = new CoapServer();
        CoapResource qlinkResource = new CoapResource("qlink");

        qlinkResource.add(new RequestResource(this));
        qlinkResource.add(new SuccessResource(this));
        qlinkResource.add(new RegistResource(this));
        qlinkResource.add(new SearchGwResource(this));
        qlinkResource.add(new SearchDeviceResource(this));

        server.add(qlinkResource);
    }

    @Override
    public void onDestroy() {
        server.destroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            server.start();
        }catch (Exception e){
            e.printStackTrace();
        }
        return Service.START_STICKY;
    }
}
