/*
 * Plays short sound effects through one SoundPool while tracking which of them should still be
 * audible, capped at a stream count that depends on the API level. Each loadSound call appends a
 * LoadedSound and returns its list index, and play takes that index. Before starting a sound, play
 * calls stopExpired to drop playbacks whose stored duration has passed. If all streams are still
 * taken, it stops the lowest-priority playback, or skips the new sound when every active one
 * outranks it. Playback.start and stop add to and remove from the shared playbacks list while
 * holding that list's lock.
 */
package app.game;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoundPlayer {
    private SoundPool soundPool;
    /**
     * Loaded sounds in load order; a sound's position here is the handle that loadSound returns
     * and play reads.
     */
    private final ArrayList<LoadedSound> sounds = new ArrayList<>();
    /**
     * Playbacks thought to be still sounding; their count is compared with maxStreams to decide
     * whether one must be stopped first.
     */
    private final CopyOnWriteArrayList<Playback> playbacks = new CopyOnWriteArrayList<>();
    private int maxStreams;

    /**
     * maxStreamsLegacy applies below ICE_CREAM_SANDWICH and maxStreamsNew from there on; below
     * LOLLIPOP the deprecated constructor is used because SoundPool.Builder needs API 21.
     */
    public SoundPlayer(int maxStreamsLegacy, int maxStreamsNew) {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                maxStreams = maxStreamsLegacy;
            } else {
                maxStreams = maxStreamsNew;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                createLegacySoundPool();
            } else {
                buildSoundPool();
            }
        }
    }

    SoundPool getSoundPool() {
        return soundPool;
    }

    @SuppressLint("NewApi")
    private void buildSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(maxStreams)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void createLegacySoundPool() {
        // Routes audio to STREAM_MUSIC; the last argument is the sample-rate-converter quality,
        // given as 0.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void play(int sound, float volume, int priority) {
        stopExpired();
        // The index must come from loadSound; any other value makes ArrayList.get throw.
        LoadedSound loadedSound = sounds.get(sound);
        //заглушить самый приоритетно-неважный звук, если выделенный канал полностью занят
        if (playbacks.size() >= maxStreams) {
            // Linear scan for the lowest priority; on ties the earliest entry is kept. Example:
            // active priorities [3, 1, 1] with new priority 2 stops the first 1, while [3, 4] with
            // new priority 2 returns without playing.
            Playback playback = playbacks.get(0);
            for (int i = 1; i < playbacks.size(); i++) {
                if (playbacks.get(i).priority < playback.priority)
                    playback = playbacks.get(i);
            }
            if (playback.priority > priority) //если все звуки более приоритетны, чем наш - не играть наш
                return;
            playback.stop();
        }
        new Playback(loadedSound, priority).start(volume);
    }

    private void stopExpired() {
        //stop обрезает текущий сэмпл. Поэтому стоит проверять что сейчас звучит, и если срок воспроизведения истек, то остановить трек.
        for (int i = playbacks.size() - 1; i >= 0; i--) {
            // Walks from the end because stop removes the entry, which would shift later indices.
            // Duration and elapsed time are both milliseconds.
            Playback playback = playbacks.get(i);
            // Example: a 1000 ms sound started at t=5000 is stopped by a call at t=6001, since
            // 1001 > 1000.
            if (System.currentTimeMillis() - playback.startTime > playback.sound.duration)
                playback.stop();
        }
    }

    /**
     * A duration of zero or less is looked up through MediaDuration, and falls back to 1000 ms if
     * that also yields no positive value.
     */
    public int loadSound(int resource, int type, int duration) {
        int soundId = getSoundPool().load(GameActivity.getActivity(), resource, 0);
        if (duration <= 0)
            duration = (int) MediaDuration.getMediaDuration(GameActivity.getActivity(), resource);
        if (duration <= 0)
            duration = 1000;
        Log.d("load loadedSound", "duration=" + duration);
        LoadedSound loadedSound = new LoadedSound(soundId, type, duration);
        sounds.add(loadedSound);
        // LoadedSound keeps identity equality, so this finds the entry just appended, and that
        // index is the handle play expects.
        return sounds.indexOf(loadedSound);
    }

    public class LoadedSound {
        final int soundId;
        final int type;
        final int duration;

        public LoadedSound(int soundId, int type, int duration) {
            this.soundId = soundId;
            this.type = type;
            this.duration = duration;
        }

    }

    class Playback {
        LoadedSound sound;
        int streamId;
        int priority;
        long startTime;

        Playback(LoadedSound sound, int priority) {
            this.sound = sound;
            this.priority = priority;
        }

        void start(float volume) {
            synchronized (playbacks) {
                playbacks.add(this);
                // Both channels are scaled by the global SoundManager.volume; loop 0 plays the
                // sound once and rate 1 is normal speed.
                streamId = getSoundPool().play(sound.soundId, volume * SoundManager.volume, volume * SoundManager.volume, priority, 0, 1);
                startTime = System.currentTimeMillis();
            }
        }

        public void stop() {
            getSoundPool().stop(streamId);
            synchronized (playbacks) {
                playbacks.remove(this);
            }
        }
    }

}
