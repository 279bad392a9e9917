package example.developer.game;

import android.util.SparseArray;

import app.game.GameActivity;
import app.level.GameLevel;
import app.util.Prefs;

import example.developer.game.GLES.MyRenderer;
import example.developer.game.GLES.PointIskri;

import java.util.Random;

/**
 * A road of levelSize lines, laid out from the level id alone: shoes (allBonuses) on some lines,
 * each in one of three lanes with a colour, and step values 1 to 3 on some lines (allSteps).
 * Once started, each step runs her forward; swipes change her lane or make her jump, she collects
 * the shoes in her lane, and passing levelSize finishes the level.
 */
public class Level extends GameLevel {
    /**
     * Distance between lane centres; the middle lane is at x = 0.
     */
    public static final float LANE_WIDTH = 0.4f;
    /**
     * Lines run per step: at a step of about 30 ms, 3.3 lines a second.
     */
    static final float SPEED = 0.1f;
    /**
     * Sideways per step: a lane change takes 4 steps.
     */
    static final float SIDE_SPEED = LANE_WIDTH / 4;
    /**
     * A jump rises JUMP_SPEED in its first step, GRAVITY less each next step: about 0.5 high and
     * 20 steps long.
     */
    static final float JUMP_SPEED = 0.1f, GRAVITY = 0.01f;
    static final float[][] SHOE_COLORS = {{1f, 0.3f, 0.7f, 1f}, {1f, 0.85f, 0.2f, 1f}, {0.3f, 0.6f, 1f, 1f}};

    public int levelId;
    public int levelSize;
    public final SparseArray<Bonus> allBonuses = new SparseArray<>();
    public final SparseArray<Integer> allSteps = new SparseArray<>();
    /**
     * Shoes collected so far.
     */
    public int collected;
    /**
     * -1, 0 or 1: the lane she runs in or moves to; the middle lane is 0.
     */
    int lane;
    float zSpeed;

    public static class Ball extends GameLevel.Ball {
        public int frame;
    }

    public static class Bonus {
        public float x, y;
        public float[] color;
    }

    public Level(int levelId) {
        this.levelId = levelId;
        ball = new Ball();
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

    /**
     * One lane toward +x (side 1) or -x (side -1), never past the side lanes.
     */
    public void changeLane(int side) {
        lane = Math.max(-1, Math.min(1, lane + side));
    }

    /**
     * Jumps only from the road, not again in the air.
     */
    public void jump() {
        if (ball.z == 0) zSpeed = JUMP_SPEED;
    }

    @Override
    public void levelStep() {
        Ball ball = (Ball) this.ball;
        ball.frame++;
        float side = Math.max(-SIDE_SPEED, Math.min(SIDE_SPEED, lane * LANE_WIDTH - ball.x));
        ball.x += side;
        // turnZ is degrees about z, positive toward -x: she turns up to 30 degrees toward the side
        // she moves to and back once in her lane, half the way each step.
        ball.turnZ += (-side / SIDE_SPEED * 30 - ball.turnZ) / 2;
        ball.z = Math.max(0, ball.z + zSpeed);
        zSpeed = ball.z > 0 ? zSpeed - GRAVITY : 0;

        int line = (int) ball.y;
        ball.y += SPEED;
        if ((int) ball.y > line) collect((int) ball.y);
        if (ball.y > levelSize) finish();
    }

    /**
     * Collects the shoe on the line she has reached if it is in her lane.
     */
    private void collect(int line) {
        Bonus shoe = allBonuses.get(line);
        if (shoe == null || Math.abs(shoe.x - ball.x) >= LANE_WIDTH / 2) return;
        // The renderer reads allBonuses on its own thread under this lock.
        synchronized (allBonuses) {
            allBonuses.remove(line);
        }
        collected++;
        PointIskri pointIskri = ((MyRenderer) GameActivity.getGameView().gameRenderer).pointIskri;
        // pointIskri is made with the GL surface; shoes are drawn at z 0.2.
        if (pointIskri != null) pointIskri.new BonusIskri(shoe.x, shoe.y, 0.2f, shoe.color);
    }

    /**
     * Stores the score and the level's shoes for the level select, unlocks the next level when
     * this was the newest, and runs the level end (menu, ad or feedback prompt, next game).
     */
    private void finish() {
        started = false;
        GameActivity activity = GameActivity.getActivity();
        Prefs.putInt("level_" + levelId, activity, collected);
        // The level's shoes: those collected and those left on the road.
        Prefs.putInt("bonusesCount_" + levelId, activity, collected + allBonuses.size());
        if (levelId == GameActivity.getCurrentLevel()) Prefs.putInt("levelId", activity, levelId + 1);
        GameActivity.adsPrepare.startPrepare();
    }
}
