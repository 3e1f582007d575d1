/*
 * Stand-in for the vendor's native fingerprint client, written from this project's calls alone.
 * It loads no native library. A fingerprint is made of four facts of this machine (host name,
 * OS name and arch, first non-loopback hardware address, processor count), each hashed with the
 * password and product and joined by '-'. Statuses follow the caller's comments: 0 is success,
 * positive means some information is missing or nothing matches, negative is a serious error
 * when making and a partial match when checking.
 */
package com.vs.ils.client;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HexFormat;

public class IlsFingerprint {

    private static final String SEPARATOR = "-";
    private static final String ANY_HOST = "anyhost:";
    private static final int FACT_COUNT = 4;

    private static String libraryAbsolutePath;

    /** Result of making a fingerprint: the status and, unless it is negative, the fingerprint. */
    public static class FingerprintInfo {
        public int status;
        public String fingerprint;
    }

    /** Holds the native library path for the process; the stand-in loads nothing from it. */
    public static void setLibraryAbsolutePath(String path) {
        libraryAbsolutePath = path;
    }

    /**
     * Makes this machine's fingerprint. A fact that cannot be read counts as missing unless its
     * flag forces it, in which case it stands in empty.
     */
    public static FingerprintInfo jmakeMachineFingerprintEx(String password, String product, boolean forceHost,
            boolean forceOs, boolean forceHardware, boolean forceProcessors) {
        FingerprintInfo info = new FingerprintInfo();
        if (password == null || password.isEmpty() || product == null || product.isEmpty()) {
            info.status = -1;
            return info;
        }
        String[] facts = readFacts();
        boolean[] forced = { forceHost, forceOs, forceHardware, forceProcessors };
        String[] pieces = new String[FACT_COUNT];
        for (int i = 0; i < FACT_COUNT; i++) {
            if (facts[i] == null && !forced[i]) {
                info.status++;
            }
            pieces[i] = hash(password, product, facts[i]);
        }
        info.fingerprint = String.join(SEPARATOR, pieces);
        return info;
    }

    /**
     * Returns 0 when every piece matches this machine, minus the count of differing pieces when
     * some match, and a positive value when none match or the fingerprint is malformed.
     */
    public static int jcheckMachineFingerprintEx(String password, String fingerprint, String product, int flags) {
        if (fingerprint == null) {
            return 1;
        }
        if (fingerprint.startsWith(ANY_HOST)) {
            fingerprint = fingerprint.substring(ANY_HOST.length());
        }
        String[] pieces = fingerprint.split(SEPARATOR, -1);
        if (pieces.length != FACT_COUNT) {
            return 1;
        }
        String[] facts = readFacts();
        int differ = 0;
        for (int i = 0; i < FACT_COUNT; i++) {
            if (!pieces[i].equals(hash(password, product, facts[i]))) {
                differ++;
            }
        }
        return differ == FACT_COUNT ? differ : -differ;
    }

    /** The four facts in flag order; a fact that cannot be read is null. */
    private static String[] readFacts() {
        String host = null;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            // missing
        }
        String hardware = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.isLoopback() ? null : ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    hardware = HexFormat.of().formatHex(mac);
                    break;
                }
            }
        } catch (Exception e) {
            // missing
        }
        String os = System.getProperty("os.name") + " " + System.getProperty("os.arch");
        return new String[] { host, os, hardware, String.valueOf(Runtime.getRuntime().availableProcessors()) };
    }

    private static String hash(String password, String product, String fact) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            String text = password + "\n" + product + "\n" + (fact == null ? "" : fact);
            return HexFormat.of().formatHex(md.digest(text.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
