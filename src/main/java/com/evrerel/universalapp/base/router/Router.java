/*
 * Dispatches navigation requests described by RouterBuilder. route first passes the builder
 * through an InterceptorChain, which by default holds only WebUrlInterceptor, unless interception
 * is skipped. It then reaches startActivity2, which resolves a Context, builds an Intent with
 * buildIntent and starts it on the main thread. An optional static IntentFactory can supply
 * intents for URI routes. Outcomes go to RouterCallback as onSuccess, onError, or onInterrupt when
 * an interceptor fails or times out. No public navigation method returns a result.
 */
package com.evrerel.universalapp.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * App route manager/dispatcher.
 */
@SuppressWarnings("unused")
public final class Router{
    public volatile static Router instance;
    public static IntentFactory intentFactory;
    public static InterceptorChain interceptorChain;

    /**
     * Each construction replaces the static interceptorChain. getInstance builds only one
     * instance, through double-checked locking on the volatile field.
     */
    public Router() {
        List<Interceptor2> interceptors = new ArrayList<>();
        interceptors.add(new WebUrlInterceptor());
        interceptorChain = new InterceptorChain(interceptors);
    }

    public static Router getInstance(){
        if(null == instance){
            synchronized (Router.class){
                if(null == instance){
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * Static hop used from the chain callback to run startActivity2 on the given router.
     */
    public static Object dispatchRoute(Router router, Object target, RouterBuilder builder, int requestCode, RouterCallback callback){
        return router.startActivity2(target, builder, requestCode, callback);
    }

    public RouterBuilder builderForClass(Class<?> targetClass){
        RouterBuilder builder = new RouterBuilder();
        builder.setTargetClass(targetClass);
        return builder;
    }

    /**
     * An empty or null string leaves the URI unset. Unless a target class is set later,
     * buildIntent then returns null and the route ends in onError.
     */
    public RouterBuilder builderForUri(String uriStr){
        return new RouterBuilder(uriStr);
    }

    /**
     * A target class takes priority over a URI. Returns null when neither is set.
     */
    public final Intent buildIntent(Context context, RouterBuilder builder){
        Intent intent = null;
        if(null == builder.getTargetClass() && null == builder.getUri()){
            return null;
        }
        if(null != builder.getTargetClass()){
            intent = new Intent(context,builder.getTargetClass());
        }else {
            if(null != intentFactory){
                intent = intentFactory.createIntent(context,builder.getUri().toString(),builder.getBundle());
            }
            if(null == intent){
                intent = new Intent(Intent.ACTION_VIEW,builder.getUri());
            }
        }

        // Copies the builder's extras into the intent, so values set by interceptors, such as the
        // web "url", reach the started activity.
        if(null != builder.getBundle()){
            intent.putExtras(builder.getBundle());
        }

        int flag = builder.getFlags();
        // -1 means no flags were given. In that case only a non-Activity context gets
        // FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside an
        // activity.
        if(-1 != flag){
            intent.setFlags(flag);
        }else {
            if(!(context instanceof Activity)){//No activity context, add the new task flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return intent;
    }

   public final Object startActivity2(final Object target, final RouterBuilder builder, final int requestCode, final RouterCallback callback) {
       Context context = null;
       // A Fragment supplies its Activity, which is null when the fragment is detached. Any other
       // target type leaves the context null, and both cases report onError.
       if(target instanceof Context){
           context = (Context)target;
       }else if(target instanceof Fragment){
           context = ((Fragment) target).getActivity();
       }

       if(null == context){
           if(null != callback){
               callback.onError(builder);
           }
           return null;
       }

       final Intent intent = buildIntent(context,builder);
       if(null == intent){
           if(null != callback){
               callback.onError(builder);
           }
           return null;
       }

       final Context ctx = context;
       // Posting to the main looper matters because the intercepted path reaches this method from
       // a pool thread, and activities must be started on the main thread.
       Handler handler = new Handler(Looper.getMainLooper());
       handler.post(new Runnable() {
           @Override
           public void run() {
               try {
                   // Reports onError instead of starting an intent that no installed activity can
                   // handle.
                   if(intent.resolveActivity(ctx.getPackageManager()) == null){
                       if(null != callback){
                           callback.onError(builder);
                       }
                       return;
                   }
                   // Only positive request codes use the for-result calls. The -1 passed by the
                   // plain navigate overloads starts without a result.
                   if(requestCode > 0){
                       if(target instanceof Fragment){
                           ((Fragment)target).startActivityForResult(intent,requestCode,builder.getOptions());
                       }else {
                           ActivityCompat.startActivityForResult((Activity) ctx, intent, requestCode, builder.getOptions());
                       }
                   }else {
                       if(target instanceof Fragment){
                           ((Fragment)target).startActivity(intent,builder.getOptions());
                       }else {
                           ContextCompat.startActivity(ctx, intent, builder.getOptions());
                       }
                   }
                   // The transition is applied only when both animations are set and the context
                   // is an Activity.
                   if(-1 != builder.getEnterAnim() && -1 != builder.getExitAnim() && ctx instanceof Activity){
                       ((Activity)ctx).overridePendingTransition(builder.getEnterAnim(),builder.getExitAnim());
                   }
                   if(null != callback){
                       callback.onSuccess(builder);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
                   if(null != callback){
                       callback.onError(builder);
                   }
               }
           }
       });
       return null;
   }

    /**
     * With interception, the decision comes back asynchronously and this method returns null
     * before any navigation happens. onContinue dispatches the builder the chain passes back,
     * which interceptors may have changed, for example by setting a target class.
     */
    public Object route(final Object target, final RouterBuilder builder, final int requestCode, final RouterCallback callback){
        if(!builder.isSkipIntercept()){//需要拦截直接处理
            interceptorChain.process(builder, new InterceptCallback() {
                @Override
                public void onContinue(RouterBuilder builderTemp) {//拦截成功
                    dispatchRoute(Router.this, target, builderTemp, requestCode, callback);
                }

                @Override
                public void onError(Throwable e) {//拦截失败
                    if(null != callback){
                        callback.onInterrupt(builder);
                    }
                }
            });
            return null;
        }
        return startActivity2(target,builder,requestCode,callback);
    }
}
