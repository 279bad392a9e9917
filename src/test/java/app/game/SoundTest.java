package app.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

import example.developer.game.GameDriver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {

    @Before
    public void start() {
        // The player is kept in a static from an earlier test's activity.
        SoundManager.soundPool = null;
        new GameDriver();
    }

    private List<ShadowSoundPool.Playback> played() {
        return shadowOf(SoundManager.getSoundPool().getSoundPool()).getResourcePlaybacks(R.raw.tap);
    }

    @Test
    public void playsALoadedSoundAtTheStoredVolume() {
        GameActivity.getSound().setVolume(0.5f);
        int handle = SoundManager.loadSound(R.raw.tap);
        GameActivity.getSound().playSound(handle, 0.8f, 1);

        assertEquals(1, played().size());
        assertEquals(0.4f, played().get(0).leftVolume, 1e-6f);
        assertEquals(0.4f, played().get(0).rightVolume, 1e-6f);
    }

    @Test
    public void fullStreamsStopTheLeastImportantOrDropTheRequest() {
        // A minute long, so no stream ends during the test; SDK 35 gives 5 streams.
        int handle = SoundManager.getSoundPool().loadSound(R.raw.tap, 1, 60000);
        // 2 stops the stream of priority 1; then 1 is less important than every stream and is
        // dropped; a second 2 stops the first 2 (equal priority still replaces).
        for (int priority : new int[]{3, 1, 4, 5, 2, 2, 1, 2}) {
            GameActivity.getSound().playSound(handle, 1f, priority);
        }

        List<Integer> priorities = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : played()) priorities.add(playback.priority);
        assertEquals(List.of(3, 1, 4, 5, 2, 2, 2), priorities);
    }
}
