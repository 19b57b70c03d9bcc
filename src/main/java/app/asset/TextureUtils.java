/*
 * Helpers for OpenGL ES 2.0: draining the GL error queue, compiling a shader from source, and
 * turning encoded image bytes into a GL texture. loadTextureBytes wraps the bytes in a stream for
 * loadTexture, which generates a texture name, decodes a Bitmap, uploads it and sets two texture
 * parameters. Every GL call here needs a current GL context on the calling thread.
 */
package app.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayInputStream;

/**
 * 纹理工具
 * */
public final class TextureUtils {

	public static boolean checkGlError() {
		boolean hadError = false;

		// Keeps calling glGetError until it returns 0, because GL can hold several pending error
		// flags; the result is true if at least one was pending.
		for(int error = GLES20.glGetError(); error != 0; error = GLES20.glGetError()) {
			Thread.currentThread().getStackTrace()[3].toString();
			Thread.currentThread().getStackTrace()[4].toString();
			Thread.currentThread().getStackTrace()[5].toString();
			Thread.currentThread().getStackTrace()[6].toString();
			hadError = true;
		}

		return hadError;
	}

	public static int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, 35713, compiled, 0);
		String log = GLES20.glGetShaderInfoLog(shader);
		// The compile status was read into compiled[0]; zero means compilation failed, and the
		// shader object is then deleted.
		if (compiled[0] == 0) {
			GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
		}

		return shader;
	}

	public static int loadTextureBytes(byte[] data) {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		return loadTexture(bais);
	}

	public static int loadTexture(ByteArrayInputStream stream) {
		int[] textureHandles = new int[1];
		GLES20.glGenTextures(1, textureHandles, 0);
		checkGlError();
		// A zero name means glGenTextures gave no texture, so the method throws before any bitmap
		// is decoded.
		if (textureHandles[0] == 0) {
			throw new RuntimeException("Error loading texture.");
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inScaled false keeps the bitmap at the pixel size stored in the image data instead
			// of scaling it for screen density.
			options.inScaled = false;
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			if (bitmap == null) {
				throw new RuntimeException("couldnt load bitmap");
			} else {
				GLES20.glBindTexture(3553, textureHandles[0]);
				checkGlError();
				GLUtils.texImage2D(3553, 0, bitmap, 0);
				checkGlError();
				bitmap.recycle();
				GLES20.glTexParameteri(3553, 10241, 9728);
				GLES20.glTexParameteri(3553, 10240, 9728);
				return textureHandles[0];
			}
		}
	}
}
