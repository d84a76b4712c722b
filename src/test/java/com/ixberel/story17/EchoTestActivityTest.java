/*
 * Runs EchoTestActivity with a fake microphone and a listener on the audio player. Each read from
 * the fake microphone waits 10 ms and then returns bytes that are all 7. The listener records
 * every buffer the player receives, as "7" or "?". Each test builds the activity through setup and
 * then checks this record, the audio mode or the speakerphone after button clicks, lifecycle steps
 * or headset broadcasts. The source and the listener are registered on static shadow state, so
 * end() removes them again after every test.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** EchoTestActivity: the microphone played back while echo is on, and the headset plug switch. */
@RunWith(RobolectricTestRunner.class)
public class EchoTestActivityTest {
    /**
     * Kept so leavingStopsTheEcho can drive the same activity through pause, stop and destroy.
     */
    private ActivityController<EchoTestActivity> controller;
    private EchoTestActivity activity;
    /** Bytes the player got, and each byte value the microphone gave. */
    private final StringBuffer played = new StringBuffer();
    /**
     * Held in a field so end() can remove this same instance.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, android.media.AudioFormat format) {
            // Only the first and last bytes are checked, and an empty buffer counts as "?". For
            // example, a 320-byte buffer of 7s appends "7", and a buffer ending in 0 appends "?".
            played.append(data.length > 0 && data[0] == 7 && data[data.length - 1] == 7 ? "7" : "?");
        }
    };

    @Before
    public void start() {
        // The microphone: 10 ms reads of the byte 7.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The 10 ms pause paces reads like a real device. An interrupted read reports 0
                // bytes instead of filling the buffer.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Fills only the requested range. For example, offset 0 and size 320 writes bytes
                // 0 to 319 and returns 320.
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        // Registered before setup, so any buffer written while the activity starts is recorded
        // too.
        ShadowAudioTrack.addAudioDataListener(listener);
        controller = Robolectric.buildActivity(EchoTestActivity.class, new Intent()).setup();
        activity = controller.get();
    }

    @After
    public void end() {
        // The recorder and player are stopped before the listener and source are removed, so no
        // read or write runs against a cleared source.
        activity.audioRecorder.stop();
        activity.audioPlayer.release();
        ShadowAudioTrack.removeAudioDataListener(listener);
        ShadowAudioRecord.clearSource();
    }

    // Echo: the microphone is heard only between Start and Stop.
    @Test
    public void microphoneIsPlayedWhileEchoIsOn() throws Exception {
        // Gives a recording loop time to run. Nothing may have been played before Start is
        // pressed.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", played.toString());
        activity.findViewById(R.id.startBtn).performClick();
        // Three buffers means at least three 10 ms reads have reached the player.
        idleUntil(() -> played.length() >= 3);
        assertFalse(played.toString().contains("?"));
        activity.findViewById(R.id.stopBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared only after Stop and an idle, so buffers already queued before Stop are not
        // counted.
        played.setLength(0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", played.toString());
    }

    // Leaving the screen stops the microphone and the player, and gives the audio mode back.
    @Test
    public void leavingStopsTheEcho() throws Exception {
        activity.findViewById(R.id.startBtn).performClick();
        // Leaves the screen while echo is on, through the full pause, stop and destroy sequence.
        controller.pause().stop().destroy();
        played.setLength(0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", played.toString());
        assertEquals(AudioManager.MODE_NORMAL, activity.audioManager.getMode());
    }

    // A plugged headset takes the sound off the speaker; unplugged, the speaker is back.
    @Test
    public void headsetPlugSwitchesTheSpeaker() {
        // The speakerphone starts on with no headset plugged.
        assertTrue(activity.audioManager.isSpeakerphoneOn());
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.audioManager.isSpeakerphoneOn());
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.audioManager.isSpeakerphoneOn());
    }
}
