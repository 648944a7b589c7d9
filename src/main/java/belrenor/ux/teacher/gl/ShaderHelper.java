package belrenor.ux.teacher.gl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles GLES2 shaders and links them into a program on the calling thread's current context.
 */
final class ShaderHelper {
	private static final String TAG = "ShaderHelper";

	/**
	 * Returns the shader handle, or 0 when compiling failed (the log says why).
	 */
	static int compileShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		// glCreateShader returns 0 on failure, and that 0 is passed straight back, so callers
		// check one value.
		if (shader != 0) {
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);
			int[] status = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
			if (status[0] == 0) {
				Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
				// The failed shader is deleted so its handle isn't leaked; callers get 0 instead.
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}

	/**
	 * Links the two shaders; each name in attributes is bound to its index first. Returns the
	 * program handle, or 0 when linking failed.
	 */
	static int createProgram(int vertexShader, int fragmentShader, String[] attributes) {
		int program = GLES20.glCreateProgram();
		if (program != 0) {
			GLES20.glAttachShader(program, vertexShader);
			GLES20.glAttachShader(program, fragmentShader);
			if (attributes != null) {
				for (int i = 0; i < attributes.length; i++) {
					// Bindings only take effect at link time, so they must come before
					// glLinkProgram; attribute i gets location i.
					GLES20.glBindAttribLocation(program, i, attributes[i]);
				}
			}
			GLES20.glLinkProgram(program);
			int[] status = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
			if (status[0] == 0) {
				Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}
		return program;
	}
}
