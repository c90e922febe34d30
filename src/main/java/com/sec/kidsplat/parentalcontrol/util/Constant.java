/*
 * Shared static values for the app: defaults, request and result codes, broadcast action and
 * permission strings, intent extra keys, preference keys, package names and text fragments. There
 * are no methods. Most fields are compile-time constants that are copied into callers when they
 * compile, so changing one requires recompiling its users. Exactly two fields,
 * DEFAULT_USER_CREATION_TIME and CSC, are computed when the class is initialized.
 */
package com.sec.kidsplat.parentalcontrol.util;

import android.os.SemSystemProperties;

public class Constant {

    /**
     * Evaluated once, at class initialization, as the decimal millisecond time of that moment.
     * Every read returns the same string, not a time per user.
     */
    public static final String DEFAULT_USER_CREATION_TIME = String
            .valueOf(System.currentTimeMillis());

    /*********************************************************************************************
     * Default values
     ********************************************************************************************/

    public static final int AUTO_REMOVE_DELAYED = 3000;
    /**
     * The weekday and weekend pairs hold equal values but are separate fields, so changing one
     * leaves the other as it is.
     */
    public static final int DEFAULT_PLAY_TIMER = 30;
    public static final int DEFAULT_EXTEND_PLAY_TIMER = 15;
    public static final int DEFAULT_PLAYTIMER_WEEKEND = 30;
    public static final int DEFAULT_EXTEND_PLAYTIMER_WEEKEND = 15;
    /**
     * The double quote characters are part of the value: it is nine characters, with quotes around
     * the hex colour text.
     */
    public static final String DEFAULT_PROFILE_BG_COLOR = "\"#f32323\"";
    public static final int DEFAULT_GENDER = 0;
    public static final int DEFAULT_STORAGE_LOCATION = 0;


    /*********************************************************************************************
     * Activity Request code
     ********************************************************************************************/

    public static final int CONTACT_FRAGMENT = 0;

    /*********************************************************************************************
     * Dialog alert type
     ********************************************************************************************/

    public static final int RADIO_ITEM = 0;
    /**
     * Paired with RADIO_ITEM (0) to tell the two dialog kinds apart.
     */
    public static final int CONF_RADIO_ITEM = 1;


    /*********************************************************************************************
     * Returns request code of activity process
     ********************************************************************************************/

    public static final int RESULT_ABORT = 100;
    /**
     * The values 3, 7, 10, 11, 14 and 100 are all distinct. None equals Activity.RESULT_OK (-1) or
     * RESULT_CANCELED (0), so they can share one onActivityResult with the platform codes.
     */
    public static final int RESULT_FAIL = 3;
    public static final int RESULT_SKIP = 7;
    public static final int RESULT_PREVIOUS = 10;
    public static final int RESULT_NEXT = 11;
    public static final int RESULT_FINISH = 14;

    /*********************************************************************************************
     * Profile Management Type
     ********************************************************************************************/

    public static final int DELELE_ALL_PROFILE_OK = 20;
    /**
     * The values 20 to 22 do not collide with the result codes above.
     */
    public static final int DELETE_PROFILE_OK = 21;
    public static final int NOT_INCLUDE_CURRENT_PROFILE = 22;

    /*********************************************************************************************
     * Media Sync types
     ********************************************************************************************/
    public static final int SYNC_ALBUM_OFF = 0;
    /**
     * Only 0 and 1 are defined.
     */
    public static final int SYNC_ALBUM_ON = 1;

    /*********************************************************************************************
     * Events log types
     ********************************************************************************************/
    public static final int ALBUM_ADDED = 0;
    /**
     * These reuse 0 and 1 like the sync values, so a value should be compared only within its own
     * group.
     */
    public static final int MEDIA_ADDED = 1;

    /*********************************************************************************************
     * Intent Constants
     ********************************************************************************************/

    public static final String KEY_SEQUENCE_START = "start";
    public static final String KEY_SEQUENCE_COMPLETE = "complete";

