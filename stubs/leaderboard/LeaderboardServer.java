// Stand-in for the game's leaderboard server (not the real one): it keeps in memory what
// RatesClient sends and answers in RatesClient's one-line protocol, on 127.0.0.1 only.
package leaderboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each device's latest login and score. A request
 * "game_rate|<device id>|<login>|<package>|<score>|?!|!|!?|" is answered with "game_rate|", then
 * "rank|name|score|" for the ten best scores and for the asking device, then "?!|!|!?|". Anything
 * else gets no answer. Connections are served one at a time.
 */
public class LeaderboardServer implements Runnable {
    static final String END = "?!|!|!?|";
    static final int MAX_DEVICES = 10000;

    private final ServerSocket server;
    // device id -> {login, score}
    private final Map<String, String[]> devices = new HashMap<>();
    // device ids, best score first; equal scores keep the order they were sent in
    private final List<String> ranking = new ArrayList<>();

    public LeaderboardServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves on a daemon thread. */
    public LeaderboardServer start() {
        Thread thread = new Thread(this, "leaderboard stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String reply = answer(in.readLine());
                if (reply == null) continue;
                Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                out.write(reply + "\n");
                out.flush();
            } catch (IOException e) {
                if (!server.isClosed()) System.err.println("leaderboard stand-in: " + e);
            }
        }
    }

    synchronized String answer(String request) {
        if (request == null || !request.startsWith("game_rate|") || !request.endsWith("|" + END)) return null;
        String[] f = request.split("\\|", -1);
        if (f.length != 9 || !f[4].matches("-?\\d{1,9}")) return null;
        String id = f[1];
        if (!devices.containsKey(id) && devices.size() >= MAX_DEVICES) return null;
        devices.put(id, new String[]{f[2], f[4]});
        ranking.remove(id);
        int at = 0;
        while (at < ranking.size() && score(ranking.get(at)) >= Integer.parseInt(f[4])) at++;
        ranking.add(at, id);

        StringBuilder reply = new StringBuilder("game_rate|");
        for (int i = 0; i < Math.min(10, ranking.size()); i++) group(reply, i);
        group(reply, at);
        return reply.append(END).toString();
    }

    private int score(String id) {
        return Integer.parseInt(devices.get(id)[1]);
    }

    private void group(StringBuilder reply, int index) {
        String[] device = devices.get(ranking.get(index));
        reply.append(index + 1).append('|').append(device[0]).append('|').append(device[1]).append('|');
    }

    /** java -cp target/classes leaderboard.LeaderboardServer [port], port 36487 by default. */
    public static void main(String[] args) throws IOException {
        LeaderboardServer server = new LeaderboardServer(args.length > 0 ? Integer.parseInt(args[0]) : 36487);
        System.out.println("leaderboard stand-in on 127.0.0.1:" + server.getPort());
        server.run();
    }
}
