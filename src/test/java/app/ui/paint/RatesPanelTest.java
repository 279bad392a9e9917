/*
 * Runs a LeaderboardServer on a port chosen at start and publishes that port as the ratesPort
 * system property. Scores from other devices are sent to it as raw socket lines. Each test then
 * builds the game and draws frames until the main menu's rates panel has filled its scroll view
 * with rows. The checks cover ranking, padding, medals and the green own-entry row, the panel
 * sliding with the ratesTarget preference, the name field's filtering, and parsing of a
 * hand-written reply from a one-shot fake server. stop undoes the game, the property and the
 * server in that order after each test.
 */
package app.ui.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import app.game.GameActivity;
import app.game.ResourceIds.DrawableIds;
import app.util.BitmapUtil;
import app.util.Prefs;
import example.developer.game.GameDriver;
import leaderboard.LeaderboardServer;

/**
 * The rates panel and the name field on the main menu, against the leaderboard stand-in started
 * here (RatesClient reaches it through the ratesPort property).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatesPanelTest {
    private LeaderboardServer server;
    private GameDriver game;

    @After
    public void stop() throws IOException {
        // The activity's end clears the statics the next test's activity would meet (the score label).
        if (game != null) game.controller.pause().stop().destroy();
        System.clearProperty("ratesPort");
        if (server != null) server.close();
    }

    /**
     * Port 0 is passed and the actual port is read back with getPort for the property.
     */
    private void startLeaderboard() throws IOException {
        server = new LeaderboardServer(0).start();
        System.setProperty("ratesPort", String.valueOf(server.getPort()));
    }

    /** Sends a score as another device's RatesClient would. */
    private void play(String device, String login, int score) throws IOException {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
            // Fields are separated by '|' and end with the "?!|!|!?|" marker. println on an
            // auto-flushing writer sends the line at once.
            new PrintWriter(socket.getOutputStream(), true).println("game_rate|" + device + "|" + login + "|example.developer.game|" + score + "|?!|!|!?|");
            // Reading the reply waits for the server to answer, so each score is in before the
            // next one is sent and before the game asks.
            new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        }
    }

    /** Draws frames while RatesClient's thread and the timer work, until done (about 6 s at most). */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of one frame and a 10 ms sleep. The assertion after the loop fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            game.frames(1);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MainMenu.RatesMenu panelWithRows() throws InterruptedException {
        game = new GameDriver();
        MainMenu.RatesMenu panel = GameActivity.mainMenu.ratesFrame;
        // The first child of the scroll view is the LinearLayout of rows, so its arrival means the
        // reply was shown.
        waitUntil(() -> panel.scrollView.getChildCount() > 0);
        return panel;
    }

    private static LinearLayout rows(MainMenu.RatesMenu panel) {
        return (LinearLayout) panel.scrollView.getChildAt(0);
    }

    /** Field 0 is the rank (rows from the fourth on), 1 the name, 2 the score. */
    private static TextView field(MainMenu.RatesMenu panel, int row, int field) {
        return (TextView) ((ViewGroup) rows(panel).getChildAt(row)).getChildAt(field);
    }

    private static String text(MainMenu.RatesMenu panel, int row, int field) {
        return field(panel, row, field).getText().toString();
    }

    private static void tap(View view) {
        // A down then an up at (1,1) in the view's own coordinates, which counts as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void ratesPanelFillsFromTheLeaderboardSlidesToItsPlaceAndTheRatesButtonTogglesIt() throws Exception {
        startLeaderboard();
        // Scores 100 to 1100: four players are above the device's 750, so it ranks fifth. The top
        // ten run from 1100 to 300, with Tester in row 4.
        for (int i = 1; i <= 11; i++) play("device" + i, "player" + i, 100 * i);
        // Two levels done: the device sends 500 + 250.
        Prefs.putInt("levelId", RuntimeEnvironment.getApplication(), 2);
        Prefs.putInt("level_0", RuntimeEnvironment.getApplication(), 500);
        Prefs.putInt("level_1", RuntimeEnvironment.getApplication(), 250);
        Prefs.putString("login", RuntimeEnvironment.getApplication(), "Tester");
        // Target 1 makes the panel slide to positions[1] once shown.
        Prefs.putInt("ratesTarget", RuntimeEnvironment.getApplication(), 1);

        MainMenu.RatesMenu panel = panelWithRows();

        assertEquals("the top ten, then the device's own entry", 11, rows(panel).getChildCount());
        // Names are padded with spaces to ten characters: "player11" gets two.
        assertEquals("player11  ", text(panel, 0, 1));
        assertEquals("1100", text(panel, 0, 2));
        int[] medals = {DrawableIds.gold, DrawableIds.silver, DrawableIds.bronze};
        for (int row = 0; row < 3; row++) {
            ImageView medal = (ImageView) ((ViewGroup) rows(panel).getChildAt(row)).getChildAt(0);
            // Each medal is compared pixel by pixel with the drawable loaded at the same size.
            int size = ((BitmapDrawable) medal.getDrawable()).getBitmap().getWidth();
            assertTrue(BitmapUtil.loadBitmap(game.activity, medals[row], size, size, 0).sameAs(((BitmapDrawable) medal.getDrawable()).getBitmap()));
        }
        assertEquals("5", text(panel, 4, 0));
        assertEquals("Tester    ", text(panel, 4, 1));
        assertEquals("750", text(panel, 4, 2));
        assertEquals(Color.WHITE, field(panel, 4, 1).getCurrentTextColor());
        assertEquals("player3   ", text(panel, 9, 1));
        assertEquals("5", text(panel, 10, 0));
        assertEquals("Tester    ", text(panel, 10, 1));
        // The extra eleventh row repeats the device's own entry with its rank, all three fields in
        // green, while its row inside the top ten stays white.
        for (int f = 0; f < 3; f++) assertEquals(Color.GREEN, field(panel, 10, f).getCurrentTextColor());

        waitUntil(() -> panel.viewParams.topMargin == panel.positions[1].top);

        // Each tap flips ratesTarget, stores it, and the panel slides to the other position.
        tap(panel.ratesButton.controlledView);
        assertEquals(0, Prefs.getInt("ratesTarget", game.activity));
        waitUntil(() -> panel.viewParams.topMargin == panel.positions[0].top);
        tap(panel.ratesButton.controlledView);
        waitUntil(() -> panel.viewParams.topMargin == panel.positions[1].top);
        assertEquals(1, Prefs.getInt("ratesTarget", game.activity));
    }

    @Test
    public void nameFieldKeepsAllowedCharactersStoresLongerNamesWarnsOnShortOnesAndEnterReloads() throws Exception {
        startLeaderboard();
        Prefs.putString("login", RuntimeEnvironment.getApplication(), "Tester");
        MainMenu.RatesMenu panel = panelWithRows();
        EditText name = GameActivity.mainMenu.nameEditText;
        // The field starts with the stored login.
        assertEquals("Tester", name.getText().toString());
        // A text keyboard, for a person's name.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, name.getInputType());

        name.setText("Zo-e! 9");
        game.idle();
        // The dash and the exclamation mark are dropped; letters, digits and spaces stay, and the
        // filtered text becomes the login.
        assertEquals("Zoe 9", name.getText().toString());
        assertEquals("Zoe 9", GameActivity.getLogin());

        name.setText("abcdefghijklmnopqrstu");
        game.idle();
        // 21 letters are cut to 19.
        assertEquals("abcdefghijklmnopqrs", name.getText().toString());
        assertEquals("abcdefghijklmnopqrs", GameActivity.getLogin());

        // A two-letter name is not stored, and its error appears only after a delay.
        name.setText("Al");
        game.idle();
        assertEquals("abcdefghijklmnopqrs", GameActivity.getLogin());
        assertNull("no error before a second has passed", name.getError());
        waitUntil(() -> name.getError() != null);
        assertEquals("Name is too short", name.getError().toString());

        name.setText("Max");
        // A long enough name becomes the login at once, but the panel keeps the old name until
        // Enter.
        assertEquals("Max", GameActivity.getLogin());
        assertEquals("Tester    ", text(panel, 1, 1));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> text(panel, rows(panel).getChildCount() - 1, 1).equals("Max       "));
        // Enter reloads from the server with the new login; with no scores there, two rows remain,
        // the last being the device's own.
        assertEquals(2, rows(panel).getChildCount());
        // The reload refills the attached panel without an error reported to analytics.
        for (ShadowLog.LogItem error : ShadowLog.getLogsForTag("ERROR"))
            assertFalse(error.msg, error.msg.contains("RatesClient"));
    }

    @Test
    public void replyParsingStopsAtTheEndMarkerDropsAnIncompleteGroupAndFitsNames() throws Exception {
        // Port 0 on loopback gives a free port for a server that answers exactly one connection.
        try (ServerSocket fake = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("ratesPort", String.valueOf(fake.getLocalPort()));
            // Reads the request line, then replies with rank|name|score groups. Group 5 has only
            // its rank before the end marker and is dropped, and group 6 after the marker is never
            // read.
            Thread reply = new Thread(() -> {
                try (Socket socket = fake.accept()) {
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                    new PrintWriter(socket.getOutputStream(), true).println(
                            "game_rate|1|A|50|2|Bartholomew|40|3|Abcdefghij|30|4|ann|20|5|?!|!|!?|6|eve|10|");
                } catch (IOException ignored) {
                }
            });
            reply.start();
            MainMenu.RatesMenu panel = panelWithRows();
            // The timeout keeps the test from hanging if the game never connects.
            reply.join(5000);

            assertEquals(4, rows(panel).getChildCount());
            assertEquals("    You   ", text(panel, 0, 1));
            // "Bartholomew" is cut to nine characters, while the ten-letter "Abcdefghij" is kept
            // whole.
            assertEquals("Bartholom", text(panel, 1, 1));
            assertEquals("Abcdefghij", text(panel, 2, 1));
            // The rank appears in field 0 from the fourth row on.
            assertEquals("4", text(panel, 3, 0));
            assertEquals("ann       ", text(panel, 3, 1));
            assertEquals("20", text(panel, 3, 2));
            assertEquals(Color.GREEN, field(panel, 3, 1).getCurrentTextColor());
            assertEquals(Color.WHITE, field(panel, 2, 1).getCurrentTextColor());
        }
    }
}
