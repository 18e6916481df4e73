/*
 * Derives a device identifier by joining the Android ID, the build serial and a UUID built from
 * hardware build fields with "|". It hashes the result with SHA-1 and returns 40 lowercase hex
 * characters. If every part is empty or hashing yields nothing, it falls back to a random UUID
 * without dashes, and that value changes on each call.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtil {

    //获取到设备号
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        String andoidId = getAndroidId(context);
        String serial = getSerial();
        // Dashes are removed, so a built UUID adds 32 hex characters; on failure it adds nothing.
        String buildUUID = buildHardwareUuid().replace("-","");
        if (andoidId != null && andoidId.length() > 0) {
            deviceId.append(andoidId);
            deviceId.append("|");
        }
        if (serial != null && serial.length() > 0) {
            deviceId.append(serial);
            deviceId.append("|");
        }
        if (buildUUID.length() > 0) {
            deviceId.append(buildUUID);
        }
        // The builder is empty only if all three sources were empty.
        if (deviceId.length() > 0) {
            try {
                String sign = bytesToHex(sha1Bytes(deviceId.toString()));
                // sha1Bytes returns an empty array when the digest fails, which leaves sign empty
                // and sends control to the random fallback.
                if (sign.length() > 0) {
                    return sign.toLowerCase();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return UUID.randomUUID().toString().toLowerCase().replace("-","");
    }

    private static String bytesToHex(byte[] bytes){
        StringBuilder result = new StringBuilder();
        String tmp;
        for (int i=0; i < bytes.length; i++){
            // Masking with 0xFF maps a negative byte into 0–255, so -1 becomes "ff" and not
            // "ffffffff". A single digit such as "a" is padded to "0a".
            tmp = Integer.toHexString(0xFF & bytes[i]);
            if (tmp.length() == 1) result.append("0");

            result.append(tmp);
        }
        // Upper-cased here, then lower-cased again by getDeviceId, so the returned id is
        // lowercase.
        return result.toString().toUpperCase(Locale.CHINA);
    }


    //根据硬件信息生成硬件唯一标志
    private static String buildHardwareUuid() {
        try {
            // Each build field adds only the last digit of its length; for example, a 12-character
            // MODEL gives 2. The eight digits are appended to a fixed prefix. The hash of that
            // string becomes the UUID's high 64 bits, and the serial's hash becomes the low bits.
            int n2 = Build.BOARD.length() % 10;
            int n3= Build.BRAND.length() % 10;
            int n4 = Build.DEVICE.length() % 10;
            int n5 = Build.HARDWARE.length() % 10;
            int n6 = Build.ID.length() % 10;
            int n7= Build.MODEL.length() % 10;
            int n8 = Build.PRODUCT.length() % 10;
            int n9 = Build.SERIAL.length() % 10;
            String str = "3883756" + n2 + n3 + n4 + n5 + n6 + n7 + n8 + n9;
            return new UUID(str.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch(Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    private static byte[] sha1Bytes(String value){
        try {

            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.reset();
            digest.update(value.getBytes(StandardCharsets.UTF_8));
            return digest.digest();
        }
        catch (Exception exp){
            return "".getBytes();
        }

    }

    //获取Android ID
    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    //获取设备序列号
    private static String  getSerial() {
        try {
            return Build.SERIAL;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