    /**
     * Used as a receiver permission when sending a broadcast, the broadcast reaches only receivers
     * holding that permission.
     */
    public static final String PARENTAL_CONTROL_PERMISSION = "com.samsung.kidshome.PARENTALCONTROL_PERMISSION";
    public static final String KIDS_DELETE_PERMISSION = "com.samsung.kidshome.broadcast.KIDS_DELETE_PERMISSION";
    public static final String KIDS_RESET_PERMISSION = "com.samsung.kidshome.broadcast.RESET_PERMISSION";
    public static final String KIDS_HOME_PAKAGE = "com.sec.android.app.kidshome";
    /**
     * Together with KIDS_HOME_PAKAGE, this names the component for an explicit intent.
     */
    public static final String KIDS_HOME_CLASS = "com.sec.android.app.kidshome.apps.AppsActivity";
    /**
     * Written as a separate literal that starts with the PARENTAL_CONTROL_PERMISSION text, so
     * editing one does not change the other.
     */
    public static final String KIDS_MODE_UPGRADE = "com.samsung.kidshome.PARENTALCONTROL_PERMISSION.KIDS_MODE_UPGRADE";
    public static final String KIDS_CONTACT_PERMISSION = "com.samsung.kidshome.broadcast.KIDS_CONTACT_PERMISSION";

    public static final String REMOVE_MEDIAS_BROADCAST = "com.sec.android.app.kidshome.REMOVE_MEDIAS_BROADCAST";
    public static final String ACTION_KIDS_MODE_CHANGE = "com.sec.android.app.kidshome.action.KIDS_HOME_MODE_CHANGE";
    public static final String KIDS_PROFILE_CHANGE = "com.sec.android.app.kidshome.action.KIDS_PROFILE_SWITCH";
    public static final String KIDS_RESET = "com.sec.kidsplat.parentalcontrol.intent.action.KIDS_RESET";
    public static final String KIDS_DELETE = "com.sec.kidsplat.parentalcontrol.intent.action.KIDS_DELETE";
    public static final String KIDS_CONTACT_REMOVED = "com.sec.kidsplat.parentalcontrol.intent.action.KIDS_CONTACT_REMOVED";
    // Parental Control action state
    public static final String PARENTAL_CONTROL_RUN_ACTION = "com.sec.kidsplat.parentalcontrol.intent.action.PARENTAL_CONTROL_RUN";
    /**
     * Extra key carried with PARENTAL_CONTROL_RUN_ACTION.
     */
    public static final String PARENTAL_CONTROL_RUN_EXTRA = "parentalcontrol_running_state";

    /**
     * "kids_id" differs from KID_ID ("kid_id") by one letter; the two are not interchangeable
     * keys.
     */
    public static final String KIDS_ID = "kids_id";
    public static final String KIDS_USER_NAME = "kids_user_name";
    public static final String KIDS_CONTACT_ID = "kids_contact_id";
    public static final String KIDS_ACTIVE_CONTENT_APP = "kids_active_content_app";

    public static final String NEW_PACKAGE_NAME = "new_package_name";

    public static final String EXTRA_DELETED = "EXTRA_DELETED";

    public static final String KIDS_APPS_MEDIA_PACKAGE = "com.sec.kidsplat.media.kidsmedia";
    public static final String KIDS_APPS_MUSIC_PACKAGE = "com.sec.kidsplat.media.kidsmusic";
    public static final String KIDS_APPS_STORE_PACKAGE = "com.sec.android.app.kidsapps";

    // Local Media Permission
    public static final String MEDIA_PERMISSION = "com.samsung.kidshome.mediaprovider.SIDELOADED_PERMISSION";

    // Mediaprovider
    public static final String LOAD_MEDIA_FILES = "com.sec.kidsplat.mediaprovider.sideloaded.intent.action.LOAD_MEDIA";
    // Callback from Mediaprovider
    public static final String ACTION_MEDIA_DELETED = "com.sec.kidsplat.mediaprovider.sideloaded.intent.action.MEDIA_DELETED";
    public static final String ACTION_MEDIA_CREATED = "com.sec.kidsplat.mediaprovider.sideloaded.intent.action.MEDIA_CREATED";
    /**
     * Intent extra keys are case-sensitive, so "FILE_PATH" and the File_Path column name of the
     * media table are different extra keys.
     */
    public static final String ACTION_MEDIA_DELETED_PARAM_FILEPATH = "FILE_PATH";

