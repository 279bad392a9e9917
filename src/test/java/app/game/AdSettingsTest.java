/*
 * Starts a local python3 http.server over a folder holding ad_settings.txt and points the game at
 * it through the adSettingsUrl system property. It then drives the game with GameDriver until
 * Robolectric's ShadowLog messages or the ads control's promo fields show that the background
 * loads have finished. Each test checks one effect of the file: the exit screen that Back opens,
 * which log tag records a shown interstitial, how lines are filtered by package key, and what
 * happens with no file or no matching lines. Because readiness and results are read from exact log
 * prefixes, the tests depend on those log texts.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.util.FileUtil;
import example.developer.game.GameDriver;

/**
 * The ad settings as the settings server gives them (python3's http.server, as ./start runs it,
 * started here on a free port): the exit screen with the promoted app and the interstitial
 * priority.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdSettingsTest {
    /**
     * A fresh folder for each call of newFolder, so each settings file sits alone in the directory
     * the server roots at.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null until serve runs, which is why stop checks it.
     */
    private Process settingsServer;
    /**
     * Set by startUntil; it is still null when a test fails before starting the game.
     */
    private GameDriver game;

    @Before
    public void notVr() {
        // Set before any test body creates the activity through GameDriver.
        GameActivity.VR_MODE = false;
    }

    @After
    public void stop() throws InterruptedException {
        // The activity's end clears the statics the next test's activity would meet (the score label).
        if (game != null) game.controller.pause().stop().destroy();
        // Cleared so that no later test reads settings from this test's port.
        System.clearProperty("adSettingsUrl");
        if (settingsServer != null) {
            settingsServer.destroy();
            // waitFor blocks until the process has exited, so the server is gone before the next
            // test starts its own.
            settingsServer.waitFor();
        }
    }

    /** Serves dir on a free port of 127.0.0.1 and points FileUtil at it. */
    private void serve(File dir) throws Exception {
        int port;
        // Binding port 0 on the loopback address lets the system pick a free port; the socket is
        // closed at once so the server can bind that port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // stderr is merged into stdout, and stdout is discarded, so no unread pipe can fill and
        // stall the server.
        settingsServer = new ProcessBuilder("python3", "-m", "http.server", "--directory", dir.getPath(), "--bind", "127.0.0.1", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls with a plain connect until the server accepts. There are up to 100 failed tries
        // 100 ms apart, about 10 s, and it fails early if the process has died.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
                break;
            } catch (IOException notYet) {
                assertTrue("settings server started", i < 100 && settingsServer.isAlive());
                Thread.sleep(100);
            }
        }
        // Set only after the server answers, so the game never asks a port that is not yet
        // listening.
        System.setProperty("adSettingsUrl", "http://127.0.0.1:" + port + "/");
    }

    /**
     * Writes the text as UTF-8 into ad_settings.txt in a new folder and returns that folder for
     * serve.
     */
    private File settings(String lines) throws IOException {
        File dir = folder.newFolder();
        Files.write(new File(dir, "ad_settings.txt").toPath(), lines.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Starts the game and draws frames until the background loads are done (about 6 s at most). */
    private void startUntil(BooleanSupplier done) throws InterruptedException {
        game = new GameDriver();
        // 200 rounds of one frame plus a 10 ms sleep; the time each frame takes comes on top of
        // the 2 s of sleeping.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            game.frames(1);
            Thread.sleep(10);
        }
        // Checked again so that a load that never finishes fails here rather than in a later
        // assertion.
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String tag, String text) {
        // Matches by prefix over every log recorded under the tag, so messages with extra text
        // after the prefix still count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(text));
    }

    private static boolean settingsRead() {
        return logged("SETTINGS", "end read settings file");
    }

    private static boolean promoLoaded() {
        // Loading counts as done either way: the log message for having no app to promote, or a
        // loaded promo image.
        return logged("AD Control", "no app to promoute") || GameActivity.getAdsControl().promo.image != null;
    }

    /** Which stand-in network showed an ad: "Chartboost", "InterstitialAd" (AdMob) or null. */
    private String showAd() {
        GameActivity.getAdsControl().showInterstitial();
        game.idle();
        // The two tags are checked in a fixed order, and the first one with a message starting
        // with "shown" is returned.
        for (String network : new String[]{"Chartboost", "InterstitialAd"}) {
            if (logged(network, "shown")) return network;
        }
        return null;
    }

    private void back() {
        game.activity.onBackPressed();
        game.idle();
    }

    private static void tap(View view) {
        // A down and an up at (1, 1) with the same time, which the view receives as a tap near its
        // top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The picture the exit screen shows: a shown image of the promoted picture's size, or null. */
    private static Bitmap banner(View view, Bitmap picture) {
        // A view matches only if it is a shown ImageView whose bitmap has exactly the promoted
        // picture's width and height.
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            if (shown.getWidth() == picture.getWidth() && shown.getHeight() == picture.getHeight()) return shown;
        }
        // Otherwise the children are searched depth-first in child order and the first match is
        // returned; for a view that is not a group, the loop condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Bitmap found = banner(((ViewGroup) view).getChildAt(i), picture);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void backOnTheMenuOpensTheExitScreenWithThePromotedAppResumeClosesItAndASecondBackExits() throws Exception {
        serve(new File("stubs/adsettings"));
        startUntil(() -> GameActivity.getAdsControl().promo.isReady());
        AdControl.CrossPromo promo = GameActivity.getAdsControl().promo;
        assertEquals("example.developer.othergame", promo.appToPromote);
        // the stand-in picture is blue
        int pixel = promo.image.getPixel(promo.image.getWidth() / 10, promo.image.getHeight() / 2);
        // The sample is taken a tenth of the width in, at mid-height; blue above 180 and red below
        // 90 out of 255.
        assertTrue(Color.blue(pixel) > 180 && Color.red(pixel) < 90);

        back();
        assertTrue(game.shows("Exit"));
        assertTrue(game.shows("Resume"));
        // If no banner is found this is null, and the copy below throws.
        Bitmap first = banner(game.activity.getWindow().getDecorView(), promo.image);
        // The pixels as the first exit screen shows them.
        first = first.copy(Bitmap.Config.ARGB_8888, false);

        // The tap is sent to the parent of the view that shows "Resume".
        tap((View) game.find(game.activity.getWindow().getDecorView(), "Resume").getParent());
        game.idle();
        assertFalse(game.shows("Exit"));
        assertNull(banner(game.activity.getWindow().getDecorView(), promo.image));
        // Resume only closes the screen; the activity keeps running.
        assertFalse(game.activity.isFinishing());

        // A Back more than a second after opening only closes the exit screen.
        back();
        assertTrue(game.shows("Exit"));
        // Opened again, it shows the picture with its labels as the first time.
        assertTrue(banner(game.activity.getWindow().getDecorView(), promo.image).sameAs(first));
        Thread.sleep(1100); // PauseMenu reads the wall clock
        back();
        assertFalse(game.shows("Exit"));
        assertFalse(game.activity.isFinishing());

        // The first Back opens the exit screen again, and the second follows within the second, so
        // it finishes the activity.
        back();
        back();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void theInterstitialPriorityFromTheSettingsPicksTheNetworkBetweenLevels() throws Exception {
        serve(new File("stubs/adsettings"));
        startUntil(AdSettingsTest::settingsRead);

        // First level end; idling lets the ad it asks for be shown and logged.
        GameActivity.adsPrepare.startPrepare();
        game.idle();
        // A second level end once AdControl's delay since the first ad has passed.
        GameActivity.getAdsControl().lastAdShownTime -= GameActivity.getAdsControl().minDelayMs;
        GameActivity.adsPrepare.startPrepare();
        game.idle();

        // Both shows went to the tag that the served priority ranks first; the other tag logged
        // none.
        assertEquals(2, ShadowLog.getLogsForTag("Chartboost").stream().filter(item -> item.msg.startsWith("shown")).count());
        assertFalse(logged("InterstitialAd", "shown"));
    }

    @Test
    public void linesApplyWithoutAKeyOrWithThisPackageAndKeepTheirOrder() throws Exception {
        // The keys here differ by package, by case, by a prefix other than "=" and by missing
        // brackets. The result depends on which lines apply and in what order.
        serve(settings("=other.game[interstitial]3\n"
                + "=Example.Developer.GAME[interstitial]x\n"
                + "no brackets\n"
                + "x[interstitial]9\n"
                + "=EXAMPLE.developer.game[interstitial]0\n"
                + "[interstitial]3\n"));
        startUntil(AdSettingsTest::settingsRead);

        assertEquals("InterstitialAd", showAd());
    }

    @Test
    public void aFileWithoutInterstitialOrExitLinesForThisAppShowsNoAdAndBackExitsAtOnce() throws Exception {
        // The only line is keyed to another package, so this app gets neither an interstitial
        // priority nor a promoted app.
        serve(settings("=other.game[exit]example.developer.othergame\n"));
        startUntil(() -> settingsRead() && promoLoaded());

        // With no priority, no interstitial can be shown, and none is logged.
        assertFalse(GameActivity.getAdsControl().canShowInterstitial());
        assertNull(showAd());

        // Without an exit screen, one Back finishes the activity.
        back();
        assertFalse(game.shows("Exit"));
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void withoutTheSettingsFileTheDefaultPriorityStands() throws Exception {
        // An empty folder: http.server answers the file request with an error, so readLines
        // returns null.
        serve(folder.newFolder());
        startUntil(AdSettingsTest::promoLoaded);

        assertNull(FileUtil.readLines("ad_settings.txt", game.activity));
        assertEquals("InterstitialAd", showAd());
    }
}
