/*
 * Tests fingerprint handling on the real machine: making a fingerprint, grading checks as
 * Complete, Partial or Failure, and the native-library message written to standard error while a
 * fingerprint is made.
 */
package com.renlerex.licensing.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlerex.licensing.orion.LicenseFingerprint.FingerprintCheckResult;
import com.vs.ils.client.IlsFingerprint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LicenseFingerprintTest {

    @Test
    public void makesFingerprintAndRejectsEmptyPassword() {
        IlsFingerprint.FingerprintInfo finfo = LicenseFingerprint.generateFingerprint("secret", "product");
        assertEquals(0, finfo.status);
        assertFalse(finfo.fingerprint.isEmpty());

        // An empty password must give a negative status and no fingerprint.
        IlsFingerprint.FingerprintInfo empty = LicenseFingerprint.generateFingerprint("", "product");
        assertTrue(empty.status < 0);
        assertNull(empty.fingerprint);
    }

    @Test
    public void checksFingerprintAsCompletePartialOrFailure() {
        String fp = LicenseFingerprint.generateFingerprint("secret", "product").fingerprint;
        assertEquals(FingerprintCheckResult.Complete, LicenseFingerprint.checkFingerprint(fp, "secret", "product"));
        assertEquals(FingerprintCheckResult.Failure, LicenseFingerprint.checkFingerprint(fp, "other", "product"));
        // Puts '1' in place of a leading '0' and '0' in place of anything else, so the first
        // character always differs; only the piece before the first '-' changes, which must grade
        // Partial.
        String onePieceChanged = (fp.charAt(0) == '0' ? "1" : "0") + fp.substring(1);
        assertEquals(FingerprintCheckResult.Partial,
                LicenseFingerprint.checkFingerprint(onePieceChanged, "secret", "product"));
    }

    @Test
    public void nativePathIsUserDirAndLibraryNameWith64BitSuffix() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is captured here and restored in finally, so later tests still print to
        // the console.
        System.setErr(new PrintStream(out, true));
        try {
            LicenseFingerprint.generateFingerprint("secret", "product");
        } finally {
            System.setErr(err);
        }
        // The expected path joins user.dir and the library name with no separator between them.
        String expected = "Loading fingerprint native from " + System.getProperty("user.dir") + "ilsjfingerprint64"
                + System.lineSeparator();
        assertTrue(out.toString(), out.toString().contains(expected));
    }

}
