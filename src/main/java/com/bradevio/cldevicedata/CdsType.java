/*
 * Two-value enum with no fields or behavior; DYNAMIC has ordinal 0 and VRS has ordinal 1.
 */
package com.bradevio.cldevicedata;

public enum CdsType {
    DYNAMIC,
    VRS
}
