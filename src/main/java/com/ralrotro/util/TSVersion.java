package com.ralrotro.util;

/**
 * Holds the version of this package release.  
 *
 */
public class TSVersion {

    /**
     * Returned as is by getVersionString.
     */
    private static final String VERSION = "5.0.0.216";

    /**
     * Returns the version string of this build.
     * @return java.lang.String in the format of x.x.x.xxx
     */
    public static final String getVersionString() {
        return VERSION;
    }
}
