/*
 * The status of the license held in LicenseValidityResponse: whether the license credentials
 * are valid on this computer.
 */
package com.renlerex.licensing.common;

public enum LicenseHandlerStatus {
    /** The license credentials are valid on this computer */
    VALID,
    /** The license credentials are not valid on this computer */
    INVALID,
    /** The license has expired */
    EXPIRED
}
