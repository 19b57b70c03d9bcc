/*
 * Stand-in for libECGDataFilter.so, the ECG recorder's native algorithm library that the app
 * loads in com.brivibex.monitor.util.JniUtil (System.loadLibrary("ECGDataFilter")). The real
 * library is not in the tree; this plain C version does the same jobs, worked out from the
 * callers: the live ECG filter fed frame by frame (BaseBleActivity.handleEcgFrame), lead
 * recognition, parameter storage, and the split of the recorder's files before upload
 * (OTGUtil.verifyAndPrepareUpload, through FileOperate and GetH400FileInfos).
 * Built with gcc for the machine's own architecture by stubs/native/build.sh; plain C only.
 *
 * Data layouts this stand-in reads (the recorder's, as the app sees them):
 *
 * ECG frame (BLE notification and udt file record), 236 bytes:
 *   FF 88 | E8 (length: command + index + payload = 232) | 80 (command) |
 *   frame index, 3 bytes big-endian | payload, 228 bytes | XOR of bytes 2..234.
 *   The app passes the payload as hex (frame chars 14..469) to algLeadRecongnize and
 *   dataPackageFilter.
 * Payload, 228 bytes:
 *   byte 0-1    status, not used here
 *   byte 2-3    lead-off bits (frame chars 18..21, which the app decodes itself)
 *   byte 4-227  14 samples x 8 channels, int16 little-endian, sample-major
 *               (sample 0: ch0..ch7, sample 1: ch0..ch7, ...). 5 uV per count (200 = 1 mV).
 *               12-lead recording: ch0..ch7 = I, II, V1..V6. Patch recordings use ch0 (one
 *               lead) or ch0..ch2 (three leads); the other channels stay flat.
 * udt file: a run of ECG frames, then a 14-byte closing block. The uMH-H200 leaves the block
 *   zero (the app's strict udt check asks for that). The uMH-H400 writes the recording's start
 *   time in its first 6 bytes: year-2000, month, day, hour, minute, second (as in current.cfg);
 *   GetH400FileInfos reads it.
 * current.cfg: 29-byte frames FF 88 | 26 config bytes | XOR; config byte 1 is the sample-rate
 *   code (0 = 250 Hz, 1 = 500 Hz, 2 = 1000 Hz).
 *
 * Parameters (algParameterSet, as every caller builds the array):
 *   [0] sample-rate code 0/1/2 = 250/500/1000 Hz   [1] low-pass 0 none, 1 40 Hz, 2 100 Hz
 *   [2] high-pass 0 none, 1 0.05 Hz, 2 1 Hz        [3] mains notch 0 none, 1 50 Hz, 2 60 Hz
 *   [4] lead mode 0 twelve leads, 1 or 3 three channels, 2 one channel
 *   [5] 1 for any recorder but the uMH-H200 (which always shows twelve leads), 0 for it.
 * algReset clears all of them: until they are set again dataPackageFilter answers -2
 * ("sample rate not set"), and the app then resets and sets them again.
 */
#define _POSIX_C_SOURCE 200809L /* strdup, strndup */
#include <jni.h>
#include <errno.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>

#define PAYLOAD_BYTES 228
#define FRAME_BYTES 236
#define RAW_CHANNELS 8
#define SAMPLES_PER_FRAME 14
#define MAX_OUT_CHANNELS 12
#define ALG_VERSION 100
#define SEPARATOR "*UIH*"

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif

/* ------------------------------------------------------------------------------------------ */
/* Filters: RBJ biquads, direct form I, primed on the first sample so a DC offset causes no    */
/* start-up swing.                                                                             */

typedef struct {
    int active;
    int primed;
    double b0, b1, b2, a1, a2;
    double x1, x2, y1, y2;
} Biquad;

static void biquad_set(Biquad *f, double b0, double b1, double b2, double a0, double a1, double a2) {
    f->active = 1;
    f->primed = 0;
    f->b0 = b0 / a0;
    f->b1 = b1 / a0;
    f->b2 = b2 / a0;
    f->a1 = a1 / a0;
    f->a2 = a2 / a0;
}

static void biquad_lowpass(Biquad *f, double fs, double fc) {
    double w = 2 * M_PI * fc / fs, c = cos(w), alpha = sin(w) / (2 * 0.7071067811865476);
    biquad_set(f, (1 - c) / 2, 1 - c, (1 - c) / 2, 1 + alpha, -2 * c, 1 - alpha);
}

static void biquad_highpass(Biquad *f, double fs, double fc) {
    double w = 2 * M_PI * fc / fs, c = cos(w), alpha = sin(w) / (2 * 0.7071067811865476);
    biquad_set(f, (1 + c) / 2, -(1 + c), (1 + c) / 2, 1 + alpha, -2 * c, 1 - alpha);
}

static void biquad_notch(Biquad *f, double fs, double fc) {
    double w = 2 * M_PI * fc / fs, c = cos(w), alpha = sin(w) / (2 * 25.0);
    biquad_set(f, 1, -2 * c, 1, 1 + alpha, -2 * c, 1 - alpha);
}

