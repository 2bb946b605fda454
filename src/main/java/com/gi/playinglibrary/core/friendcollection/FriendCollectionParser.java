/*
 * Downloads the friend-collection JSON feed once, turns each element of its apps array into an
 * AppStatus, and caches the result in the static data field for all later calls. getData is
 * synchronized, so concurrent first callers wait and share one fetch.
 */
package com.gi.playinglibrary.core.friendcollection;

import com.gi.libraryutility.utils.UrlPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendCollectionParser {
	/**
	 * Public and static; once non-null every getData call returns it, and setting it back to null
	 * forces a refetch.
	 */
	public static FriendCollectionData data = null;


	private final static String TAG_APPS = "apps";
	private final static String TAG_PACKAGENAME = "package";
	private final static String TAG_NAME = "name";
	private final static String TAG_STATUS = "status";
	private final static String TAG_LOGO = "logo";
	private final static String TAG_URL_MARKET = "urlMarket";
	private final static String TAG_URL_VIDEO = "urlVideo";
	private final static String TAG_FREE = "free";
	private final static String TAG_SHOW_FC = "showFriendCollection";
	private final static String TAG_INTERSITIAL_PERC = "intersitialPercentage";
	private final static String TAG_URL_FACEBOOK = "urlFacebook";
	private final static String TAG_URL_INAPP = "inAppUrl";

	/**
	 * Whatever the first call produces is cached, including an empty result after a failed
	 * download, so failures are not retried.
	 */
	public static synchronized FriendCollectionData getData() {
		FriendCollectionData result = new FriendCollectionData();
		if (FriendCollectionParser.data == null) {
			List<AppStatus> FriendCollectionApps = new ArrayList<AppStatus>();

			String urlBuildData = "https://apps.example/Playing/FriendCollection/friend_collection.json";
			JSONObject objectData = null;

			try {
				objectData = (JSONObject) UrlPlus.readUrlInJson(urlBuildData, "UTF-8", false);
			} catch (Exception exx) {
				exx.printStackTrace();
			}

			// Keys are read with getString, which throws JSONException when a key is absent; one
			// missing key in any entry skips both setters below, leaving result as newly
			// constructed.
			if (objectData != null) {
				try {
					String urlFacebook = objectData.getString(TAG_URL_FACEBOOK);
					JSONArray arrayData = objectData.getJSONArray(TAG_APPS);

					if (arrayData != null) {
						int longitud = arrayData.length();

						for (int i = 0; i < longitud; i++) {
							JSONObject nodo = arrayData.getJSONObject(i);
							AppStatus app = new AppStatus();

							String packageName = nodo.getString(TAG_PACKAGENAME);
							String name = nodo.getString(TAG_NAME);
							String status = nodo.getString(TAG_STATUS);
							String logo = nodo.getString(TAG_LOGO);
							String urlMarket = nodo.getString(TAG_URL_MARKET);
							String urlVideo = nodo.getString(TAG_URL_VIDEO);
							String free = nodo.getString(TAG_FREE);
							String showFriendCollection = nodo.getString(TAG_SHOW_FC);
							String intersitialPercentage = nodo.getString(TAG_INTERSITIAL_PERC);
							String inAppUrl = nodo.getString(TAG_URL_INAPP);

							app.setPackageName(packageName);
							app.setName(name);
							app.setStatus(status);
							app.setImageUrl(logo);
							app.setMarketUrl(urlMarket);
							app.setVideoUrl(urlVideo);
							app.setFree(free);
							app.setShowFriendCollection(showFriendCollection);
							app.setIntersitialPercentage(intersitialPercentage);
							app.setInAppUrl(inAppUrl);

							FriendCollectionApps.add(app);
						}
					}

					// Reached only after every entry parsed, so the URL and the list are set
					// together or not at all.
					result.setFacebookUrl(urlFacebook);
					result.setApps(FriendCollectionApps);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Stored before returning, so the next call takes the else branch whether or not
			// parsing succeeded.
			FriendCollectionParser.data = result;
		} else
			result = FriendCollectionParser.data;

		return result;
	}


}
