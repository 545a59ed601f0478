/* Stand-in for the game's native half (libhellocpp), which is not rebuilt here: each function
 * reports its call through android.util.Log with tag "hellocpp". */
#include <jni.h>
#include <stdio.h>

static void log_d(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "hellocpp"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_org_norladex_kingofwar_HelloCpp_nativeAnysdkOnLoginResult(
		JNIEnv *env, jclass cls, jint code, jstring msg, jstring ext) {
	const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
	const char *e = (*env)->GetStringUTFChars(env, ext, NULL);
	char text[1024];
	snprintf(text, sizeof text, "onLoginResult code=%d msg=%s userId=%s", (int) code, m, e);
	(*env)->ReleaseStringUTFChars(env, msg, m);
	(*env)->ReleaseStringUTFChars(env, ext, e);
	log_d(env, text);
}

JNIEXPORT void JNICALL Java_org_norladex_kingofwar_HelloCpp_nativeAnysdkAccountSwitch(JNIEnv *env, jclass cls) {
	log_d(env, "accountSwitch");
}
