/*
 * Reads the installed app's version name from the package manager and maps the device's screen
 * density to one of the bucket strings below. Neither method keeps state, so each call queries the
 * platform again. getDeviceDensity reads the system-wide Resources, so it needs no Context.
 */
package net.renvodex.daralakhbar.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

/**
 * Contains Application properties like app version, device density, etc
 */


public class AppProperties {


    /**
     * Strings that getDeviceDensity returns; DENSITY_DEFAULT is the fallback for any density value
     * the switch does not match.
     */
    public final static String DENSITY_LOW = "ldpi";
    public final static String DENSITY_MEDIUM = "mdpi";
    public final static String DENSITY_HIGH = "hdpi";
    public final static String DENSITY_XHIGH = "xhdpi";
    public final static String DENSITY_XXHIGH = "xxhdpi";
    public final static String DENSITY_DEFAULT = "default";

    /**
     * @param context
     * @return APP version
     */
    @Nullable
    public static String getAppVersion(@NonNull Context context) {
        // Stays null if the package lookup throws NameNotFoundException, because the exception is
        // printed and swallowed; callers must handle a null version.
        String version = null;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }


    /**
     * @return Density of the current device
     */

    @NonNull
    public static String  getDeviceDensity() {
        // Starts as "default", so a densityDpi with no case below, such as DENSITY_TV, is returned
        // as "default".
        String density=DENSITY_DEFAULT;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        switch (displayMetrics.densityDpi) {

            case DisplayMetrics.DENSITY_LOW:
                density = DENSITY_LOW;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = DENSITY_MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = DENSITY_HIGH;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = DENSITY_XHIGH;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = DENSITY_XXHIGH;
                break;
            // DENSITY_560 and DENSITY_XXXHIGH both report "xxhdpi", so no bucket string above
            // xxhdpi is ever returned.
            case DisplayMetrics.DENSITY_560:
                density = DENSITY_XXHIGH;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = DENSITY_XXHIGH;
                break;

        }

        return density;
    }


}
