/* Stand-in for the missing native library 17media (JNI): Opus, VP8 and MP4 over Debian's libopus, libvpx and libavformat/libavcodec. */
/*
 * OpusCodec: 48 kHz mono 16-bit PCM; setup(0) makes a decoder, setup(n > 0) an encoder (n only selects the encoder).
 * VP8Codec: 640x360 I420; setup(0) makes a decoder, setup(n > 0) an encoder at n kbit/s. encodeFrame(raw I420, out).
 * Mp4Recorder: MPEG-4 video from 640x360 I420 frames at 30 fps and AAC audio from float samples, mono 44.1 kHz.
 * ShaderLoader: the library's shader sources are hidden; both methods return "".
 * A ByteBuffer is read through its direct address, or else through array()/arrayOffset().
 */
#include <jni.h>
#include <string.h>
#include <opus/opus.h>
#include <vpx/vpx_encoder.h>
#include <vpx/vpx_decoder.h>
#include <vpx/vp8cx.h>
#include <vpx/vp8dx.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>

#define W 640
#define H 360
#define YSIZE (W * H)
#define CSIZE (W * H / 4)

typedef struct { jbyteArray arr; jbyte *elems; unsigned char *p; jlong cap; } buf_t;

static jlong call_int(JNIEnv *env, jobject o, const char *name) {
    jclass c = (*env)->GetObjectClass(env, o);
    return (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, c, name, "()I"));
}

/* Maps a ByteBuffer's bytes; returns 0 when it has none. */
static int buf_get(JNIEnv *env, jobject bb, buf_t *b) {
    memset(b, 0, sizeof(*b));
    if (bb == NULL) return 0;
    b->p = (*env)->GetDirectBufferAddress(env, bb);
    if (b->p != NULL) {
        b->cap = (*env)->GetDirectBufferCapacity(env, bb);
        return 1;
    }
    jclass c = (*env)->GetObjectClass(env, bb);
    if (!(*env)->CallBooleanMethod(env, bb, (*env)->GetMethodID(env, c, "hasArray", "()Z"))) return 0;
    b->arr = (*env)->CallObjectMethod(env, bb, (*env)->GetMethodID(env, c, "array", "()[B"));
    jlong off = call_int(env, bb, "arrayOffset");
    b->cap = call_int(env, bb, "capacity");
    b->elems = (*env)->GetByteArrayElements(env, b->arr, NULL);
    b->p = (unsigned char *) b->elems + off;
    return 1;
}

/* Unmaps; a heap buffer's array gets back what was written when commit is set. */
static void buf_put(JNIEnv *env, buf_t *b, int commit) {
    if (b->elems != NULL) (*env)->ReleaseByteArrayElements(env, b->arr, b->elems, commit ? 0 : JNI_ABORT);
    b->elems = NULL;
}

/* ---- OpusCodec ---- */

static OpusEncoder *opus_enc;
static OpusDecoder *opus_dec;

JNIEXPORT void JNICALL Java_com_ixberel_media_OpusCodec_release(JNIEnv *env, jobject self) {
    if (opus_enc != NULL) opus_encoder_destroy(opus_enc);
    if (opus_dec != NULL) opus_decoder_destroy(opus_dec);
    opus_enc = NULL;
    opus_dec = NULL;
}

JNIEXPORT void JNICALL Java_com_ixberel_media_OpusCodec_setup(JNIEnv *env, jobject self, jint value) {
    int err;
    Java_com_ixberel_media_OpusCodec_release(env, self);
    if (value > 0) opus_enc = opus_encoder_create(48000, 1, OPUS_APPLICATION_AUDIO, &err);
    else opus_dec = opus_decoder_create(48000, 1, &err);
}

