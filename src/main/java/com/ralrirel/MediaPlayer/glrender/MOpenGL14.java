/*
 * Drives EGL through android.opengl.EGL14, reaching its classes, constants and methods by
 * reflection on every call, so a failed class or method lookup makes a step return false or null.
 * initOpenGL chains getEGLDisplay, initEGL, chooseEGLConfig, createEGLContext, createEGLSurface
 * and makeEGLSurfaceCurrent, stopping at the first failure, and retries once with an
 * ES2-renderable config if binding fails. State lives in the inherited fields; suspendOpenGL drops
 * only the window surface and resumeOpenGL creates a new one for the kept context. Setup and
 * resume accept an android.view.Surface, not a SurfaceHolder.
 */
package com.ralrirel.MediaPlayer.glrender;

import android.view.Surface;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public final class MOpenGL14 extends MOpenGL {

	private static final String EGL14 			  = "android.opengl.EGL14";
	private static final String EGLDISPLAY   	  = "android.opengl.EGLDisplay";
	private static final String EGLSURFACE   	  = "android.opengl.EGLSurface";
	private static final String EGLCONFIG          = "android.opengl.EGLConfig";
	private static final String EGLCONTEXT         = "android.opengl.EGLContext";
	private static final int   EGL_RECORDABLE_ANDROID = 0x3142;
	
	private Class getConfigClass() {
		
		return findClass(EGLCONFIG);
	}
	private Class getContextClass() {
		
		return findClass(EGLCONTEXT);
	}
	private Class getDisplayClass() {
		
		return findClass(EGLDISPLAY);
	}
	private Class getEGLClass() {
		
		return findClass(EGL14);
	}
	/**
	 * Calls the public getHandle() of an EGL14 object; returns null if the method is missing or
	 * the call throws.
	 */
	private Object getObjectHandle(Class clazz, Object object) {
		
		Object handle = null;
		try {
			Method getHandle = clazz.getMethod("getHandle");
			handle = getHandle.invoke(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handle;
	}
	private Class getSurfaceClass() {
		
		return findClass(EGLSURFACE);
	}
	private boolean getEGLDisplay() {
		
		Class eglClass = getEGLClass();
		if(eglClass == null)
			return false;
		Method eglGetDisplay = getStaticMethod(eglClass,
			"eglGetDisplay",
			new Class[]{int.class});
		if(eglGetDisplay == null)
			return false;
		// EGL_DEFAULT_DISPLAY is read as an int because eglGetDisplay was looked up with an int
		// parameter.
		Object objectDefaultDisplay = (Integer) getStaticFieldValue(eglClass, "EGL_DEFAULT_DISPLAY");
		mDisplay =  invokeStaticMethod(eglGetDisplay, objectDefaultDisplay);
		// Compared by reference with the EGL_NO_DISPLAY constant; mDisplay keeps the returned
		// value either way.
		if(getStaticFieldValue(eglClass, "EGL_NO_DISPLAY") == mDisplay) {
			return false;
		}
		
		return true;
	}
	private boolean initEGL() {
		
		Class eglClass = getEGLClass();
		Class displayClass = getDisplayClass();
		if(eglClass == null || displayClass == null)
			return false;
		
		// Looked up with the five-parameter signature: display, major array and offset, minor
		// array and offset.
		Method eglInitialize = getStaticMethod(eglClass,
			"eglInitialize",
			new Class[]{displayClass, int[].class, int.class, int[].class, int.class});
		if(eglInitialize == null)
			return false;

		int[] majorMinor = new int[2];
		// The same array is passed twice with offsets 0 and 1, so the major version lands in
		// majorMinor[0] and the minor in majorMinor[1].
		Object result = invokeStaticMethod(eglInitialize, mDisplay,
			                           majorMinor, 0, majorMinor, 1);
		// A null result means the reflective call itself failed, which counts as failure just like
		// a false return.
		if(result == null || !(Boolean)result)
			return false;
		
		return true;
	}
	private boolean chooseEGLConfig(boolean bchooseAgain) {
		
		Class eglClass = getEGLClass();
		Class displayClass = getDisplayClass();
		Class configClass = getConfigClass();
		if(eglClass == null || displayClass == null || configClass == null)
			return false;
		
		// A throwaway one-element array supplies the EGLConfig[] class needed to match the method
		// signature.
		Class configArrayClass = Array.newInstance(configClass, 1).getClass();
		Method eglChooseConfig = getStaticMethod(eglClass,
				"eglChooseConfig", 
				new Class[]{displayClass,
						    int[].class,
						    int.class,
						    configArrayClass,
						    int.class,
						    int.class,
						    int[].class,
						    int.class});
		if(eglChooseConfig == null)
			return false;
		
		// First attempt: 8 bits per RGBA channel, a 16-bit depth buffer, one sample buffer with 2
		// samples, and no renderable type.
		int[] configSpec = {
			         (Integer) getStaticFieldValue(eglClass, "EGL_RED_SIZE"), 8,
			         (Integer) getStaticFieldValue(eglClass, "EGL_GREEN_SIZE"), 8,
			         (Integer) getStaticFieldValue(eglClass, "EGL_BLUE_SIZE"), 8,
			         (Integer) getStaticFieldValue(eglClass, "EGL_ALPHA_SIZE"), 8,
			         (Integer) getStaticFieldValue(eglClass, "EGL_DEPTH_SIZE"), 16,
			         (Integer) getStaticFieldValue(eglClass, "EGL_SAMPLE_BUFFERS"), 1,
			         (Integer) getStaticFieldValue(eglClass, "EGL_SAMPLES"), 2,
			         (Integer)getStaticFieldValue(eglClass, "EGL_NONE")
		};
		// Retry variant: the same attributes plus EGL_RENDERABLE_TYPE set to EGL_OPENGL_ES2_BIT,
		// so only configs usable by an ES 2 context match.
		int[] configSpec2= {
		         (Integer) getStaticFieldValue(eglClass, "EGL_RED_SIZE"), 8,
		         (Integer) getStaticFieldValue(eglClass, "EGL_GREEN_SIZE"), 8,
		         (Integer) getStaticFieldValue(eglClass, "EGL_BLUE_SIZE"), 8,
		         (Integer) getStaticFieldValue(eglClass, "EGL_ALPHA_SIZE"), 8,
		         (Integer) getStaticFieldValue(eglClass, "EGL_DEPTH_SIZE"), 16,
		         (Integer) getStaticFieldValue(eglClass, "EGL_SAMPLE_BUFFERS"), 1,
		         (Integer) getStaticFieldValue(eglClass, "EGL_SAMPLES"), 2,
		         (Integer) getStaticFieldValue(eglClass, "EGL_RENDERABLE_TYPE"), (Integer)getStaticFieldValue(eglClass, "EGL_OPENGL_ES2_BIT"),
		         (Integer)getStaticFieldValue(eglClass, "EGL_NONE")
		};
		
		int[] numConfigs = new int[1];
		Object configs = Array.newInstance(configClass, 1);
		if(bchooseAgain) {
			new StringBuilder().append("chooseEGLConfig bchooseAgain: ").append(bchooseAgain);
			configSpec = configSpec2;
		}
		// Arguments follow EGL14.eglChooseConfig: spec and offset 0, output array and offset 0,
		// capacity 1, count array and offset 0.
		Object result = invokeStaticMethod(eglChooseConfig, mDisplay,
			      	                  configSpec,  0, configs, 0,
			      	                  Array.getLength(configs),
			      	                  numConfigs, 0);
		if(result == null || !(Boolean)result) {
			return false;
		}
		// numConfigs is not read; if nothing matched, the slot stays null and this check reports
		// failure.
		mConfig = Array.get(configs, 0);
		if(mConfig == null)
			return false;
		
		return true;
	}
	private boolean createEGLContext() {

		Class eglClass = getEGLClass();
		Class displayClass = getDisplayClass();
		Class configClass = getConfigClass();
		Class contextClass = getContextClass();
		if(eglClass == null || displayClass == null || configClass == null || contextClass == null)
			return false;
		
		Method eglCreateContext = getStaticMethod(eglClass,
				"eglCreateContext", 
				new Class[]{displayClass, 
			                configClass, 
			                contextClass,
            	                int[].class, int.class});
		if(eglCreateContext == null)
			return false;
		
		// Asks for a client version 2 context, matching the ES2 bit in the retry config.
		int[] contextSpec = new int[] {
		        (Integer)getStaticFieldValue(eglClass, "EGL_CONTEXT_CLIENT_VERSION"), 2,
		        (Integer)getStaticFieldValue(eglClass, "EGL_NONE")
		};
		// EGL_NO_CONTEXT as the share argument means this context shares objects with no other.
		mContext = invokeStaticMethod(eglCreateContext, mDisplay, mConfig,
			     getStaticFieldValue(eglClass, "EGL_NO_CONTEXT"),
			     contextSpec, 0);
		// Null covers a failed reflective call; EGL_NO_CONTEXT is what EGL14 returns when creation
		// fails.
		if(mContext == null || mContext.equals(getStaticFieldValue(eglClass, "EGL_NO_CONTEXT")))
			return false;
		
		return true;
	}
	private void destroyEGLContext() {
		
		Method eglDestroyContext = getStaticMethod(getEGLClass(),
			"eglDestroyContext",
			new Class[]{getDisplayClass(), getContextClass()});
		if(eglDestroyContext != null) {
			invokeStaticMethod(eglDestroyContext, mDisplay, mContext);
		}
		// Cleared even when the destroy method could not be found, so callers treat the context as
		// gone.
		mContext = null;
	}
	private void makeEGLCurrentNo() {
		
		Class eglClass = getEGLClass();
		Class displayClass = getDisplayClass();
		Class surfaceClass = getSurfaceClass();
		Class contextClass = getContextClass();
		if(eglClass == null || displayClass == null || surfaceClass == null || contextClass == null)
			return;
		
		Method eglMakeCurrent = getStaticMethod(eglClass,
				"eglMakeCurrent", 
				new Class[]{displayClass, 
			                    surfaceClass, 
			                    surfaceClass, 
            	                            contextClass});
		if(eglMakeCurrent == null)
			return;
		// Fetches the default display again before unbinding, which overwrites mDisplay; if that
		// fails, nothing is unbound and mCurSurf is left as it was.
		if(!getEGLDisplay())
			return;
		invokeStaticMethod(eglMakeCurrent, mDisplay,
			                           getStaticFieldValue(eglClass, "EGL_NO_SURFACE"),
		               getStaticFieldValue(eglClass, "EGL_NO_SURFACE"),
		               getStaticFieldValue(eglClass, "EGL_NO_CONTEXT"));
		// Cleared only once the unbind call has been made, so getSurface then reports no current
		// surface.
		mCurSurf = null;
	}

	@Override
	public Object getConfigHandle(Object config) {
		
		Class configClass = findClass(EGLCONFIG);
		return getObjectHandle(configClass, config);
	}
	@Override
	public Object getContextHandle(Object context) {
		
		Class contextClass = findClass(EGLCONTEXT);
		return getObjectHandle(contextClass, context);
	}
	@Override
	public Object getDisplayHandle(Object display) {

		Class displayClass = findClass(EGLDISPLAY);
		return getObjectHandle(displayClass, display);
	}
	@Override
	public Object getSurfaceHandle(Object surface) {
		
		Class surfaceClass = findClass(EGLSURFACE);
		return getObjectHandle(surfaceClass, surface);
	}
	@Override
	public Object createEGLSurface(Object holderOrSurface) {
		
		Class eglClass = getEGLClass();
		Class displayClass = getDisplayClass();
		Class configClass = getConfigClass();
		Class surfaceClass = getSurfaceClass();
		if(eglClass == null || displayClass == null || configClass == null || surfaceClass == null)
			return null;
		
		// The window parameter is declared as Object, so the Surface passed in matches without a
		// cast.
		Method eglCreateWindowSurface = getStaticMethod(eglClass,
				"eglCreateWindowSurface", 
				new Class[]{displayClass, 
			                    configClass, 
			                    Object.class, 
            	                            int[].class,
            	                            int.class});
		if(eglCreateWindowSurface == null)
			return null;

		// An attribute list holding only EGL_NONE requests default window surface attributes.
		int[] surfaceSpec = {(Integer)getStaticFieldValue(eglClass, "EGL_NONE")};
		Object eglSurface = invokeStaticMethod(eglCreateWindowSurface, mDisplay,
			      mConfig, holderOrSurface, surfaceSpec, 0);
		// Null only when lookup or the call fails; whatever EGL14 returns, its no-surface value
		// included, is passed through.
		return eglSurface;
	}
	@Override
	public boolean initOpenGL(Object holderOrSurface, int[] configSpec) {
		
		// Unlike the EGL10 back end, only a Surface is accepted, which is what
		// MDisplayContext.newInstance stores.
		if (null == holderOrSurface || !(holderOrSurface instanceof Surface)) {
			return false;
		}
		Surface surface = (Surface) holderOrSurface;
		if (!surface.isValid()) {
			return false;
		}
		
		boolean result = getEGLDisplay();
		if(!result)
			return result;
		result = initEGL();
		if(!result)
			return result;
		result = chooseEGLConfig(false);
		if(!result)
			return result;
		result = createEGLContext();
		if(!result)
			return result;

		//Create surface if Context has created.
		mSurface = createEGLSurface(holderOrSurface);
		if(mSurface == null) {
			return false;
		}
		
		result = makeEGLSurfaceCurrent(mSurface);
		if(!result) {
			// Retry with a config that also requests an ES2 renderable type
			if(mSurface != null) {
				// The surface and context built from the first config are released before a second
				// config is chosen, since both were made with it.
				destroyEGLSurface(mSurface);
				mSurface = null;
			}
			if(mContext != null) {
				destroyEGLContext();
				mContext =  null;
			}
			
			// Second and last attempt; any failure from here returns false with the steps already
			// done left in place.
			result = chooseEGLConfig(true);
			if(!result) {
				return result;
			}
			result = createEGLContext();
			if(!result) {
				return result;
			}
			mSurface = createEGLSurface(holderOrSurface);
			if(mSurface == null) {
				return false;
			}
			result = makeEGLSurfaceCurrent(mSurface);
			if(!result) {
				return result;
			}
		}
		
		mSuspend = false;
		return result;
	}
	@Override
	public boolean makeEGLSurfaceCurrent(Object eglSurface) {
		
		Class eglClass = getEGLClass();
		Class displayClass = getDisplayClass();
		Class surfaceClass = getSurfaceClass();
		Class contextClass = getContextClass();
		if(eglClass == null || displayClass == null || surfaceClass == null || contextClass == null)
			return false;
		
		Method eglMakeCurrent = getStaticMethod(eglClass,
				"eglMakeCurrent", 
				new Class[]{displayClass, 
			                    surfaceClass,
			                    surfaceClass,
            	                            contextClass});
		if(eglMakeCurrent == null)
			return false;

		Object result = invokeStaticMethod(eglMakeCurrent, mDisplay,
			                           eglSurface,				       
			                           eglSurface,
			                           mContext);
		if(result == null || !(Boolean)result) {
			return false;
		}
		
		// mCurSurf is updated only after a successful bind, so a failed call keeps the previous
		// value.
		mCurSurf = eglSurface;
		return true;
	}
	@Override
	public void uninitOpenGL() {
		
		// Unbinds first so the surface and context are no longer current when they are destroyed.
		makeEGLCurrentNo();
		if(mSurface != null) {
			destroyEGLSurface(mSurface);
			mSurface = null;
		}
		if(mContext != null) {
			destroyEGLContext();
			mContext =  null;
		}
		
		// Terminates the display after its surface and context are released.
		Method eglTerminate = getStaticMethod(getEGLClass(),
				"eglTerminate", 
				new Class[]{getDisplayClass()});
		if(eglTerminate != null)
			invokeStaticMethod(eglTerminate, mDisplay);
	}
	@Override
	public void destroyEGLSurface(Object eglSurface) {
		
		// Resolved on every call; a lookup failure skips the destroy silently.
		Method eglDestroySurface = getStaticMethod(getEGLClass(),
				"eglDestroySurface",
				new Class[]{getDisplayClass(), getSurfaceClass()});
		if(eglDestroySurface != null) {
			invokeStaticMethod(eglDestroySurface, mDisplay, eglSurface);
		}
	}
	@Override
	public boolean resumeOpenGL(Object holderOrSurface) {
		
		// Only a suspended instance given a valid Surface can resume.
		if (!mSuspend ||
		   (null == holderOrSurface || !(holderOrSurface instanceof Surface))) {
			return false;
		}
		Surface surface = (Surface) holderOrSurface;
		if (!surface.isValid()) {
			return false;
		}
		mSurface = createEGLSurface(holderOrSurface);
		if(mSurface == null) {
			return false;
		}
		// Unlike the EGL10 version, a bind failure leaves the new surface in mSurface and mSuspend
		// still true.
		if(!makeEGLSurfaceCurrent(mSurface)) {
			return false;
		}
		
		mSuspend = false;
		return true;
	}
	
	@Override
	public boolean suspendOpenGL() {

		// A second suspend returns false without touching EGL.
		if (mSuspend) {
			return false;
		}
		// The context survives suspension; only the window surface is destroyed, and resumeOpenGL
		// makes a new one.
		makeEGLCurrentNo();
		destroyEGLSurface(mSurface);
		mSurface = null;
		mSuspend = true;
		return true;
	}

}
