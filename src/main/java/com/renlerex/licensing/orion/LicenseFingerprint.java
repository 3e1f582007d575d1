/*
 * Builds a path from the working directory and the platform to the fingerprint native library,
 * then creates or checks a machine fingerprint through it. Both generateFingerprint and
 * checkFingerprint call setNativePath before their native call. The path is therefore resolved
 * again from user.dir on each call and handed to IlsFingerprint's static setter, which holds it
 * for the whole process. Generation makes an unforced attempt and then a forced one. Checking
 * turns the native integer result into a three-way enum.
 */
package com.renlerex.licensing.orion;

import com.renlerex.util.OSCheck;
import com.vs.ils.client.IlsFingerprint;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseFingerprint {

    private static final String LIB_64_BIT_APPENDIX = "64";
    private static final String LIBRARY_NAME = "ilsjfingerprint";
    private static final String WINDOWS_LIB_DIRECTORY = "\\lib\\ext\\";
    private static final String WINDOWS_LIB_DIRECTORY_DEV = "\\target\\natives\\";
    private static final String WINDOWS_EXTENSION = ".dll";
    private static final String MACOS_PREFIX = "lib";
    private static final String MACOS_LIB_DIRECTORY = "/lib/ext/";
    private static final String MACOS_LIB_DIRECTORY_DEV = "/target/natives/";
    private static final String MACOS_EXTENSION = ".jnilib";

    static final Logger LOG = LoggerFactory.getLogger(LicenseFingerprint.class);

    /**
     * The path is currentDir + libDirectory + library name + bit suffix + extension. For example,
     * on 64-bit Windows with lib\ext present it is user.dir followed by
     * \lib\ext\ilsjfingerprint64.dll. On macOS the "lib" file prefix is joined to the directory
     * part, giving /lib/ext/libilsjfingerprint64.jnilib.
     */
    private static void setNativePath() {
        String currentDir = System.getProperty("user.dir");
        String libDirectory = "";
        String extension = "";
        String osBitStr = "";
        // On a 32-bit system osBitStr stays empty, so the library name has no suffix.
        if (OSCheck.is64bit()) {
            osBitStr = LIB_64_BIT_APPENDIX;
        }
        OSCheck.OSType osType = OSCheck.getOperatingSystemType();
        switch (osType) {
            case Windows:
                // The distributed layout is tested before the development layout, so it wins when
                // both directories exist.
                if (new File(currentDir + WINDOWS_LIB_DIRECTORY).isDirectory()) { // Distributed version
                    libDirectory = WINDOWS_LIB_DIRECTORY;
                } else if (new File(currentDir + WINDOWS_LIB_DIRECTORY_DEV).isDirectory()) { // Development version
                    libDirectory = WINDOWS_LIB_DIRECTORY_DEV;
                }
                extension = WINDOWS_EXTENSION;
                break;
            case MacOS:
                System.out.println("Got here");
                File dir = new File(currentDir + MACOS_LIB_DIRECTORY);
                File devDir = new File(currentDir + MACOS_LIB_DIRECTORY_DEV);
                try {
                    System.out.println(dir.getCanonicalPath());
                    System.out.println(devDir.getCanonicalPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (dir.isDirectory()) { // Distributed version
                    libDirectory = MACOS_LIB_DIRECTORY + MACOS_PREFIX;
                } else if (devDir.isDirectory()) { // Development version
                    libDirectory = MACOS_LIB_DIRECTORY_DEV + MACOS_PREFIX;
                }
                extension = MACOS_EXTENSION;
                break;
            // For any other OS type, libDirectory and extension keep their empty defaults.
            default:
                break;
        }
        String absPath = currentDir + libDirectory + LIBRARY_NAME + osBitStr + extension;
        LOG.debug("Loading fingerprint native from {}", absPath);
        // The setter is static, so a later call from either method replaces this path for the
        // whole process.
        IlsFingerprint.setLibraryAbsolutePath(absPath);
    }

    protected static IlsFingerprint.FingerprintInfo generateFingerprint(String password, String product) {
        setNativePath();
        IlsFingerprint.FingerprintInfo finfo = IlsFingerprint.jmakeMachineFingerprintEx(password, product, false, false,
                false, false);

        // A status of 0 means success and a positive status means some information is missing. In
        // both cases a second call with all four flags true replaces finfo. A negative status is
        // returned from the first call unchanged.
        if (finfo.status >= 0) { // Not a serious error, some information is missing in case finfo.status > 0.
            finfo = IlsFingerprint.jmakeMachineFingerprintEx(password, product, true, true, true, true); // Now try by
                                                                                                         // force
        }
        return finfo;
    }

    protected enum FingerprintCheckResult {
        Complete,
        Partial,
        Failure
    }

    /**
     * The native result maps as follows: 0 gives Complete, any negative value gives Partial, and
     * any positive value gives Failure. For example, a result of -2 logs "Partial fingerprint
     * match. Status = -2" at info level and returns Partial.
     */
    protected static FingerprintCheckResult checkFingerprint(String fingerprint, String password, String product) {
        setNativePath();
        // Outside Windows, the fingerprint is prefixed with the 'anyhost' wildcard address.
        if (OSCheck.getOperatingSystemType() != OSCheck.OSType.Windows)
            fingerprint = "anyhost:" + fingerprint;

        int iResult = IlsFingerprint.jcheckMachineFingerprintEx(password, fingerprint, product, 0);
        if (iResult == 0) {
            return FingerprintCheckResult.Complete;
        } else if (iResult < 0) {
            LOG.info("Partial fingerprint match. Status = " + iResult);
            return FingerprintCheckResult.Partial;
        } else {
            LOG.info("Fingerprint does not match. Status = " + iResult);
            return FingerprintCheckResult.Failure;
        }
    }

}
