/*
 * Chooses the logger for the platform from an SDK level read by reflection, so the class still
 * loads on plain JVMs.
 */
package platform2;

import java.lang.reflect.Field;

import jdk8.Jdk8Logger;
import logging.LogcatLogger;
import logging.Logger2;
import platform.Platform;

public class AndroidPlatform extends Platform {

    @Override
    public final Logger2 createPlatform() {
        // An unknown SDK (null) or level 34 and above gets the JDK logger, and a known level below
        // 34, such as 30, gets Logcat.
        return BuildVersion.sdkInt == null || BuildVersion.sdkInt >= 34 ? new Jdk8Logger() : new LogcatLogger();
    }

    public static final class BuildVersion {
        public static final Integer sdkInt;

        static {
            Integer sdkVersion;
            try {
                // Same as android.os.Build.VERSION.SDK_INT but this doesn't exist in plain JVMs.
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = versionClass.getField("SDK_INT");
                Object value = sdkIntField.get(null);
                sdkVersion = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable ignored) {
                sdkVersion = null;
            }
            // Missing, non-integer and non-positive values all become null, which createPlatform
            // treats as unknown.
            sdkInt = sdkVersion == null || sdkVersion <= 0 ? null : sdkVersion;
        }
    }
}
