/*
 * A plain stand-in for the device maker's android.os.SemSystemProperties, which can't be had here.
 * get hands on to the platform's hidden android.os.SystemProperties.
 */
package android.os;

public class SemSystemProperties {
    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
