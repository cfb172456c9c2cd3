/*
 * Builds one string of the device model and brand, separated by "|".
 */
package app.resources;

public class DeviceInfo {
    public static String getDeviceModel(){
        return android.os.Build.MODEL + "|" +android.os.Build.BRAND;
    }
}
