/*
 * Stand-in for libBPMonitor_Android.so, the brace pressure sensor's native algorithm library
 * that the app loads in com.brivibex.bp.util.JniUtil (System.loadLibrary("BPMonitor_Android")).
 * The real library is not in the tree; this plain C version does what its callers need, worked
 * out from them: the pressure filter fed sample by sample (HistoryChartManager, DayFragment:
 * EvaluateMain then GetFilterData, reset with algReset before each day is replayed), the wear
 * status, a respiration rate, and the version the login and client screens log.
 * Built with gcc for the machine's own architecture by stubs/native/build.sh; plain C only.
 *
 * The filter: each sample is newdata - newref (the reference pressure; the app passes 0),
 * floored at 0, and the output is the mean of the last five samples (fewer right after a
 * reset, so the first output is the first sample itself).
 * Wear status: worn while the filtered pressure is at least 5.
 * Respiration rate: the real-time sensor sends one sample a second; over the last 60 samples
 * the breaths are the upward crossings of the sample above the filtered value (with a dead band
 * of one unit), scaled to a minute. 0 until 10 samples are in.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>

#define FILTER_LEN 5
#define RESP_LEN 60
#define WEAR_MIN 5.0f

static struct {
    int window[FILTER_LEN];
    int count;        /* samples in window, up to FILTER_LEN */
    int pos;
    float filtered;
    /* sample minus filtered value, newest last */
    float resp[RESP_LEN];
    int resp_count;
} S;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void state_reset(void) {
    memset(&S, 0, sizeof(S));
}

JNIEXPORT jboolean JNICALL Java_com_brivibex_bp_util_JniUtil_algInit(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    pthread_mutex_lock(&lock);
    state_reset();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_brivibex_bp_util_JniUtil_algReset(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    pthread_mutex_lock(&lock);
    state_reset();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_brivibex_bp_util_JniUtil_EvaluateMain(JNIEnv *env, jclass cls, jint newdata, jint newref) {
    int v = newdata - newref, i, sum = 0;
    (void) env;
    (void) cls;
    if (v < 0) v = 0;
    pthread_mutex_lock(&lock);
    S.window[S.pos] = v;
    S.pos = (S.pos + 1) % FILTER_LEN;
    if (S.count < FILTER_LEN) S.count++;
    for (i = 0; i < S.count; i++) sum += S.window[i];
    S.filtered = (float) sum / (float) S.count;
    if (S.resp_count == RESP_LEN) {
        memmove(S.resp, S.resp + 1, sizeof(float) * (RESP_LEN - 1));
        S.resp_count--;
    }
    S.resp[S.resp_count++] = (float) v - S.filtered;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jfloat JNICALL Java_com_brivibex_bp_util_JniUtil_GetFilterData(JNIEnv *env, jclass cls) {
    float f;
    (void) env;
    (void) cls;
    pthread_mutex_lock(&lock);
    f = S.filtered;
    pthread_mutex_unlock(&lock);
    return f;
}

JNIEXPORT jint JNICALL Java_com_brivibex_bp_util_JniUtil_algGetRespRate(JNIEnv *env, jclass cls) {
    int i, breaths = 0, below = 0, rate = 0;
    (void) env;
    (void) cls;
    pthread_mutex_lock(&lock);
    if (S.resp_count >= 10) {
        for (i = 0; i < S.resp_count; i++) {
            if (S.resp[i] < -0.5f) {
                below = 1;
            } else if (S.resp[i] > 0.5f && below) {
                breaths++;
                below = 0;
            }
        }
        rate = breaths * 60 / S.resp_count;
    }
    pthread_mutex_unlock(&lock);
    return rate;
}

JNIEXPORT jboolean JNICALL Java_com_brivibex_bp_util_JniUtil_GetWearStatus(JNIEnv *env, jclass cls) {
    jboolean worn;
    (void) env;
    (void) cls;
    pthread_mutex_lock(&lock);
    worn = S.count > 0 && S.filtered >= WEAR_MIN ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return worn;
}

/* {main version, sub version} */
JNIEXPORT jintArray JNICALL Java_com_brivibex_bp_util_JniUtil_GetVersion(JNIEnv *env, jclass cls) {
    jint v[2] = {1, 0};
    jintArray a = (*env)->NewIntArray(env, 2);
    (void) cls;
    if (a != NULL) {
        (*env)->SetIntArrayRegion(env, a, 0, 2, v);
    }
    return a;
}
