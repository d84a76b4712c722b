package com.ixberel.story17.listener;

import android.content.Context;
import android.util.Base64;

import com.ixberel.story17.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

/**
 * Encrypts API requests and decrypts API replies: each message under a fresh AES-128 key (CBC, random IV
 * in front of the data), the AES key itself RSA-encrypted (requests under the server's public key from
 * res/raw/server_public_key, replies under the server's private key, opened here with the public key).
 */
public class RsaUtil {
    private static PublicKey publicKey = null;
    private static final SecureRandom random = new SecureRandom();

    private static PublicKey getPublicKey(Context context) throws Exception {
        if (publicKey == null) {
            InputStream in = context.getResources().openRawResource(R.raw.server_public_key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] der = Base64.decode(new String(out.toByteArray(), "UTF-8").trim(), Base64.NO_WRAP);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return publicKey;
    }

    // Returns {data, key}: data = Base64(IV || AES/CBC(json)), key = Base64(RSA(public key, AES key)).
    public static String[] encryptPayload(Context context, String json) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128, random);
        SecretKey aesKey = generator.generateKey();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
        byte[] encrypted = aes.doFinal(json.getBytes("UTF-8"));
        byte[] data = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, getPublicKey(context));
        byte[] key = rsa.doFinal(aesKey.getEncoded());
        return new String[] { Base64.encodeToString(data, Base64.NO_WRAP), Base64.encodeToString(key, Base64.NO_WRAP) };
    }

    // Opens a reply: the AES key was RSA-encrypted with the server's private key. A reply that cannot be
    // opened is reported as JSONException, the error the caller handles for a malformed reply.
    public static String decryptPayload(Context context, String data, String key) throws JSONException {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, getPublicKey(context));
            byte[] aesKey = rsa.doFinal(Base64.decode(key, Base64.NO_WRAP));
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(bytes, 0, 16));
            return new String(aes.doFinal(bytes, 16, bytes.length - 16), "UTF-8");
        } catch (Exception e) {
            throw new JSONException("cannot decrypt reply: " + e);
        }
    }
}
