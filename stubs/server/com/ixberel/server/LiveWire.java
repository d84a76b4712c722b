// Part of the stand-in server (the app's server replaced, in memory): live media (TCP) and live events (UDP).
package com.ixberel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Live media and events (all little-endian).
 * TCP (livebroadcast.example:20000), from the broadcaster: 01 | liveID | chunk number opens a chunk; 02 | len | ts |
 * header length (10) | kind | payload appends a frame, kept in the chunk without its 02 byte; 03 closes the chunk. A
 * closed chunk is stored and the stream's participants hear UDP 11 | liveID | chunk number.
 * GET /getLiveStreamChunk/id/n (API port) serves a stored chunk.
 * UDP (10000): any packet type | liveID from a client makes its address a participant of the stream; 02 | liveID | r |
 * g | b is a like, relayed to all participants (with the colour) and counted; 05 | liveID ends the stream.
 */
final class LiveWire {
    private LiveWire() {
    }

    /** Serves one broadcaster connection until it closes. */
    static void ingest(Store s, Socket socket) {
        int liveID = 0;
        int chunk = 0;
        ByteArrayOutputStream open = null;
        try (Socket sock = socket; DataInputStream in = new DataInputStream(sock.getInputStream())) {
            while (true) {
                int type = in.read();
                if (type == 1) {
                    close(s, liveID, chunk, open);
                    liveID = le(in);
                    chunk = le(in);
                    open = new ByteArrayOutputStream();
                } else if (type == 2) {
                    byte[] head = new byte[10];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    int len = h.getInt(0);
                    int headerLength = head[8] & 0xff;
                    if (len < 0 || headerLength < 10) {
                        break;
                    }
                    byte[] rest = new byte[headerLength - 10 + len];
                    in.readFully(rest);
                    if (open != null) {
                        open.write(head);
                        open.write(rest);
                    }
                } else if (type == 3) {
                    close(s, liveID, chunk, open);
                    open = null;
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            // The broadcaster went away; what it finished is kept.
        }
        close(s, liveID, chunk, open);
    }

    private static int le(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    /** Stores a finished chunk of a stream that is live and tells the participants (UDP 11). */
    private static void close(Store s, int liveID, int chunk, ByteArrayOutputStream open) {
        if (open == null || open.size() == 0) {
            return;
        }
        synchronized (s) {
            Store.Live l = s.lives.get(liveID);
            if (l == null || l.ended()) {
                return;
            }
            l.chunks.put(chunk, open.toByteArray());
            l.lastChunk = Math.max(l.lastChunk, chunk);
            l.lastKeep = Store.now();
            for (Iterator<Integer> it = l.chunks.keySet().iterator(); it.hasNext();) {
                if (it.next() <= l.lastChunk - Store.Live.CHUNKS_KEPT) {
                    it.remove();
                }
            }
            s.tell(l, 11, chunk);
        }
    }

    /** Receives the clients' UDP packets until the socket closes. */
    static void events(Store s, DatagramSocket udp) {
        byte[] buf = new byte[512];
        while (!udp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
            } catch (IOException e) {
                continue;
            }
            if (p.getLength() < 5) {
                continue;
            }
            ByteBuffer b = ByteBuffer.wrap(buf, 0, p.getLength()).order(ByteOrder.LITTLE_ENDIAN);
            int type = b.get(0);
            synchronized (s) {
                Store.Live l = s.lives.get(b.getInt(1));
                if (l == null || l.ended()) {
                    continue;
                }
                l.participants.put(p.getSocketAddress(), System.currentTimeMillis());
                if (type == 2 && p.getLength() >= 17) {
                    l.likes++;
                    s.tell(l, 2, b.getInt(5), b.getInt(9), b.getInt(13));
                } else if (type == 5) {
                    Lives.end(s, l);
                }
            }
        }
    }

    /** GET /getLiveStreamChunk/id/n: the stored chunk, with its exact length; 404 if there is none. */
    static final class Chunks implements HttpHandler {
        private final Store store;

        Chunks(Store store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String[] parts = ex.getRequestURI().getPath().split("/");
            byte[] data = null;
            try {
                synchronized (store) {
                    Store.Live l = store.lives.get(Integer.parseInt(parts[2]));
                    data = l == null ? null : l.chunks.get(Integer.parseInt(parts[3]));
                }
            } catch (RuntimeException e) {
                // not a chunk path
            }
            if (data == null) {
                Files.send(ex, 404, "text/plain", "no such chunk".getBytes(StandardCharsets.UTF_8));
            } else {
                Files.send(ex, 200, "application/octet-stream", data);
            }
        }
    }

    /** Accepts broadcaster connections until the server socket closes, each on its own thread. */
    static void accept(Store s, ServerSocket server, ExecutorService pool, Set<Socket> open) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                open.add(socket);
                pool.execute(() -> {
                    ingest(s, socket);
                    open.remove(socket);
                });
            } catch (IOException | RejectedExecutionException e) {
                // closed while waiting, or shutting down
            }
        }
    }
}
