/*
 * Example caller: makes this machine's fingerprint with the given password and product, prints
 * it, and checks it against this machine. A third argument is checked as well.
 * Usage: FingerprintExample password product [fingerprint]
 */
package com.renlerex.licensing.orion;

import com.vs.ils.client.IlsFingerprint;

public class FingerprintExample {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage: FingerprintExample password product [fingerprint]");
            return;
        }
        IlsFingerprint.FingerprintInfo finfo = LicenseFingerprint.generateFingerprint(args[0], args[1]);
        System.out.println("Status: " + finfo.status);
        if (finfo.status < 0) {
            return;
        }
        System.out.println("Fingerprint: " + finfo.fingerprint);
        System.out.println("Check own fingerprint: "
                + LicenseFingerprint.checkFingerprint(finfo.fingerprint, args[0], args[1]));
        if (args.length > 2) {
            System.out.println("Check given fingerprint: "
                    + LicenseFingerprint.checkFingerprint(args[2], args[0], args[1]));
        }
    }

}
