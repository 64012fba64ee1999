package com.torsarix.utility.activities;

/**
 * The devices that the app configures, by name.
 */
public final class DeviceType {

	/**
	 * DeviceInfo compares these and puts them into the screen's texts.
	 */
	public static final String DEVICE_TYPE_FONERA = "Fonera";
	public static final String DEVICE_TYPE_GRAMOFON = "Gramofon";
}