static double biquad_run(Biquad *f, double x) {
    double y;
    if (!f->active) {
        return x;
    }
    if (!f->primed) {
        /* steady state for a constant input x */
        double dc = (f->b0 + f->b1 + f->b2) / (1 + f->a1 + f->a2);
        f->x1 = f->x2 = x;
        f->y1 = f->y2 = x * dc;
        f->primed = 1;
    }
    y = f->b0 * x + f->b1 * f->x1 + f->b2 * f->x2 - f->a1 * f->y1 - f->a2 * f->y2;
    f->x2 = f->x1;
    f->x1 = x;
    f->y2 = f->y1;
    f->y1 = y;
    return y;
}

/* ------------------------------------------------------------------------------------------ */
/* State of the live algorithm                                                                */

#define MWI_MAX 160
#define HIST 512   /* recent detector input, to place the R peak (power of two) */
#define RR_KEEP 4

typedef struct {
    /* QRS detector: derivative, square, moving-window integration, adaptive threshold */
    double x1, x2;
    double ring[MWI_MAX];
    double sum;
    int window, pos;
    long long t;           /* samples seen */
    double level;          /* running QRS height of the integrated signal */
    double learn_max;
    int in_qrs;
    double qrs_max;
    long long qrs_at;
    long long last_beat;   /* -1 before the first beat */
    long long last_any;    /* last beat or start, for the threshold decay */
    int rr[RR_KEEP];
    int rr_count;
    int heart_rate;
    double hist[HIST];     /* input by sample index mod HIST */
    double prev_raw;       /* pace blanking */
    int have_prev_raw;
} Detector;

static struct {
    int params_set;
    int rate_code, low_pass, high_pass, notch, lead_mode, not_h200;
    int pace;
    Biquad f_notch[RAW_CHANNELS], f_low[RAW_CHANNELS], f_high[RAW_CHANNELS];
    Detector det;
    /* last output of dataPackageFilter, read back by dataPackageBack */
    int out[SAMPLES_PER_FRAME * MAX_OUT_CHANNELS];
    int out_len;
    /* lead recognition window */
    int rec_frames;
    int rec_min[RAW_CHANNELS], rec_max[RAW_CHANNELS];
    int rec_result;
} S;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int rate_hz(int code) {
    switch (code) {
        case 1: return 500;
        case 2: return 1000;
        default: return 250;
    }
}

/* Channels the app reads per sample; the same rule as BaseBleActivity's channelCount. */
static int out_channels(void) {
    if (!S.not_h200) {
        return 12;
    }
    switch (S.lead_mode) {
        case 1:
        case 3: return 3;
        case 2: return 1;
        default: return 12;
    }
}

static void detector_reset(Detector *d, int fs) {
    memset(d, 0, sizeof(*d));
    d->window = (int) (0.15 * fs);
    if (d->window < 1) d->window = 1;
    if (d->window > MWI_MAX) d->window = MWI_MAX;
    d->last_beat = -1;
}

static void filters_design(void) {
    double fs = rate_hz(S.rate_code);
    int c;
    for (c = 0; c < RAW_CHANNELS; c++) {
        memset(&S.f_notch[c], 0, sizeof(Biquad));
        memset(&S.f_low[c], 0, sizeof(Biquad));
        memset(&S.f_high[c], 0, sizeof(Biquad));
        if (S.notch == 1) biquad_notch(&S.f_notch[c], fs, 50);
        if (S.notch == 2) biquad_notch(&S.f_notch[c], fs, 60);
        if (S.low_pass == 1) biquad_lowpass(&S.f_low[c], fs, 40);
        if (S.low_pass == 2) biquad_lowpass(&S.f_low[c], fs, 100);
        if (S.high_pass == 1) biquad_highpass(&S.f_high[c], fs, 0.05);
        if (S.high_pass == 2) biquad_highpass(&S.f_high[c], fs, 1);
    }
}

static void state_reset(void) {
    memset(&S, 0, sizeof(S));
    S.rec_result = -1;
    detector_reset(&S.det, 250);
}

