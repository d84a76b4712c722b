package com.ixberel.story17.listener;

import android.content.Context;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RsaUtil's side of the encryption contract (its round trip with the server is taken by every API call). */
@RunWith(RobolectricTestRunner.class)
public class RsaUtilTest {

    // LiveApi.decryptResponse turns a JSONException into "", which each handler reports as a failed reply.
    @Test(expected = JSONException.class)
    public void replyWhoseKeyIsNotFromTheServerIsAJsonError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] request = RsaUtil.encryptPayload(context, "{}");
        RsaUtil.decryptPayload(context, request[0], request[1]);
    }
}
