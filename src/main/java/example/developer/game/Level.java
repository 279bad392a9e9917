package example.developer.game;

import android.util.SparseArray;

import app.level.GameLevel;

import java.util.Random;

/**
 * A road of levelSize lines, laid out from the level id alone: shoes (allBonuses) on some lines,
 * each in one of three lanes with a colour, and step values 1 to 3 on some lines (allSteps).
 */
public class Level extends GameLevel {
    /**
     * Distance between lane centres; the middle lane is at x = 0.
     */
    public static final float LANE_WIDTH = 0.4f;
    static final float[][] SHOE_COLORS = {{1f, 0.3f, 0.7f, 1f}, {1f, 0.85f, 0.2f, 1f}, {0.3f, 0.6f, 1f, 1f}};

    public int levelId;
    public int levelSize;
    public final SparseArray<Bonus> allBonuses = new SparseArray<>();
    public final SparseArray<Integer> allSteps = new SparseArray<>();

    public static class Ball extends GameLevel.Ball {
        public int frame;
    }

    public static class Bonus {
        public float x, y;
        public float[] color;
    }

    public Level(int levelId) {
        this.levelId = levelId;
        ballASD = new Ball();
        levelSize = 30 + 5 * levelId;
        Random random = new Random(levelId);
        // The first lines stay empty so the run starts clear.
        for (int line = 3; line < levelSize; line++) {
            if (random.nextInt(3) == 0) {
                Bonus shoe = new Bonus();
                shoe.x = (random.nextInt(3) - 1) * LANE_WIDTH;
                shoe.y = line;
                shoe.color = SHOE_COLORS[random.nextInt(SHOE_COLORS.length)].clone();
                allBonuses.put(line, shoe);
            }
            if (random.nextInt(4) == 0) allSteps.put(line, 1 + random.nextInt(3));
        }
    }

    @Override
    public void levelStep() {
    }
}
