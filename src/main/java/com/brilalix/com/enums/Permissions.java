/*
 * Maps each constant to the Android Manifest permission string it wraps, so callers can pass
 * getPermission() to permission checks and requests.
 */
package com.brilalix.com.enums;

import android.Manifest;

public enum Permissions {

	POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
	CAMERA(Manifest.permission.CAMERA),
	WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
	RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
	READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
	READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
	READ_CONTACTS(Manifest.permission.READ_CONTACTS),
	READ_MEDIA_IMAGES(Manifest.permission.READ_MEDIA_IMAGES),
	READ_MEDIA_AUDIO(Manifest.permission.READ_MEDIA_AUDIO),
	ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
	ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
	READ_CALENDAR(Manifest.permission.READ_CALENDAR),
	WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR);

	private String permission;

	Permissions(String permission) {
		this.permission = permission;
	}

	public String getPermission(){
		return permission;
	}

	/**
	 * Enum constants are single shared instances, so this changes the string for every user of
	 * that constant for the rest of the process.
	 */
	public void setPermission(String permission) {
		this.permission  = permission;
	}

}
