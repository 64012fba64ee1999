package com.torsarix.utility.config;

/**
 * How a device gets its Internet connection.
 */
public enum ConfigMode {
	ETHERNET, CLONE, WIFI
}
