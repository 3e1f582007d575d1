/*
 * Tells the operating system and its bitness from the system properties os.name and os.arch.
 * Both are read again on each call, so nothing is cached.
 */
package com.renlerex.util;

import java.util.Locale;

public class OSCheck {

    /** The kinds of operating system that the native library paths tell apart. */
    public enum OSType {
        Windows,
        MacOS,
        Linux,
        Other
    }

    /**
     * True when os.arch names a 64-bit architecture, such as amd64, x86_64 or aarch64.
     */
    public static boolean is64bit() {
        return System.getProperty("os.arch", "").contains("64");
    }

    /**
     * For example, "Windows 10" gives Windows, "Mac OS X" gives MacOS and "Linux" gives Linux;
     * any other name gives Other.
     */
    public static OSType getOperatingSystemType() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        // "darwin" holds "win", so the Mac names are tested first.
        if (os.contains("mac") || os.contains("darwin")) {
            return OSType.MacOS;
        } else if (os.contains("win")) {
            return OSType.Windows;
        } else if (os.contains("linux")) {
            return OSType.Linux;
        }
        return OSType.Other;
    }

}
