/*
 * Lazily created singleton whose constructor loads the native library. Native code returns both
 * shader sources as strings.
 */
package com.ixberel.media;

public class ShaderLoader {
	private static ShaderLoader instance;
	private ShaderLoader() {
		System.loadLibrary("17media");
	}
	public static ShaderLoader getInstance() {
		if (instance == null) {
			instance = new ShaderLoader();
		}
		return instance;
	}
	public native String getVertexShader();
	public native String getFragmentShader();
}
