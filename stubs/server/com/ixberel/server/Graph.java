// Part of the stand-in server (the app's server replaced, in memory): Facebook profile pictures over HTTPS.
package com.ixberel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * graph.facebook.com over HTTPS: GET /id/picture?width=w&height=h, a person's profile picture (a plain square, its
 * colour made from the id), as the app downloads it after a Facebook sign-in. The certificate is the build's
 * target/tls/graph.p12 (-Dserver.graphKeystore), which the test JVM trusts (-Djavax.net.ssl.trustStore).
 */
final class Graph implements HttpHandler {
    private static final Pattern PICTURE = Pattern.compile("/([^/]+)/picture");
    private static final Pattern SIZE = Pattern.compile("(?:^|&)(width|height)=(\\d+)");

    static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("server.graphKeystore", "target/tls/graph.p12"))) {
            char[] pass = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now, while the JDK's own EC parameters are in use: in tests,
            // Robolectric later puts Conscrypt first, whose EC parameters the JDK's TLS tables cannot be made from.
            tls.createSSLEngine();
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = PICTURE.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            Files.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int w = 100;
        int h = 100;
        Matcher size = SIZE.matcher(String.valueOf(ex.getRequestURI().getQuery()));
        while (size.find()) {
            int v = Math.min(Integer.parseInt(size.group(2)), 2048);
            if (size.group(1).equals("width")) {
                w = v;
            } else {
                h = v;
            }
        }
        BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(m.group(1).hashCode() | 0x404040).getRGB();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        Files.send(ex, 200, "image/jpeg", out.toByteArray());
    }
}
