// Stand-in for the Crosswalk web runtime (org.xwalk.core), which no registry serves: the settings are accepted and have no effect.
package org.xwalk.core;

public class XWalkPreferences {
    public static final String JAVASCRIPT_ENABLED = "javascript";
    public static final String REMOTE_DEBUGGING = "debugging";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "script-windows";
    public static final String SUPPORT_MULTIPLE_WINDOWS = "many-windows";

    public static void setValue(String key, boolean enabled) {
    }
}
