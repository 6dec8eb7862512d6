/*
 * Ties each sharing target to the Android package name held in packageName, which getShareType
 * returns.
 */
package com.brilalix.com.enums;

public enum ShareType {
	
	SHARE_TYPE_WHATSAPP("com.whatsapp"),
	SHARE_TYPE_FACEBOOK("com.facebook.katana"),
	SHARE_TYPE_MESSENGER("com.facebook.orca"),
	SHARE_TYPE_WECHAT("com.tencent.mm"),
	SHARE_TYPE_EMAIL(""),//HOW TO BE UNIQUE EMAIL PACKAGE NAME?
	SHARE_TYPE_LINE("jp.naver.line.android");

	private String packageName;

	ShareType(String packageName) {
		this.packageName = packageName;
	}

	public String getShareType(){
		return packageName;
	}

	/**
	 * Changes the shared constant's package name for the whole process.
	 */
	public void setShareType(String packageName) {
		this.packageName  = packageName;
	}
}
