/*
 * Draws a level as a road of integer-indexed lines around a figure, keeping only the lines from 5
 * behind the figure up to a quality-dependent distance ahead. updateLightAndAnother resets
 * everything when the level object changes and copies the ball's position into static fields;
 * drawAllGame relies on that state to draw the water background, trim lines that left the window,
 * build new ones, then draw every line layer, the figure, a finish label and sparks. Bonuses and
 * RoadSteps are line layers that register themselves in lineLayers and keep drawables keyed by
 * line in SparseArrays. Bonuses also supply per-line spot lights, which are grouped into two-slot
 * sets that drawables hold by reference.
 */
package example.developer.game.GLES;

import app.game.GameActivity;
import app.render.GameRenderer;
import app.render.GlShaders;
import app.render.Model3D;
import app.render.TextureCache;

import android.util.Log;
import android.util.SparseArray;

import example.developer.game.Level;
import example.developer.game.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer extends GameRenderer {



    /**
     * minSeeDist is the look-ahead in lines at quality 0.
     */
    private static final int minSeeDist = 10, maxSeeDist = 15;
    /**
     * Static copies of the ball's position and turn, written in updateLightAndAnother and read by
     * drawAllGame, Cinderella.draw and setEye.
     */
    private static float girlX, girlY, girlZ, girlTurnZ;
    private float drawDist;

    Level levelToDraw;
    public PointIskri pointIskri;
    private Cinderella cinderella = new Cinderella();

    public DropField bg_3_drop = new DropField(3);
    /**
     * Keyed by line; each entry holds 8 floats: bonus x, y, bonusZ, a fourth value that starts at
     * 0.5 and is set to 0 once the bonus is gone, the bonus RGB and 1.
     */
    private SparseArray<float[]> spotLights = new SparseArray<>();
    /**
     * Keyed by line; each value is a two-slot array with the nearest spot lights from lines y-1 to
     * y+1, shared by reference with that line's drawables.
     */
    private SparseArray<float[][]> spotLightsForY = new SparseArray<>();

    public float[] dressColor = new float[]{1, 1, 1, 1};

    private ArrayList<LineLayer> lineLayers = new ArrayList<>();
    /**
     * The line window drawn last frame; 0 to -1 is empty, so the first frame builds every line in
     * range.
     */
    private int startDraw = 0, endDraw = -1;
    /**
     * The background texture is chosen by levelId modulo the 10 entries, so level 12 uses index 2.
     */
    private TextureCache.TextureKey[] waterTextures = new TextureCache.TextureKey[]{
            texturesCash.new TextureKey(R.drawable.bg0),
            texturesCash.new TextureKey(R.drawable.bg1),
            texturesCash.new TextureKey(R.drawable.bg2),
            texturesCash.new TextureKey(R.drawable.bg4),
            texturesCash.new TextureKey(R.drawable.bg5),
            texturesCash.new TextureKey(R.drawable.bg6),
            texturesCash.new TextureKey(R.drawable.water0),
            texturesCash.new TextureKey(R.drawable.water2),
            texturesCash.new TextureKey(R.drawable.water4),
            texturesCash.new TextureKey(R.drawable.water5),};

    private RoadSteps roadSteps = new RoadSteps();

    private Bonuses bonuses = new Bonuses();

    private NearFirstComparator nearFirstComparator = new NearFirstComparator();
    public PointIskri.TextInWorldPositionIskri finish;

    MyRenderer() {
        System.out.println("MyRenderer.MyRenderer");
        frustumHalfSize = 0.25f;
        near = 0.5f;
        far = 300;

    }



    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);

        // Z is the up axis: the road lies in X and Y, with heights such as bonusZ and the eye's z
        // along Z.
        upVector = osZ;

        programTextured_ambiLight_2SpotLight.use();
        pointIskri = new PointIskri(this);
        // Green label placed at the level's end line by drawAllGame.
        finish = pointIskri.new TextInWorldPositionIskri(
                GameActivity.getActivity().getString(R.string.finish),
                new float[]{0, 1, 0, 1}, 0, 1, 0.5f);

        // Quality 0 gives a look-ahead of minSeeDist, 10 lines.
        renderSpeedControl. quality = 0;
        bg_3_drop. cellSize = 10;
        bg_3_drop. columns = 1;
        bg_3_drop. rows = 5;
        bg_3_drop. dropHeight *= 2;
        bg_3_drop. halfDrop *= 0.3f;

    }


    @Override
    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        super.onSurfaceChanged(gl10, w, h);
    }

    @Override
    public void updateLightAndAnother() {
        super.updateLightAndAnother();

        // Compares by reference, so any new level object clears every layer, including the spot
        // light maps, and empties the window so drawAllGame rebuilds all lines.
        if (levelToDraw != GameActivity.getLevel()) {
            levelToDraw = (Level) GameActivity.getLevel();
            for (LineLayer line : lineLayers) {
                line.clean();
            }
            startDraw = 0;
            endDraw = -1;
        }

        // For example, quality 2 gives 10 + 2*5 = 20 lines ahead.
        drawDist = minSeeDist + (renderSpeedControl.quality * 5);
        girlX = levelToDraw.ball.x;
        girlY = levelToDraw.ball.y;
        girlZ = levelToDraw.ball.z;
        girlTurnZ = levelToDraw.ball.turnZ;

        // Both use the girl fields just copied, so they must come after them.
        setLight(girlX, girlY);
        setEye(girlY);

    }

    @Override
    public void drawAllGame() {

        programWaterTextured3Drop.use();
        bg_3_drop.drawAt(waterTextures[levelToDraw.levelId % waterTextures.length]);

        // Truncation toward zero; with girlY 12.7 and quality 0, min is 7 and max is 22.
        int min = (int) (girlY - 5), max = (int) (girlY + drawDist);

        // Only lines from the previous window can hold drawables, so only those are checked for
        // removal.
        for (int i = startDraw; i <= endDraw; i++) {
            if (i < min || i > max)
                for (LineLayer lineLayer : lineLayers)
                    lineLayer.removeLine(i);
        }
        // Order matters. bonuses registers the line's spot light first, then the line's light set
        // is built from spotLights, and then road steps read that set. The line before it, built
        // while this line's light didn't exist, gets its set again in place, where its drawables
        // read it.
        for (int i = min; i <= max; i++) {
            // Skips lines already built last frame; after a reset the window is empty, so every
            // line from min to max is built.
            if (i < startDraw || i > endDraw) {

                bonuses.createLine(i);
                spotLightsForY.put(i, pickLightsForY(i));
                // Copies both slots into the existing array instead of replacing it, so references
                // already held by line i-1's drawables see the change.
                if (spotLightsForY.get(i - 1) != null) System.arraycopy(pickLightsForY(i - 1), 0, spotLightsForY.get(i - 1), 0, 2);
                roadSteps.createLine(i);
                Log.e("TMP", "create y = " + i);

            }
        }

        // Rebuilds each live bonus drawable every frame so its rotation follows the clock and it
        // picks up the light set built after createLine.
        bonuses.update();

        programTextured_ambiLight_2SpotLight.use();
        // Layers draw in registration order, road steps before bonuses, as their fields are
        // declared.
        for (LineLayer line : lineLayers)
            line.draw();
        cinderella.draw();
        // Saved after building, so next frame's trim and build compare against this window.
        startDraw = min;
        endDraw = max;
        // The finish label shows only while levelSize lies strictly inside the window.
        if (levelToDraw.levelSize < endDraw && levelToDraw.levelSize > startDraw) {
            finish.draw(levelToDraw.levelSize);
        }


        // Locks the spark list and walks it backwards, as MicroSprites does.
        synchronized (pointIskri.allIskri) {
            for (int i = pointIskri.allIskri.size() - 1; i >= 0; i--) {
                pointIskri.allIskri.get(i).draw();
            }
        }

    }

    /**
     * Spinning bonus models, one per line at most, which also own the spot lights.
     */
    private class Bonuses extends LineLayer {
        float bonusZ = 0.2f;
        SparseArray<DrawableObject> allBonusesNodes = new SparseArray<>();
        /**
         * The model is loaded at scale 0.003.
         */
        Model3D tuflya = new Model3D(meshLoader, 0.003f, "road", "tuflya0", -1);
        TextureCache.TextureKey texture = texturesCash.new TextureKey(R.drawable.bonus);

        @Override
        void draw() {
            GlShaders.currentProgram.drawAllSparse(allBonusesNodes);

        }

        /**
         * Runs under the level's bonus lock; lines without a bonus add nothing, so their line gets
         * no spot light.
         */
        void createLine(int line) {
            synchronized (levelToDraw.allBonuses) {
                if (levelToDraw.allBonuses.get(line) != null) {
                    float[] animationMatrix = new float[16];
                    GlShaders.setIdentity(animationMatrix);
                    GlShaders.translate(levelToDraw.allBonuses.get(line).x, levelToDraw.allBonuses.get(line).y, bonusZ, animationMatrix);
                    // One degree every 10 ms, so a full turn every 3.6 seconds.
                    GlShaders.rotate(0, 0, (System.currentTimeMillis() / 10) % 360, animationMatrix);
                    DrawableWithData bonus = new DrawableWithData(tuflya, 0, texture, animationMatrix, spotLightsForY.get(line));
                    // Cloned so the drawable's color is separate from the level's bonus.
                    bonus.colorData = levelToDraw.allBonuses.get(line).color.clone();
                    allBonusesNodes.put(line, bonus);
                    // Registered before drawAllGame builds this line's light set, so the bonus
                    // lights its own line.
                    spotLights.put(line, new float[]{levelToDraw.allBonuses.get(line).x, levelToDraw.allBonuses.get(line).y, bonusZ, 0.5f, bonus.colorData[0], bonus.colorData[1], bonus.colorData[2], 1});
                }
            }
        }


        /**
         * For each bonus node, either rebuilds it from the level's current bonus or drops it when
         * that bonus is gone.
         */
        void update() {
            synchronized (levelToDraw.allBonuses) {
                // Backwards, so a removal doesn't skip the next bonus.
                for (int i = allBonusesNodes.size() - 1; i >= 0; i--) {
                    int line = allBonusesNodes.keyAt(i);
                    if (levelToDraw.allBonuses.get(line) != null) {
                        float[] animationMatrix = new float[16];
                        GlShaders.setIdentity(animationMatrix);
                        GlShaders.translate(levelToDraw.allBonuses.get(line).x, levelToDraw.allBonuses.get(line).y, bonusZ, animationMatrix);
                        // Adding y*10 ms offsets each bonus's phase by y degrees, so one at y 3
                        // turns 3 degrees ahead of one at y 0.
                        GlShaders.rotate(0, 0, ((System.currentTimeMillis() + (levelToDraw.allBonuses.get(line).y * 10)) / 10) % 360, animationMatrix);
                        DrawableWithData bonus = new DrawableWithData(tuflya, 0, texture, animationMatrix, spotLightsForY.get(line));
                        bonus.colorData = levelToDraw.allBonuses.get(line).color.clone();
                        allBonusesNodes.put(line, bonus);
                    } else {
                        allBonusesNodes.remove(line);
                        // The light entry stays in spotLights; only its fourth value goes to 0.
                        spotLights.get(line)[3] = 0;
                    }
                }
            }
        }

        @Override
        void removeLine(int line) {
            // Leaves the line's spot light in place; only clean clears the light maps.
            allBonusesNodes.remove(line);
        }

        @Override
        void clean() {
            allBonusesNodes.clear();
            // Run on every level change, so lights and light sets from the old level don't carry
            // over.
            spotLights.clear();
            spotLightsForY.clear();
        }

    }

    private class RoadSteps extends LineLayer {
        /**
         * One map per road model, filled by createLine's switch and drawn in this order.
         */
        SparseArray<DrawableObject> allRoadSteps0 = new SparseArray<>(), allRoadSteps1 = new SparseArray<>(), allRoadSteps2 = new SparseArray<>(), allRoadSteps3 = new SparseArray<>();

        float size = 0.012699993f;
        /**
         * Values above 1 make the road brighter than its texture.
         */
        float[] roadColor = new float[]{1.2f, 1.2f, 1.2f, 1f};

        Model3D step0 = new Model3D(meshLoader, 1f, "road", "road0", -1);
        Model3D step1 = new Model3D(meshLoader, 1f, "road", "road1", -1);
        Model3D step2 = new Model3D(meshLoader, 1f, "road", "road2", -1);
        Model3D step3 = new Model3D(meshLoader, 1f, "road", "road3", -1);

        TextureCache.TextureKey[] stepTextures = new TextureCache.TextureKey[]{
                texturesCash.new TextureKey(R.drawable.road0),
                texturesCash.new TextureKey(R.drawable.road1),
                texturesCash.new TextureKey(R.drawable.road2),
                texturesCash.new TextureKey(R.drawable.road3),};

        RoadSteps() {
            // All four models share the one color array, so changing it affects every road piece.
            step0.color = roadColor;
            step1.color = roadColor;
            step2.color = roadColor;
            step3.color = roadColor;
        }


        @Override
        void draw() {
            GlShaders.currentProgram.drawAllSparse(allRoadSteps0);
            GlShaders.currentProgram.drawAllSparse(allRoadSteps1);
            GlShaders.currentProgram.drawAllSparse(allRoadSteps2);
            GlShaders.currentProgram.drawAllSparse(allRoadSteps3);
        }

        void createLine(int line) {


            // A line with no entry in allSteps gets road0; values 3, 2 and 1 map to road1, road2
            // and road3, and any other value adds no road piece.
            if (levelToDraw.allSteps.get(line) == null) {
                // The texture follows levelId modulo 4, so level 6 uses road2.
                allRoadSteps0.put(line, new DrawableWithData(step0, 0, stepTextures[levelToDraw.levelId % stepTextures.length], 0, line, 0, size, size, size, 0, 0, 0, spotLightsForY.get(line)));
            } else
                switch (levelToDraw.allSteps.get(line)) {
                    case 3:
                        allRoadSteps1.put(line, new DrawableWithData(step1, 0, stepTextures[levelToDraw.levelId % stepTextures.length], 0, line, 0, size, size, size, 0, 0, 0, spotLightsForY.get(line)));
                        break;
                    case 2:
                        allRoadSteps2.put(line, new DrawableWithData(step2, 0, stepTextures[levelToDraw.levelId % stepTextures.length], 0, line, 0, size, size, size, 0, 0, 0, spotLightsForY.get(line)));
                        break;
                    case 1:
                        allRoadSteps3.put(line, new DrawableWithData(step3, 0, stepTextures[levelToDraw.levelId % stepTextures.length], 0, line, 0, size, size, size, 0, 0, 0, spotLightsForY.get(line)));
                        break;
                }

        }

        @Override
        void removeLine(int line) {
            // The line's type isn't known here, so it is removed from all four maps.
            allRoadSteps0.remove(line);
            allRoadSteps1.remove(line);
            allRoadSteps2.remove(line);
            allRoadSteps3.remove(line);
        }

        @Override
        void clean() {
            allRoadSteps0.clear();
            allRoadSteps1.clear();
            allRoadSteps2.clear();
            allRoadSteps3.clear();
        }


    }

    /**
     * Draws the figure as five models through one reused drawable, three body parts in white and
     * two dress parts in dressColor.
     */
    class Cinderella {
        float size = 0.01f;
        Model3D body0 = new Model3D(meshLoader, size, "girl", "cinderella2_body0_", 0);
        Model3D body1 = new Model3D(meshLoader, size, "girl", "cinderella2_body1_", 0);
        Model3D body2 = new Model3D(meshLoader, size, "girl", "cinderella2_body2_", 0);
        Model3D skirt = new Model3D(meshLoader, size, "girl", "cinderella2_skirt_", 0);
        Model3D top = new Model3D(meshLoader, size, "girl", "cinderella2_top_", 0);

        TextureCache.TextureKey girlTexture = texturesCash.new TextureKey(R.drawable.sind);
        float[] white = new float[]{1, 1, 1, 1};

        void draw() {
            // Animation frame cycles through 0 to 19; lights come from the line nearest girlY, and
            // 180 degrees is added to the ball's turn.
            DrawableObject girl = new DrawableWithData(body0, ((Level.Ball) levelToDraw.ball).frame % 20, girlTexture, girlX, girlY, girlZ, 1, 1, 1, 0, 0, girlTurnZ + 180, spotLightsForY.get(Math.round(girlY)));
            girl.colorData = white;
            programTextured_ambiLight_2SpotLight.drawSingle(girl);
            girl.model = body1;
            programTextured_ambiLight_2SpotLight.drawSingle(girl);
            girl.model = body2;
            programTextured_ambiLight_2SpotLight.drawSingle(girl);

            // Holds dressColor by reference, so a change to that public array shows on the next
            // draw.
            girl.colorData = dressColor;
            girl.model = skirt;
            programTextured_ambiLight_2SpotLight.drawSingle(girl);
            girl.model = top;
            programTextured_ambiLight_2SpotLight.drawSingle(girl);
        }

    }


    // Each layer registers itself so it can be cleaned, trimmed and drawn per road line.
    private abstract class LineLayer {
        /**
         * lineLayers is declared above roadSteps and bonuses. Field initializers run in order, so
         * moving it below them would make this add hit null.
         */
        LineLayer() {
            lineLayers.add(this);
        }

        abstract void draw();

        abstract void removeLine(int line);

        abstract void clean();
    }


    private void setLight(float girlPosX, float girlPosY) {
        // Places the ambient light 5 units to the left of the girl, 1 line ahead of her and 1 unit
        // up.
        GlShaders.ambientLight[0] = girlPosX - 5;
        GlShaders.ambientLight[1] = girlPosY + 1;
        GlShaders.ambientLight[2] = 1;
        GlShaders.currentProgram.use();
    }


    // Picks up to two spot lights from the neighbouring lines, nearest first.
    private float[][] pickLightsForY(int y){
        // Gathers the spot lights registered on lines y-1, y and y+1.
        ArrayList<float[]> lights=new ArrayList<>();
       for(int i=-1;i<=1;i++)
           if(spotLights.get(y+i)!=null)
                lights.add(spotLights.get(y+i));
        // Sets the shared comparator's reference point just before sorting.
        nearFirstComparator.point=y;
        Collections.sort(lights,nearFirstComparator);

        // Unfilled slots stay null; with y 5 and lights at y 4.2 and 5.9, distances 0.8 and 0.9
        // put the first light in slot 0.
        float[][] allLights=new float[2][];
        for(int i=0;i<2&&i<lights.size();i++)
            if(i==0)
                allLights[0]=lights.get(0);
            else allLights[1]=lights.get(1);
       return allLights;
    }

    private class NearFirstComparator implements Comparator<float[]> {
        int point=0;

        @Override
        public int compare(float[] light1, float[] light2) {

           // Distance is measured only along Y, from the light's y value to the integer line.
           float  y1=Math.abs(point-light1[1]),y2=Math.abs(point-light2[1]);
           // Equal distances compare as 0; Collections.sort is stable, so ties keep the order
           // lines y-1, y, y+1.
           if(y1 == y2){return 0;}
           if(y1 > y2){ return 1;}
           else return -1;

        }
    }


    private void setEye(float y) {
        // In calibration mode the eye and view direction are left as they are.
        if (calibrationMode) return;
        eyePosition[0] = girlX;
        // Capped at the level's end, so with girlY 50 and levelSize 40 the eye stays at 39.2.
        eyePosition[1] = Math.min(y, levelToDraw.levelSize) - 0.8f;
        eyePosition[2] = 1.1f;
        // Front (0, 5, -4) looks ahead along Y and down.
        front. setX(0);
        front. setY(5);
        front. setZ(-4);
        front. normalize();
    }


}