/* Feeds one sample of the detection lead. Returns the sample index of a beat found now, or -1. */
static long long detector_run(Detector *d, double x, int fs, int pace) {
    double dv, e, m, thr;
    long long beat = -1;
    if (pace) {
        /* pace analysis on: a one-sample jump over 1 mV is a pacing spike, held out of the QRS
           search */
        if (d->have_prev_raw && fabs(x - d->prev_raw) > 200) {
            double held = d->prev_raw;
            d->prev_raw = x;
            x = held;
        } else {
            d->prev_raw = x;
        }
        d->have_prev_raw = 1;
    }
    if (d->t == 0) {
        d->x1 = d->x2 = x;
    }
    d->hist[d->t & (HIST - 1)] = x;
    dv = x - d->x2;
    d->x2 = d->x1;
    d->x1 = x;
    e = dv * dv;
    d->sum += e - d->ring[d->pos];
    d->ring[d->pos] = e;
    d->pos = (d->pos + 1) % d->window;
    m = d->sum / d->window;
    d->t++;
    if (d->t <= 2LL * fs) {
        /* learning: the first two seconds set the first QRS height */
        if (m > d->learn_max) d->learn_max = m;
        if (d->t == 2LL * fs) {
            d->level = d->learn_max;
            d->last_any = d->t;
        }
        return -1;
    }
    if (d->t - d->last_any > 3LL * fs) {
        /* no beat for three seconds: the threshold was too high (an artefact raised it) */
        d->level /= 2;
        d->last_any = d->t;
    }
    if (d->last_beat >= 0 && d->t - d->last_beat > 5LL * fs) {
        d->heart_rate = 0;
        d->rr_count = 0;
    }
    thr = 0.3 * d->level;
    if (!d->in_qrs) {
        if (m > thr && thr > 0 && (d->last_beat < 0 || d->t - d->last_beat > fs / 4)) {
            d->in_qrs = 1;
            d->qrs_max = m;
            d->qrs_at = d->t - 1;
        }
    } else {
        if (m > d->qrs_max) {
            d->qrs_max = m;
            d->qrs_at = d->t - 1;
        }
        if (m < thr / 2 || d->t - 1 - d->qrs_at > fs / 5) {
            /* the R peak: the sample farthest from the level before the QRS, among those the
               integration window held at its peak */
            long long at = d->qrs_at, i, from = d->qrs_at - d->window - 2;
            double base, best = -1;
            if (from < 0) from = 0;
            base = d->hist[from & (HIST - 1)];
            for (i = from; i <= d->qrs_at; i++) {
                double dist = fabs(d->hist[i & (HIST - 1)] - base);
                if (dist > best) {
                    best = dist;
                    at = i;
                }
            }
            d->in_qrs = 0;
            d->level = 0.875 * d->level + 0.125 * d->qrs_max;
            d->last_any = d->t;
            if (at < 0) at = 0;
            if (d->last_beat >= 0) {
                long long rr = at - d->last_beat;
                if (rr >= fs / 5 && rr <= 3LL * fs) {
                    long sum = 0;
                    int i;
                    if (d->rr_count == RR_KEEP) {
                        memmove(d->rr, d->rr + 1, sizeof(int) * (RR_KEEP - 1));
                        d->rr_count--;
                    }
                    d->rr[d->rr_count++] = (int) rr;
                    for (i = 0; i < d->rr_count; i++) sum += d->rr[i];
                    d->heart_rate = (int) floor(60.0 * fs * d->rr_count / sum + 0.5);
                }
            }
            d->last_beat = at;
            beat = at;
        }
    }
    return beat;
}

/* ------------------------------------------------------------------------------------------ */
/* Payload parsing                                                                            */

