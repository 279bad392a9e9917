package app.math;

public class Matrix4 {
	
	private boolean valid = true;
	
	/** a vector of 16 float elements that specify the matrix. */
	public float[] matrix;
	
	public static final int[] identity3x3 = {0, 1, 2, 3, 4, 5, 6, 7, 8};
	/**
	 * Indices of the upper-left 3x3 block within a 4x4 array. For example, row 1 starts at 4.
	 */
	public static final int[] subMatrix3x3 = {0, 1, 2, 4, 5, 6, 8, 9, 10};
	public static final int[] transposeIndex3x3 = {0, 3, 6, 1, 4, 7, 2, 5, 8};
	/**
	 * The same 3x3 block read column by column.
	 */
	public static final int[] columnIndex3x3 = {0,4,8,1,5,9,2,6,10};
	
	public static final int[] identity4x4 = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	public static final int[] transposeIndex4x4 = {0, 4, 8, 12, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15};
		
	/**
	 * Constructor sets the matrix to the identity matrix
	 */
	public Matrix4() {
		matrix = new float[16];
		MatrixUtil.setIdentity(matrix, 0); 
	}

	/**
	 * Sets the matrix to the given float array, which must have exactly 9 or 16 elements.
	 * 
	 * @param matrix The matrix as a float array.
	 */
	public void setMatrix(float[] matrix) {
		// A 9-element array is accepted, so matrix may hold 9 floats afterwards rather than 16.
		if (matrix.length != 16 && matrix.length != 9) throw new IllegalArgumentException(
				"Matrix set is invalid, size is " + matrix.length + " expected 9 or 16");

			// Stores the caller's array itself, so later changes by either side are shared.
			this.matrix = matrix;
			return;
	}
}