    // Landing App Update
    public static final String KIDS_APPS_STARRED_UPDATE = "KidsAppsUpdate";
    public static final String KIDS_APPS_STARRED_NEW_MULTI_USER = "StarredAppNewMultiUser";
    public static final String ACTION_UPGRADE_PREFS = "com.sec.kidsplat.parentalcontrol.intent.action.PACKAGE_UPGRADE";
    public static final String NOT_SHOW_DISCLAIMER = "not_show_disclaimer";

    public static final String SUM_CALL_TIME = "SUM_CALL_TIME";
    /**
     * Together with TRACK_SEARCH, the search types cover 0 to 3 without gaps, so they can index a
     * four-element array.
     */
    public static final int ALBUM_SEARCH = 1;
    public static final int ARTIST_SEARCH = 2;
    public static final int FOLDER_SEARCH = 3;
    /**
     * Declared last but holds the lowest value.
     */
    public static final int TRACK_SEARCH = 0;


    public static final String KEEP_UCC = "keep_user_created_contents";
    public static final String KEY_SET_AS_WALLPAPER = "set-as-wallpaper";
    public static final String PICK_FOR_CONTACT = "set-as-contactphoto";
    public static final String BLOCK_KEY = "parental_control_block_key";
    public static final String KIDS_MODE = "kidsmode";
    public static final String KIDS_MODE_FROM = "kidsmode_from";
    public static final String SWIPE_LOCK_ENABLED = "swipe_lock_enabled";
    /**
     * This key and those above it are plain strings with no shared prefix.
     */
    public static final String REMOVE_PHOTO_PREFERENCE = "parental_remove_photo_contact";

    // CSC sales code of the device
    public static final String CSC = SemSystemProperties.get("ro.csc.sales_code", "NONE");

    // Texts constants
    public static final String ENTITIES = "entities";
    /**
     * A MIME wildcard that matches every image subtype.
     */
    public static final String IMAGE_TYPE = "image/*";
    public static final String EXTERNAL = "external";
    public static final String OUTPUT = "output";
    public static final String SPACE = " ";
    /**
     * Starts with a space so it can be appended to a column name: "title" + this gives "title
     * COLLATE LOCALIZED ASC".
     */
    public static final String COLLATE_LOCALIZED_ASC = " COLLATE LOCALIZED ASC";

    // Uri
    public static final String CONTACT_URI = "content://com.sec.kidsplat.parentalcontrol.provider.v2/contacts_whitelist";

    public static final String GALLERY_PACKAGE = "com.sec.android.gallery3d";

    public static final String IS_WEEKEND_EXTRA = "IS_WEEKEND_EXTRA";
    // Media source type
    public static final String IMPORT_MEDIA_TYPE_EXTRA = "import_media_type_extra";
    // Media path location
    public static final String EXTERNAL_DIR = "/storage/extSdCard/";
    public static final String FILE = "file";
    public static final String COMMA_SPACE = ", ";
    public static final String PARENTAL_CONTROL = "ParentalControl";
    public static final String SEMICOLON = ";";
    public static final String SLASH = "/";
    /**
     * Same text as the kid_id column of the media and albums tables.
     */
    public static final String KID_ID = "kid_id";


    // Max allowed apps integer max values
    public static final int MAX_ALLOW_APP = Integer.MAX_VALUE;

    public static final String CAMERA_APP = "Kids Camera";
    public static final String DRAWING_APP = "Kids Drawing";
    public static final String KIDSTALK_APP = "Kids Voice Recorder";

    public static final int MODIFIER_SUM_VALUE = -1;

    /*********************************************************************************************
     * Firstname ordering constants
     ********************************************************************************************/

    public static final int NAMESTYLE_UNDEFINED = 0;
	public static final int NAMESTYLE_WESTERN = 1;
	/**
	 * CJK and CHINESE share the value 3, so a switch cannot list both as case labels and a stored
	 * 3 cannot tell them apart. No style uses 2.
	 */
	public static final int NAMESTYLE_CJK = 3;
	public static final int NAMESTYLE_CHINESE = 3; // DUPLICATED NAMESTYLE_CJK
	public static final int NAMESTYLE_JAPANESE = 4;
	public static final int NAMESTYLE_KOREAN = 5;
}
