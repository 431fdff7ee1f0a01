package com.torbelor.tsmlibrary.rest.enums;

/**
 * Costants to the status of connectivity to internet
 */
public enum InternetType {
	/**
	 * Declaration order fixes each constant's ordinal(), so add new states at the end.
	 */
	WIFI, DATA_PACKAGE, BOTH, NONE
}
