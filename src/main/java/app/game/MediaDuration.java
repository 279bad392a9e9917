/*
 * Measures the length of a sound in milliseconds by loading it into a temporary MediaPlayer. An
 * Integer is opened as a raw resource, a String as a path and a File by its absolute path. Any
 * failure gives 0, and the player is released in the finally block.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;

public class MediaDuration {
    public static long getMediaDuration(Context context, Object sound) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            Class soundClass = sound.getClass();
            // Any other type never gets a data source, so prepare throws and 0 is returned. A null
            // sound fails at getClass and also gives 0.
            if (soundClass == Integer.class) {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd((int) sound);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else if (soundClass == String.class)
                mediaPlayer.setDataSource((String) sound);
            else if (soundClass == File.class)
                mediaPlayer.setDataSource(((File) sound).getAbsolutePath());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            return duration;
        } catch (Exception e) {

            return duration;
        } finally {
            mediaPlayer.release();
        }
    }
}
