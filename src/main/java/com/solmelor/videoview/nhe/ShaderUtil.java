package com.solmelor.videoview.nhe;

import android.opengl.GLES20;

/**
 * Shader utilities.
 */
public class ShaderUtil {
    /**
     * Unlike the other helpers, glCheckGlError throws instead of returning 0, so callers must be
     * ready for a RuntimeException.
     */
    public static final String TAG = "ShaderUtil";

  /**
   * Checks if we've had an error inside of OpenGL ES, and if so what that error is.
   */
  public static void glCheckGlError(String label) {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
    	String e = label + ": glError " + error;
      // glGetError reports one pending error per call, so an error raised before this call can
      // surface under this label.
      throw new RuntimeException(label + ": glError " + error);
    }
  }


  /**
   * Compiles the vertex and fragment shader sources and links them into a program.
   * Returns 0 on failure.
   */
  public static int glCreateProgram(String vertex, String fragment) {
    int mProgram = 0;
	int vertexShader = glLoadShader(GLES20.GL_VERTEX_SHADER, vertex);
	if (vertexShader == 0) {
		return 0;
	}
	
	int pixelShader = glLoadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
	// Either shader failing to compile makes the whole call return 0 before any program object is
	// created.
	if (pixelShader == 0) {
		GLES20.glDeleteShader(vertexShader);
		return 0;
	}

	mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
	if (mProgram != 0) {
		GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
		glCheckGlError("glAttachShader");
		GLES20.glAttachShader(mProgram, pixelShader);
		glCheckGlError("glAttachShader");
		GLES20.glLinkProgram(mProgram);                  // create OpenGL ES program executables
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// On link failure the program is deleted, so callers only ever receive 0 or a linked
		// program id.
		if (linkStatus[0] != GLES20.GL_TRUE) {
			String info = GLES20.glGetProgramInfoLog(mProgram);

			GLES20.glDeleteProgram(mProgram);
			mProgram = 0;
		}
	}
	
	return mProgram;
  }

	/**
	 * Compiles a shader of the given type; returns 0 on failure.
	 */
	private static int glLoadShader(int type, String shader) {
		int shaderId = GLES20.glCreateShader(type);
		if (shaderId != 0) {
			GLES20.glShaderSource(shaderId, shader);
			GLES20.glCompileShader(shaderId);
			int[] i = new int[1];
			GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, i, 0);
			// On a failed compile the shader is deleted and 0 returned.
			if (i[0] == GLES20.GL_FALSE) {
				int type1 = type;
				String info = GLES20.glGetShaderInfoLog(shaderId);
				GLES20.glDeleteShader(shaderId);
				shaderId = 0;
			}
		}
		return shaderId;
	}


}
