/*
 * Drives MyRenderer through GameDriver frames with a started Level and reads its private state
 * through reflection with get. The road window is the union of the keys of the four allRoadSteps
 * arrays. Drawn shoes are the keys of allBonusesNodes, checked against the level's allBonuses
 * inside that window. Line creation is observed through "create y = N" entries under the TMP log
 * tag. Two GLES20 shadows serve the GL tests: one gives no texture names, and one records the draw
 * area, the view-projection matrix and the water wobble phase. Every frame fails the test on an
 * error logged by the renderer or the GL thread.
 */
package example.developer.game.GLES;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.game.GameActivity;
import app.render.GameRenderer;
import app.render.Mesh;
import app.render.Model3D;
import example.developer.game.GameDriver;
import example.developer.game.Level;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyRendererTest {

    GameDriver game;
    MyRenderer renderer;
    Level level;

    @Before
    public void playALevel() {
        game = new GameDriver();
        renderer = (MyRenderer) game.renderer;
        // The menu draws the level behind it.
        frames(3);
        level = (Level) GameActivity.getLevel();
        // The menu's frames load the level, and start begins play on it.
        level.start();
    }

    @Test
    public void drawsTheGirlTheRoadAroundHerAndTheShoesLeftOnIt() throws Exception {
        level.ball.y = 10;
        ((Level.Ball) level.ball).frame = 27;
        frames(2);

        MyRenderer.Cinderella girl = get(renderer, "cinderella");
        for (Model3D part : new Model3D[]{girl.body0, girl.body1, girl.body2, girl.skirt, girl.top}) {
            // Each part of the girl holds 20 meshes, and every mesh must have GPU buffers and at
            // least one vertex.
            assertEquals(20, part.meshes.size());
            for (Mesh mesh : part.meshes) {
                assertNotNull(mesh.gpuBufferIndexes);
                assertTrue(mesh.vertexes > 0);
            }
        }
        List<Integer> road = roadLines();
        assertEquals(5, (int) road.get(0));
        assertEquals(road.size() - 1, road.get(road.size() - 1) - road.get(0));
        assertTrue(road.get(road.size() - 1) >= 20);
        assertEquals(shoesOfTheLevel(road), shoesDrawn());

        int collected = shoesDrawn().get(0);
        // A shoe taken out of the level must also vanish from the drawn shoes, here on a VR frame.
        level.allBonuses.remove(collected);
        GameActivity.VR_MODE = true;
        try {
            frames(1);
        } finally {
            GameActivity.VR_MODE = false;
        }
        assertEquals(shoesOfTheLevel(road), shoesDrawn());
        assertFalse(shoesDrawn().contains(collected));
    }

    @Test
    public void theWindowOfLinesMovesWithHerAndANewLevelRebuildsIt() throws Exception {
        level.ball.y = 10;
        frames(1);
        List<Integer> before = roadLines();
        ShadowLog.clear();

        level.ball.y = 12;
        frames(1);
        List<Integer> after = roadLines();
        // Moving two lines forward moves the window start to 7, and only the lines past the old
        // end are logged as created.
        assertEquals(7, (int) after.get(0));
        assertEquals(lines(before.get(before.size() - 1) + 1, after.get(after.size() - 1)), createdLines());

        Level next = new Level(level.levelId + 1);
        next.ball.y = 12;
        GameActivity.anyLevel = next;
        ShadowLog.clear();
        frames(1);
        // A new level object makes the renderer create every line of the window again.
        assertEquals(roadLines(), createdLines());
        level = next;
        assertEquals(shoesOfTheLevel(roadLines()), shoesDrawn());
    }

    @Test
    public void aLineTakesTheLightOfTheShoeOnTheLineThatEntersTheWindowAfterIt() throws Exception {
        game.stopTimer();
        level.allBonuses.clear();
        level.ball.y = 10;
        frames(1);
        // endDraw holds the last line in the window.
        int last = MyRendererTest.<Integer>get(renderer, "endDraw");
        Level.Bonus shoe = new Level.Bonus();
        // A red shoe is placed one line past the window, and the next move of one line brings it
        // in.
        shoe.y = last + 1;
        shoe.color = new float[]{1, 0, 0, 1};
        level.allBonuses.put(last + 1, shoe);

        level.ball.y = 11;
        frames(1);
        Object road = get(renderer, "roadSteps");
        int steps = 0;
        for (int i = 0; i < 4; i++) {
            // Exactly one of the four step arrays holds line last. That step's first point has
            // last + 1 as its second value, the shoe's line.
            GameRenderer.DrawableWithData step = (GameRenderer.DrawableWithData) MyRendererTest.<SparseArray<?>>get(road, "allRoadSteps" + i).get(last);
            if (step == null) continue;
            assertEquals(last + 1, step.points[0][1], 0);
            steps++;
        }
        assertEquals(1, steps);
    }

    @Test
    public void theFinishLabelShowsOnlyWhenTheFinishIsInsideTheWindow() {
        // Index 13 of a column-major 4x4 matrix is the y translation. Setting -1 beforehand shows
        // whether a frame placed the label.
        float[] label = renderer.finish.modelMatrix;
        level.ball.y = 10;
        label[13] = -1;
        frames(1);
        assertEquals(-1, label[13], 0);

        level.ball.y = level.levelSize - 3;
        frames(1);
        // With the girl three lines before the end, the window holds the finish and the label
        // moves to levelSize.
        assertEquals(level.levelSize, label[13], 0);

        // The window then starts at the finish line itself.
        level.ball.y = level.levelSize + 5;
        label[13] = -1;
        frames(1);
        assertEquals(-1, label[13], 0);
    }

    @Test
    public void meshLoaderMakesBuffersOncePerModel() throws Exception {
        Model3D legs = ((MyRenderer.Cinderella) get(renderer, "cinderella")).body0;
        int[] buffers = legs.meshes.get(0).gpuBufferIndexes;
        assertTrue(renderer.meshLoader.isIdle());

        // Queueing an already loaded model again must not rebuild it: the next frame leaves the
        // same buffer array and an idle loader.
        renderer.meshLoader.loaded.add(legs);
        frames(1);
        assertSame(buffers, legs.meshes.get(0).gpuBufferIndexes);
        assertTrue(renderer.meshLoader.isIdle());
    }

    @Test
    @Config(shadows = RecordingGLES20.class)
    public void aVrFrameDrawsTheSceneInEachHalfWithItsEyeAndAFlatFrameOnceOverTheScreen() throws Exception {
        game.stopTimer();
        // The screen size sets the expected draw areas: the whole screen flat, and a half each in
        // VR.
        int w = GameActivity.getScreenW(), h = GameActivity.getScreenH();
        GameActivity.VR_MODE = true;
        try {
            frames(1);
        } finally {
            GameActivity.VR_MODE = false;
        }
        // The next frame's glClear replaces the draws list, so the VR draws are kept as a copy.
        List<float[][]> vr = new ArrayList<>(RecordingGLES20.draws);
        frames(1);
        List<float[][]> flat = RecordingGLES20.draws;

        assertFalse(flat.isEmpty());
        for (float[][] draw : flat) assertArrayEquals(new float[]{0, 0, w, h}, draw[0], 0);
        List<float[][]> left = new ArrayList<>(), right = new ArrayList<>();
        // A draw area starting at x = 0 belongs to the left eye, any other to the right.
        for (float[][] draw : vr) (draw[0][0] == 0 ? left : right).add(draw);
        // Each eye draws as many triangles as the flat frame.
        assertEquals(flat.size(), left.size());
        assertEquals(flat.size(), right.size());
        for (float[][] draw : left) {
            assertArrayEquals(new float[]{0, 0, w / 2, h}, draw[0], 0);
            assertArrayEquals(left.get(0)[1], draw[1], 0);
        }
        for (float[][] draw : right) {
            assertArrayEquals(new float[]{w / 2, 0, w / 2, h}, draw[0], 0);
            assertArrayEquals(right.get(0)[1], draw[1], 0);
        }
        assertFalse(Arrays.equals(left.get(0)[1], right.get(0)[1]));
    }

    @Test
    @Config(shadows = RecordingGLES20.class, instrumentedPackages = "app.render")
    public void theWaterWobblesAsFarInEachFrameAtATimeAFloatCantHold() {
        // The game view's clock (the looper's, for app.render) at 999,999,940 ms of the wobble's
        // 10^9 ms span; the next frame comes 30 ms later.
        SystemClock.setCurrentTimeMillis(2_000_000_000_000L - 60);
        RecordingGLES20.wobble.clear();
        frames(2);
        // 30 ms at wobblePeriod 100 is 0.3 rad; the phase falls with time.
        double step = RecordingGLES20.wobble.get(0) - RecordingGLES20.wobble.get(1);
        // Adding 2π and taking the remainder brings a difference that wrapped past 0 back to 0.3.
        assertEquals(0.3, (step + 2 * Math.PI) % (2 * Math.PI), 1e-4);
    }

    @Test
    public void theWaterTilesItsTextureByTheBufferScaleItsFieldAsksFor() {
        // The same plane loaded with scale 1 gives the untiled texture coordinates to compare
        // against.
        Model3D plain = new Model3D(renderer.meshLoader, "standart_figures", "plane_1x1", 1f, null, -1);
        float[] once = plain.meshes.get(0).textureVertices;
        float[] tiled = renderer.bg_3_drop.model.meshes.get(0).textureVertices;
        float sum = 0;
        for (int i = 0; i < once.length; i++) {
            // The water's coordinates are three times the plain plane's.
            assertEquals(once[i] * 3, tiled[i], 1e-6);
            sum += once[i];
        }
        // A positive sum shows the comparison was not made over all-zero coordinates.
        assertTrue(sum > 0);
    }

    @Test
    @Config(shadows = NoTextureNamesGLES20.class)
    public void withoutTextureNamesTheSceneStillDraws() throws Exception {
        level.ball.y = 10;
        frames(2);
        // With every texture name 0, the road must still be built.
        assertFalse(roadLines().isEmpty());
    }

    /** GLES20 that has no texture names to give, as GL does without a current context. */
    @Implements(GLES20.class)
    public static class NoTextureNamesGLES20 extends ShadowGLES20 {
        @Implementation
        protected static void glGenTextures(int n, int[] textures, int offset) {
            // Only the first slot is written, whatever n asks for.
            textures[offset] = 0;
        }
    }

    /**
     * GLES20 that records, for each triangle draw of the last frame, the draw area and the
     * view-projection matrix last set, and each water wobble phase sent. Each uniform name gets
     * its own location.
     */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * The uniform names seen so far; a name's location is its index plus 1, so no location is
         * 0.
         */
        static final List<String> uniforms = new ArrayList<>();
        /**
         * Replaced on each glClear, so it holds the triangle draws since the last clear.
         */
        static List<float[][]> draws = new ArrayList<>();
        static final List<Float> wobble = new ArrayList<>();
        /**
         * The last draw area and matrix set, copied by reference into each recorded draw.
         */
        static float[] area, viewProjection;

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            if (!uniforms.contains(name)) uniforms.add(name);
            return uniforms.indexOf(name) + 1;
        }

        @Implementation
        protected static void glClear(int mask) {
            draws = new ArrayList<>();
        }

        @Implementation
        protected static void glUniform4f(int location, float x, float y, float z, float w) {
            // The location is compared with the one the same lookup gives for the name.
            if (location == glGetUniformLocation(0, "u_drawArea")) area = new float[]{x, y, z, w};
        }

        @Implementation
        protected static void glUniform3f(int location, float x, float y, float z) {
            // The z value of u_Drop_Params is recorded as the wobble phase.
            if (location == glGetUniformLocation(0, "u_Drop_Params")) wobble.add(z);
        }

        @Implementation
        protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
            // Cloned so later writes by the renderer into its array do not change what was
            // recorded.
            if (location == glGetUniformLocation(0, "u_mViewProectionMatrix")) viewProjection = value.clone();
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            // Only triangle draws are recorded.
            if (mode == GLES20.GL_TRIANGLES) draws.add(new float[][]{area, viewProjection});
        }
    }

    /**
     * Draws frames, failing on any error the renderer reported. Errors of other parts (the ad
     * settings or rates server another run may serve on this machine) are left to their tests.
     */
    void frames(int count) {
        game.frames(count);
        // ShadowLog keeps entries until cleared, so an error from any earlier frame fails each
        // later call too.
        for (ShadowLog.LogItem error : ShadowLog.getLogsForTag("ERROR"))
            assertFalse(error.msg, error.msg.contains("Renderer|") || error.msg.contains("GLThread_"));
    }

    List<Integer> roadLines() throws Exception {
        Object road = get(renderer, "roadSteps");
        TreeSet<Integer> lines = new TreeSet<>();
        // The TreeSet merges the four arrays' lines and sorts them.
        for (int i = 0; i < 4; i++) lines.addAll(keys(get(road, "allRoadSteps" + i)));
        return new ArrayList<>(lines);
    }

    List<Integer> shoesDrawn() throws Exception {
        return keys(get(get(renderer, "bonuses"), "allBonusesNodes"));
    }

    List<Integer> shoesOfTheLevel(List<Integer> window) {
        List<Integer> shoes = new ArrayList<>();
        // The window's lines that hold a bonus in the level, in window order.
        for (int line : window) if (level.allBonuses.get(line) != null) shoes.add(line);
        return shoes;
    }

    static List<Integer> createdLines() {
        List<Integer> created = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TMP"))
            if (item.msg.startsWith("create y = ")) created.add(Integer.parseInt(item.msg.substring(11)));
        return created;
    }

    /**
     * Both ends are included; from greater than to gives an empty list.
     */
    static List<Integer> lines(int from, int to) {
        List<Integer> lines = new ArrayList<>();
        for (int line = from; line <= to; line++) lines.add(line);
        return lines;
    }

    static List<Integer> keys(SparseArray<?> array) {
        List<Integer> keys = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) keys.add(array.keyAt(i));
        return keys;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked, so a wrong T fails where the caller uses the value.
        return (T) field.get(owner);
    }
}
