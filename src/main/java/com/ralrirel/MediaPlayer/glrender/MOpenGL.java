/*
 * Base for EGL back ends: keeps the display, context, window surface, config and the surface last
 * made current as shared fields, and declares the setup, suspend/resume and teardown steps each
 * subclass implements. Its reflection helpers print the stack trace and return null on lookup or
 * call failure, so callers must null-check results. getIntance always builds the EGL14-based
 * subclass.
 */
package com.ralrirel.MediaPlayer.glrender;

import java.lang.reflect.Method;

public abstract class MOpenGL {
	
	public Object mContext = null;
	public Object mDisplay = null;
	public Object mSurface = null;
	public Object mConfig = null;
	public boolean mSuspend = false;
	/**
	 * Set by makeEGLSurfaceCurrent and cleared when nothing is bound; getSurface returns this
	 * rather than mSurface.
	 */
	public Object mCurSurf = null;
	
	public Class findClass(String className) {
		
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}
	public Object getConfig() {
		
		return mConfig;
	}
	public abstract Object getConfigHandle(Object config);
	public Object getContext() {
		
		return mContext;
	}
	public abstract Object getContextHandle(Object context);
	public Object getDisplay() {
		
		return mDisplay;
	}
	public abstract Object getDisplayHandle(Object display);
	public abstract boolean initOpenGL(Object holderOrSurface, int[] configSpec);
	public abstract void uninitOpenGL();
	public abstract boolean makeEGLSurfaceCurrent(Object eglSurface);
	public abstract Object createEGLSurface(Object holderOrSurface);
	public abstract void destroyEGLSurface(Object eglSurface);
	public Object getFieldValue(Class clazz, Object object, String field) {
		
		Object value = null;
		try {
			value = clazz.getField(field).get(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	public Object getStaticFieldValue(Class clazz, String field) {
		
		Object value = null;
		try {
			value = clazz.getField(field).get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * getMethod finds only public methods, inherited ones included, whose parameter types match
	 * exactly.
	 */
	public Method getStaticMethod(Class clazz, String method, Class... parameterTypes) {
		
		Method methodObject = null;
		try {
			methodObject = clazz.getMethod(method, parameterTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return methodObject;
	}
	public Object getSurface() {
		
		return mCurSurf;
	}
	public abstract Object getSurfaceHandle(Object surface);
	/**
	 * A null Method, such as a failed lookup, yields null without invoking; the null receiver
	 * means only static methods can be called.
	 */
	public Object invokeStaticMethod(Method staticMethod, Object... args) {
		
		Object value = null;
		if (staticMethod == null)
			return value;
		try {
			value = staticMethod.invoke(null, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	public static MOpenGL getIntance() {
		
		return new MOpenGL14();
	}
	public abstract boolean resumeOpenGL(Object holderOrSurface);
	public abstract boolean suspendOpenGL();
}
