/*
 * Wraps the methods matched by the pointcut and runs each one only when ClickUtil does not see a
 * fast repeat click on its first View argument. The interval comes from that method's own
 * SingleClick value.
 */
package cn.dorvonor.sme.assistant.widget.singleclick;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 防止View被连续点击 切面
 */
@Aspect
public class SingleClickAspect {

    public static final long MIN_INTERVAL = 5000;

    @Pointcut("execution(@cn.cmcc.eEnterprise.widget.singleclick.SingleClick * *(..))")
    public void methodAnnotated() {
    }


    /**
     * 定义切面方法
     */
    @Around("methodAnnotated()")
    public void interceptSingleClick(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // A method with no View argument is not run at all, since proceed is never reached.
        if (view == null) {
            return;
        }
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // A fast repeat returns without calling proceed, so the handler body is dropped; the value
        // defaults to 1000 ms.
        if (!ClickUtil.isFastClick(view, singleClick.value())) {
            joinPoint.proceed();
        }
    }
}
