/*
 * Caches GL texture names by resource id, min filter and mag filter. A key loads its texture
 * through TextureLoader the first time getTextureId is called and stores the name in the outer
 * cache's map.
 */
package app.render;

import android.opengl.GLES20;
import android.util.Log;

import app.game.GameActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TextureCache {
	HashMap<TextureKey, Integer> textures = new HashMap<TextureKey, Integer>();
	ArrayList<TextureKey> keys = new ArrayList<TextureKey>();
	
	public class TextureKey{
		int resId;
		int minFilter;
		int magFilter;
		public TextureKey(int resId){
			// The default filters are linear mipmap-nearest for minification and linear for
			// magnification.
			this(resId,GLES20.GL_LINEAR_MIPMAP_NEAREST,GLES20.GL_LINEAR);
		}
		
		@Override
		public int hashCode(){
			// For resId 7, minFilter 2 and magFilter 3 this gives 7 + 2000 + 300000 = 302007.
			return resId+minFilter*1000+magFilter*100000;
		}
		
		public TextureKey(int resId, int minFilter, int magFilter){
			super();
			this.resId = resId;
			this.minFilter = minFilter;
			this.magFilter  = magFilter;
		}
		@Override
		public boolean equals(Object another) {
			TextureKey key  = (TextureKey)another;
			// Keys are equal when all three fields match, the same fields hashCode uses.
			return key.resId==resId && key.minFilter==minFilter && key.magFilter==magFilter;
		}
		
		/**
		 * The texture loads on first use. Later calls return the cached name. A load that gave no
		 * name returns 0, GL's no texture.
		 */
		public int getTextureId() {
			Integer textureId = textures.get(this);
			if (textureId == null) {
				loadTexture();
				textureId = textures.get(this);
			}
			return textureId != null ? textureId : 0;
		}

		private void loadTexture() {
			Log.d("Loading", "loading texture:"+resId);
			int textureId = TextureLoader.loadTexture(GameActivity.getActivity(), resId, minFilter, magFilter);
			// A -1 result is not stored, so the next getTextureId call tries to load again.
			if (textureId != -1) {
				textures.put(this, textureId);
			}
			
		}		
	}
}
