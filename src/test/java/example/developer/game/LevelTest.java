/*
 * Robolectric tests of the running game. Most tests start MainActivity through GameDriver and
 * press the menu's Start, and most of those then stop the game's timer thread so that only the
 * test steps the level, through activity.step or levelStep. Others build a Level directly and step
 * it with no activity, or feed the gyro listener by hand. Between them they check lane changes and
 * jumps, shoe collection, the prefs written at a level's finish, the gyro turn at large
 * timestamps, and pausing on stop or on a configuration change. GameActivity keeps its state in
 * static fields, so startFromTheMenu clears the score label and end tears down each test's
 * activity.
 */
package example.developer.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.game.GameActivity;
import app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {
    /**
     * Pixels each test swipe travels in x or in y; GameDriver.swipe spreads it over four moves of
     * 25 px each.
     */
    private static final float SWIPE = 100;
    /**
     * Set only by startFromTheMenu; tests that build a Level directly leave it null, so end has
     * nothing to tear down.
     */
    private GameDriver game;

    /** The game past its loading, with the menu's Start pressed. */
    private Level startFromTheMenu() {
        // A score label left by an earlier test's activity in this JVM would take the score.
        GameActivity.score = null;
        // The constructor runs setup, gives the renderer its surface and idles the looper; three
        // frames are drawn before Start is looked up, since find gives null for an unshown view
        // and tap would then fail on null.
        game = new GameDriver();
        game.frames(3);
        game.tap(game.find(game.activity.getWindow().getDecorView(), "Start"));
        // The cast holds only while the activity's current level is this package's Level.
        Level level = (Level) GameActivity.getLevel();
        assertTrue(level.isStarted());
        return level;
    }

    /**
     * Pause, stop and destroy end this test's activity before the next test builds another;
     * skipped when the test never made a GameDriver.
     */
    @After
    public void end() {
        if (game != null) game.controller.pause().stop().destroy();
    }

    @Test
    public void aLevelStartedFromTheMenuRunsToTheFinishAndUnlocksTheNext() throws Exception {
        Level level = startFromTheMenu();
        // From here only the test's step calls move the ball, so each assertion sees the state the
        // steps before it left.
        game.stopTimer();
        assertEquals(0, level.levelId);
        assertNull(GameActivity.mainMenu);
        // Level 0 has shoes in the middle lane on lines 3, 12 and 23, toward +x on 10, 11, 15
        // and 21, toward -x on 25.
        assertEquals(8, level.allBonuses.size());
        while (level.ball.y < 5) game.activity.step();
        assertEquals(1, level.collected);
        assertNull(level.allBonuses.get(3));
        // A rightward swipe moves her to the +x lane, and an upward one (negative dy) makes her
        // jump, so one step later both x and z are above 0.
        game.swipe(SWIPE, 0);
        game.swipe(0, -SWIPE);
        game.activity.step();
        assertTrue(level.ball.x > 0);
        assertTrue(level.ball.z > 0);
        // At most 1000 steps, ending early once the level reports that it has finished.
        for (int i = 0; i < 1000 && level.isStarted(); i++) {
            game.activity.step();
            // The renderer draws her run now and then.
            if (i % 10 == 0) game.frames(1);
        }
        assertFalse(level.isStarted());
        // She finishes in the +x lane, at x = LANE_WIDTH, and back on the road at z = 0.
        assertEquals(Level.LANE_WIDTH, level.ball.x, 1e-4);
        assertEquals(0, level.ball.z, 0);
        assertEquals(5, level.collected);
        // level_0 stores the shoes taken, bonusesCount_0 the level's total of 8, and currentLevel
        // moves up to 1.
        assertEquals(5, Prefs.getInt("level_0", game.activity));
        assertEquals(8, Prefs.getInt("bonusesCount_0", game.activity));
        assertEquals(1, GameActivity.getCurrentLevel());
        // After two frames the menu is back, on level 1, with a score of 5, and the finished Level
        // has been replaced.
        game.frames(2);
        assertNotNull(GameActivity.mainMenu);
        assertEquals(1, GameActivity.mainMenu.currentLevel);
        assertTrue(game.shows("Start"));
        assertTrue(game.shows("Score: 5"));
        assertNotSame(level, GameActivity.getLevel());
    }

    @Test
    public void oneLongSwipeMovesHerOneLane() throws Exception {
        Level level = startFromTheMenu();
        game.stopTimer();
        // SWIPE is more than twice the listener's MIN_DISTANCE, (320 + 470) / 20 = 39 px.
        game.swipe(-SWIPE, 0);
        // Lanes are counted from the middle as 0: a leftward swipe gives -1, and a rightward one
        // brings her back to 0.
        assertEquals(-1, level.lane);
        game.swipe(SWIPE, 0);
        assertEquals(0, level.lane);
    }

    @Test
    public void lanesStopAtTheEdgesAndSheTurnsTowardHerMove() {
        Level level = new Level(0);
        // Three moves right leave her one lane right, since the lane stops at the edge.
        for (int i = 0; i < 3; i++) level.changeLane(1);
        level.levelStep();
        // One step moves x by SIDE_SPEED toward the new lane, and turnZ is negative while she
        // moves toward +x.
        assertEquals(Level.SIDE_SPEED, level.ball.x, 1e-6);
        assertTrue(level.ball.turnZ < 0);
        // Twenty more steps bring x to LANE_WIDTH and turnZ back to within 0.1 of 0.
        for (int i = 0; i < 20; i++) level.levelStep();
        assertEquals(Level.LANE_WIDTH, level.ball.x, 1e-6);
        assertEquals(0, level.ball.turnZ, 0.1);
        // Three moves left go 1, 0, -1 and then stay at -1; turnZ turns positive while she moves
        // toward -x.
        for (int i = 0; i < 3; i++) level.changeLane(-1);
        level.levelStep();
        assertTrue(level.ball.turnZ > 0);
        for (int i = 0; i < 20; i++) level.levelStep();
        assertEquals(-Level.LANE_WIDTH, level.ball.x, 1e-6);
    }

    @Test
    public void aJumpRisesAndLandsAndStartsOnlyFromTheRoad() {
        // Two levels are stepped in lockstep; twice gets a second jump on the sixth step (steps
        // was 5), while in the air, and its height must equal once's on every step.
        Level once = new Level(0), twice = new Level(0);
        once.jump();
        twice.jump();
        float top = 0;
        int steps = 0;
        do {
            once.levelStep();
            twice.levelStep();
            // A second jump in the air does nothing.
            if (steps++ == 5) twice.jump();
            assertEquals(once.ball.z, twice.ball.z, 0);
            top = Math.max(top, once.ball.z);
        } while (once.ball.z > 0 && steps < 100);
        // The jump must top 0.3, land at exactly 0 and take fewer than 30 steps.
        assertTrue(top > 0.3f);
        assertEquals(0, once.ball.z, 0);
        assertTrue(steps < 30);
    }

    @Test
    public void aShoeIsCollectedOnlyInHerLaneOnItsLine() throws Exception {
        Level level = startFromTheMenu();
        game.stopTimer();
        level.allBonuses.clear();
        level.allBonuses.put(2, shoe(2, Level.LANE_WIDTH));
        level.allBonuses.put(3, shoe(3, 0));
        // The line-3 shoe must stay until y reaches 3, while the line-2 shoe is passed but never
        // taken, because x stays 0.
        while (level.ball.y < 3) {
            assertNotNull(level.allBonuses.get(3));
            level.levelStep();
        }
        assertNull(level.allBonuses.get(3));
        assertNotNull(level.allBonuses.get(2));
        assertEquals(1, level.collected);
    }

    /**
     * x is the lane offset in LANE_WIDTH units and y the line number, the key the test stores it
     * under.
     */
    private static Level.Bonus shoe(int line, float x) {
        Level.Bonus shoe = new Level.Bonus();
        shoe.x = x;
        shoe.y = line;
        shoe.color = new float[]{1, 1, 1, 1};
        return shoe;
    }

    @Test
    public void aSecondFinishOfAnOldLevelLeavesLevelIdAlone() throws Exception {
        // Level 2 is set as reached before the activity starts; the test then plays level 0 again
        // and finishes it.
        Prefs.putInt("levelId", RuntimeEnvironment.getApplication(), 2);
        startFromTheMenu();
        game.stopTimer();
        // createGame(0) puts in a new level 0, and start begins it without the menu.
        game.activity.createGame(0);
        Level level = (Level) GameActivity.getLevel();
        level.start();
        for (int i = 0; i < 1000 && level.isStarted(); i++) level.levelStep();
        assertFalse(level.isStarted());
        // Running straight down the middle takes the three middle shoes, so level_0 is 3, while
        // currentLevel stays 2 and the game's level is level 2 again.
        assertEquals(2, GameActivity.getCurrentLevel());
        assertEquals(3, Prefs.getInt("level_0", game.activity));
        assertEquals(2, ((Level) GameActivity.getLevel()).levelId);
    }

    @Test
    public void theGyroTurnsTheViewAsFarAfterHoursOfUptimeAsAtTheStart() {
        // The two listeners get the same 20 ms turn and differ only in the base of their
        // timestamps.
        GameActivity.GyroListener atStart = new GameActivity.GyroListener(), hoursLater = new GameActivity.GyroListener();
        turn(atStart, 1_000_000_000L);
        // About 4.9 hours after boot: a float can't hold this count of nanoseconds.
        turn(hoursLater, (1L << 44) + (1L << 20));
        // 1 rad/s over 20 ms is 0.02 rad, so axisX's z must exceed 0.01, and both listeners must
        // agree to 1e-6.
        assertTrue(Math.abs(atStart.axisX.getZ()) > 0.01f);
        assertEquals(atStart.axisX.getX(), hoursLater.axisX.getX(), 1e-6);
        assertEquals(atStart.axisX.getZ(), hoursLater.axisX.getZ(), 1e-6);
    }

    /** Two gyro samples 20 ms apart, turning 1 rad/s about the phone's z axis. */
    private static void turn(GameActivity.GyroListener gyro, long start) {
        // Robolectric's ShadowSensor makes the gyroscope for the events, and the listener is
        // called directly, not through a SensorManager.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        for (long t : new long[]{start, start + 20_000_000L})
            gyro.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(t).setValues(new float[]{0, 0, 1}).build());
    }

    @Test
    public void leavingDuringALevelPausesItUntilResumeOrBack() throws Exception {
        // Both sensors are added before the activity starts, so that the checks below can see it
        // register both listeners.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        Level level = startFromTheMenu();
        SensorManager activitySensors = (SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(activitySensors).hasListener(GameActivity.getGravityListener()));
        assertTrue(shadowOf(activitySensors).hasListener(GameActivity.getGyroListener()));

        // Pausing and stopping unregisters both listeners.
        game.controller.pause().stop();
        assertFalse(shadowOf(activitySensors).hasListener(GameActivity.getGravityListener()));
        assertFalse(shadowOf(activitySensors).hasListener(GameActivity.getGyroListener()));
        // On coming back, a Resume button is shown over the same Level, not a new one.
        game.controller.restart().start().resume();
        game.idle();
        assertTrue(game.shows("Resume"));
        assertSame(level, GameActivity.getLevel());
        float y = level.ball.y;
        game.tap(game.find(game.activity.getWindow().getDecorView(), "Resume"));
        assertFalse(game.shows("Resume"));
        // The game's timer steps her on.
        for (int i = 0; i < 200 && level.ball.y == y; i++) Thread.sleep(10);
        assertTrue(level.ball.y > y);

        // A pause and resume, followed by a change to landscape, also bring Resume back; back then
        // hides it and shows the menu's Start.
        game.controller.pause().resume();
        Configuration turned = new Configuration(game.activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.controller.configurationChange(turned);
        game.idle();
        assertTrue(game.shows("Resume"));
        game.activity.onBackPressed();
        game.idle();
        assertFalse(game.shows("Resume"));
        assertTrue(game.shows("Start"));
    }
}
