/*
 * Native side of ixlara.core.Core: the API protocol's request signature and answer decryption.
 * signature: lowercase hex HMAC-SHA256 of the JSON's UTF-8 bytes, keyed with the package name.
 * decrypt:   Base64 AES-256-CBC (PKCS#7) with key SHA-256(package name) and IV = Base64 csrf token.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/sha.h>

static void throw_error(JNIEnv *env, const char *msg) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
    if (cls != NULL) (*env)->ThrowNew(env, cls, msg);
}

/* The UTF-8 bytes of a Java string, copied into a malloc'd buffer; NULL on failure. */
static unsigned char *utf8(JNIEnv *env, jstring str, int *len) {
    jclass cls = (*env)->GetObjectClass(env, str);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray arr = (jbyteArray) (*env)->CallObjectMethod(env, str, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env) || arr == NULL) return NULL;
    *len = (*env)->GetArrayLength(env, arr);
    unsigned char *buf = malloc(*len + 1);
    if (buf == NULL) return NULL;
    (*env)->GetByteArrayRegion(env, arr, 0, *len, (jbyte *) buf);
    buf[*len] = 0;
    return buf;
}

static unsigned char *package_name(JNIEnv *env, jobject context, int *len) {
    jclass cls = (*env)->GetObjectClass(env, context);
    jmethodID get = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    jstring name = (jstring) (*env)->CallObjectMethod(env, context, get);
    if ((*env)->ExceptionCheck(env) || name == NULL) return NULL;
    return utf8(env, name, len);
}

static jstring new_string(JNIEnv *env, const unsigned char *bytes, int len) {
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) bytes);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, init, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

/* Decodes Base64 without line breaks; returns the decoded length or -1. */
static int base64_decode(const unsigned char *in, int len, unsigned char **out) {
    if (len == 0 || len % 4 != 0) return -1;
    *out = malloc(len / 4 * 3 + 1);
    if (*out == NULL) return -1;
    int n = EVP_DecodeBlock(*out, in, len);
    if (n < 0) {
        free(*out);
        *out = NULL;
        return -1;
    }
    if (in[len - 1] == '=') n--;
    if (in[len - 2] == '=') n--;
    return n;
}

JNIEXPORT jstring JNICALL
Java_ixlara_core_Core_signature(JNIEnv *env, jobject thiz, jobject context, jstring json) {
    int key_len, data_len;
    unsigned char *key = package_name(env, context, &key_len);
    unsigned char *data = key == NULL ? NULL : utf8(env, json, &data_len);
    if (data == NULL) {
        free(key);
        if (!(*env)->ExceptionCheck(env)) throw_error(env, "signature: no input");
        return NULL;
    }
    unsigned char mac[EVP_MAX_MD_SIZE];
    unsigned int mac_len = 0;
    HMAC(EVP_sha256(), key, key_len, data, data_len, mac, &mac_len);
    free(key);
    free(data);
    char hex[EVP_MAX_MD_SIZE * 2 + 1];
    for (unsigned int i = 0; i < mac_len; i++) sprintf(hex + i * 2, "%02x", mac[i]);
    hex[mac_len * 2] = 0;
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL
Java_ixlara_core_Core_decrypt(JNIEnv *env, jobject thiz, jobject context, jstring data, jstring csrf) {
    int name_len, data_len, csrf_len, cipher_len, iv_len, plain_len = 0, final_len = 0;
    unsigned char *name = NULL, *data_b64 = NULL, *csrf_b64 = NULL, *cipher = NULL, *iv = NULL, *plain = NULL;
    unsigned char key[SHA256_DIGEST_LENGTH];
    jstring result = NULL;
    const char *failure = NULL;
    EVP_CIPHER_CTX *ctx = NULL;

    name = package_name(env, context, &name_len);
    data_b64 = name == NULL ? NULL : utf8(env, data, &data_len);
    csrf_b64 = data_b64 == NULL ? NULL : utf8(env, csrf, &csrf_len);
    if (csrf_b64 == NULL) { failure = "decrypt: no input"; goto done; }
    iv_len = base64_decode(csrf_b64, csrf_len, &iv);
    if (iv_len != 16) { failure = "decrypt: bad token"; goto done; }
    cipher_len = base64_decode(data_b64, data_len, &cipher);
    if (cipher_len <= 0 || cipher_len % 16 != 0) { failure = "decrypt: bad data"; goto done; }
    SHA256(name, name_len, key);
    plain = malloc(cipher_len + 16);
    ctx = EVP_CIPHER_CTX_new();
    if (plain == NULL || ctx == NULL
        || EVP_DecryptInit_ex(ctx, EVP_aes_256_cbc(), NULL, key, iv) != 1
        || EVP_DecryptUpdate(ctx, plain, &plain_len, cipher, cipher_len) != 1
        || EVP_DecryptFinal_ex(ctx, plain + plain_len, &final_len) != 1) {
        failure = "decrypt: bad padding";
        goto done;
    }
    result = new_string(env, plain, plain_len + final_len);

done:
    if (ctx != NULL) EVP_CIPHER_CTX_free(ctx);
    free(name);
    free(data_b64);
    free(csrf_b64);
    free(iv);
    free(cipher);
    free(plain);
    if (failure != NULL && !(*env)->ExceptionCheck(env)) throw_error(env, failure);
    return result;
}
