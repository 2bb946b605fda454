/*
 * Holds one app entry: its URLs, name, package name and string-valued settings, plus a check of
 * whether that package is installed on the device. isInstalled loads the installed-app list once
 * through FriendCollection.getInstalledApps(false) and caches it in apps. On every call it then
 * recomputes installed from that list, overwriting any value given to the constructor or
 * setInstalled.
 */
package com.gi.playinglibrary.core.friendcollection;

import java.util.ArrayList;

public class AppStatus {

	private String imageUrl;
	private String marketUrl;
	private String name;
	private String packageName;
	private String videoUrl;
	private String free;
	private String showFriendCollection;
	private String intersitialPercentage;
	private String inAppUrl;
	private String status;
	private boolean installed;
	/**
	 * Null until the first isInstalled call and never reloaded afterwards, so apps installed later
	 * are not seen by this instance.
	 */
	private ArrayList<PackageExplorer> apps;

	/*
	 * Set default values
	 */
	public AppStatus(){
		// Every string defaults to empty and installed defaults to true until isInstalled
		// recomputes it.
		this("", "", "", "", "", "", "", "", "", "",true);
	}

	/**
	 * status is the fourth parameter, before packageName; since all of these are Strings, swapping
	 * arguments compiles and silently mixes values.
	 */
	public AppStatus(String imageUrl, String marketUrl, String name, String status,
			String packageName, String videoUrl, String free,
			String showFriendCollection, String intersitialPercentage,
			String inAppUrl,boolean installed) {
		super();
		this.imageUrl = imageUrl;
		this.marketUrl = marketUrl;
		this.name = name;
		this.status = status;
		this.packageName = packageName;
		this.videoUrl = videoUrl;
		this.free = free;
		this.showFriendCollection = showFriendCollection;
		this.intersitialPercentage = intersitialPercentage;
		this.inAppUrl = inAppUrl;
		this.installed=installed;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/*
	 *IMAGE
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	/*
	 *MARKET
	 */
	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getMarketUrl() {
		return marketUrl;
	}
	/*
	 * Packagename
	 */
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/*
	 *VIDEO
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	/*
	 *FREE 
	 */
	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}
	/*
	 *Show button fcm
	 */
	public String getShowFriendCollection() {
		return showFriendCollection;
	}

	public void setShowFriendCollection(String showFriendCollection) {
		this.showFriendCollection = showFriendCollection;
	}
	/*
	 *Interstitial percentage 
	 */
	public String getIntersitialPercentage() {
		return intersitialPercentage;
	}

	public void setIntersitialPercentage(String intersitialPercentage) {
		this.intersitialPercentage = intersitialPercentage;
	}

	/*
	 *In app url 
	 */
	public String getInAppUrl() {
		return inAppUrl;
	}

	public void setInAppUrl(String inAppUrl) {
		this.inAppUrl = inAppUrl;
	}
	/*
	 *If is installed in the device installed
	 */
	public boolean isInstalled() {
		// Starts false so the result is false when packageName is null or no installed package
		// matches.
		installed = false;
		if(apps == null)
			apps = FriendCollection.getInstalledApps(false);

		// Recorremos todas las aplicaciones instaladas para ver si es instaldo
		for (PackageExplorer fc : apps) {
			// An exact, case-sensitive comparison with each installed package name.
			if(packageName!=null && packageName.equals(fc.pname)){
				installed=true;
				break;
			}
		}
		return installed;
	}


	/**
	 * This value holds only until the next isInstalled call replaces it.
	 */
	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

}
