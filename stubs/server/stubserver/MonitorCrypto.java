// Stand-in server for the app's HTTP APIs: the ECG module's field encryption (AES/ECB/PKCS5 with
// the first 16 bytes of a key, Base64), the same scheme the app uses in both directions.
package stubserver;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * Encrypts answers with the monitor key (the app decodes them) and decrypts request fields the
 * app encrypted with the unified-login key. The keys are the app's own: read at run time from
 * com.st.app.common.CommonConstant when that class is on the classpath (tests, the start), or set
 * with {@link #setKeys}. Keys are never logged or written anywhere.
 */
public final class MonitorCrypto {
    private static final String CONSTANTS = "com.st.app.common.CommonConstant";
    private static volatile String monitorKey;
    private static volatile String loginKey;
    private static volatile boolean looked;

    private MonitorCrypto() {
    }

    /** Sets the two keys (monitor answers, unified-login request fields); null keeps a key as it is. */
    public static synchronized void setKeys(String monitor, String unifiedLogin) {
        if (monitor != null) {
            monitorKey = monitor;
        }
        if (unifiedLogin != null) {
            loginKey = unifiedLogin;
        }
        looked = true;
    }

    private static synchronized void load() {
        if (looked) {
            return;
        }
        looked = true;
        try {
            Class<?> c = Class.forName(CONSTANTS);
            if (monitorKey == null) {
                monitorKey = (String) c.getField("ENCRYPT_KEY_MONITOR").get(null);
            }
            if (loginKey == null) {
                loginKey = (String) c.getField("ENCRYPT_KEY_UNIFIED_LOGIN").get(null);
            }
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            // Not on the classpath: answers go out plain until keys are set.
        }
    }

    /** True when answers can be encrypted the way the app decodes them. */
    public static boolean available() {
        load();
        return monitorKey != null;
    }

    /** The text encrypted with the monitor key (what CommonUtils.decode reverses). */
    public static String encryptForApp(String text) {
        load();
        if (monitorKey == null) {
            throw new IllegalStateException("monitor key not available");
        }
        return crypt(Cipher.ENCRYPT_MODE, monitorKey, text);
    }

    /**
     * A field the app encrypted with the unified-login key (CommonUtils.encrypt), decrypted; the
     * text itself when it is not such a cipher text (or no key is known).
     */
    public static String decryptFromApp(String text) {
        load();
        if (text == null || loginKey == null) {
            return text;
        }
        try {
            String plain = crypt(Cipher.DECRYPT_MODE, loginKey, text.trim());
            return plain == null ? text : plain;
        } catch (RuntimeException e) {
            return text;
        }
    }

    /** Reverse of encryptForApp, for tests reading answers. */
    public static String decryptAnswer(String text) {
        load();
        return monitorKey == null ? text : crypt(Cipher.DECRYPT_MODE, monitorKey, text);
    }

    /** Encrypts like the app's CommonUtils.encrypt (unified-login key), for tests building requests. */
    public static String encryptLikeApp(String text) {
        load();
        return loginKey == null ? text : crypt(Cipher.ENCRYPT_MODE, loginKey, text);
    }

    private static String crypt(int mode, String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException("cannot " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt"));
        }
    }
}
