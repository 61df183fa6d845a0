// Stand-in for a Play services exception.
package com.google.android.gms.common;

/**
 * Unlike Play services' class, this stub carries no error code.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
