package com.ixberel.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live codecs: what the broadcaster encodes, a viewer decodes back to a frame of the size its player and renderer take.
 * The recorder: frames and samples fed as VideoEncodeTask feeds them make an MP4 file with a video and a sound track.
 */
@RunWith(RobolectricTestRunner.class)

public class CodecTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opusFrameDecodesToOneFortyMsPcmFrame() {
        OpusCodec codec = OpusCodec.getInstance();
        codec.setup(48000);
        ByteBuffer pcm = ByteBuffer.allocate(3840).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer[] packets = new ByteBuffer[3];
        int[] lengths = new int[3];
        for (int f = 0; f < 3; f++) {
            pcm.rewind();
            for (int i = 0; i < 1920; i++) {
                pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 1920 + i) / 48000)));
            }
            packets[f] = ByteBuffer.allocateDirect(1024);
            lengths[f] = codec.encodeAudio(pcm, packets[f]);
            assertTrue(lengths[f] > 0);
        }
        codec.release();

        codec.setup(0);
        ByteBuffer decoded = ByteBuffer.allocateDirect(3840).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < 3; f++) {
            ByteBuffer received = ByteBuffer.allocateDirect(lengths[f]);
            received.put((ByteBuffer) packets[f].duplicate().limit(lengths[f]));
            assertEquals(3840, codec.decodeAudio(received, lengths[f], decoded));
        }
        codec.release();
        // The last frame carries the tone: its level is near the sine's (RMS 8000 / sqrt 2).
        double sum = 0;
        for (int i = 0; i < 1920; i++) {
            double s = decoded.getShort(i * 2);
            sum += s * s;
        }
        assertEquals(5657, Math.sqrt(sum / 1920), 1000);
    }

    @Test
    public void vp8FrameDecodesToThe640x360Planes() {
        VP8Codec codec = VP8Codec.getInstance();
        codec.setup(800);
        ByteBuffer raw = ByteBuffer.allocate(345600);
        byte[] frame = raw.array();
        for (int i = 0; i < 230400; i++) {
            frame[i] = (byte) (i % 640 / 4 + 40);
        }
        java.util.Arrays.fill(frame, 230400, 288000, (byte) 90);
        java.util.Arrays.fill(frame, 288000, 345600, (byte) 200);
        ByteBuffer packet = ByteBuffer.allocate(345600);
        int length = codec.encodeFrame(raw, packet);
        assertTrue(length > 0);
        codec.release();

        codec.setup(0);
        ByteBuffer received = ByteBuffer.allocateDirect(length);
        received.put(packet.array(), packet.arrayOffset(), length);
        ByteBuffer y = ByteBuffer.allocateDirect(640 * 360);
        ByteBuffer u = ByteBuffer.allocateDirect(640 * 360 / 4);
        ByteBuffer v = ByteBuffer.allocateDirect(640 * 360 / 4);
        assertEquals(1, codec.decodeFrame(received, length, 0, y, u, v));
        codec.release();
        assertEquals(40 + 639 / 4, y.get(180 * 640 + 639) & 0xff, 6);
        assertEquals(40, y.get(180 * 640) & 0xff, 6);
        assertEquals(90, u.get(57599) & 0xff, 6);
        assertEquals(200, v.get(57599) & 0xff, 6);
    }

    @Test
    public void recorderWritesAnMp4WithVideoAndSoundTracks() throws Exception {
        File file = new File(folder.getRoot(), "clip.mp4");
        Mp4Recorder recorder = Mp4Recorder.getInstance();
        recorder.init(file.getPath(), Mp4Recorder.MODE_VIDEO);
        ByteBuffer video = ByteBuffer.allocateDirect(345600);
        byte[] frame = new byte[345600];
        for (int n = 0; n < 30; n++) {
            java.util.Arrays.fill(frame, 0, 230400, (byte) (n * 6));
            video.rewind();
            video.put(frame, 0, frame.length);
            recorder.encodeVideoData(video);
        }
        ByteBuffer audio = ByteBuffer.allocateDirect(4096).order(ByteOrder.nativeOrder());
        for (int i = 0; i < 44100; i++) {
            audio.putFloat((float) (0.3 * Math.sin(2 * Math.PI * 440 * i / 44100)));
            if (!audio.hasRemaining()) {
                recorder.encodeAudioData(audio);
                audio.rewind();
            }
        }
        recorder.finish();

        byte[] mp4 = Files.readAllBytes(file.toPath());
        String moov = null;
        long mdat = 0;
        for (int at = 0; at + 8 <= mp4.length; ) {
            int size = ByteBuffer.wrap(mp4, at, 4).getInt();
            String type = new String(mp4, at + 4, 4, StandardCharsets.ISO_8859_1);
            if (type.equals("moov")) moov = new String(mp4, at, size, StandardCharsets.ISO_8859_1);
            if (type.equals("mdat")) mdat = size;
            at += size;
        }
        assertEquals("ftyp", new String(mp4, 4, 4, StandardCharsets.ISO_8859_1));
        assertEquals(2, moov.split("trak", -1).length - 1);
        assertTrue(moov.contains("vide") && moov.contains("soun"));
        assertTrue(mdat > 10000);
    }
}
