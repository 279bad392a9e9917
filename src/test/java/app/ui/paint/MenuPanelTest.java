/*
 * Checks how MenuPanel moves its view between two ButtonRect positions. Each step moves the top
 * margin and the height by stepLenght toward the target position and stops exactly on it. A change
 * of targetPositionId mid-way reverses the motion.
 */
package app.ui.paint;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuPanelTest {

    /**
     * The panel starts on position 0 (top 0, height 50, left 10) and moves 20 per step toward
     * position 1 (top 95, height 80).
     */
    private MenuPanel panel() {
        MenuPanel panel = new MenuPanel(new FrameLayout(RuntimeEnvironment.getApplication()));
        panel.positions = new ButtonRect[]{new ButtonRect(100, 50, 0, 10), new ButtonRect(100, 80, 95, 10)};
        panel.stepLenght = 20;
        panel.setPosition(panel.positions[0]);
        return panel;
    }

    @Test
    public void stepsTowardTheTargetAndStopsOnIt() {
        MenuPanel panel = panel();
        panel.targetPositionId = 1;
        panel.step();
        // One step: top 0 to 20 and height 50 to 70, while the left margin stays 10.
        assertEquals(20, panel.viewParams.topMargin);
        assertEquals(70, panel.viewParams.height);
        assertEquals(10, panel.viewParams.leftMargin);
        for (int i = 0; i < 3; i++) panel.step();
        assertEquals(80, panel.viewParams.topMargin);
        panel.step();
        // The fifth step lands on 95 rather than 100, and the height stops at 80.
        assertEquals(95, panel.viewParams.topMargin);
        assertEquals(80, panel.viewParams.height);
        // On the target a step changes nothing, and viewParams is the view's layout params object.
        panel.step();
        assertEquals(95, panel.viewParams.topMargin);
        assertEquals(panel.viewParams, panel.controlledView.getLayoutParams());
    }

    @Test
    public void turnsBackWhenTheTargetChanges() {
        MenuPanel panel = panel();
        panel.targetPositionId = 1;
        panel.step();
        panel.step();
        panel.targetPositionId = 0;
        // After two steps the top is 40, and one step back gives 20. Two more reach 0 and height
        // 50 without going past.
        panel.step();
        assertEquals(20, panel.viewParams.topMargin);
        panel.step();
        panel.step();
        assertEquals(0, panel.viewParams.topMargin);
        assertEquals(50, panel.viewParams.height);
    }
}
