/*
 * Holds the output rectangle and the Android Surface taken from a SurfaceHolder, and can bring up
 * EGL on that surface through an MOpenGL instance. After setup or resume, the display, context,
 * current surface and config are copied from MOpenGL into local fields, and bUseOpenGL records
 * whether setup succeeded.
 */
package com.ralrirel.MediaPlayer.glrender;

import android.annotation.SuppressLint;
import android.view.SurfaceHolder;

public final class MDisplayContext {

	private boolean bUseOpenGL = false;
	private MOpenGL mOpenGL = null;
	private MRect mFrameOutputRect = null;
	
	private Object mEglDpy = null;
	private Object mEglCtx = null;
	private Object mEglSur = null;
	private Object mEglCfg = null;
	private Object mHolderOrSurface = null;
	
	private MDisplayContext() {}
	
	/**
	 * Returns 0 and sets bUseOpenGL on success, else -1; if an MOpenGL already exists, result
	 * stays false, so a repeated call returns -1 without reinitialising.
	 */
	private int createEGL(Object holderOrSurface) {
		
		boolean result = false;
		if (mOpenGL == null) {
			mOpenGL = MOpenGL.getIntance();
			result = mOpenGL.initOpenGL(holderOrSurface, null);
		}
		// Runs before the result check, so the copied EGL fields reflect whatever state setup
		// reached, even after a failure.
		get4Components();
		if (!result) {
			bUseOpenGL = false;
			return -1;
		}
		
		bUseOpenGL = true;
		return 0;
	}
	
	private void destroyEGL() {
		
		if (mOpenGL != null) {
			mOpenGL.uninitOpenGL();
			mOpenGL = null;
		}
	}
	private void get4Components() {
		
		if (mOpenGL != null) {
			mEglCtx = mOpenGL.getContext();
			mEglDpy = mOpenGL.getDisplay();
			mEglSur = mOpenGL.getSurface();
			mEglCfg = mOpenGL.getConfig();
		}
	}

	@SuppressLint("NewApi")
	public static MDisplayContext newInstance(
			MRect frameOutputRect,
			Object holderObject) {
			
		if (null == frameOutputRect)
			return null;
		
		// A non-SurfaceHolder argument fails here with ClassCastException; the Surface, not the
		// holder, is kept because MOpenGL14 accepts only a Surface.
		SurfaceHolder surfaceHolder = (SurfaceHolder) holderObject;
		if (!surfaceHolder.getSurface().isValid()) {
			throw new RuntimeException("SurfaceHolder is invalid!!!");
		}
			
		MDisplayContext instance = new MDisplayContext();
		instance.mFrameOutputRect = frameOutputRect;
		instance.mHolderOrSurface = surfaceHolder.getSurface();
		instance.bUseOpenGL = false;
		return instance;
	}
	
	private void resume(Object holderOrSurface) {
		
		if (mOpenGL != null) {
			mOpenGL.resumeOpenGL(holderOrSurface);
		}
		get4Components();
	}
	
	private void suspend() {
		
		if (mOpenGL != null) {
			mOpenGL.suspendOpenGL();
		}
	}
	
	public int getHeight() {
		
		// Example: top 100, bottom 820 gives 720; 0 when no rectangle is set.
		return mFrameOutputRect == null ? 0 : mFrameOutputRect.bottom - mFrameOutputRect.top;
	}
	
	public int getWidth() {
		
		return mFrameOutputRect == null ? 0 : mFrameOutputRect.right - mFrameOutputRect.left;
	}
	
	public boolean isUseOpenGL() {
		
		return bUseOpenGL;
	}
}
