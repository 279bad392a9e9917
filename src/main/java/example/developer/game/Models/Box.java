package example.developer.game.Models;

import app.render.Mesh;

import java.util.Arrays;

/**
 * Placeholder art: a plain box from (x0, y0, z0) to (x1, y1, z1) in the model's own units, with
 * the whole texture on each face. A box flat along one axis is a single square facing that axis.
 * Sizes keep two decimals and must stay within ±327 units, the range of the short values.
 */
public class Box extends Mesh {

	private final float[][] corner;

	public Box(float x0, float y0, float z0, float x1, float y1, float z1) {
		corner = new float[][]{{x0, y0, z0}, {x1, y1, z1}};
	}

	@Override
	public void createArrays() {
		containersScale = 100;
		// Corner k takes x from bit 0, y from bit 1 and z from bit 2 of k.
		AttributeContainer coords = new AttributeContainer();
		coords.type = 0;
		coords.val = new short[8 * 3];
		for (int k = 0; k < 8; k++)
			for (int axis = 0; axis < 3; axis++)
				coords.val[k * 3 + axis] = (short) Math.round(corner[(k >> axis) & 1][axis] * containersScale);
		// Normal 2 * axis + side points along the axis, toward the side's end.
		AttributeContainer normals = new AttributeContainer();
		normals.type = 1;
		normals.val = new short[6 * 3];
		for (int axis = 0; axis < 3; axis++) {
			normals.val[axis * 6 + axis] = (short) -containersScale;
			normals.val[axis * 6 + 3 + axis] = (short) containersScale;
		}
		AttributeContainer texCoords = new AttributeContainer();
		texCoords.type = 2;
		texCoords.val = new short[]{0, 0, 1, 0, 1, 1, 0, 1};
		containers.add(coords);
		containers.add(normals);
		containers.add(texCoords);

		TriangleContainer triangles = new TriangleContainer();
		short[] records = new short[6 * 2 * 9];
		int at = 0;
		for (int axis = 0; axis < 3; axis++) {
			// The face spans axes b and c; going round b then c turns counter-clockwise seen
			// from the high side, so the low side goes round the other way.
			int b = (axis + 1) % 3, c = (axis + 2) % 3;
			for (int side = 0; side < 2; side++) {
				if (flat(b) || flat(c) || (flat(axis) && side == 0)) continue;
				int[] square = new int[4];
				int[][] bc = side == 1 ? new int[][]{{0, 0}, {1, 0}, {1, 1}, {0, 1}} : new int[][]{{0, 0}, {0, 1}, {1, 1}, {1, 0}};
				for (int i = 0; i < 4; i++)
					square[i] = side << axis | bc[i][0] << b | bc[i][1] << c;
				for (int[] triangle : new int[][]{{0, 1, 2}, {0, 2, 3}}) {
					for (int i = 0; i < 3; i++) {
						records[at + i] = (short) square[triangle[i]];
						records[at + 3 + i] = (short) (axis * 2 + side);
						records[at + 6 + i] = (short) triangle[i];
					}
					at += 9;
				}
			}
		}
		triangles.val = Arrays.copyOf(records, at);
		trianglesContainers.add(triangles);
		super.createArrays();
	}

	private boolean flat(int axis) {
		return corner[0][axis] == corner[1][axis];
	}
}
