/*
 * Checks that Mesh turns indexed attribute parts into flat per-corner arrays through
 * GameRenderer.createBuffers. Coordinates and normals are divided by containersScale, texture
 * coordinates by textureScale, and coordinates alone are multiplied by the model scale.
 * TwoTriangles supplies a small hand-built mesh whose parts and records run on across container
 * boundaries. A generated model class is also checked for its corner count and first values, and a
 * second createBuffers call must leave the first arrays alone.
 */
package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import example.developer.game.Models.girl.cinderella2_top_5;

public class MeshTest {

    /** Two coordinate parts and two triangle parts, each continuing the one before. */
    static class TwoTriangles extends Mesh {
        @Override
        public void createArrays() {
            // Judging by the expected output, type 0 parts hold x,y,z coordinates: vertex 0 is
            // (0,0,0) and vertex 1 is (10,0,0) here, and the second type 0 part adds vertex 2
            // (0,10,0) and vertex 3 (10,10,0).
            containers.add(part(0, 0, 0, 0, 10, 0, 0));
            // Type 1 parts hold normals: normal 0 is (0,0,10), and normal 1 (10,0,0) comes two
            // parts further on.
            containers.add(part(1, 0, 0, 10));
            containers.add(part(0, 0, 10, 0, 10, 10, 0));
            containers.add(part(1, 10, 0, 0));
            // Type 2 holds texture pairs: 0 is (0,0), 1 is (20,0), 2 is (0,20) and 3 is (20,20).
            containers.add(part(2, 0, 0, 20, 0, 0, 20, 20, 20));
            // A record is three vertex, three normal and three texture indices. This part ends
            // after two texture indices, and the next part's leading 2 completes the record.
            trianglesContainers.add(triangles(0, 1, 2, 0, 0, 0, 0, 1));
            trianglesContainers.add(triangles(2, 1, 2, 3, 1, 1, 1, 3, 1, 2));
            containersScale = 10;
            textureScale = 20;
            // Runs last, so the base method sees the filled lists and both scales.
            super.createArrays();
        }

        AttributeContainer part(int type, int... values) {
            AttributeContainer part = new AttributeContainer();
            part.type = type;
            part.val = shorts(values);
            return part;
        }

        TriangleContainer triangles(int... values) {
            TriangleContainer triangles = new TriangleContainer();
            triangles.val = shorts(values);
            return triangles;
        }

        /**
         * The cast keeps only the low 16 bits, and every value used here fits.
         */
        static short[] shorts(int... values) {
            short[] result = new short[values.length];
            for (int i = 0; i < values.length; i++) result[i] = (short) values[i];
            return result;
        }
    }

    @Test
    public void recordsAndPartsContinueAcrossContainersAndScalesDivide() {
        Mesh mesh = new TwoTriangles();
        // Model scale 2: vertex 1's x is 10 / 10 * 2 = 2, while normals stay 10 / 10 = 1.
        GameRenderer.createBuffers(mesh, 2f, null);

        // Two triangles of three corners each.
        assertEquals(6, mesh.vertexes);
        // Corners: vertex 0,1,2 then 1,2,3; coordinates / 10, then x 2 by the model scale.
        assertArrayEquals(new float[]{0, 0, 0, 2, 0, 0, 0, 2, 0, 2, 0, 0, 0, 2, 0, 2, 2, 0}, mesh.mVertexCoords, 1e-6f);
        // Normal indices 0,0,0 then 1,1,1: normals / 10 and not scaled by the model.
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 1, 0, 0}, mesh.normalVertices, 1e-6f);
        // Texture indices 0,1,2 then 3,1,2 divided by 20.
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 1, 1, 1, 0, 0, 1}, mesh.textureVertices, 1e-6f);
    }

    @Test
    public void aModelClassBecomesOneVertexPerTriangleCorner() {
        Mesh mesh = new cinderella2_top_5();
        // The model scale of 0.01 applies to coordinates only.
        GameRenderer.createBuffers(mesh, 0.01f, null);
        // 1710 indices make 190 triangles.
        assertEquals(570, mesh.vertexes);
        assertEquals(570 * 3, mesh.mVertexCoords.length);
        assertEquals(570 * 2, mesh.textureVertices.length);
        // The first record starts with vertex 0, normal 0 and texture coordinate 0.
        assertEquals(-524 / 171.43456f * 0.01f, mesh.mVertexCoords[0], 1e-6f);
        assertEquals(7518 / 171.43456f * 0.01f, mesh.mVertexCoords[2], 1e-6f);
        assertEquals(-69 / 171.43456f, mesh.normalVertices[0], 1e-6f);
        assertEquals(12067 / 12953.827f, mesh.textureVertices[1], 1e-6f);
    }

    @Test
    public void buffersAreMadeOnceWhateverTheLaterScale() {
        Mesh mesh = new TwoTriangles();
        GameRenderer.createBuffers(mesh, 1f, null);
        // The second call, with scale 5 and the flag, keeps the first arrays: vertex 1's x stays
        // 10 / 10 * 1 = 1.
        GameRenderer.createBuffers(mesh, 5f, null, true);
        assertEquals(1, mesh.mVertexCoords[3], 1e-6f);
        assertEquals(1, mesh.normalVertices[2], 1e-6f);
    }
}
