/*
 * Drives EGL through the javax.microedition.khronos EGL10 interface against a SurfaceHolder.
 * initOpenGL brings up the display, picks a config, creates a context and a window surface and
 * makes them current; suspendOpenGL unbinds and destroys only the window surface, keeping the
 * context, and resumeOpenGL builds a new surface for it. The handle getters read a named field of
 * the platform EGL implementation classes by reflection.
 */
package com.ralrirel.MediaPlayer.glrender;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class MOpenGL10 extends MOpenGL {

	/**
	 * Assigned in initOpenGL; every other EGL call goes through it, so initOpenGL must run first.
	 */
	private EGL10 mEGL = null;
	
	private static final String EGLDISPLAY = "com.google.android.gles_jni.EGLDisplayImpl";
	private static final String EGLSURFACE = "com.google.android.gles_jni.EGLSurfaceImpl";
	private static final String EGLCONFIG  = "com.google.android.gles_jni.EGLConfigImpl";
	private static final String EGLCONTEXT = "com.google.android.gles_jni.EGLContextImpl";
	private Object getObjectHandle(Class clazz, Object object, String field) {
		
		Object handle = null;
		try {
			handle = getFieldValue(clazz, object, field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handle;
	}

	@Override
	public Object createEGLSurface(Object holderOrSurface) {
		
		if (null == holderOrSurface || !(holderOrSurface instanceof SurfaceHolder)) {
			return null;
		}
		SurfaceHolder surfaceHolder = (SurfaceHolder) holderOrSurface;
		if (!surfaceHolder.getSurface().isValid()) {
			return null;
		}
		// Uses the display and config chosen in initOpenGL, so this works only after a config has
		// been picked.
		Object eglSurf =  mEGL.eglCreateWindowSurface((EGLDisplay) mDisplay, (EGLConfig) mConfig, surfaceHolder, null);
		if(eglSurf == EGL10.EGL_NO_SURFACE) {
			return null;
		}
		return eglSurf;
	}

	@Override
	public void destroyEGLSurface(Object eglSurface) {
		
		mEGL.eglDestroySurface((EGLDisplay) mDisplay, (EGLSurface) eglSurface);
	}

	@Override
	public Object getConfigHandle(Object config) {

		Class configClass = findClass(EGLCONFIG);
		return getObjectHandle(configClass, config, "mEGLConfig");
	}

	@Override
	public Object getContextHandle(Object context) {
		
		Class contextClass = findClass(EGLCONTEXT);
		return getObjectHandle(contextClass, context, "mEGLContext");
	}

	@Override
	public Object getDisplayHandle(Object display) {
		
		Class displayClass = findClass(EGLDISPLAY);
		return getObjectHandle(displayClass, display, "mEGLDisplay");
	}

	@Override
	public Object getSurfaceHandle(Object surface) {
		
		Class surfaceClass = findClass(EGLSURFACE);
		return getObjectHandle(surfaceClass, surface, "mEGLSurface");
	}

	@Override
	public boolean initOpenGL(Object holderOrSurface, int[] configSpec) {
		
		if (null == holderOrSurface || !(holderOrSurface instanceof SurfaceHolder)) {
			return false;
		}
		SurfaceHolder surfaceHolder = (SurfaceHolder) holderOrSurface;
		if (!surfaceHolder.getSurface().isValid()) {
			return false;
		}
		
		mEGL = (EGL10) EGLContext.getEGL();
		mDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] versions = new int[2];
		boolean result = mEGL.eglInitialize((EGLDisplay) mDisplay, versions);
		if (!result)
			return result;
		
		// Requests 8 bits per RGBA channel, a 24-bit depth buffer and 2-sample multisampling; only
		// the first matching config is asked for.
		int[] attrib_list = {
			EGL10.EGL_RED_SIZE, 8,
			EGL10.EGL_GREEN_SIZE, 8,
			EGL10.EGL_BLUE_SIZE, 8,
			EGL10.EGL_ALPHA_SIZE, 8,
			EGL10.EGL_DEPTH_SIZE, 24,
			EGL10.EGL_SAMPLE_BUFFERS, 1,
			EGL10.EGL_SAMPLES, 2,
			EGL10.EGL_NONE
		};
		EGLConfig [] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		result = mEGL.eglChooseConfig((EGLDisplay) mDisplay, attrib_list, configs, 1, num_config);
		if (!result)
			return result;
		// eglChooseConfig can succeed while matching nothing, so the count and the slot are
		// checked as well.
		if (num_config[0] <= 0 || configs[0] == null)
			return false;
		mConfig = configs[0];

		int[] contextAttrib = {0x3098, 2, EGL10.EGL_NONE};
		mContext = mEGL.eglCreateContext((EGLDisplay) mDisplay, (EGLConfig) mConfig,
			EGL10.EGL_NO_CONTEXT, contextAttrib);
		if(mContext == EGL10.EGL_NO_CONTEXT) {
			return false;
		}
		
		//Create surface if Context has created.
		mSurface = createEGLSurface(holderOrSurface);
		if(mSurface == null) {
			return false;
		}

		// Binding the surface here makes the context current on the calling thread, ready for
		// drawing.
		if (!makeEGLSurfaceCurrent(mSurface)) {
			return false;
		}
		
		mSuspend = false;
		return result;
	}

	@Override
	public boolean makeEGLSurfaceCurrent(Object eglSurface) {

		// mCurSurf is recorded before the call, so it names this surface even if eglMakeCurrent
		// fails.
		mCurSurf = eglSurface;
		return mEGL.eglMakeCurrent((EGLDisplay) mDisplay, (EGLSurface) eglSurface, (EGLSurface) eglSurface, (EGLContext) mContext);
	}

	@Override
	public boolean resumeOpenGL(Object holderOrSurface) {
		
		// Only a suspended instance can resume; a holder with an invalid surface is rejected
		// before any EGL call.
		if (!mSuspend ||
		   (null == holderOrSurface || !(holderOrSurface instanceof SurfaceHolder))) {
			return false;
		}
		SurfaceHolder surfaceHolder = (SurfaceHolder) holderOrSurface;
		if (!surfaceHolder.getSurface().isValid()) {
		    return false;
		}
		mSurface = createEGLSurface(holderOrSurface);
		if (mSurface == null) {
			return false;
		}
		// On failure the new surface is destroyed and both fields cleared, so no half-bound
		// surface is left.
		if (!makeEGLSurfaceCurrent(mSurface)) {
			destroyEGLSurface(mSurface);
			mSurface = null;
			mCurSurf = null;
			return false;
		}

		mSuspend = false;
		return true;
	}

	@Override
	public boolean suspendOpenGL() {

		// Returning early on a second call keeps it from destroying an already null surface.
		if (mSuspend) {
			return false;
		}
		// The context is unbound before the surface is destroyed; the context itself is kept for
		// resumeOpenGL.
		mEGL.eglMakeCurrent((EGLDisplay) mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		mCurSurf = null;
		destroyEGLSurface(mSurface);
		mSurface = null;
		
		mSuspend = true;
		return true;
	}

	@Override
	public void uninitOpenGL() {

		mEGL.eglMakeCurrent((EGLDisplay) mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		if(mSurface != null) {
			destroyEGLSurface(mSurface);
			mSurface = null;
		}
		if(mContext != null) {
			mEGL.eglDestroyContext((EGLDisplay) mDisplay, (EGLContext) mContext);
			mContext = null;
		}
		// Runs after the surface and context are released, ending use of this display.
		mEGL.eglTerminate((EGLDisplay) mDisplay);
	}

}
