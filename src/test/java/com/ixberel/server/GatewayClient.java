/*
 * Speaks the app's encrypted gateway protocol from tests. call wraps action, accessToken and the
 * given fields into JSON, encrypts it under a fresh AES-128 CBC key with the IV in front,
 * RSA-seals that key with the public key from the app's resources, and POSTs both as form fields
 * data and key. The reply arrives in the same two fields and is opened with the same public key.
 * register stores the returned token so that later calls are authenticated.
 */
package com.ixberel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Test helper: the app's side of the apiGateWay contract (tools CRYPTO.md) with the app's public key resource. */
public final class GatewayClient {
    public static final HttpClient HTTP = HttpClient.newHttpClient();
    private final String url;
    private final PublicKey publicKey;
    /** Sent as accessToken with every request once set. */
    public String token = "";

    public GatewayClient(int port) throws Exception {
        url = "http://127.0.0.1:" + port + "/apiGateWay";
        // The path is relative to the working directory, so tests must run from the module root;
        // trim drops a trailing newline, which the basic Base64 decoder would reject.
        byte[] der = Base64.getDecoder().decode(Files.readString(Paths.get("src/main/res/raw/server_public_key")).trim());
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    /** Sends action with fields given as name, value, ...; returns the decrypted reply. */
    public JsonElement call(String action, Object... fields) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("action", action);
        p.addProperty("accessToken", token);
        // fields come in name and value pairs. An odd count throws ArrayIndexOutOfBoundsException,
        // and every value is sent as String.valueOf text, so 20 becomes "20" and null becomes
        // "null". A repeated name, including action or accessToken, replaces the earlier value.
        for (int i = 0; i < fields.length; i += 2) {
            p.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        byte[] k = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(k);
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        byte[] body = aes.doFinal(p.toString().getBytes(StandardCharsets.UTF_8));
        // copyOf zero-extends the IV to the full length and the ciphertext then overwrites the
        // tail, giving IV followed by ciphertext. With PKCS5 padding a 30-byte JSON becomes 32
        // bytes, so all is 48 bytes, and a 32-byte JSON becomes 48 bytes, so all is 64.
        byte[] all = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, all, 16, body.length);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        // URLEncoder is needed because Base64 uses the characters plus, slash and equals; an
        // unencoded plus would arrive as a space.
        String form = "data=" + URLEncoder.encode(Base64.getEncoder().encodeToString(all), StandardCharsets.UTF_8)
                + "&key=" + URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.doFinal(k)), StandardCharsets.UTF_8);
        HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
        if (r.statusCode() != 200) {
            throw new AssertionError("HTTP " + r.statusCode());
        }
        JsonObject sealed = JsonParser.parseString(r.body()).getAsJsonObject();
        // The same RSA cipher is re-initialised to decrypt with the public key, as
        // RsaUtil.decryptPayload does, because the reply's AES key was sealed by the server.
        rsa.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] k2 = rsa.doFinal(Base64.getDecoder().decode(sealed.get("key").getAsString()));
        byte[] data = Base64.getDecoder().decode(sealed.get("data").getAsString());
        // The reply has its own AES key k2 and carries its IV in its first 16 bytes; a data field
        // shorter than 16 bytes makes the length negative and the call throws.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k2, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return JsonParser.parseString(new String(aes.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8));
    }

    /** Registers openID with password (md5 as the app sends it), keeps the token; returns the userID. */
    public String register(String openID, String password) throws Exception {
        JsonObject r = call("registerAction", "openID", openID, "password", md5(password), "name", openID, "age", "20",
                "gender", "female", "picture", "").getAsJsonObject();
        token = r.get("accessToken").getAsString();
        return r.getAsJsonObject("userInfo").get("userID").getAsString();
    }

    public static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, d) reads the digest as positive, and %032x restores the leading zeros that
        // BigInteger drops, so a digest starting 0x0f still gives 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }
}
