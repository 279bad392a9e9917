/*
 * Zeroes sixteen floats from an offset, then sets indices 0, 5, 10, 15 to one.
 */
package app.math;

public class MatrixUtil {
	private static final float[] identityBuffer = new float[32];
	
	public static void setIdentity(float[] m, int offset) {		
		for(int i = 0; i < 16; i++) m[offset + i] = 0;
		
		for(int i = 0; i < 16; i += 5) m[offset + i] = 1.0f;
	}	
}
