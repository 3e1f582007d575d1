/*
 * Checks OS type and bitness against fixed os.name and os.arch values, then puts the real
 * properties back.
 */
package com.renlerex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OSCheckTest {

    @Test
    public void tellsOperatingSystemAndBitness() {
        String name = System.getProperty("os.name");
        String arch = System.getProperty("os.arch");
        try {
            // Each row is os.name, os.arch, expected type and expected 64-bit flag; Darwin shows
            // that the Mac test runs before the win test, and sparcv9 holds no "64", so it reads
            // false.
            String[][] cases = { { "Windows 10", "x86", "Windows", "false" }, { "Mac OS X", "aarch64", "MacOS", "true" },
                    { "Darwin", "x86_64", "MacOS", "true" }, { "Linux", "amd64", "Linux", "true" },
                    { "SunOS", "sparcv9", "Other", "false" } };
            for (String[] c : cases) {
                System.setProperty("os.name", c[0]);
                System.setProperty("os.arch", c[1]);
                assertEquals(c[0], OSCheck.OSType.valueOf(c[2]), OSCheck.getOperatingSystemType());
                assertEquals(c[1], Boolean.parseBoolean(c[3]), OSCheck.is64bit());
            }
        } finally {
            System.setProperty("os.name", name);
            System.setProperty("os.arch", arch);
        }
    }

}
