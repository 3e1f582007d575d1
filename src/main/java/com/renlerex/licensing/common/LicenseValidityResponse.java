/*
 * Plain data holder for the outcome of checking whether license credentials are valid on this
 * machine: a handler status, an optional expiration date and details of the checkout. It has no
 * constructor or behaviour, so callers fill and read the public mutable fields directly. Because
 * checkoutLength and secondsLeft are boxed Longs, they stay null until something sets them.
 */
package com.renlerex.licensing.common;

import java.util.Date;

/*
 * Class that contains information whether the license credentials are valid on
 * this computer.
 */
public class LicenseValidityResponse {

    /**
     * Nested enums are implicitly static, so the modifier here has no effect. The constants can be
     * compared with == and used in switch statements.
     */
    public static enum CheckoutStatus {
        /** There is an existing checked out license */
        EXISTING,
        /**
         * No existing checked-out license, a new one was checked out and a
         * checkout period is reserved for the license. The attribute
         * {@link LicenseValidityResponse#checkoutLength} shall contain the reserved
         * checkout length in seconds.
         */
        NEW,
        /**
         * There is a checked-out license whose validity was extended. The attribute
         * {@link LicenseValidityResponse#checkoutLength} shall contain the extended
         * checkout length in seconds.
         */
        EXTENDED
    }

    /** The status of the license. */
    public LicenseHandlerStatus status;
    /**
     * The expiration date of the license or <code>null</code> if the license does
     * not expire.
     */
    public Date expirationDate;
    /** The checkout status of the license */
    public CheckoutStatus checkoutStatus;
    /**
     * Information from the license server.
     */
    public String checkoutInfo;
    /**
     * The maximum duration in seconds between contacting the license server.
     */
    public Long checkoutLength;
    /**
     * The remaining length of the checkout in seconds. Is relevant when
     * {@link LicenseValidityResponse#checkoutStatus} is {@link CheckoutStatus#NEW}
     * or {@link CheckoutStatus#EXTENDED}.
     */
    public Long secondsLeft;

}
