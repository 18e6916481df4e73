/*
 * Stand-in for the native torrent engine libTorrnentBencode (built on libtorrent-rasterbar) that
 * com.welnezo.bencode.TorrentBencode loads, which no registry serves. There are no peers here: no trackers, DHT or
 * peer connections. This thin JNI shim hands each native method the app calls to the Java class
 * com.welnezo.bencode.WebSeedEngine (stubs/), which reads .torrent files and magnet links and fetches the chosen
 * files from their web seeds. The native methods the app never calls are left out.
 */
#include <jni.h>

#define ENGINE "com/welnezo/bencode/WebSeedEngine"
#define INFO_LIST "Lcom/welnezo/bencode/bean/FileInfoList;"
#define LISTENER "Lcom/welnezo/bencode/TorrentBencode$OnDownTorrneetFileListener;"

/* The engine's static method name(signature); FindClass resolves through the loader of TorrentBencode. */
static jmethodID engine(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, ENGINE);
    return *cls == NULL ? NULL : (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT jobject JNICALL
Java_com_welnezo_bencode_TorrentBencode_parseFile(JNIEnv *env, jobject self, jstring path) {
    jclass cls;
    jmethodID m = engine(env, &cls, "parseFile", "(Ljava/lang/String;)" INFO_LIST);
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, cls, m, path);
}

JNIEXPORT jobject JNICALL
Java_com_welnezo_bencode_TorrentBencode_parseMagnet(JNIEnv *env, jobject self, jstring uri, jint time, jstring toPath) {
    jclass cls;
    jmethodID m = engine(env, &cls, "parseMagnet", "(Ljava/lang/String;ILjava/lang/String;)" INFO_LIST);
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, cls, m, uri, time, toPath);
}

JNIEXPORT jlong JNICALL
Java_com_welnezo_bencode_TorrentBencode_resumeDownFile(JNIEnv *env, jobject self, jobject info, jstring savePath,
                                                       jobject listener) {
    jclass cls;
    jmethodID m = engine(env, &cls, "resumeDownFile", "(" INFO_LIST "Ljava/lang/String;" LISTENER ")J");
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, cls, m, info, savePath, listener);
}

/* pasue, resume and removeTorrent: the engine's method of that name acts on the transfer of handle. */
static void on_handle(JNIEnv *env, const char *name, jlong handle) {
    jclass cls;
    jmethodID m = engine(env, &cls, name, "(J)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, handle);
}

JNIEXPORT void JNICALL
Java_com_welnezo_bencode_TorrentBencode_pasue(JNIEnv *env, jobject self, jlong handle) {
    on_handle(env, "pause", handle);
}

JNIEXPORT void JNICALL
Java_com_welnezo_bencode_TorrentBencode_resume(JNIEnv *env, jobject self, jlong handle) {
    on_handle(env, "resume", handle);
}

JNIEXPORT void JNICALL
Java_com_welnezo_bencode_TorrentBencode_removeTorrent(JNIEnv *env, jobject self, jlong handle) {
    on_handle(env, "remove", handle);
}