static int hexval(int c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Hex payload to bytes; returns 0 when it is not a whole 228-byte payload. */
static int parse_payload(JNIEnv *env, jstring data, unsigned char *out) {
    const char *s;
    jsize n;
    int i, ok = 1;
    if (data == NULL) return 0;
    n = (*env)->GetStringUTFLength(env, data);
    if (n < PAYLOAD_BYTES * 2) return 0;
    s = (*env)->GetStringUTFChars(env, data, NULL);
    if (s == NULL) return 0;
    for (i = 0; i < PAYLOAD_BYTES; i++) {
        int hi = hexval((unsigned char) s[2 * i]), lo = hexval((unsigned char) s[2 * i + 1]);
        if (hi < 0 || lo < 0) {
            ok = 0;
            break;
        }
        out[i] = (unsigned char) (hi << 4 | lo);
    }
    (*env)->ReleaseStringUTFChars(env, data, s);
    return ok;
}

static int sample_at(const unsigned char *payload, int sample, int channel) {
    const unsigned char *p = payload + 4 + (sample * RAW_CHANNELS + channel) * 2;
    return (int) (short) (p[0] | p[1] << 8);
}

static jintArray int_array(JNIEnv *env, const int *values, int n) {
    jintArray a = (*env)->NewIntArray(env, n);
    if (a != NULL && n > 0) {
        (*env)->SetIntArrayRegion(env, a, 0, n, (const jint *) values);
    }
    return a;
}

static int clamp16(double v) {
    if (v > 32767) return 32767;
    if (v < -32768) return -32768;
    return (int) lrint(v);
}

/* ------------------------------------------------------------------------------------------ */
/* Live algorithm                                                                             */

JNIEXPORT jboolean JNICALL Java_com_brivibex_monitor_util_JniUtil_algReset(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    pthread_mutex_lock(&lock);
    state_reset();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_brivibex_monitor_util_JniUtil_algParameterSet(JNIEnv *env, jclass cls, jintArray params) {
    jint p[6];
    int i;
    (void) cls;
    if (params == NULL || (*env)->GetArrayLength(env, params) < 6) {
        return -1;
    }
    (*env)->GetIntArrayRegion(env, params, 0, 6, p);
    for (i = 0; i < 4; i++) {
        if (p[i] < 0 || p[i] > 2) return -1;
    }
    if (p[4] < 0 || p[4] > 3 || p[5] < 0 || p[5] > 1) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    S.rate_code = p[0];
    S.low_pass = p[1];
    S.high_pass = p[2];
    S.notch = p[3];
    S.lead_mode = p[4];
    S.not_h200 = p[5];
    S.params_set = 1;
    filters_design();
    detector_reset(&S.det, rate_hz(S.rate_code));
    S.out_len = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

/* Lead mode as the lead-recognition dialog confirms it: 0 twelve leads, 2 one lead, 3 three
   leads (1 is taken as three channels too, as in the parameter array). */
JNIEXPORT jint JNICALL Java_com_brivibex_monitor_util_JniUtil_algSetLeadMode(JNIEnv *env, jclass cls, jint mode) {
    (void) env;
    (void) cls;
    if (mode < 0 || mode > 3) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    S.lead_mode = mode;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_brivibex_monitor_util_JniUtil_algSetPaceAnaly(JNIEnv *env, jclass cls, jint flag) {
    (void) env;
    (void) cls;
    if (flag != 0 && flag != 1) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    S.pace = flag;
    pthread_mutex_unlock(&lock);
    return 0;
}

/* The settings screen passes the three filter modes: low-pass, high-pass, mains notch. */
JNIEXPORT jint JNICALL Java_com_brivibex_monitor_util_JniUtil_algSetFilterMode(JNIEnv *env, jclass cls, jint lowPass, jint highPass, jint notch) {
    (void) env;
    (void) cls;
    if (lowPass < 0 || lowPass > 2 || highPass < 0 || highPass > 2 || notch < 0 || notch > 2) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    S.low_pass = lowPass;
    S.high_pass = highPass;
    S.notch = notch;
    filters_design();
    pthread_mutex_unlock(&lock);
    return 0;
}

/* Lead type, sample rate (Hz, 0 while unset), low-pass mode, high-pass mode, version. */
JNIEXPORT jintArray JNICALL Java_com_brivibex_monitor_util_JniUtil_GetParameters(JNIEnv *env, jclass cls) {
    int v[5];
    (void) cls;
    pthread_mutex_lock(&lock);
    v[0] = S.lead_mode;
    v[1] = S.params_set ? rate_hz(S.rate_code) : 0;
    v[2] = S.low_pass;
    v[3] = S.high_pass;
    v[4] = ALG_VERSION;
    pthread_mutex_unlock(&lock);
    return int_array(env, v, 5);
}

/*
 * Recognises the kind of recording from the channels that carry a signal, over windows of 36
 * frames (504 samples): four or more live channels -> 0 (twelve-lead Holter), two or three -> 3
 * (three-lead patch), one -> 2 (one-lead patch), none -> -1. Between windows the last result is
 * returned (-1 until the first window is full, or for a payload that is not one).
 */
#define REC_FRAMES 36
#define REC_LIVE_P2P 40
JNIEXPORT jint JNICALL Java_com_brivibex_monitor_util_JniUtil_algLeadRecongnize(JNIEnv *env, jclass cls, jstring data) {
    unsigned char payload[PAYLOAD_BYTES];
    int s, c, result;
    (void) cls;
    if (!parse_payload(env, data, payload)) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    for (s = 0; s < SAMPLES_PER_FRAME; s++) {
        for (c = 0; c < RAW_CHANNELS; c++) {
            int v = sample_at(payload, s, c);
            if (S.rec_frames == 0 && s == 0) {
                S.rec_min[c] = S.rec_max[c] = v;
            }
            if (v < S.rec_min[c]) S.rec_min[c] = v;
            if (v > S.rec_max[c]) S.rec_max[c] = v;
        }
    }
    if (++S.rec_frames >= REC_FRAMES) {
        int live = 0;
        for (c = 0; c < RAW_CHANNELS; c++) {
            int p2p = S.rec_max[c] - S.rec_min[c];
            if (p2p >= REC_LIVE_P2P && p2p < 65535) live++;
        }
        S.rec_result = live >= 4 ? 0 : live >= 2 ? 3 : live == 1 ? 2 : -1;
        S.rec_frames = 0;
    }
    result = S.rec_result;
    pthread_mutex_unlock(&lock);
    return result;
}

/*
 * Filters one frame. data is the 228-byte payload as hex; the second argument is the frame
 * index the app passes (not needed here: the sample count comes from the payload).
 * Returns {status, heart rate, samples, beat 1, beat 2}:
 *   status  1 when a beat found in this frame updated the heart rate, 0 otherwise,
 *           -2 when the parameters (sample rate) are not set since the last reset,
 *           -1 for a payload that is not one;
 *   samples number of samples now waiting in dataPackageBack (14, or 0);
 *   beat n  1-based position of a detected beat among this frame's samples (0 or less: in an
 *           earlier frame, the detector's delay), or -1.
 * The filtered samples (dataPackageBack) are sample-major, out_channels() values per sample:
 * twelve leads I, II, III, aVR, aVL, aVF, V1..V6, or the first three / first one channel.
 */
JNIEXPORT jintArray JNICALL Java_com_brivibex_monitor_util_JniUtil_dataPackageFilter(JNIEnv *env, jclass cls, jstring data, jint length) {
    unsigned char payload[PAYLOAD_BYTES];
    int r[5];
    int s, c, nch, beats = 0, fs;
    long long first;
    (void) cls;
    (void) length;
    r[0] = 0;
    r[2] = 0;
    r[3] = -1;
    r[4] = -1;
    if (!parse_payload(env, data, payload)) {
        pthread_mutex_lock(&lock);
        S.out_len = 0;
        r[0] = -1;
        r[1] = S.det.heart_rate;
        pthread_mutex_unlock(&lock);
        return int_array(env, r, 5);
    }
    pthread_mutex_lock(&lock);
    if (!S.params_set) {
        S.out_len = 0;
        r[0] = -2;
        r[1] = S.det.heart_rate;
        pthread_mutex_unlock(&lock);
        return int_array(env, r, 5);
    }
    fs = rate_hz(S.rate_code);
    nch = out_channels();
    first = S.det.t;
    for (s = 0; s < SAMPLES_PER_FRAME; s++) {
        double y[RAW_CHANNELS];
        int *o = S.out + s * nch;
        long long beat;
        for (c = 0; c < RAW_CHANNELS; c++) {
            double v = sample_at(payload, s, c);
            v = biquad_run(&S.f_notch[c], v);
            v = biquad_run(&S.f_low[c], v);
            v = biquad_run(&S.f_high[c], v);
            y[c] = v;
        }
        if (nch == 12) {
            double I = y[0], II = y[1];
            o[0] = clamp16(I);
            o[1] = clamp16(II);
            o[2] = clamp16(II - I);
            o[3] = clamp16(-(I + II) / 2);
            o[4] = clamp16(I - II / 2);
            o[5] = clamp16(II - I / 2);
            for (c = 0; c < 6; c++) o[6 + c] = clamp16(y[2 + c]);
        } else {
            for (c = 0; c < nch; c++) o[c] = clamp16(y[c]);
        }
        beat = detector_run(&S.det, S.lead_mode == 0 ? y[1] : y[0], fs, S.pace);
        if (beat >= 0) {
            if (beats < 2) r[3 + beats] = (int) (beat - first + 1);
            beats++;
        }
    }
    S.out_len = SAMPLES_PER_FRAME * nch;
    r[0] = beats > 0 && S.det.heart_rate > 0 ? 1 : 0;
    r[1] = S.det.heart_rate;
    r[2] = SAMPLES_PER_FRAME;
    pthread_mutex_unlock(&lock);
    return int_array(env, r, 5);
}

JNIEXPORT jintArray JNICALL Java_com_brivibex_monitor_util_JniUtil_dataPackageBack(JNIEnv *env, jclass cls) {
    int copy[SAMPLES_PER_FRAME * MAX_OUT_CHANNELS];
    int n;
    (void) cls;
    pthread_mutex_lock(&lock);
    n = S.out_len;
    memcpy(copy, S.out, sizeof(int) * n);
    pthread_mutex_unlock(&lock);
    return int_array(env, copy, n);
}

/* ------------------------------------------------------------------------------------------ */
/* Files                                                                                      */

/* Splits "a*UIH*b*UIH*c" into a NULL-terminated array of copies. */
static char **split_paths(const char *s, int *count) {
    int n = 1, i = 0;
    const char *p = s;
    char **out;
    size_t sep = strlen(SEPARATOR);
    while ((p = strstr(p, SEPARATOR)) != NULL) {
        n++;
        p += sep;
    }
    out = calloc((size_t) n + 1, sizeof(char *));
    if (out == NULL) return NULL;
    p = s;
    for (;;) {
        const char *q = strstr(p, SEPARATOR);
        size_t len = q ? (size_t) (q - p) : strlen(p);
        if (len > 0) {
            out[i] = malloc(len + 1);
            memcpy(out[i], p, len);
            out[i][len] = 0;
            i++;
        }
        if (!q) break;
        p = q + sep;
    }
    *count = i;
    return out;
}

static void free_paths(char **paths) {
    int i;
    if (paths == NULL) return;
    for (i = 0; paths[i] != NULL; i++) free(paths[i]);
    free(paths);
}

static int days_from_civil(int y, int m, int d) {
    int era, yoe, doy, doe;
    y -= m <= 2;
    era = (y >= 0 ? y : y - 399) / 400;
    yoe = y - era * 400;
    doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
    doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
    return era * 146097 + doe - 719468;
}

/* Start time in a udt file's closing block, as seconds since 1970 (UTC); 0 for none, -1 when
   the file cannot be read or is no udt file. */
static int udt_start_time(const char *path) {
    unsigned char head[4], tail[14];
    long size;
    FILE *f = fopen(path, "rb");
    if (f == NULL) return -1;
    if (fseek(f, 0, SEEK_END) != 0 || (size = ftell(f)) < 18 || fseek(f, 0, SEEK_SET) != 0
            || fread(head, 1, 4, f) != 4 || fseek(f, size - 14, SEEK_SET) != 0 || fread(tail, 1, 14, f) != 14) {
        fclose(f);
        return -1;
    }
    fclose(f);
    if (head[0] != 0xFF || head[1] != 0x88 || head[2] != 0xE8 || head[3] != 0x80) return -1;
    if (tail[1] < 1 || tail[1] > 12 || tail[2] < 1 || tail[2] > 31 || tail[3] > 23 || tail[4] > 59 || tail[5] > 59) {
        return 0;
    }
    return days_from_civil(2000 + tail[0], tail[1], tail[2]) * 86400 + tail[3] * 3600 + tail[4] * 60 + tail[5];
}

/* key 1: the start time of each udt file named in paths ("*UIH*"-joined), see udt_start_time.
   Other keys are not used by the app and give an empty array. */
JNIEXPORT jintArray JNICALL Java_com_brivibex_monitor_util_JniUtil_GetH400FileInfos(JNIEnv *env, jclass cls, jstring path, jint key) {
    const char *s;
    char **paths;
    int n = 0, i, *values;
    jintArray result;
    (void) cls;
    if (path == NULL || key != 1) {
        return int_array(env, NULL, 0);
    }
    s = (*env)->GetStringUTFChars(env, path, NULL);
    if (s == NULL) return NULL;
    paths = split_paths(s, &n);
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (paths == NULL) return NULL;
    values = calloc((size_t) n + 1, sizeof(int));
    for (i = 0; i < n; i++) values[i] = udt_start_time(paths[i]);
    result = int_array(env, values, n);
    free(values);
    free_paths(paths);
    return result;
}

static int mkdirs(const char *dir) {
    char buf[4096];
    size_t i, len = strlen(dir);
    struct stat st;
    if (len == 0 || len >= sizeof(buf)) return -1;
    memcpy(buf, dir, len + 1);
    for (i = 1; i <= len; i++) {
        if (buf[i] == '/' || buf[i] == 0) {
            char keep = buf[i];
            buf[i] = 0;
            if (mkdir(buf, 0777) != 0 && errno != EEXIST) return -1;
            buf[i] = keep;
        }
    }
    return stat(dir, &st) == 0 && S_ISDIR(st.st_mode) ? 0 : -1;
}

static char *join(const char *dir, const char *name) {
    size_t a = strlen(dir), b = strlen(name);
    char *p = malloc(a + b + 2);
    memcpy(p, dir, a);
    if (a > 0 && dir[a - 1] != '/') p[a++] = '/';
    memcpy(p + a, name, b + 1);
    return p;
}

static FILE *open_out(const char *dir, const char *name) {
    char *p = join(dir, name);
    FILE *f = fopen(p, "wb");
    free(p);
    return f;
}

/* Appends the file at path to out; a missing file adds nothing. Returns bytes copied or -1. */
static long append_file(FILE *out, const char *path) {
    char buf[65536];
    size_t n;
    long total = 0;
    FILE *in = fopen(path, "rb");
    if (in == NULL) return 0;
    while ((n = fread(buf, 1, sizeof(buf), in)) > 0) {
        if (fwrite(buf, 1, n, out) != n) {
            fclose(in);
            return -1;
        }
        total += (long) n;
    }
    fclose(in);
    return total;
}

typedef struct {
    char *udt;     /* ECG frames */
    char *acc;     /* motion data beside it, may not exist */
    char *folder;  /* folder holding current.rdt/.inf/.cfg/.evt */
} Source;

static const char *base_name(const char *p) {
    const char *s = strrchr(p, '/');
    return s ? s + 1 : p;
}

static int sources_from(char **paths, int n, Source *src) {
    int i;
    for (i = 0; i < n; i++) {
        struct stat st;
        if (stat(paths[i], &st) != 0) return -1;
        if (S_ISDIR(st.st_mode)) {
            src[i].folder = strdup(paths[i]);
            src[i].udt = join(paths[i], "current.udt");
            src[i].acc = join(paths[i], "current.acc");
        } else {
            const char *slash = strrchr(paths[i], '/');
            size_t len = strlen(paths[i]);
            src[i].folder = slash ? strndup(paths[i], (size_t) (slash - paths[i])) : strdup(".");
            src[i].udt = strdup(paths[i]);
            src[i].acc = strdup(paths[i]);
            if (len > 4 && strcmp(paths[i] + len - 4, ".udt") == 0) {
                memcpy(src[i].acc + len - 4, ".acc", 4);
            } else {
                free(src[i].acc);
                src[i].acc = NULL;
            }
        }
    }
    return 0;
}

/* Sample-rate code from the last frame of a cfg file (-1 when there is none). */
static int cfg_rate_code(const char *path) {
    unsigned char fr[29];
    long size;
    int code = -1;
    FILE *f = fopen(path, "rb");
    if (f == NULL) return -1;
    if (fseek(f, 0, SEEK_END) == 0 && (size = ftell(f)) >= 29 && size % 29 == 0
            && fseek(f, size - 29, SEEK_SET) == 0 && fread(fr, 1, 29, f) == 29
            && fr[0] == 0xFF && fr[1] == 0x88) {
        code = fr[3];
    }
    fclose(f);
    return code;
}

typedef struct {
    long long samples;
    int min, max;
    long long p2p_sum;       /* sum of per-second peak-to-peak */
    int sec_min, sec_max;
    double diff2;            /* per-second sum of squared first differences */
    int prev;
    long long noisy_seconds, seconds;
    unsigned short checksum;
    int first;
} ChannelStats;

/*
 * Splits the recorder's files for upload. src names the recording: folders (uMH-H200, each
 * holding current.{udt,acc,rdt,inf,cfg,evt}) or udt files (uMH-H400, with current*.acc and
 * current.{rdt,inf,cfg,evt} beside them), joined by "*UIH*", oldest first. dest receives the
 * fifteen files that RecordUploader.zipRecordFolder expects:
 *   ecgraw.dat    the ECG samples of all frames in order, WFDB format 16 (int16 little-endian,
 *                 interleaved); channels by mode: 0 eight (I, II, V1..V6), 2 or 4 three, 3 one
 *   info.hea      WFDB header of ecgraw.dat (channels, rate, samples, gain 200/mV, checksums)
 *   current.rdt   the first source's patient record; current.inf the last source's
 *   current.cfg, current.evt   every source folder's file, joined in order
 *   renew.acc     the motion files joined in order; result.acc their sizes
 *   lead.sta      "sample<TAB>lead-off bits (hex)" at the start and at each change
 *   elec.sta      frames with each lead-off bit set
 *   power.down    breaks in the frame counter ("gap sample missing") and file starts
 *   Pace.dat      samples of pacing spikes on channel 1 (a jump of 2 mV within one sample
 *                 that returns within two)
 *   res.nst       per channel, seconds whose sample-to-sample RMS exceeds 0.15 mV
 *   res.amp       per channel, minimum, maximum and mean peak-to-peak per second
 *   callback.pro  the run's report (result, sources, frames, bad frames, samples, ...)
 * Returns 0, or -1 for bad arguments, -2 for a source that is missing or holds no ECG frame,
 * -3 when dest cannot be written.
 */
JNIEXPORT jint JNICALL Java_com_brivibex_monitor_util_JniUtil_FileOperate(JNIEnv *env, jclass cls, jstring srcPath, jstring destPath, jint action) {
    static const char *names8[] = {"I", "II", "V1", "V2", "V3", "V4", "V5", "V6"};
    static const char *names3[] = {"CH1", "CH2", "CH3"};
    const char **names;
    const char *s;
    char **paths = NULL, *dest = NULL;
    int n = 0, i, c, nch, fs, code = -1, result = 0;
    Source *src = NULL;
    FILE *raw = NULL, *lead = NULL, *pace = NULL, *power = NULL, *f;
    ChannelStats st[RAW_CHANNELS];
    long long frames = 0, bad = 0, sample = 0, elec[16];
    long acc_sizes_total = 0;
    char last_state[5] = "";
    unsigned char fr[FRAME_BYTES];
    /* pace spike search on channel 1 */
    int p_prev = 0, p_have = 0, p_pending = 0, p_left = 0, p_base = 0;
    long long p_at = 0;

    (void) cls;
    switch (action) {
        case 0: nch = 8; names = names8; break;
        case 2:
        case 4: nch = 3; names = names3; break;
        case 3: nch = 1; names = names3; break;
        default: return -1;
    }
    if (srcPath == NULL || destPath == NULL) return -1;
    s = (*env)->GetStringUTFChars(env, srcPath, NULL);
    if (s == NULL) return -1;
    paths = split_paths(s, &n);
    (*env)->ReleaseStringUTFChars(env, srcPath, s);
    s = (*env)->GetStringUTFChars(env, destPath, NULL);
    if (s == NULL) {
        free_paths(paths);
        return -1;
    }
    dest = strdup(s);
    (*env)->ReleaseStringUTFChars(env, destPath, s);
    if (paths == NULL || n == 0 || dest[0] == 0) {
        result = -1;
        goto done;
    }
    src = calloc((size_t) n, sizeof(Source));
    if (sources_from(paths, n, src) != 0) {
        result = -2;
        goto done;
    }
    if (mkdirs(dest) != 0) {
        result = -3;
        goto done;
    }

    /* patient record, device info, configuration and events */
    for (c = 0; c < 2; c++) {
        /* the patient record of the first source (the app checks they are all the same), the
           device info of the last */
        char *p = join(src[c == 0 ? 0 : n - 1].folder, c == 0 ? "current.rdt" : "current.inf");
        if ((f = open_out(dest, c == 0 ? "current.rdt" : "current.inf")) == NULL) {
            free(p);
            result = -3;
            goto done;
        }
        append_file(f, p);
        fclose(f);
        free(p);
    }
    for (c = 0; c < 2; c++) {
        const char *name = c == 0 ? "current.cfg" : "current.evt";
        if ((f = open_out(dest, name)) == NULL) { result = -3; goto done; }
        for (i = 0; i < n; i++) {
            int j, seen = 0;
            for (j = 0; j < i; j++) seen |= strcmp(src[j].folder, src[i].folder) == 0;
            if (!seen) {
                char *p = join(src[i].folder, name);
                if (c == 0) {
                    int k = cfg_rate_code(p);
                    if (k >= 0) code = k;
                }
                append_file(f, p);
                free(p);
            }
        }
        fclose(f);
    }
    fs = rate_hz(code);

    /* motion data */
    if ((f = open_out(dest, "renew.acc")) == NULL) { result = -3; goto done; }
    {
        FILE *sizes = open_out(dest, "result.acc");
        long per[256];
        if (sizes == NULL) { fclose(f); result = -3; goto done; }
        for (i = 0; i < n; i++) {
            long got = src[i].acc ? append_file(f, src[i].acc) : 0;
            if (got < 0) got = 0;
            if (i < 256) per[i] = got;
            acc_sizes_total += got;
        }
        fprintf(sizes, "total\t%ld\n", acc_sizes_total);
        for (i = 0; i < n && i < 256; i++) {
            fprintf(sizes, "%s\t%ld\n", src[i].acc ? base_name(src[i].acc) : "-", per[i]);
        }
        fclose(sizes);
    }
    fclose(f);

    /* ECG frames */
    raw = open_out(dest, "ecgraw.dat");
    lead = open_out(dest, "lead.sta");
    pace = open_out(dest, "Pace.dat");
    power = open_out(dest, "power.down");
    if (raw == NULL || lead == NULL || pace == NULL || power == NULL) {
        result = -3;
        goto done;
    }
    memset(st, 0, sizeof(st));
    memset(elec, 0, sizeof(elec));
    for (i = 0; i < n; i++) {
        long prev_index = -1;
        long long file_frames = 0;
        FILE *in = fopen(src[i].udt, "rb");
        if (in == NULL) {
            result = -2;
            goto done;
        }
        fprintf(power, "file\t%lld\t%s\n", sample, base_name(src[i].udt));
        while (fread(fr, 1, FRAME_BYTES, in) == FRAME_BYTES) {
            unsigned char x = 0;
            int k, smp;
            long index;
            unsigned bits;
            const unsigned char *payload = fr + 7;
            char state[5];
            if (fr[0] != 0xFF || fr[1] != 0x88 || fr[2] != 0xE8 || fr[3] != 0x80) {
                break; /* the closing block */
            }
            for (k = 2; k < FRAME_BYTES - 1; k++) x ^= fr[k];
            if (x != fr[FRAME_BYTES - 1]) {
                bad++;
                continue;
            }
            index = (long) fr[4] << 16 | fr[5] << 8 | fr[6];
            if (prev_index >= 0 && index != ((prev_index + 1) & 0xFFFFFF)) {
                fprintf(power, "gap\t%lld\t%ld\n", sample, (index - prev_index - 1) & 0xFFFFFF);
            }
            prev_index = index;
            snprintf(state, sizeof(state), "%02x%02x", payload[2], payload[3]);
            if (strcmp(state, last_state) != 0) {
                fprintf(lead, "%lld\t%s\n", sample, state);
                memcpy(last_state, state, sizeof(state));
            }
            bits = (unsigned) payload[2] << 8 | payload[3];
            for (k = 0; k < 16; k++) {
                if (bits & (1u << (15 - k))) elec[k]++;
            }
            for (smp = 0; smp < SAMPLES_PER_FRAME; smp++, sample++) {
                for (c = 0; c < nch; c++) {
                    int v = sample_at(payload, smp, c);
                    ChannelStats *cs = &st[c];
                    unsigned char le[2];
                    le[0] = (unsigned char) (v & 0xFF);
                    le[1] = (unsigned char) ((v >> 8) & 0xFF);
                    if (fwrite(le, 1, 2, raw) != 2) {
                        fclose(in);
                        result = -3;
                        goto done;
                    }
                    cs->checksum = (unsigned short) (cs->checksum + (unsigned short) v);
                    if (cs->samples == 0) {
                        cs->first = cs->min = cs->max = v;
                        cs->prev = v;
                    }
                    if (cs->samples % fs == 0) {
                        cs->sec_min = cs->sec_max = v;
                        cs->diff2 = 0;
                    }
                    if (v < cs->min) cs->min = v;
                    if (v > cs->max) cs->max = v;
                    if (v < cs->sec_min) cs->sec_min = v;
                    if (v > cs->sec_max) cs->sec_max = v;
                    cs->diff2 += (double) (v - cs->prev) * (v - cs->prev);
                    cs->prev = v;
                    cs->samples++;
                    if (cs->samples % fs == 0) {
                        cs->seconds++;
                        cs->p2p_sum += cs->sec_max - cs->sec_min;
                        if (sqrt(cs->diff2 / fs) > 30) cs->noisy_seconds++;
                    }
                    if (c == 0) {
                        if (p_pending) {
                            if (abs(v - p_base) <= 100) {
                                fprintf(pace, "%lld\n", p_at);
                                p_pending = 0;
                            } else if (--p_left <= 0) {
                                p_pending = 0;
                            }
                        } else if (p_have && abs(v - p_prev) >= 400) {
                            p_pending = 1;
                            p_left = 2;
                            p_base = p_prev;
                            p_at = sample;
                        }
                        p_prev = v;
                        p_have = 1;
                    }
                }
            }
            frames++;
            file_frames++;
        }
        fclose(in);
        if (file_frames == 0) {
            result = -2;
            goto done;
        }
    }

    /* header, statistics and report */
    if ((f = open_out(dest, "info.hea")) == NULL) { result = -3; goto done; }
    fprintf(f, "ecgraw %d %d %lld\n", nch, fs, sample);
    for (c = 0; c < nch; c++) {
        fprintf(f, "ecgraw.dat 16 200/mV 16 0 %d %d 0 %s\n", st[c].first, (int) (short) st[c].checksum, names[c]);
    }
    fclose(f);
    if ((f = open_out(dest, "elec.sta")) == NULL) { result = -3; goto done; }
    fprintf(f, "frames\t%lld\n", frames);
    for (c = 0; c < 16; c++) fprintf(f, "bit%d\t%lld\n", c, elec[c]);
    fclose(f);
    if ((f = open_out(dest, "res.nst")) == NULL) { result = -3; goto done; }
    for (c = 0; c < nch; c++) fprintf(f, "%s\t%lld\t%lld\n", names[c], st[c].noisy_seconds, st[c].seconds);
    fclose(f);
    if ((f = open_out(dest, "res.amp")) == NULL) { result = -3; goto done; }
    for (c = 0; c < nch; c++) {
        fprintf(f, "%s\t%d\t%d\t%lld\n", names[c], st[c].min, st[c].max,
                st[c].seconds > 0 ? st[c].p2p_sum / st[c].seconds : (long long) (st[c].max - st[c].min));
    }
    fclose(f);
    if ((f = open_out(dest, "callback.pro")) == NULL) { result = -3; goto done; }
    fprintf(f, "result=0\nsources=%d\nframes=%lld\nbad_frames=%lld\nsamples=%lld\nchannels=%d\n"
               "sample_rate=%d\nmode=%d\nacc_bytes=%ld\nversion=%d\n",
            n, frames, bad, sample, nch, fs, (int) action, acc_sizes_total, ALG_VERSION);
    fclose(f);

done:
    if (raw) fclose(raw);
    if (lead) fclose(lead);
    if (pace) fclose(pace);
    if (power) fclose(power);
    if (src != NULL) {
        for (i = 0; i < n; i++) {
            free(src[i].udt);
            free(src[i].acc);
            free(src[i].folder);
        }
        free(src);
    }
    free_paths(paths);
    free(dest);
    return result;
}
