package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the live score socket server (api.scorefeed.example:10002). Messages are one JSON object
 * each, ended by "\r\n". It records every message the app sends, answers TOKEN and HEARTBEAT with
 * {"type":"OK"}, and sends the connected apps the JSON lines that its caller gives to send()
 * (GAME_SCORE, GAME_STATE, LIVE_GAME, LIVE_SYNC).
 */
public class SocketServer {

    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    public void start(int port) throws IOException {
        // A port just closed may stay taken for a moment (connections being torn down): bind again for up to 5 s.
        for (int tries = 0; ; tries++) {
            try {
                serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                break;
            } catch (java.net.BindException taken) {
                if (tries >= 50) throw taken;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw taken;
                }
            }
        }
        ServerSocket serverSocket = this.serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    clients.add(socket);
                    Thread reader = new Thread(() -> read(socket), "socket-standin-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "socket-standin");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        if (serverSocket != null) serverSocket.close();
        for (Socket s : clients) s.close();
        clients.clear();
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public int connectedCount() {
        return clients.size();
    }

    /** Sends one JSON line to every connected app. */
    public void send(String json) throws IOException {
        for (Socket s : clients) write(s, json);
    }

    private void read(Socket socket) {
        try (InputStream in = socket.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            ByteArrayBuilder bytes = new ByteArrayBuilder();
            while ((n = in.read(buf)) > 0) {
                bytes.append(buf, n);
                String text;
                while ((text = bytes.takeLine()) != null) {
                    if (text.trim().isEmpty()) continue;
                    received.add(text);
                    if (text.contains("\"TOKEN\"") || text.contains("\"HEARTBEAT\"")) {
                        write(socket, "{\"type\":\"OK\"}");
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(socket);
        }
    }

    private static synchronized void write(Socket socket, String json) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((json + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static class ByteArrayBuilder {
        private byte[] data = new byte[0];

        void append(byte[] buf, int n) {
            byte[] next = new byte[data.length + n];
            System.arraycopy(data, 0, next, 0, data.length);
            System.arraycopy(buf, 0, next, data.length, n);
            data = next;
        }

        String takeLine() {
            for (int i = 0; i + 1 < data.length; i++) {
                if (data[i] == '\r' && data[i + 1] == '\n') {
                    String line = new String(data, 0, i, StandardCharsets.UTF_8);
                    byte[] rest = new byte[data.length - i - 2];
                    System.arraycopy(data, i + 2, rest, 0, rest.length);
                    data = rest;
                    return line;
                }
            }
            return null;
        }
    }
}