/* Encodes the whole PCM buffer (up to its limit) as one packet at index 0 of opus; returns its length. */
JNIEXPORT jint JNICALL Java_com_ixberel_media_OpusCodec_encodeAudio(JNIEnv *env, jobject self, jobject pcm, jobject opus) {
    buf_t in = {0}, out = {0};
    int n = 0;
    if (opus_enc == NULL) return 0;
    jlong samples = call_int(env, pcm, "limit") / 2;
    if (buf_get(env, pcm, &in) && buf_get(env, opus, &out)) {
        n = opus_encode(opus_enc, (const opus_int16 *) in.p, (int) samples, out.p, (opus_int32) out.cap);
        if (n < 0) n = 0;
    }
    buf_put(env, &in, 0);
    buf_put(env, &out, 1);
    return n;
}

/* Decodes one packet into pcm from index 0; returns the PCM byte count (<= 0 when nothing was decoded). */
JNIEXPORT jint JNICALL Java_com_ixberel_media_OpusCodec_decodeAudio(JNIEnv *env, jobject self, jobject opus, jint size, jobject pcm) {
    buf_t in = {0}, out = {0};
    int n = -1;
    if (opus_dec == NULL) return -1;
    if (buf_get(env, opus, &in) && buf_get(env, pcm, &out) && size <= in.cap) {
        n = opus_decode(opus_dec, in.p, size, (opus_int16 *) out.p, (int) (out.cap / 2), 0);
        if (n > 0) n *= 2;
    }
    buf_put(env, &in, 0);
    buf_put(env, &out, 1);
    return n;
}

/* ---- VP8Codec ---- */

static vpx_codec_ctx_t vp8_enc, vp8_dec;
static int vp8_enc_on, vp8_dec_on;
static vpx_codec_pts_t vp8_pts;

JNIEXPORT void JNICALL Java_com_ixberel_media_VP8Codec_release(JNIEnv *env, jobject self) {
    if (vp8_enc_on) vpx_codec_destroy(&vp8_enc);
    if (vp8_dec_on) vpx_codec_destroy(&vp8_dec);
    vp8_enc_on = vp8_dec_on = 0;
}

JNIEXPORT void JNICALL Java_com_ixberel_media_VP8Codec_setup(JNIEnv *env, jobject self, jint value) {
    Java_com_ixberel_media_VP8Codec_release(env, self);
    if (value > 0) {
        vpx_codec_enc_cfg_t cfg;
        if (vpx_codec_enc_config_default(vpx_codec_vp8_cx(), &cfg, 0) != VPX_CODEC_OK) return;
        cfg.g_w = W;
        cfg.g_h = H;
        cfg.g_timebase.num = 1;
        cfg.g_timebase.den = 30;
        cfg.rc_target_bitrate = value;
        cfg.g_lag_in_frames = 0;
        cfg.g_error_resilient = VPX_ERROR_RESILIENT_DEFAULT;
        cfg.kf_max_dist = 60;
        vp8_enc_on = vpx_codec_enc_init(&vp8_enc, vpx_codec_vp8_cx(), &cfg, 0) == VPX_CODEC_OK;
        vp8_pts = 0;
    } else {
        vp8_dec_on = vpx_codec_dec_init(&vp8_dec, vpx_codec_vp8_dx(), NULL, 0) == VPX_CODEC_OK;
    }
}

/* Encodes the 640x360 I420 frame in raw; writes the packet at index 0 of out and returns its length (0: none). */
JNIEXPORT jint JNICALL Java_com_ixberel_media_VP8Codec_encodeFrame(JNIEnv *env, jobject self, jobject raw, jobject out) {
    buf_t in = {0}, o = {0};
    vpx_image_t img;
    int n = 0;
    if (!vp8_enc_on) return 0;
    if (buf_get(env, raw, &in) && buf_get(env, out, &o) && in.cap >= YSIZE + 2 * CSIZE) {
        vpx_img_wrap(&img, VPX_IMG_FMT_I420, W, H, 1, in.p);
        if (vpx_codec_encode(&vp8_enc, &img, vp8_pts++, 1, 0, VPX_DL_REALTIME) == VPX_CODEC_OK) {
            vpx_codec_iter_t it = NULL;
            const vpx_codec_cx_pkt_t *pkt;
            while ((pkt = vpx_codec_get_cx_data(&vp8_enc, &it)) != NULL) {
                if (pkt->kind != VPX_CODEC_CX_FRAME_PKT || n + (jlong) pkt->data.frame.sz > o.cap) continue;
                memcpy(o.p + n, pkt->data.frame.buf, pkt->data.frame.sz);
                n += (int) pkt->data.frame.sz;
            }
        }
    }
    buf_put(env, &in, 0);
    buf_put(env, &o, 1);
    return n;
}

