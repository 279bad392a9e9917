package app.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * One frame of a model as the model classes and MeshLoader give it: short attribute values by
 * type (0 coordinates, 1 normals, 2 texture coordinates) and triangle records of 9 indices (3
 * vertex, 3 normal, 3 texture coordinate). createArrays turns them into one vertex per triangle
 * corner, so the mesh is drawn with glDrawArrays.
 */
public class Mesh {
	public ArrayList<AttributeContainer> containers = new ArrayList<AttributeContainer>();
	public ArrayList<TriangleContainer> trianglesContainers = new ArrayList<TriangleContainer>();
	/**
	 * Coordinates and normals are divided by containersScale, texture coordinates by textureScale.
	 */
	public float containersScale = 1;
	public float textureScale = 1;

	public float[] mVertexCoords;
	public float[] normalVertices;
	public float[] textureVertices;
	public int vertexes;
	FloatBuffer vertexBuffer, normalBuffer, textureBuffer;
	public int[] gpuBufferIndexes;

	public class AttributeContainer {
		public short[] val;
		public int type;
	}

	public class TriangleContainer {
		public short[] val;
	}

	/**
	 * Containers of one type, and the triangle containers, continue each other in the order they
	 * were added; a record may start in one container and end in the next.
	 */
	public void createArrays() {
		short[] coords = join(0), normals = join(1), texCoords = join(2);
		short[] records = joinTriangles();
		vertexes = records.length / 9 * 3;
		mVertexCoords = new float[vertexes * 3];
		normalVertices = new float[vertexes * 3];
		textureVertices = new float[vertexes * 2];
		for (int corner = 0; corner < vertexes; corner++) {
			int record = corner / 3 * 9, k = corner % 3;
			for (int c = 0; c < 3; c++) {
				mVertexCoords[corner * 3 + c] = coords[records[record + k] * 3 + c] / containersScale;
				normalVertices[corner * 3 + c] = normals[records[record + 3 + k] * 3 + c] / containersScale;
			}
			for (int c = 0; c < 2; c++) {
				textureVertices[corner * 2 + c] = texCoords[records[record + 6 + k] * 2 + c] / textureScale;
			}
		}
	}

	private short[] join(int type) {
		ArrayList<short[]> parts = new ArrayList<short[]>();
		for (AttributeContainer a : containers) if (a.type == type) parts.add(a.val);
		return concat(parts);
	}

	private short[] joinTriangles() {
		ArrayList<short[]> parts = new ArrayList<short[]>();
		for (TriangleContainer t : trianglesContainers) parts.add(t.val);
		return concat(parts);
	}

	private static short[] concat(ArrayList<short[]> parts) {
		int size = 0;
		for (short[] part : parts) size += part.length;
		short[] all = new short[size];
		int at = 0;
		for (short[] part : parts) {
			System.arraycopy(part, 0, all, at, part.length);
			at += part.length;
		}
		return all;
	}

	/**
	 * Multiplies x, y and z of every vertex by scale[0], scale[1] and scale[2].
	 */
	public static void preScale(Mesh mesh, float[] scale) {
		for (int i = 0; i < mesh.mVertexCoords.length; i++) {
			mesh.mVertexCoords[i] *= scale[i % 3];
		}
	}

	public void createFloatBuffers() {
		vertexBuffer = toBuffer(mVertexCoords);
		normalBuffer = toBuffer(normalVertices);
		textureBuffer = toBuffer(textureVertices);
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	/**
	 * Uploads positions (3 floats a vertex), normals (3) and texture coordinates (2) into the
	 * three GL buffers, in the order GlShaders binds them.
	 */
	public void createVBO(int positions, int normals, int texCoords) {
		upload(positions, vertexBuffer);
		upload(normals, normalBuffer);
		upload(texCoords, textureBuffer);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	private static void upload(int buffer, FloatBuffer data) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.capacity() * 4, data, GLES20.GL_STATIC_DRAW);
	}
}
