/*
 * String keys shared across the SDK: the preferences file name and two stored entries, five
 * content field keys, and the manifest metadata name holding the publisher id.
 */
package co.telridor.richpushsdk;

public interface Constants{

    /** Preferences name. */
    String PREFERENCES_NAME = "rich_push_preferences";
    String PREFS_SESSIONS_COUNT = "prefs.sessions.count";
    String PREFS_PUSH_REGISTRATION_SUCCESS = "prefs.push.registration.success";

    String KEY_TITLE = "title";
    String KEY_LINK = "link";
    String KEY_DESCRIPTION = "description";
    String KEY_ICON = "icon";
    String KEY_IMAGE = "image";

    /** Manifest metadata constants */
    String METADATA_PUB_ID = "co.telridor.richpushsdk.pub.id";

}
