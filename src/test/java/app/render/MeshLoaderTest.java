package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import example.developer.game.GameDriver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeshLoaderTest {

    /**
     * src/test/assets/meshes.db: one triangle in each of walk0 (with its scale table: 100 for
     * coordinates and normals, 10 for texture coordinates), walk1 (no scale table) and walk3.
     */
    @Test
    public void readsFramesFromTheDatabaseUpToTheFirstMissingTable() throws Exception {
        GameDriver game = new GameDriver();
        MeshLoader loader = game.renderer.meshLoader;
        Model3D model = new Model3D(loader, "meshes.db", "walk", 2f, null, 0);
        long end = System.currentTimeMillis() + 20000;
        while (!loader.isIdle() && System.currentTimeMillis() < end) {
            game.frames(1);
            Thread.sleep(5);
        }

        assertTrue(model.loaded);
        // walk2 is missing, so the sequence ends there and walk3 is not read.
        assertEquals(2, model.meshes.size());
        Mesh walk0 = model.meshes.get(0), walk1 = model.meshes.get(1);
        assertArrayEquals(new float[]{0, 0, 0, 2, 0, 0, 0, 4, 0}, walk0.mVertexCoords, 1e-6f);
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 0, 0, 1}, walk0.normalVertices, 1e-6f);
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1}, walk0.textureVertices, 1e-6f);
        assertArrayEquals(new float[]{0, 0, 0, 6, 0, 0, 0, 8, 0}, walk1.mVertexCoords, 1e-6f);
        assertNotNull(walk0.gpuBufferIndexes);
        assertNotNull(walk1.gpuBufferIndexes);
    }
}
