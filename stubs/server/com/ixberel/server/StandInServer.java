package com.ixberel.server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server: a small working replacement of the app's server (which can't be had), in memory, for runs and
 * tests. Plain JDK HttpServer + Gson. It listens on 127.0.0.1 where stubs/hosts points the app's host names:
 * the API port (api.example:8080: POST /apiGateWay, POST /uploadFile) and the CDN port (cdn.streamapp.example:80:
 * GET /name serves uploads; ip-api.com:80: GET /json). Every reply is computed from earlier requests.
 */
public final class StandInServer {
    public final Store store = new Store();
    private final int apiPort;
    private final int cdnPort;
    private HttpServer api;
    private HttpServer cdn;
    private ExecutorService pool;

    /** Ports from -Dserver.apiPort / -Dserver.cdnPort, else the app's 8080 and 80. */
    public StandInServer() {
        this(Integer.getInteger("server.apiPort", 8080), Integer.getInteger("server.cdnPort", 80));
    }

    /** Port 0 picks a free port (see apiPort()/cdnPort()). */
    public StandInServer(int apiPort, int cdnPort) {
        this.apiPort = apiPort;
        this.cdnPort = cdnPort;
    }

    public synchronized StandInServer start() throws IOException {
        pool = Executors.newCachedThreadPool();
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 50);
        api.createContext("/apiGateWay", new Gateway(store));
        api.createContext("/uploadFile", new Files.Upload(store));
        api.setExecutor(pool);
        cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", cdnPort), 50);
        cdn.createContext("/", new Files.Serve(store));
        cdn.createContext("/json", new IpLookup());
        cdn.setExecutor(pool);
        api.start();
        cdn.start();
        return this;
    }

    public synchronized void stop() {
        if (api != null) {
            api.stop(0);
            cdn.stop(0);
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

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start();
        System.out.println("stand-in server: API on 127.0.0.1:" + server.apiPort() + ", CDN and IP lookup on 127.0.0.1:"
                + server.cdnPort() + " (Ctrl-C stops it)");
    }
}