static void copy_plane(unsigned char *dst, jlong cap, int w, int h, const unsigned char *src, int stride) {
    for (int y = 0; y < h && (jlong) (y + 1) * w <= cap; y++) memcpy(dst + (jlong) y * w, src + (long) y * stride, w);
}

/* Decodes vp8length bytes of VP8; writes the picture as Y, U and V planes (640x360 I420); returns 1 when there is one. */
JNIEXPORT jint JNICALL Java_com_ixberel_media_VP8Codec_decodeFrame(JNIEnv *env, jobject self, jobject vp8, jint vp8length,
        jint width, jobject outY, jobject outU, jobject outV) {
    buf_t in = {0}, y = {0}, u = {0}, v = {0};
    int got = 0;
    if (!vp8_dec_on) return 0;
    if (buf_get(env, vp8, &in) && vp8length <= in.cap
            && vpx_codec_decode(&vp8_dec, in.p, (unsigned int) vp8length, NULL, 0) == VPX_CODEC_OK) {
        vpx_codec_iter_t it = NULL;
        vpx_image_t *img, *last = NULL;
        while ((img = vpx_codec_get_frame(&vp8_dec, &it)) != NULL) last = img;
        if (last != NULL && last->fmt == VPX_IMG_FMT_I420 && buf_get(env, outY, &y) && buf_get(env, outU, &u)
                && buf_get(env, outV, &v)) {
            int w = last->d_w < W ? last->d_w : W, h = last->d_h < H ? last->d_h : H;
            copy_plane(y.p, y.cap, w, h, last->planes[VPX_PLANE_Y], last->stride[VPX_PLANE_Y]);
            copy_plane(u.p, u.cap, (w + 1) / 2, (h + 1) / 2, last->planes[VPX_PLANE_U], last->stride[VPX_PLANE_U]);
            copy_plane(v.p, v.cap, (w + 1) / 2, (h + 1) / 2, last->planes[VPX_PLANE_V], last->stride[VPX_PLANE_V]);
            got = 1;
        }
        buf_put(env, &y, got);
        buf_put(env, &u, got);
        buf_put(env, &v, got);
    }
    buf_put(env, &in, 0);
    return got;
}

/* ---- Mp4Recorder ---- */

#define AUDIO_RATE 44100

static AVFormatContext *mp4;
static AVCodecContext *mp4_venc, *mp4_aenc;
static AVStream *mp4_vst, *mp4_ast;
static AVFrame *mp4_vframe, *mp4_aframe;
static AVPacket *mp4_pkt;
static int64_t mp4_vpts, mp4_apts, mp4_afill;

static AVCodecContext *open_encoder(enum AVCodecID id, AVStream **st, void (*conf)(AVCodecContext *)) {
    const AVCodec *codec = avcodec_find_encoder(id);
    AVCodecContext *c = codec ? avcodec_alloc_context3(codec) : NULL;
    if (c == NULL) return NULL;
    conf(c);
    if (mp4->oformat->flags & AVFMT_GLOBALHEADER) c->flags |= AV_CODEC_FLAG_GLOBAL_HEADER;
    *st = avformat_new_stream(mp4, NULL);
    if (*st == NULL || avcodec_open2(c, codec, NULL) < 0 || avcodec_parameters_from_context((*st)->codecpar, c) < 0) {
        avcodec_free_context(&c);
        return NULL;
    }
    (*st)->time_base = c->time_base;
    return c;
}

