/*
 * Builds a text summary of the device from the telephony service and the Build constants, then
 * returns only the telephony device ID.
 */
package com.obmefen.vrhouse.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneInfoUtil {
    /**
     * IMEI
     * FINGERPRINT    硬件指纹信息
     * MANUFACTURER   产品的制造商
     * BOARD          这台设备的主板
     * PRODUCT        这台维修设备的整个产品名字
     * MODEL          这台设备的最终用户可见的名字
     * VERSION.SDK    SDK版本号
     * VERSION.RELEASE用户可见的Android版本
     */
    public static String getPhoneInfo(Context ctx){
        StringBuffer sb = new StringBuffer();
        // The telephony calls below need the READ_PHONE_STATE permission noted next; without it
        // they can throw a SecurityException.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // PERMISSION "android.permission.READ_PHONE_STATE"
        sb.append("********************* 手机信息  *******************\n");
        sb.append("getLine1Number():"+tm.getLine1Number()+"\n");  // 当前用户使用的电话号码
        sb.append("IMEI :"+tm.getDeviceId()+"\n");                // 手机识别码
        sb.append("FINGERPRINT: "+android.os.Build.FINGERPRINT+"\n");
        sb.append("MANUFACTURER: "+android.os.Build.MANUFACTURER+"\n");
        sb.append("BOARD: "+android.os.Build.BOARD+"\n");
        sb.append("PRODUCT: "+android.os.Build.PRODUCT+"\n");
        sb.append("MODEL: "+android.os.Build.MODEL+"\n");
        // VERSION.SDK is the API level as a string.
        sb.append("VERSION.SDK: "+ android.os.Build.VERSION.SDK+"\n");
        sb.append("VERSION.RELEASE: "+ Build.VERSION.RELEASE+"\n");
        sb.append("**************************************************\n");
        // The return value is the device ID alone, which can be null on devices without telephony.
        return tm.getDeviceId();
    }

}
