/*
 * Builds dynamic proxies that route each interface call to a registered target whose public method
 * has the same signature, as computed by ProxyUtils.getMethodSignature. Both newInstance overloads
 * append to the shared target list and then re-register every target's methods. Because of that,
 * one factory accumulates targets across calls, and a later target replaces an earlier one for any
 * matching signature. invoke looks up the target by signature and calls the method on it. On any
 * exception it prints the trace and returns a zero-like value for String, int, boolean, long and
 * short return types, or null otherwise.
 */
package com.v2.nhe.common.proxy;

import com.v2.nhe.common.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIoTProxyFactory implements InvocationHandler{
	/**
	 * key 方法的签名
	 * value 方法所在的对象
	 */
	public final Map<String,Object> targetsBySignature =
			new HashMap<>();
	/**
	 * target list
	 */
	public final List<Object> targets =
			new ArrayList<>();

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		try {
			//需要根据method找到具体调用接口的target对象再进行获得对象
			return method.invoke(
					targetsBySignature.get(
					ProxyUtils.getMethodSignature(method)),args);
		} catch (Exception e) {
			e.printStackTrace();
			//处理正常执行后返回的数据是String类型却我们只返回了“”的情况
			Class<?> returnType = method.getReturnType();
			// For example, a failed call declared to return String yields "" and one returning int
			// yields 0; other return types, including char, byte, float, double and objects, get
			// null.
			if(String.class == returnType){
				return "";
			}
			if (int.class == method.getReturnType()) {
				return 0;
			}
			if (boolean.class == method.getReturnType()) {
				return false;
			}
			if (long.class == method.getReturnType()) {
				return 0L;
			}
			if (short.class == method.getReturnType()) {
				return (short) 0;
			}
		}
		return null;
	}

	/**
	 * The proxy implements interfaceClazz.getInterfaces(), meaning the interfaces that
	 * interfaceClazz itself extends, not interfaceClazz.
	 */
	public Object newInstance(Class<?> interfaceClazz,Object... targetArray) {
		for(Object target : targetArray){
			this.targets.add(target);
		}
		// Walks every target added so far, not only the new ones. getMethods includes inherited
		// public methods such as Object's, so those signatures also end up pointing at the last
		// target in the list.
		for(Object target : this.targets) {
			Method[] methods = target.getClass().getMethods();
			for(Method method : methods) {
				String methodSignature = ProxyUtils.getMethodSignature(method);
				//这里可能会有多个value都指向同一个对象
				this.targetsBySignature.put(methodSignature,target);
			}
		}
		Object proxyInstance = Proxy.newProxyInstance(interfaceClazz.getClassLoader(),
				interfaceClazz.getInterfaces(), this);
		return proxyInstance;
	}

	public Object newInstance(Object target) {
		this.targets.add(target);
		for(Object targetObj : this.targets) {
			Method[] methods = targetObj.getClass().getMethods();
			for(Method method : methods) {
				String methodSignature = ProxyUtils.getMethodSignature(method);
				//这里可能会有多个value都指向同一个对象
				this.targetsBySignature.put(methodSignature,targetObj);
			}
		}
		// Uses only the interfaces that the target's own class declares directly; interfaces found
		// only on its superclasses are not implemented by the proxy.
		Object proxyInstance = Proxy.newProxyInstance(target.getClass().getClassLoader(),
				target.getClass().getInterfaces(), this);
		return proxyInstance;
	}
}
