// Stand-in for an LG webOS TV on the network: a plain in-process TV with its state and a log of what
// it received. While on it listens on its loopback address on TCP port 3000 (the reachability
// check: accept and close); it always listens on UDP port `wol.port` for the Wake-on-LAN magic packet.
// The system property `standin.tvs` lists the TVs (format in README); without it there is one.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInTv {
    public static final String DEFAULT_TVS = "name=Stand-in webOS TV,ip=127.0.0.2,wired=A0:B1:C2:D3:E4:01,"
            + "wifi=A0:B1:C2:D3:E4:02,pin=12345678,apps=netflix:Netflix+youtube:YouTube+spotify:Spotify+*settings:Settings";
    public static final int REACHABILITY_PORT = 3000;
    public static final String HOME = "home";
    public static final String APP_STORE = "appstore";

    private static List<StandInTv> tvs;

    public final String id, name, ip, service, wiredMac, wifiMac, pin;
    /** Installed apps, id to title; systemApps holds the ids of those that are part of the TV. */
    public final Map<String, String> apps = new LinkedHashMap<>();
    public final Set<String> systemApps = new HashSet<>();
    public boolean on = true, paired, muted, pinShown, pointerShown;
    public int volume = 10, channel = 1, clicks;
    public float pointerX, pointerY, scrolledX, scrolledY;
    public String playState = "Idle", text = "", foregroundApp = HOME, storePage;
    public final List<String> keys = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final List<Runnable> observers = new ArrayList<>();
    private ServerSocket reachability;
    private DatagramSocket wakeOnLan;
    private final List<Thread> threads = new ArrayList<>();
    /** Set once reset() has dropped this TV: a late Wake-on-LAN packet must not reopen its socket. */
    private boolean closed;

    /** The listed TVs, read from `standin.tvs` on first use. */
    public static synchronized List<StandInTv> all() {
        if (tvs == null) {
            tvs = new ArrayList<>();
            for (String spec : System.getProperty("standin.tvs", DEFAULT_TVS).split(";")) {
                if (!spec.trim().isEmpty()) tvs.add(new StandInTv(spec));
            }
        }
        return Collections.unmodifiableList(tvs);
    }

    /**
     * Closes every TV's sockets and waits for their threads to end, which frees the ports; the next
     * all() builds them afresh from `standin.tvs`.
     */
    public static synchronized void reset() {
        if (tvs != null) for (StandInTv tv : tvs) {
            for (Thread thread : tv.close()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        tvs = null;
    }

    StandInTv(String spec) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String field : spec.split(",")) {
            String[] kv = field.split("=", 2);
            f.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
        }
        ip = f.getOrDefault("ip", "127.0.0.2");
        name = f.getOrDefault("name", "TV " + ip);
        id = f.getOrDefault("id", "standin-" + ip);
        service = f.getOrDefault("service", "webOS TV");
        wiredMac = f.getOrDefault("wired", "");
        wifiMac = f.getOrDefault("wifi", "");
        pin = f.getOrDefault("pin", "12345678");
        paired = Boolean.parseBoolean(f.get("paired"));
        on = !"false".equals(f.get("on"));
        for (String app : f.getOrDefault("apps", "").split("\\+")) {
            String[] it = app.split(":", 2);
            boolean system = it[0].startsWith("*");
            String appId = it[0].substring(system ? 1 : 0);
            if (appId.isEmpty()) continue;
            apps.put(appId, it.length > 1 ? it[1] : appId);
            if (system) systemApps.add(appId);
        }
        listenForWakeOnLan();
        if (on) openReachability();
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public synchronized void addObserver(Runnable observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Records what the TV received and tells the observers that its state may have changed. */
    private void received(String what) {
        List<Runnable> told;
        synchronized (this) {
            log.add(what);
            told = new ArrayList<>(observers);
        }
        for (Runnable observer : told) observer.run();
    }

    public synchronized boolean isOn() {
        return on;
    }

    public void powerOn(String why) {
        synchronized (this) {
            if (!on) {
                openReachability();
                foregroundApp = HOME;
            }
            on = true;
        }
        received("power on (" + why + ")");
    }

    public void powerOff() {
        synchronized (this) {
            on = false;
            pinShown = false;
            foregroundApp = null;
            closeQuietly(reachability);
            reachability = null;
        }
        received("power off");
    }

    public void showPin() {
        synchronized (this) { pinShown = true; }
        received("pairing request: PIN shown");
    }

    public void hidePin() {
        synchronized (this) { pinShown = false; }
        received("pairing cancelled");
    }

    /** Pairs when the key is the PIN the TV shows; the PIN goes away either way. */
    public boolean pair(String key) {
        boolean ok;
        synchronized (this) {
            ok = pinShown && pin.equals(key);
            paired |= ok;
            pinShown = false;
        }
        received("pairing key " + key + (ok ? ": paired" : ": wrong PIN"));
        return ok;
    }

    public void connected(boolean yes) {
        received(yes ? "client connected" : "client disconnected");
    }

    public String key(String key) {
        synchronized (this) {
            keys.add(key);
            if (HOME.equalsIgnoreCase(key)) foregroundApp = HOME;
        }
        received("key " + key);
        return key;
    }

    public int volumeBy(int step) {
        synchronized (this) { volume = Math.max(0, Math.min(100, volume + step)); }
        received("volume " + volume);
        return volume;
    }

    public boolean mute(boolean mute) {
        synchronized (this) { muted = mute; }
        received("mute " + mute);
        return mute;
    }

    public int channelBy(int step) {
        synchronized (this) { channel = Math.max(1, channel + step); }
        received("channel " + channel);
        return channel;
    }

    public String play(boolean play) {
        synchronized (this) { playState = play ? "Playing" : "Paused"; }
        received("play state " + playState);
        return playState;
    }

    public void pointer(boolean show) {
        synchronized (this) { pointerShown = show; }
        received(show ? "pointer connected" : "pointer disconnected");
    }

    public String move(float dx, float dy) {
        showPointer();
        synchronized (this) { pointerX += dx; pointerY += dy; }
        received("pointer move " + dx + "," + dy);
        return pointerX + "," + pointerY;
    }

    public int click() {
        showPointer();
        synchronized (this) { clicks++; }
        received("pointer click at " + pointerX + "," + pointerY);
        return clicks;
    }

    public String scroll(float dx, float dy) {
        showPointer();
        synchronized (this) { scrolledX += dx; scrolledY += dy; }
        received("pointer scroll " + dx + "," + dy);
        return scrolledX + "," + scrolledY;
    }

    private void showPointer() {
        if (!pointerShown) pointer(true);
    }

    /** Empty text clears the text field; other text is added at its end. */
    public String insertText(String insert) {
        synchronized (this) { text = insert.isEmpty() ? "" : text + insert; }
        received("text \"" + insert + "\"");
        return text;
    }

    public String deleteChar() {
        synchronized (this) { if (!text.isEmpty()) text = text.substring(0, text.length() - 1); }
        received("delete");
        return text;
    }

    /** Brings an installed app to the front; false when the TV doesn't have it. */
    public boolean launch(String appId) {
        boolean installed;
        synchronized (this) {
            installed = appId != null && apps.containsKey(appId);
            if (installed) foregroundApp = appId;
        }
        received("launch " + appId + (installed ? "" : ": not installed"));
        return installed;
    }

    public void openStore(String appId) {
        synchronized (this) {
            foregroundApp = APP_STORE;
            storePage = appId;
        }
        received("app store page " + appId);
    }

    public void request(String uri) {
        received("request " + uri);
    }

    private void openReachability() {
        if (closed) return;
        try {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(ip), REACHABILITY_PORT));
            reachability = server;
            thread("reachability " + ip, () -> {
                while (!server.isClosed()) {
                    try (Socket ignored = server.accept()) {
                        received("reachability check");
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
        } catch (IOException e) {
            received("no reachability socket on " + ip + ":" + REACHABILITY_PORT + ": " + e.getMessage());
        }
    }

    private void listenForWakeOnLan() {
        int port = Integer.getInteger("wol.port", 9);
        try {
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
            wakeOnLan = socket;
            thread("wake-on-lan " + ip, () -> {
                byte[] buffer = new byte[1024];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException closed) {
                        return;
                    }
                    String mac = magicPacketMac(packet.getData(), packet.getLength());
                    if (mac != null && (mac.equalsIgnoreCase(plain(wiredMac)) || mac.equalsIgnoreCase(plain(wifiMac)))) {
                        powerOn("wake-on-lan " + mac);
                    } else {
                        received("UDP packet ignored: not a magic packet for this TV");
                    }
                }
            });
        } catch (IOException e) {
            received("no wake-on-lan socket on " + ip + ":" + port + ": " + e.getMessage());
        }
    }

    /** The MAC (12 hex digits) of a magic packet: 6 x 0xFF, then the MAC 16 times; else null. */
    static String magicPacketMac(byte[] data, int length) {
        // The pattern is sought only at the start of the datagram, while a Wake-on-LAN network
        // card finds it anywhere in the frame.
        if (length < 102) return null;
        for (int i = 0; i < 6; i++) if (data[i] != (byte) 0xFF) return null;
        for (int i = 12; i < 102; i++) if (data[i] != data[6 + (i - 6) % 6]) return null;
        StringBuilder mac = new StringBuilder();
        for (int i = 6; i < 12; i++) mac.append(String.format("%02X", data[i]));
        return mac.toString();
    }

    private static String plain(String mac) {
        return mac.replaceAll("[^0-9A-Fa-f]", "");
    }

    private void thread(String name, Runnable body) {
        Thread thread = new Thread(body, "stand-in TV " + name);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    /** Closes the sockets; returns the threads that listened on them. */
    private synchronized List<Thread> close() {
        closed = true;
        closeQuietly(reachability);
        closeQuietly(wakeOnLan);
        reachability = null;
        wakeOnLan = null;
        observers.clear();
        return new ArrayList<>(threads);
    }

    private static void closeQuietly(AutoCloseable socket) {
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public String toString() {
        return name + " (" + ip + ")";
    }
}
