// Part of the stand-in server (the app's server replaced, in memory): the apiGateWay encryption.
package com.ixberel.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The apiGateWay encryption (AES-128-CBC payload, its key wrapped with RSA) with the stand-in server's own private key. */
final class Crypto {
    /** PKCS#8 DER, Base64: the stand-in server's own RSA-2048 key; its public half is src/main/res/raw/server_public_key. */
    private static final String PRIVATE_KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCm0zO5xKuJFmFSX5XQC/04StSHuUA2k7LDh2Om1Vz3obV2QiMV" +
            "LFN3incQe2aNxhEyaI897nbTPFfC7TczaAuDE+Bj5V4RfIlZvpenDLVft5S+sZTbtvtF/3iCgEN9q88Pn3e2VmlhCBV7/KDSfhgi" +
            "YhCKvxEvbUGqZldMF/Jud6WaL+WrATo4r0EmMIo7zI7wQZAVSE0tPXyopeT6Eh8UAHu6RnuGuQqF7ERssRBxaMZZgAOjm1hdPbNG" +
            "9ZidFnUJHVcjYdTemLx6rGt5GjsP6Cx9eXYPqVMPDFosYAxOR4F5bpgcPIEoxyFyFT46zuoJlCpXRh1qpST5Zw5mEJrXAgMBAAEC" +
            "ggEAGdxwztIBo3lAMgRWVY+ePA1BoB6kKTHBSxVgadr2k/7SAhijlqMt90CUT45Jqh2zycQyvG+MpRdcJYAfiA0Ph8zbgrDqYbyU" +
            "EED/AmrybPmpCdy+jkbx8fp2BIj8rW0mZq4aYT5JDL0zk2poxei9NgtMtC2FbPw7az59NvMZZm1OfbuBfGEhNgBd3X6e+PFKfnnO" +
            "bp5JHGiKTgwZqfvIafH7MyCf5phjJwrTF93l5Lti62axpcX/75qHWggD4jVnTWB5owFZ/FCloG+otMUiT3gNvfINumw35l0j79at" +
            "/i0xCkjD8C2ZM3DVT9mQiCu12Ey09JCcp9mycS1xuaUAWQKBgQDiLeNmu52fy4AwIwFK/miULfCAqgTBFjFP8fYzh532IfxdYhHp" +
            "E5Irc9qBNaAK8SX4iSfFMcc+o6QR5CZOKMMvnPKIsS6W6V44khbc+pBYaBV5dnXjzS5tXuY7XuLvUzPOtmycMCIh2T16zerw5HIe" +
            "rkeO1VXVkco8Dux9anIAmQKBgQC80fXo4iUCRvGclpGLrTaJT350+B2eSm9ssHo0cykfY7mhG3hEGnj146R5m04BxLeUqEbhlysa" +
            "rg9uv7fr9/C1ZVGmITBIDuO1lZ/48gaGlEKZRmRtrDMzVXwzt7byczRGIiXl+eXmfB/2upHH8gFGRc3RHBLYzNBriIycUd3s7wKB" +
            "gQCO6pYNPTHNXeZDBGt1uqnUL+8PLd9RLre8H1UFnIUImNMBIs3UbARppowEJyFYqKXolKnnpZuTjg1HLNWzf3hOJqruCp84xn89" +
            "2bnOqhj5c9NV6690YRscCuIJ09wrg3RyAr1AN/3pS37YkTMKQh+GGXOn4k+ZYsTaDEgMu20LyQKBgHOl9YPp3tkCMsHBxutR7/Ex" +
            "6zYhMaLd3Fkpze+KCUncfrmaZZLw091mzDpfUOvsXLSETMWnHRN+QJ2Id1Hjzl6L6/JgqX25AOca+Zw0QKL088WFQ8WYjtOGLEhQ" +
            "4ZCl1wKNr8CnypPcuocXxmo8Y2NzJZhKJZD8ATubquOjkNWpAoGBAKWOpXFwGBvoe57D5Yjv6mAUOunX8OJPH+Xjz2D2rmhjIuSK" +
            "d1LDYn3nnxt3ojFL53DiQoXgjDUHWcCmbh7cisAzGij35P9FuTgz5UiNHkZWR5WvTMP/h9zQwFcxb3MWst+OdNs1J389vN4Lp+Mm" +
            "VCto51krh9C4TEsvy7TFgZh1";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static PrivateKey privateKey;

    private Crypto() {
    }

    private static synchronized PrivateKey key() throws Exception {
        if (privateKey == null) {
            byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return privateKey;
    }

    /** Request: key = RSA(public key, k), data = IV || AES/CBC(k, IV, json); returns the json. */
    static String decrypt(String data, String key) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key());
        byte[] k = rsa.doFinal(Base64.getDecoder().decode(key));
        byte[] all = Base64.getDecoder().decode(data);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
        return new String(aes.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    /** Reply: {data, key} with a fresh AES key, wrapped with the private key so the app opens it with the public key. */
    static String[] encrypt(String json) throws Exception {
        byte[] k = new byte[16];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(k);
        RANDOM.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        byte[] body = aes.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, all, 16, body.length);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, key());
        return new String[] {Base64.getEncoder().encodeToString(all), Base64.getEncoder().encodeToString(rsa.doFinal(k))};
    }
}
