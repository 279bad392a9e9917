/*
 * Plays sound effects through one static SoundPlayer and music through a MediaPlayer owned by each
 * instance. It keeps an effects volume and a music volume, both stored in Prefs. The music
 * player's actual level is volume times musicVolume. volume is static, so every instance reads and
 * writes the same value.
 */
package app.game;

import app.util.Prefs;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    /**
     * Start at -1 until code elsewhere assigns them.
     */
    public static int sound1Id = -1;
    public static int sound2Id = -1;
    public static int sound3Id = -1;

    /**
     * Passed to the SoundPlayer constructor the first time getSoundPool runs.
     */
    public static int maxStreamsLegacy = 2;
    public static int maxStreamsNew = 5;

    static SoundPlayer soundPool;
    static float volume;

    static List<Integer> loadedSounds = new ArrayList<>();
    private MediaPlayer musicPlayer;
    private float musicVolume;

    public SoundManager() {
        // On first run, when the "settings" preferences have no "volume" key, the defaults 1.0 and
        // 0.2 are written through the setters before both values are read back.
        if (!GameActivity.getActivity().getSharedPreferences("settings", Activity.MODE_PRIVATE).contains("volume")) {
            setVolume(1.0f);
            setMusicVolume(0.2f);
        }
        volume = Prefs.getFloat("volume", GameActivity.getActivity());
        musicVolume = Prefs.getFloat("musicVolume", GameActivity.getActivity());
    }

    /**
     * Created once on first use. playSound uses the field directly, so until this or loadSound
     * has run, its call fails and is only logged.
     */
    static SoundPlayer getSoundPool() {
        if (soundPool == null) soundPool = new SoundPlayer(maxStreamsLegacy, maxStreamsNew);
        return soundPool;
    }

    public void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            // Releasing and clearing the field makes a second stopMusic call do nothing.
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    public void playSound(int soundId, float weight, int priority) {
        try {
            soundPool.play(soundId, weight, priority);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("ERROR", "cant play sound " + soundId);
        }
    }

    public static int loadSound(int soundId) {
        return getSoundPool().loadSound(soundId, 1, 0);
    }

    public void setVolume(float volume) {
        // Writing through this still sets the shared static field, so the new level applies to
        // every instance.
        this.volume = volume;
        Prefs.putFloat("volume", GameActivity.getActivity(), volume);
        // Example: volume 0.5 and musicVolume 0.2 set both channels to 0.1.
        if (musicPlayer != null)
            musicPlayer.setVolume(this.volume * musicVolume, this.volume * musicVolume);
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
        Prefs.putFloat("musicVolume", GameActivity.getActivity(), musicVolume);
        if (musicPlayer != null)
            musicPlayer.setVolume(volume * this.musicVolume, volume * this.musicVolume);
    }

    public float getVolume() {
        return volume;
    }

    public float getMusicVolume() {
        return musicVolume;
    }
}
