/*
 * Creates GL textures from Android resources or bitmaps, and must run where GLES20 calls act on a
 * current context. loadTexture decodes the resource without density scaling and passes the bitmap
 * to uploadBitmap. uploadBitmap generates a name, sets filters and repeat wrapping, uploads the
 * pixels, optionally recycles the bitmap and builds mipmaps for the linear mipmap filters.
 * fallbackTexture keeps the first name uploadBitmap hands out and is returned when a bitmap is
 * missing or no name can be generated.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import app.game.GameActivity;
import app.util.BitmapUtil;

public class TextureLoader {
    /**
     * 0 means no fallback yet. The first name uploadBitmap returns becomes the fallback, even when
     * no bitmap was uploaded into it.
     */
    public static int fallbackTexture;

    /**
     * Returns -1 only when this glGenTextures call gives 0. That name only tells that names can be
     * had: it is deleted, and uploadBitmap makes the texture under a name of its own.
     */
    public static int loadTexture(Context context, int resourceId, int minFilter, int magFilter) {
        int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        // GL errors here and below are only logged; the method goes on either way.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.d("GLES", "glGenTextures.error:" + error);
        }
        if (textureHandle[0] != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Keeps the resource's pixel size instead of scaling it to the screen density.
            options.inScaled = false;

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                BitmapUtil.registerBitmap(bitmap);

            } catch (Error | Exception ex) {
                // Errors are caught too, so a failed decode such as an out-of-memory error is only
                // reported. The bitmap then stays null and uploadBitmap takes its fallback path.
                GameActivity.getMyAnalitics().reportExceptionInThread(ex, "loadTexture");
            }
            GLES20.glDeleteTextures(1, textureHandle, 0);
            return uploadBitmap(bitmap, minFilter, magFilter);
        } else {
            return -1;
        }
    }
        public static int uploadBitmap(Bitmap bitmap, int minFilter, int magFilter){
            return uploadBitmap(bitmap, minFilter,magFilter, true);
        }

        /**
         * With recycle false the caller keeps a usable bitmap after upload.
         */
        public static int uploadBitmap(Bitmap bitmap, int minFilter, int magFilter, boolean recycle) {
        int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.d("GLES", "glGenTextures.error:" + error);
        }
        if (textureHandle[0] != 0) {

            // Binding first makes the parameters and upload below apply to this texture.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.error:" + error);
            }
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_MIN_FILTERerror:" + error);
            }
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_MAG_FILTER error:" + error);
            }
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_WRAP_S error:" + error);
            }
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.d("GLES", "glBindTexture.GL_TEXTURE_WRAP_T error:" + error);
            }
            if (bitmap != null) {

                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                Log.d("TMP", "texture loaded" + bitmap.getWidth() + "x" + bitmap.getHeight());
                error = GLES20.glGetError();
                if (error != GLES20.GL_NO_ERROR) {
                    Log.d("GLES", "texImage2D.error:" + error);
                }
                if (recycle) bitmap.recycle();
                // Mipmaps are built only for the two linear mipmap min filters and only after
                // pixels are uploaded.
                if (minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR || minFilter == GLES20.GL_LINEAR_MIPMAP_NEAREST)
                    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            } else {
                // With no bitmap and a fallback set, the fallback is returned and the newly
                // generated name is deleted.
                if (fallbackTexture != 0) {
                    GLES20.glDeleteTextures(1, textureHandle, 0);
                    return fallbackTexture;
                }
            }
        }
        // With no name generated, the fallback is returned if set; otherwise this returns 0.
        if (textureHandle[0] == 0) {
            if (fallbackTexture != 0) return fallbackTexture;
        }
        // For example, a first call that gets name 3 makes 3 the fallback and returns 3. A later
        // call with a null bitmap that gets name 4 deletes 4 and returns 3.
        if (fallbackTexture == 0) {
            fallbackTexture = textureHandle[0];
        }
        return textureHandle[0];
    }



}
