// Part of the stand-in server (the app's server replaced, in memory): its start, ports and listeners.
package com.ixberel.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server: a small working replacement of the app's server (which can't be had), in memory, for runs and
 * tests. Plain JDK HttpServer + Gson. It listens on 127.0.0.1 where stubs/hosts points the app's host names:
 * the API port (api.example:8080: POST /apiGateWay, POST /uploadFile) and the CDN port (cdn.streamapp.example:80:
 * GET /name serves uploads; ip-api.com:80: GET /json; portal.example:80: GET /royalty, the revenue rules), live media
 * over TCP (livebroadcast.example:20000, chunks served at GET /getLiveStreamChunk/id/n on the API port) and live events
 * over UDP 10000. Every reply is computed from earlier requests. The Facebook graph's picture downloads go to
 * graph.facebook.com:443 (-Dserver.graphPort), over HTTPS.
 */
public final class StandInServer {
    public final Store store = new Store();
    private final int apiPort;
    private final int cdnPort;
    private final int liveTcpPort;
    private final int liveUdpPort;
    private HttpServer api;
    private HttpServer cdn;
    private HttpsServer graph;
    private ServerSocket liveTcp;
    private DatagramSocket liveUdp;
    private ExecutorService pool;
    private ScheduledExecutorService sweeper;
    private final Set<Socket> broadcasters = ConcurrentHashMap.newKeySet();

    /** Ports from -Dserver.apiPort / -Dserver.cdnPort, else the app's 8080 and 80. */
    public StandInServer() {
        this(Integer.getInteger("server.apiPort", 8080), Integer.getInteger("server.cdnPort", 80));
    }

    /**
     * Port 0 picks a free port (see apiPort()/cdnPort()); the live ports come from -Dserver.liveTcpPort /
     * -Dserver.liveUdpPort, else the app's 20000 and 10000.
     */
    public StandInServer(int apiPort, int cdnPort) {
        this(apiPort, cdnPort, Integer.getInteger("server.liveTcpPort", 20000),
                Integer.getInteger("server.liveUdpPort", 10000));
    }

    /** Port 0 picks a free port (see apiPort(), cdnPort(), liveTcpPort(), liveUdpPort()). */
    public StandInServer(int apiPort, int cdnPort, int liveTcpPort, int liveUdpPort) {
        this.apiPort = apiPort;
        this.cdnPort = cdnPort;
        this.liveTcpPort = liveTcpPort;
        this.liveUdpPort = liveUdpPort;
    }

    public synchronized StandInServer start() throws IOException {
        pool = Executors.newCachedThreadPool();
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 50);
        api.createContext("/apiGateWay", new Gateway(store));
        api.createContext("/uploadFile", new Files.Upload(store));
        api.createContext("/getLiveStreamChunk/", new LiveWire.Chunks(store));
        api.setExecutor(pool);
        cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", cdnPort), 50);
        cdn.createContext("/", new Files.Serve(store));
        cdn.createContext("/json", new IpLookup());
        cdn.createContext("/royalty", new Revenue.Page());
        cdn.setExecutor(pool);
        graph = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("server.graphPort", 443)), 50);
        graph.setHttpsConfigurator(new HttpsConfigurator(Graph.tls()));
        graph.createContext("/", new Graph());
        graph.setExecutor(pool);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        liveTcp = new ServerSocket(liveTcpPort, 50, local);
        liveUdp = new DatagramSocket(new InetSocketAddress(local, liveUdpPort));
        store.udp = liveUdp;
        api.start();
        cdn.start();
        graph.start();
        pool.execute(() -> LiveWire.accept(store, liveTcp, pool, broadcasters));
        pool.execute(() -> LiveWire.events(store, liveUdp));
        sweeper = Executors.newSingleThreadScheduledExecutor();
        sweeper.scheduleWithFixedDelay(() -> {
            synchronized (store) {
                Lives.sweep(store);
            }
        }, 5, 5, TimeUnit.SECONDS);
        return this;
    }

    public synchronized void stop() {
        if (api != null) {
            api.stop(0);
            cdn.stop(0);
            graph.stop(0);
            sweeper.shutdownNow();
            try {
                liveTcp.close();
                for (Socket s : broadcasters) {
                    s.close();
                }
            } catch (IOException e) {
                // already closed
            }
            liveUdp.close();
            pool.shutdownNow();
            api = null;
        }
    }

    public int apiPort() {
        return api.getAddress().getPort();
    }

    public int cdnPort() {
        return cdn.getAddress().getPort();
    }

    public int liveTcpPort() {
        return liveTcp.getLocalPort();
    }

    public int liveUdpPort() {
        return liveUdp.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start();
        System.out.println("stand-in server: API on 127.0.0.1:" + server.apiPort() + ", CDN and IP lookup on 127.0.0.1:"
                + server.cdnPort() + ", live TCP on 127.0.0.1:" + server.liveTcpPort() + ", live UDP on 127.0.0.1:"
                + server.liveUdpPort() + ", graph.facebook.com pictures (HTTPS) on 127.0.0.1:"
                + Integer.getInteger("server.graphPort", 443) + " (Ctrl-C stops it)");
    }
}
