package com.ralrotro.util;

import java.awt.AWTPermission;
import java.io.FilePermission;

/**
 * A utility class containing a collection of useful methods and constants.
 **/

public abstract class TSSystem {
    
    /**
     * This is read once at class load. The field is public and not final, so callers can replace
     * it.
     */
    public static String eol = System.getProperty("line.separator");
    
    /**
     * This constant indicates no debug output.
     **/
    public static final int DEBUG_NONE = 0;
    
    /**
     * This constant indicates that debug output contains errors only.
     **/
    public static final int DEBUG_ERROR = 1;
    
    /**
     * This constant indicates that debug output contains status and errors.
     **/
    public static final int DEBUG_STATUS = 2;
    
    /**
     * This constant indicates debug output of the lowest level.
     **/
    public static final int DEBUG = 3;
    
    /**
     * This contant produces the maximum amount of debug output.
     **/
    public static final int DEBUG_TEMP = 4;
    
    /**
     * The placeholder for the tooltip text within the tooltip format.
     */
    public static String TOOLTIP_PLACEHOLDER = "%TOOLTIP%";
    /**
     * This is built when the class loads. Reassigning TOOLTIP_PLACEHOLDER later does not update
     * this default.
     */
    static String tooltipFormat =
        "<html>"+TOOLTIP_PLACEHOLDER+"</html>";
    static boolean isApplet=false;
    private static int maxGMFFileSize=18000000;
    private static boolean licenseCheckVerbose = false;
    
    private static int debugLevel = DEBUG_NONE;
    
    /**
     * No range check is made. A message prints only when its level is <= this value.
     */
    public static void setDebugLevel(int d) {
        debugLevel = d;
    }
    public static int getDebugLevel() {
        return debugLevel;
    }
    
    public static void debug(Object caller, int level, String message) {
        // A null caller throws here before any level check. The class name is prefixed to the
        // message.
        debug(level, caller.getClass().getName() + ": " + message);
    }
    
    public static void debug(String message) {
        // DEBUG_TEMP is the highest level, so this message prints only when debugLevel is at least
        // 4.
        debug(DEBUG_TEMP, message);
    }
    
    public static void debug(int level, String message) {
        // With the default debugLevel of 0, only level 0 messages print.
        if (level <= debugLevel) {
            System.out.println(message);
        }
    }
    
    /**
     * This never returns: it prints the trace and then ends the JVM with status 1. checkpoint
     * therefore stops the process, whereas tsAssert throws an exception that callers can catch.
     */
    public static void error(String message) {
        (new Throwable(message)).printStackTrace();
        System.exit(1);
    }
    
    /**
     * This is an unchecked exception, so callers are not forced to handle it.
     */
    public static void tsAssert(boolean val) {
        if (!val) {
            throw new RuntimeException("assertion failed");
        }
    }
    
    public static void tsAssert(boolean value, String message) {
        if (!value) {
            throw new RuntimeException(message);
        }
    }
    
    public static void checkpoint(boolean value) {
        if (!value) {
            error("Checkpoint failed");
        }
    }
    
    public static void checkpoint(boolean value, String message) {
        if (!value) {
            error(message);
        }
    }
    
    
    /**
     * A simple implementation of the string replacing method.
     * Works only with non-regexp delimiters.
     * @param string String in which to make the replacements.
     * @param delim Substring to be replaced
     * @param substitute Substitution substring.
     * @return The converted string.
     **/
    public static String replace(String string, String delim, String substitute) {
        // A null input returns null. A null substitute deletes the matches.
        if (string == null) {
            return null;
        }
        string = new String(string);
        // An empty delimiter would match at every index. With an empty substitute, i would then
        // never advance.
        if (delim == null || delim.length() == 0) {
            return string;
        }
        if (substitute == null) {
            substitute = "";
        }
        int               i = 0;
        int substituteLength = substitute.length();
        int      delimLength = delim.length();
        while ((i = string.indexOf(delim, i)) != -1) {
            string = string.substring(0, i) + substitute + string.substring(i+delimLength);
            // The search skips past the inserted text, so a substitute that contains delim is not
            // replaced again. For example, "aXa" with "a" replaced by "aa" gives "aaXaa".
            i += substituteLength;
        }
        return string;
    }
    
    
    /**
     *  Determines if the current platform supports Java 2.
     *  @return true if the current platform supports Java 2
     **/
    public static boolean isJava2() {
        return isJVMAtLeast('2');
    }
    public static boolean isJVM13() {
        return System.getProperty("java.version").startsWith("1.3");
    }
    public static boolean isJVM13orAbove() {
        return isJVMAtLeast('3');
    }
    public static boolean isJVM14() {
        return System.getProperty("java.version").startsWith("1.4");
    }
    public static boolean isJVM14orAbove() {
        return isJVMAtLeast('4');
    }
    private static boolean isJVMAtLeast(char minor) {
        String javaVersion = System.getProperty("java.version");
        // Index 2 is the minor digit of a "1.x" version string. The checks above compare that same
        // character; a version not of that form, such as "17.0.2", is later than all of them.
        return !javaVersion.startsWith("1.") || javaVersion.charAt(2) >= minor;
    }
    