static void conf_video(AVCodecContext *c) {
    c->width = W;
    c->height = H;
    c->pix_fmt = AV_PIX_FMT_YUV420P;
    c->time_base = (AVRational) {1, 30};
    c->framerate = (AVRational) {30, 1};
    c->bit_rate = 1000000;
    c->gop_size = 30;
}

static void conf_audio(AVCodecContext *c) {
    c->sample_fmt = AV_SAMPLE_FMT_FLTP;
    c->sample_rate = AUDIO_RATE;
    av_channel_layout_default(&c->ch_layout, 1);
    c->time_base = (AVRational) {1, AUDIO_RATE};
    c->bit_rate = 96000;
}

/* Sends a frame (NULL: flush) to an encoder and writes every packet it gives. */
static void mp4_write(AVCodecContext *c, AVStream *st, AVFrame *f) {
    if (avcodec_send_frame(c, f) < 0) return;
    while (avcodec_receive_packet(c, mp4_pkt) == 0) {
        av_packet_rescale_ts(mp4_pkt, c->time_base, st->time_base);
        mp4_pkt->stream_index = st->index;
        av_interleaved_write_frame(mp4, mp4_pkt);
    }
}

static void mp4_close(void) {
    avcodec_free_context(&mp4_venc);
    avcodec_free_context(&mp4_aenc);
    av_frame_free(&mp4_vframe);
    av_frame_free(&mp4_aframe);
    av_packet_free(&mp4_pkt);
    if (mp4 != NULL && !(mp4->oformat->flags & AVFMT_NOFILE)) avio_closep(&mp4->pb);
    avformat_free_context(mp4);
    mp4 = NULL;
}

/* Opens an MP4 file at path: video and audio, or audio alone for mode 1 (MODE_AUDIO). */
JNIEXPORT void JNICALL Java_com_ixberel_media_Mp4Recorder_init(JNIEnv *env, jobject self, jstring jpath, jint mode) {
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int ok;
    mp4_close();
    ok = avformat_alloc_output_context2(&mp4, NULL, "mp4", path) >= 0;
    if (ok && mode != 1) {
        ok = (mp4_venc = open_encoder(AV_CODEC_ID_MPEG4, &mp4_vst, conf_video)) != NULL;
        if (ok && (mp4_vframe = av_frame_alloc()) != NULL) {
            mp4_vframe->format = AV_PIX_FMT_YUV420P;
            mp4_vframe->width = W;
            mp4_vframe->height = H;
            ok = av_frame_get_buffer(mp4_vframe, 0) >= 0;
        }
    }
    if (ok && (mp4_aenc = open_encoder(AV_CODEC_ID_AAC, &mp4_ast, conf_audio)) != NULL
            && (mp4_aframe = av_frame_alloc()) != NULL) {
        mp4_aframe->format = AV_SAMPLE_FMT_FLTP;
        mp4_aframe->sample_rate = AUDIO_RATE;
        mp4_aframe->nb_samples = mp4_aenc->frame_size;
        av_channel_layout_default(&mp4_aframe->ch_layout, 1);
        ok = av_frame_get_buffer(mp4_aframe, 0) >= 0;
    } else {
        ok = 0;
    }
    mp4_pkt = av_packet_alloc();
    ok = ok && mp4_pkt != NULL && (mp4->oformat->flags & AVFMT_NOFILE || avio_open(&mp4->pb, path, AVIO_FLAG_WRITE) >= 0)
            && avformat_write_header(mp4, NULL) >= 0;
    if (!ok) mp4_close();
    mp4_vpts = mp4_apts = mp4_afill = 0;
    (*env)->ReleaseStringUTFChars(env, jpath, path);
}

