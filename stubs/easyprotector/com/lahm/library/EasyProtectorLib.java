// Stand-in for EasyProtectorLib (com.lahm.library): looks at this device for signs of root and of
// an emulator and reports what it finds.
package com.lahm.library;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

public final class EasyProtectorLib {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sbin/su", "/vendor/bin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};
    private static final String[] EMULATOR_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/goldfish_pipe"};

    private EasyProtectorLib() {
    }

    /** True when an su binary is present or the system is signed with test keys. */
    public static boolean checkIsRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /** True when the build, the device files or the missing sensors say this is an emulator. */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        StringBuilder found = new StringBuilder();
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) found.append("fingerprint=").append(fingerprint).append(';');
        if (model.contains("Emulator") || model.contains("Android SDK built for")) found.append("model=").append(model).append(';');
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) found.append("hardware=").append(hardware).append(';');
        if (product.startsWith("sdk") || product.contains("emulator") || product.contains("simulator")) found.append("product=").append(product).append(';');
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) found.append("file=").append(path).append(';');
        }
        // A null context just skips the sensor test here, whereas the library throws
        // IllegalArgumentException for it.
        if (context != null) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null && sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null && found.length() > 0) {
                found.append("no light sensor;");
            }
        }
        // Any single sign makes the result true, whereas the library returns true only when it
        // counts more than three suspicious properties.
        boolean emulator = found.length() > 0;
        if (callback != null) callback.findEmulator(emulator ? found.toString() : "");
        return emulator;
    }
}
