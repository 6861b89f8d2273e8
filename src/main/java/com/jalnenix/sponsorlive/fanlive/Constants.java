/*
 * Collects shared fixed values in one place: third-party keys and ids, preference key strings,
 * font file names, image and page sizes, and cookie names. Other classes read them directly; for
 * example, Fanlive passes DEBUG_ENABLED to ActiveAndroid to switch its logging on or off.
 */
package com.jalnenix.sponsorlive.fanlive;

public class Constants {

    // Twitter
    public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * Read by Fanlive.onCreate as ActiveAndroid's logging switch, so setting it false silences
     * that logging.
     */
    public static final boolean DEBUG_ENABLED = true;

    // Preferences
    public static final String PREFERENCES_NAME = "com.Fanlive.PREFERENCES";
    public static final String PREFERENCE_MODIFIED_DATE = "com.Fanlive.MODIFIED_DATE";
    public static final String PREFERENCE_DOWNLOAD_ONLY_OVER_WIFI = "com.Fanlive.UPLOAD_ONLY_OVER_WIFI";
    public static final String PREFERENCE_UPLOAD_ONLY_OVER_WIFI = "com.Fanlive.DOWNLOAD_ONLY_OVER_WIFI";
    public static final String PREFERENCE_ALLOW_STREAMING_PLAYBACK = "com.Fanlive.ALLOW_STREAMING_PLAYBACK";
    public static final String PREFERENCE_OFFLINE_MODE = "com.Fanlive.OFFLINE_MODE";
    public static final String PREFERENCE_PLAYBACK_SPEED_VALUE = "com.Fanlive.PLAYBACK_SPEED_VALUE";
    public static final String PREFERENCE_FORWARD_BACK_VALUE = "com.Fanlive.FORWARD_BACK_VALUE";
    public static final String PREFERENCE_AUDIO_ENGINE_SESSION_KEY = "com.Fanlive.AUDIO_ENGINE_SESSION_KEY";

    public static final String PREFERENCE_FORWARD_BACK_POSITION = "com.Fanlive.FORWARD_BACK_POSITION";
    public static final String PREFERENCE_AVAILABLE_CREDIT = "com.Fanlive.AVAILABLE_CREDIT";
    public static final String PREFERENCE_CURRENT_PROMO_CODE = "com.Fanlive.CURRENT_PROMO_CODE";
    public static final String PREFERENCE_COOKIES = "com.Fanlive.COOKIES";

    // Fonts
    public static final String GEORGIA_FONT = "Georgia.ttf";
    public static final String GEORGIA_BOLD_FONT = "Georgia-Bold.ttf";
    public static final String GEORGIA_ITALIC_FONT = "Georgia-Italic.ttf";
    public static final String GEORGIA_BOLD_ITALIC_FONT = "Georgia-BoldItalic.ttf";
    public static final String MAISON_NEUE_BOOK_ITALIC_FONT = "MaisonNeue-BookItalic.otf";
    public static final String MAISON_NEUE_MONO_FONT = "MaisonNeue-Mono.otf";
    public static final String MAISON_NEUE_BOOK_FONT = "MaisonNeue-Book.otf";
    public static final String MAISON_NEUE_BOLD_FONT = "MaisonNeue-Bold.otf";
    public static final String MAISON_NEUE_BOLD_ITALIC_FONT = "MaisonNeue-BoldItalic.otf";
    public static final String MAISON_NEUE_LIGHT_FONT = "MaisonNeue-Light.otf";
    public static final String MAISON_NEUE_LIGHT_ITALIC_FONT = "MaisonNeue-LightItalic.otf";
    public static final String MAISON_NEUE_MONO_ITALIC_FONT = "MaisonNeue-MonoItalic.otf";
    public static final String MAISON_NEUE_DEMI_FONT = "MaisonNeue-Demi.otf";
    public static final String MAISON_NEUE_DEMI_ITALIC_FONT = "MaisonNeue-DemiItalic.otf";
    public static final String MAISON_NEUE_MEDIUM_FONT = "MaisonNeue-Medium.otf";
    public static final String MAISON_NEUE_MEDIUM_ITALIC_FONT = "MaisonNeue-MediumItalic.otf";
    public static final String TRIPLAY_FONT = "TriPlay.ttf";
    public static final String ROBOTO_REGULAR_FONT = "Roboto-Regular.ttf";
    public static final String ROBOTO_MEDIUM_FONT = "Roboto-Medium.ttf";

