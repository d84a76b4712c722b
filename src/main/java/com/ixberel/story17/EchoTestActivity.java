/*
 * Loops microphone audio straight back to the speaker or a wired headset while a toggle is on.
 * onCreate sets communication audio mode and picks the speakerphone unless a wired headset is
 * plugged in. It then starts an AudioPlayer and a PcmRecorder whose listener is this activity. The
 * start and stop buttons only flip echoEnabled, which onPcmData checks before writing each buffer
 * to the player. onDestroy stops the recorder, releases the player and restores normal audio mode.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.ixberel.media.AudioPlayer;
import com.ixberel.media.PcmListener;
import com.ixberel.media.PcmRecorder;

public class EchoTestActivity extends PhotoPickerActivity implements PcmListener {

    Button startButton;
    Button stopButton;

    private HeadsetPlugReceiver headsetReceiver;

    PcmRecorder audioRecorder;
    AudioManager audioManager;
    AudioPlayer audioPlayer;
    boolean echoEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.echo_test_activity);

        // The receiver is created once here but only registered between onResume and onPause.
        this.headsetReceiver = new HeadsetPlugReceiver(this);


        // Applies to the thread running onCreate, which is the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (audioManager.isWiredHeadsetOn()) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }

        startButton = (Button) findViewById(R.id.startBtn);
        stopButton = (Button) findViewById(R.id.stopBtn);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Recording and playback run from onCreate until onDestroy; while echoEnabled is
                // false, buffers are simply dropped.
                echoEnabled = true;
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                echoEnabled = false;
            }
        });

        audioPlayer = new AudioPlayer();
        audioPlayer.start();

        audioRecorder = new PcmRecorder();
        // The listener is set before start, so the first buffers reach onPcmData.
        audioRecorder.listener = this;
        audioRecorder.start();
    }


    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(this.headsetReceiver, intentFilter);
        super.onResume();
    }


    // When Pause (go to another activity ) , receiver stop detecting.
    @Override
    public void onPause() {
        this.unregisterReceiver(this.headsetReceiver);
        super.onPause();
    }


    /**
     * Stops the microphone and the player, and gives the audio mode back.
     */
    @Override
    protected void onDestroy() {
        audioRecorder.stop();
        audioPlayer.release();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        super.onDestroy();
    }

    @Override public void onPcmData(byte[] data, int length) {
        if(echoEnabled) {
            // Only the first length bytes of each buffer are played.
            audioPlayer.writeAudio(data, 0, length, 0);
        }
    }
}
