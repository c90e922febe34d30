/*
 * Log tag strings grouped by area. Most are TAG plus a colon and a suffix: for example,
 * SLEEPSCREEN is "ParentalControl:sleepscreen". They are still compile-time constants because they
 * only join constants. Tags such as KIDS_MODE, BIRTHDAY and the media, sideloaded and landing tags
 * are standalone literals without that prefix, so filtering logs on "ParentalControl" will not
 * show them.
 */
package com.sec.kidsplat.parentalcontrol.util;

public class LogTag {

    // ////////////////////////////////////////////////////////////////
    // TAGS
    // ////////////////////////////////////////////////////////////////
    
    public static final String TAG = "ParentalControl";
    /**
     * Contains a space, unlike every other tag.
     */
    public static final String KIDS_MODE = "Kids Mode";
    
    // MEDIA
    
    public static final String MEDIAPROVIDER = "MediaProvider";
    /**
     * Repeats the "MediaProvider" text instead of building on MEDIAPROVIDER, so renaming the base
     * tag leaves these unchanged.
     */
    public static final String MEDIAPROVIDER_EXCEPTION = "MediaProvider:exception";
    public static final String MEDIAPROVIDER_IO = "MediaProvider:IOException";

    // BIRTHDAY
    
    public static final String BIRTHDAY = "LogBirthday";

    // SLEEPSCREEN

    public static final String SLEEPSCREEN = TAG + ":sleepscreen";

    // SETUP WIZARD

    public static final String SETUP_WIZARD_MANAGER = TAG + ":SetupWizardManager";

    // SQL

    public static final String SQL = TAG + ":SQLiteDatabase";

    // SERVICE

    public static final String SERVICE = TAG + ":service";
    
    // MEDIA SIDELOADED 
    public static final String MEDIASIDELOADEDPROVIDER= "MediaSideloaded";
    /**
     * Same pattern: the base text is repeated, not concatenated.
     */
    public static final String MEDIASIDELOADEDPROVIDER_EXCEPTION = "MediaSideloaded:exception";
    public static final String MEDIASIDELOADEDPROVIDER_IO = "MediaSideloaded:IOException";
    
    
 // KIDSFriends/Landing
    public static final String LANDING_IO = "Friends/Landing:IOException";
    public static final String LANDING_EXCEPTION = "Friends/Landing:exception";
    /**
     * Gives "ParentalControl:exception", separate from the unprefixed media, sideloaded and
     * landing exception tags.
     */
    public static final String EXCEPTION = TAG + ":exception";

    // MANAGER

    public static final String MANAGER = TAG + ":manager";

    // CONTROLLER

    public static final String CONTROLLER = TAG + ":controller";

    // MEDIAS

    public static final String MEDIAS = TAG + ":medias";

    // PINCODE

    public static final String PINCODE = TAG + ":pincode";

    // CATEGORIES

    public static final String SET_LIMITATION = TAG + ":setLimitation";
    
    // DASHBOARD

    public static final String DASHBOARD = TAG + ":dashboard";

    // CHART

    public static final String CHART = TAG + ":chart";

    // BROADCAST

    public static final String BROADCAST = TAG + ":broadcast";

}
