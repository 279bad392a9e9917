/*
 * Builds the settings panel on the main menu and checks that its music slider, shown in percent,
 * sets the SoundManager music volume. It also checks that the volume is stored for a new
 * SoundManager and leaves the overall volume at 1.
 */
package app.ui.paint;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.game.GameActivity;
import app.game.SoundManager;
import example.developer.game.GameDriver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPanelTest {

    @Test
    public void musicSliderSetsAndStoresTheMusicVolume() {
        // The driver starts the activity, which sets GameActivity.mainMenu and the sound manager
        // the panel uses.
        new GameDriver();
        SettingsPanel panel = new SettingsPanel(GameActivity.mainMenu);
        // create runs before the music row is added, since the row goes into its linearLayout.
        panel.create();
        panel.addMusicVolumeControl();

        ViewGroup row = (ViewGroup) panel.linearLayout.getChildAt(0);
        SeekBar slider = (SeekBar) row.getChildAt(0);
        assertEquals("Music", ((TextView) row.getChildAt(1)).getText().toString());
        // The first run's music volume, 0.2.
        assertEquals(20, slider.getProgress());

        // Progress 70 out of 100 is a volume of 0.7.
        slider.setProgress(70);
        assertEquals(0.7f, GameActivity.getSound().getMusicVolume(), 1e-6f);
        // A new SoundManager, as on the next start, reads it back; the overall volume stays.
        assertEquals(0.7f, new SoundManager().getMusicVolume(), 1e-6f);
        assertEquals(1f, GameActivity.getSound().getVolume(), 1e-6f);
        // The panel is removed so its views leave the menu.
        panel.remove();
    }
}