/* Appends one 640x360 I420 frame read from index 0 of the buffer. */
JNIEXPORT void JNICALL Java_com_ixberel_media_Mp4Recorder_encodeVideoData(JNIEnv *env, jobject self, jobject planes) {
    buf_t b = {0};
    if (mp4 == NULL || mp4_venc == NULL || av_frame_make_writable(mp4_vframe) < 0) return;
    if (buf_get(env, planes, &b) && b.cap >= YSIZE + 2 * CSIZE) {
        for (int y = 0; y < H; y++) memcpy(mp4_vframe->data[0] + y * mp4_vframe->linesize[0], b.p + y * W, W);
        for (int y = 0; y < H / 2; y++) {
            memcpy(mp4_vframe->data[1] + y * mp4_vframe->linesize[1], b.p + YSIZE + y * W / 2, W / 2);
            memcpy(mp4_vframe->data[2] + y * mp4_vframe->linesize[2], b.p + YSIZE + CSIZE + y * W / 2, W / 2);
        }
        mp4_vframe->pts = mp4_vpts++;
        mp4_write(mp4_venc, mp4_vst, mp4_vframe);
    }
    buf_put(env, &b, 0);
}

static void mp4_audio_frame(void) {
    mp4_aframe->pts = mp4_apts;
    mp4_apts += mp4_aframe->nb_samples;
    mp4_write(mp4_aenc, mp4_ast, mp4_aframe);
    mp4_afill = 0;
}

/* Appends the float samples up to the buffer's position, in the buffer's byte order. */
JNIEXPORT void JNICALL Java_com_ixberel_media_Mp4Recorder_encodeAudioData(JNIEnv *env, jobject self, jobject planes) {
    buf_t b = {0};
    if (mp4 == NULL || mp4_aenc == NULL) return;
    jlong count = call_int(env, planes, "position") / 4;
    jclass bc = (*env)->GetObjectClass(env, planes);
    jobject order = (*env)->CallObjectMethod(env, planes, (*env)->GetMethodID(env, bc, "order", "()Ljava/nio/ByteOrder;"));
    jclass oc = (*env)->FindClass(env, "java/nio/ByteOrder");
    jobject big = (*env)->GetStaticObjectField(env, oc, (*env)->GetStaticFieldID(env, oc, "BIG_ENDIAN", "Ljava/nio/ByteOrder;"));
    int swap = (*env)->IsSameObject(env, order, big) != (AV_HAVE_BIGENDIAN != 0);
    if (buf_get(env, planes, &b)) {
        for (jlong i = 0; i < count && (i + 1) * 4 <= b.cap; i++) {
            if (mp4_afill == 0 && av_frame_make_writable(mp4_aframe) < 0) break;
            uint32_t bits;
            memcpy(&bits, b.p + i * 4, 4);
            if (swap) bits = __builtin_bswap32(bits);
            memcpy((float *) mp4_aframe->data[0] + mp4_afill, &bits, 4);
            if (++mp4_afill == mp4_aframe->nb_samples) mp4_audio_frame();
        }
    }
    buf_put(env, &b, 0);
}

/* Writes the samples still held (padded with silence), flushes both encoders and closes the file. */
JNIEXPORT void JNICALL Java_com_ixberel_media_Mp4Recorder_finish(JNIEnv *env, jobject self) {
    if (mp4 == NULL) return;
    if (mp4_afill > 0 && av_frame_make_writable(mp4_aframe) >= 0) {
        memset((float *) mp4_aframe->data[0] + mp4_afill, 0, (mp4_aframe->nb_samples - mp4_afill) * sizeof(float));
        mp4_audio_frame();
    }
    if (mp4_venc != NULL) mp4_write(mp4_venc, mp4_vst, NULL);
    mp4_write(mp4_aenc, mp4_ast, NULL);
    av_write_trailer(mp4);
    mp4_close();
}

/* ---- ShaderLoader: the sources the library holds are hidden and stay so. ---- */

JNIEXPORT jstring JNICALL Java_com_ixberel_media_ShaderLoader_getVertexShader(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_ixberel_media_ShaderLoader_getFragmentShader(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