    public static final String DEFAULT_LOCALE = "en";

    /**
     * Sizes come in phone and tablet pairs: the mini cover doubles from 150 to 300 on tablet,
     * while the featured cover grows from 150 to 220.
     */
    public static final int BROWSE_MINI_COVER_SIZE = 150;
    public static final int BROWSE_MINI_COVER_TABLET_SIZE = 300;
    public static final int FEATURED_AUDIOBOOKS_BROWSE_COVER_SIZE = 150;
    public static final int FEATURED_AUDIOBOOKS_BROWSE_COVER_TABLET_SIZE = 220;
    public static final int FEATURED_BACKGROUND_CARD_BROWSE_COVER_SIZE = 480;
    public static final int AUDIOBOOK_PREVIEW_RESULTS_SIZE = 12;
    public static final int BACKGROUND_CARD_BROWSE_COVER_SIZE = 250;
    public static final int PREVIEW_RESULTS_SIZE = 3;
    public static final int HISTORY_SEARCH_SIZE = 10;
    public static final int CAROUSEL_PAGE_SIZE = 20;

    /**
     * The full player cover is four times the mini and notification cover, 400 against 100.
     */
    public static final int FULL_PLAYER_COVER_SIZE = 400;
    public static final int MINI_PLAYER_COVER_SIZE = 100;
    public static final int NOTIFICATION_PLAYER_COVER_SIZE = 100;
    public static final int BOOKMARK_COVER_SIZE = 100;
    public static final int BOOKMARK_LIST_COVER_SIZE = 100;
    public static final int AVATAR_SIZE = 90;
    public static final int AVATAR_REVIEW_SIZE = 90;
    public static final int BOOK_DETAIL_PAGE_COVER_SIZE = 480;
    public static final int BOOKMARK_BACKGROUND_COVER_SIZE = 480;
    public static final int LIST_PAGE_SIZE = 50;
    public static final int DIALOG_COVER_SIZE = 150;
    public static final int MY_LIBRARY_LIST_COVER_SIZE = 100;
    public static final int GET_POST_SIZE = 20;
    /**
     * Set to Integer.MAX_VALUE, 2147483647, the largest value an int can hold.
     */
    public static final int ALL_GENRES_ID = Integer.MAX_VALUE;

    public static final String IN_APP_LICENSE_KEY = "YOUR_IN_APP_LICENSE_KEY";

    /**
     * These are cookie names as plain strings; PREFERENCE_COOKIES above is a separate key string,
     * not one of these names.
     */
    public static final String SESSION_COOKIE = "SESSION";
    public static final String TPBALANCER_COOKIE = "TPBalancer";
    public static final String GOOGLE_ADWORDS_CONVERSION_ID = "YOUR_ADWORDS_CONVERSION_ID";
    /**
     * Each of these two constants equals the number in its name.
     */
    public static final int DPI_432 = 432;
    public static final int DPI_420 = 420;
    public static final int NAV_BAR_HEADER_BACKGROUND_SIZE = 400;
    public static final String GOOGLE_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String SELFIE_TRANSITION = "selfie_image";

    /**
     * Unlike every field above, these four are not final, so any code can reassign them while the
     * app runs, and readers see the latest value.
     */
    public static String VUNGLE_ID = "YOUR_VUNGLE_ID";
    public static String AD_COLONY_ID = "YOUR_AD_COLONY_ID";
    public static String AD_COLONY_KEY = "YOUR_AD_COLONY_KEY";
    public static String AD_COLONY_ZONE1 = "YOUR_AD_COLONY_ZONE_ID";
}