    /**
     * This method returns the tooltip format string.
     * @return a String of the tooltip format
     */
    public static String getToolTipFormat() {
        return tooltipFormat;
    }
    /**
     * This method sets the tooltip format string.
     * @param format tooltip format string
     */
    public static void setToolTipFormat(String format) {
        tooltipFormat = format;
    }

    
    /**
     * Determines if this application is running as an applet or not.
     * Reading restricted system properties fails in an applet.
     * @return <tt>true</tt> if running as an applet, otherwise <tt>false</tt>
     */
    public static boolean isApplet(){
        // Failing to read any of these properties, whatever the error, counts as applet mode. If
        // all reads succeed, the flag from setApplet decides.
        try{
            System.getProperty("java.class.path");
            System.getProperty("java.home");
            System.getProperty("user.dir");
            System.getProperty("user.home");
            System.getProperty("user.name");
        }catch(Throwable e){
            return true;
        }
        return isApplet;
    }
    
    
    /**
     * Sets the applet mode.
     */
    public static void setApplet(boolean isApplet) {
        TSSystem.isApplet = isApplet;
    }
    
    /**
     * Determines if the window height is compensated for when running as an applet.
     * @return <tt>true</tt> if the window height is compensated for,
     * otherwise <tt>false</tt>
     */
    public static boolean heightCompensatedInApplet() {
        try {
            // With no security manager the permission is treated as granted, so the result is
            // false.
            SecurityManager      security = System.getSecurityManager();
            if (security != null) {
                security.checkPermission(new AWTPermission("showWindowWithoutWarningBanner"));
            }
            return false;
        }
        catch(SecurityException e) {
            return true;
        }
    }
    
    
    /**
     * Determines if the current application, applet, or applet container
     * has file read access permission.
     * @return <tt>true</tt> if it has file read access permission, otherwise
     * <tt>false</tt>
     */
    public static boolean hasFileReadAccess() {
        try {
            // With no security manager, access is reported as available. The three checks below
            // follow the same rule.
            SecurityManager      security = System.getSecurityManager();
            if (security != null) {
                security.checkPermission(new FilePermission("<<ALL FILES>>", "read"));
            }
            return true;
        }
        catch(SecurityException e) {
            return false;
        }
    }
    
    
    /**
     * Determines if the current application, applet, or applet container
     *  has file write access permission.
     * @return <tt>true</tt> if it has file write access permission, otherwise
     * <tt>false</tt>
     */
    public static boolean hasFileWriteAccess() {
        try {
            SecurityManager      security = System.getSecurityManager();
            if (security != null) {
                security.checkPermission(new FilePermission("<<ALL FILES>>", "write"));
            }
            return true;
        }
        catch(SecurityException e) {
            return false;
        }
    }
    
    
    /**
     * Determines if the current application, applet, or applet container
     *  has clipboard access permission.
     * @return <tt>true</tt> if it has clipboard access permission,
     * otherwise <tt>false</tt>
     */
    public static boolean hasClipboardAccess() {
        try {
            SecurityManager      security = System.getSecurityManager();
            if (security != null) {
                security.checkSystemClipboardAccess();
            }
            return true;
        }
        catch(SecurityException e) {
            return false;
        }
    }
    
    
    /**
     * Determines if the current application, applet, or applet container
     *  has printer access permission.
     *
     * @return <tt>true</tt> if it has printer access permission,
     * otherwise <tt>false</tt>
     */
    public static boolean hasPrinterAccess() {
        try {
            SecurityManager security = System.getSecurityManager();
            if (security != null) {
                security.checkPrintJobAccess();
            }
            return true;
        }
        catch(SecurityException e) {
            return false;
        }
    }
    
    /**
     * Returns the version of this installation, that is the full version
     * string up to its second dot.
     *
     * @return the version string of this installation
     **/
    public static String getVersion() {
        // The version needs at least two dots. With fewer, secondDot is -1 and substring throws.
        // For example, "6.0.3" gives "6.0".
        String fullVersion = TSVersion.getVersionString();
        int    firstDot    = fullVersion.indexOf('.');
        int    secondDot   = fullVersion.indexOf('.', firstDot + 1);
        return fullVersion.substring(0, secondDot);
    }
    
    
    public static int getMaxGMFFileSize(){
        return maxGMFFileSize;
    }
    
    
    public static void setMaxGMFFileSize(int size){
        maxGMFFileSize = size;
    }
    
    public static void setLicenseCheckVerbose(boolean verbose){
        licenseCheckVerbose = verbose;
    }
    
    public static boolean isLicenseCheckVerbose(){
        return licenseCheckVerbose;
    }
}
