/*
 * Builds one UUID string per process from the Android ID, the telephony device ID and the SIM
 * serial. The static fields cache the first result, and getDeviceId reuses the same computation.
 */
package com.torvitor.ticketanalysis.share2;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    private static String deviceUuid = "";
    private static String deviceId = "";
    private static String simSerial = "";

    public static String getDeviceUuid(Context context) {
        if (TextUtils.isEmpty(deviceUuid)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Concatenation turns a null result into the text "null", so hashing never sees null.
            String did = "" + tm.getDeviceId();
            String serial = "" + tm.getSimSerialNumber();

            String androidId = ""
                    + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // This local shadows the field, hence the qualified names below. Masking the serial
            // hash keeps its sign bits from overwriting the device ID hash in the upper 32 bits.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) did.hashCode() << 32) | (serial.hashCode() & 0xffffffffL));

            DeviceUtils.deviceId = did;
            DeviceUtils.simSerial = serial;
            DeviceUtils.deviceUuid = deviceUuid.toString();
        }
        return DeviceUtils.deviceUuid;
    }

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            getDeviceUuid(context);
        }

        return DeviceUtils.deviceId;
    }
}
