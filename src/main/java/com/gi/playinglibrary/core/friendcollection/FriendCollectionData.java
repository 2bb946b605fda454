package com.gi.playinglibrary.core.friendcollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend collection file: the maker's apps and its Facebook page.
 */
public class FriendCollectionData {

	private List<AppStatus> apps = new ArrayList<AppStatus>();
	private String facebookUrl;

	public List<AppStatus> getApps() {
		return apps;
	}

	public void setApps(List<AppStatus> apps) {
		this.apps = apps;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}
}
