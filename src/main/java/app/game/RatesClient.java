/*
 * Fetches a leaderboard from a socket server and shows it in a rates menu panel. loadRates closes
 * the socket of any earlier downloader and starts a new one. The downloader hands its work to
 * GameActivity.runIt: connect, send one request line, read one reply line, and parse the
 * rank|name|score triples. It builds one row view per entry and swaps the rows into the panel's
 * scroll view on the UI thread. getDeviceId gives the request a device id that is kept in Prefs.
 */
package app.game;

import app.game.ResourceIds.DrawableIds;
import app.ui.paint.LayerView;
import app.ui.paint.MainMenu;
import app.util.BitmapUtil;
import app.util.Prefs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class RatesClient {

    /**
     * Host and port can be overridden with the system properties ratesHost and ratesPort;
     * otherwise the defaults on these lines are used.
     */
    private String host = System.getProperty("ratesHost", "203.0.113.10");
    private int port = Integer.getInteger("ratesPort", 36487);
    private RatesDownloader downloader;

    RatesClient() {

    }

    public void loadRates(MainMenu.RatesMenu panel) {
        // Closing the previous socket makes that downloader's blocked readLine throw. Its reply is
        // then never shown, so an older request cannot overwrite the newer one.
        if (downloader != null) downloader.close();
        downloader = new RatesDownloader(panel);
    }

    private class RatesDownloader {
        /**
         * Indexed by row position, so the first row gets gold, the second silver and the third
         * bronze.
         */
        int[] medalImages = {DrawableIds.gold, DrawableIds.silver, DrawableIds.bronze};
        MainMenu.RatesMenu panel;
        private PrintWriter writer;
        private BufferedReader reader;
        private Socket socket;

        public RatesDownloader(MainMenu.RatesMenu panel) {
            this.panel = panel;
            GameActivity.runIt(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("Network_Log", "GameRatesDawnloader started");
                        connect();
                        // connect catches its own IOException and leaves these fields null, so a
                        // failed connection ends the run here without logging anything more.
                        if (reader == null || writer == null) {
                            return;
                        }
                        Log.i("Network_Log", "GameRatesDawnloader Socket connection created");
                        sendRequest();
                        Log.i("Network_Log", "GameRatesDawnloader sendRequest");
                        readRates();
                        Log.i("Network_Log", "GameRatesDawnloader ends");
                    } catch (Exception | Error e) {
                        // Any Exception or Error is reported under a fixed label, and the socket
                        // is still closed afterwards.
                        GameActivity.getMyAnalitics().reportExceptionInThread(e, "Exception in GameRatesDawnloader run");
                    }
                    close();
                }
            });
        }

        private void close() {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads exactly one reply line. If it is missing, cannot be read or lacks the same
         * terminator that sendLine appends, nothing is shown and the panel keeps its old contents.
         */
        private void readRates() {
            if (reader == null) return;
            else {
                String line = null;
                try {
                    line = reader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (line != null && line.contains("|?!|!|!?|")) {
                    // skip the request name in front of the entries
                    line = line.substring(line.indexOf("|") + "|".length());

                    // 11 is only the starting capacity; the list grows with the number of entries.
                    List<RateEntry> levelRates = new ArrayList<RateEntry>(11);

                    // entries come as rank|name|score|
                    while (line.contains("|")) {
                        // Example: after "1|abc|500|" is read as one entry, the terminator's own
                        // pieces are read as the next rank, name and score. parseInt then throws
                        // on "?!" and the loop breaks. A triple cut short breaks at the contains
                        // checks instead.
                        String r = line.substring(0, line.indexOf("|"));
                        line = line.substring(line.indexOf("|") + "|".length());
                        if (!line.contains("|")) break;
                        String n = line.substring(0, line.indexOf("|"));
                        line = line.substring(line.indexOf("|") + "|".length());
                        if (!line.contains("|")) break;
                        String s = line.substring(0, line.indexOf("|"));
                        line = line.substring(line.indexOf("|") + "|".length());

                        try {
                            int rank = Integer.parseInt(r);
                            int score = Integer.parseInt(s);
                            levelRates.add(new RateEntry(rank, score, n));
                        } catch (Exception e) {
                            break;
                        }
                    }
                    // Called even when no entry parsed, in which case the scroll view is cleared
                    // and left empty.
                    showRates(levelRates);
                }
            }
        }

        @SuppressLint("RtlHardcoded")
        private void showRates(List<RateEntry> ratesInfo) {
            if (ratesInfo == null) return;
            {
                // Rows are a seventh of the scroll view's layout width high. With a width of 700,
                // h is 100: a 100x100 medal or rank cell at the left, a 500-wide name cell at
                // margin 100, and a 100-wide score cell at margin 600.
                int width = panel.scrollView.getLayoutParams().width;
                int h = width / 7;

                LinearLayout linearLayout = new LinearLayout(GameActivity.getActivity());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout[] frameLayouts = new FrameLayout[ratesInfo.size()];
                for (int i = 0; i < ratesInfo.size(); i++) {
                    int color = Color.WHITE;
                    // The last entry in reply order is drawn in green and all the others in white.
                    if (i == ratesInfo.size() - 1) color = Color.GREEN;
                    Log.i("fillLinearLayout", "levelRates.get(i).deviceID=" + ratesInfo.get(i).playerName + " getLogin()=" + GameActivity.getLogin());

                    frameLayouts[i] = new FrameLayout(GameActivity.getActivity());
                    frameLayouts[i].setBackgroundResource(DrawableIds.strings_fon);

                    // Medals depend on the row's position, not on the parsed rank value. Later
                    // rows show their rank number as text.
                    if (i < 3) {
                        ImageView imageView = new ImageView(GameActivity.getActivity());
                        imageView.setImageBitmap(BitmapUtil.loadBitmap(GameActivity.getActivity(), medalImages[i], h, h, 0));
                        frameLayouts[i].addView(imageView, h, h);
                    } else {
                        LayerView rankView = new LayerView(GameActivity.getActivity());
                        rankView.setText(String.valueOf(ratesInfo.get(i).rank));
                        rankView.setTextColor(color);
                        rankView.setGravity(Gravity.CENTER);
                        frameLayouts[i].addView(rankView, h, h);
                    }

                    LayerView nameView = new LayerView(GameActivity.getActivity());
                    String name = ratesInfo.get(i).playerName;
                    // Names shorter than 2 characters become a fixed label. Names longer than 10
                    // are cut to 9 characters, so "abcdefghijk" becomes "abcdefghi". Shorter names
                    // are padded with spaces to 10, so "abc" gains 7 spaces. A name of exactly 10
                    // characters is kept as it is.
                    if (name.length() < 2) name = "    You   ";
                    if (name.length() > 10)
                        name = name.substring(0, 9);
                    else while (name.length() < 10) name += " ";
                    nameView.setText(name);
                    nameView.setTextColor(color);
                    nameView.setGravity(Gravity.CENTER);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - h * 2, h);
                    layoutParams.leftMargin = h;
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    frameLayouts[i].addView(nameView, layoutParams);

                    LayerView scoreView = new LayerView(GameActivity.getActivity());
                    scoreView.setText(String.valueOf(ratesInfo.get(i).score));
                    scoreView.setTextColor(color);
                    scoreView.setGravity(Gravity.CENTER);
                    layoutParams = new FrameLayout.LayoutParams(h, h);
                    layoutParams.leftMargin = width - h;
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    frameLayouts[i].addView(scoreView, layoutParams);
                }

                for (FrameLayout f : frameLayouts) {
                    linearLayout.addView(f, width, h);
                }
                // The rows are built here, but they are attached to the live panel only on the UI
                // thread. Failures there are reported instead of crashing.
                GameActivity.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clearing first means a repeated load replaces the rows instead of
                            // adding to them.
                            panel.scrollView.removeAllViews();
                            panel.scrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A later reply finds the panel attached: it is taken out and added again.
                            panel.parentFrame.removeView(panel.controlledView);
                            panel.parentFrame.addView(panel.controlledView);
                        } catch (Throwable t) {
                            GameActivity.getMyAnalitics().reportException(t);
                        }
                    }
                });
            }
        }

        private void sendRequest() {
            // The request is the device id, login, package name and total score joined by "|".
            // sendLine adds the "game_rate" prefix and the terminator that the reply is also
            // checked for.
            sendLine(getDeviceId() + "|" + GameActivity.getLogin() + "|" + GameActivity.getActivity().getPackageName() + "|" + GameActivity.getActivity().getScoreAllLevels());
        }

        private void connect() {
            try {
                socket = new Socket(InetAddress.getByName(host), port);
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                // Autoflush makes println push the request out at once, before readRates blocks
                // waiting for the reply.
                writer = new PrintWriter(socket.getOutputStream(), true);// autoflushing
            } catch (IOException e) {
                Log.e("Network_Log", "Can't create connection");
            }
        }

        private void sendLine(String line) {
            if (writer != null) {
                writer.println("game_rate" + "|" + line + "|?!|!|!?|");
            }
        }

        /**
         * Holds one parsed leaderboard line.
         */
        private class RateEntry {
            int rank;
            int score;
            String playerName;

            public RateEntry(int rank, int score, String playerName) {
                this.rank = rank;
                this.score = score;
                this.playerName = playerName;
            }
        }
    }

    /**
     * Returns the id saved under "device_id" if there is one. Otherwise it uses ANDROID_ID, and if
     * that is null or shorter than 7 characters, it joins two random ints of 0 to 99,999,999 as
     * digits, e.g. 12345678 and 42 give "1234567842". The id is saved, so later calls return the
     * same value.
     */
    private String getDeviceId() {
        String id = Prefs.getString("device_id", GameActivity.getActivity());
        if (id == null) {
            id = Settings.Secure.getString(GameActivity.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || (id != null && id.length() < 7))
                id = "" + (int) (Math.random() * 100000000) + (int) (Math.random() * 100000000);
            Prefs.putString("device_id", GameActivity.getActivity(), id);
        }
        return id;
    }
}
