/*
 * Runs as an IntentService whose worker thread loops until the service is destroyed. Each pass
 * fetches a remote JSON descriptor and may post a status-bar notification for the package it
 * advertises. The notification is posted only when the descriptor's "notify" flag is true,
 * external storage is available, the package is neither the target app nor already installed, and
 * its version is newer than the one recorded in a local JSON file. After posting, the remote
 * version is written to that file so the same version is not announced again. Passes are spaced by
 * getTimeCheck() and read from getUrlNotification(), which subclasses override. onDestroy stops
 * the loop and sets an alarm whose broadcast starts the service again.
 */
package com.gi.playingPushService;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import com.gi.libraryutility.logs.LogUtility;
import com.gi.libraryutility.util.storage.FilePlus;
import com.gi.libraryutility.util.system.SystemUtility;
import com.gi.libraryutility.utils.UrlPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPushService extends IntentService {
	/**
	 * Volatile because onDestroy writes it on the main thread while the loop in onHandleIntent
	 * reads it on the worker thread.
	 */
	private volatile boolean isServiceRunnig;
	/**
	 * Reset to true at the start of each checkPush pass and cleared only when the remote package
	 * is found among installed apps.
	 */
	private boolean isNotInstalled = true;
	/**
	 * Static, so it is shared by every instance; it is set on each intent and compared,
	 * lowercased, with the remote "name_package".
	 */
	private static String appPackage;


	/**
	 * Snapshot of one installed package, filled by getInstalledApps and matched by package name in
	 * checkPush.
	 */
	private class PInfo {
		private String appname = "";
		private String pname = "";
		private String versionName = "";
		private int versionCode = 0;
	}

	public NotificationPushService() {
		super("NotificationPushService");
		Log.i(getClass().getSimpleName(), "Se arranca el servicio");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The "package" extra names the target app; without it the service's own package is used.
		if (intent.hasExtra("package"))
			appPackage=intent.getExtras().getString("package");
		else
			appPackage=getPackageName();
		
		// The loop ends only after onDestroy clears this flag, and it notices only once the
		// current check or sleep has finished.
		isServiceRunnig = true;
		int i = 0;
		while (isServiceRunnig) {
			LogUtility.i(getClass().getSimpleName(), "Entra en el hilo " + (i)
					+ ", nombre del servivio: " + this.toString());
			checkPush();
			i++;
			try {
				long timeCheck = getTimeCheck();
				// With the default 900000 ms there is one pass about every 15 minutes; an
				// interruption is logged and the next pass starts at once.
				Thread.sleep(timeCheck);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogUtility.i(getClass().getSimpleName(), "Se sale del hilo");
	}

	@Override
	public void onDestroy() {
		// Cleared before scheduling the restart so the worker loop stops at its next test.
		isServiceRunnig = false;
		long timeCheck = getTimeCheck();
		// The broadcast fires getTimeCheck() ms from now and OnReceiverIntentNotification restarts
		// the service.
		sendPendingIntentRestartAplication(this, timeCheck);
		super.onDestroy();
	}

	public void sendPendingIntentRestartAplication(Context context, long time) {
		LogUtility
				.i(getClass().getSimpleName(),
						"Se destruye el servicio, luego lanzamos el pending intent");
		Intent intent = new Intent(context, OnReceiverIntentNotification.class);

		// FLAG_ONE_SHOT makes this pending intent usable once; request code 0 identifies it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager mgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC uses wall-clock time and does not wake a sleeping device; the alarm fires when the
		// device next wakes.
		mgr.set(AlarmManager.RTC,
				System.currentTimeMillis() + time, pendingIntent);
	}

	/*
	 * CONSULTA EL FICHERO DE LA VERSION CONTRA EL FICHERO REMOTE
	 */
	private void checkPush() {
		try {
			// Reset on each pass so a match from an earlier pass cannot suppress a notification.
			isNotInstalled=true;
			// A failed fetch, a parse error or a missing key throws into the catch at the end, and
			// the pass is skipped.
			JSONObject jsonObjectFileRemote = ((JSONObject) UrlPlus
					.readUrlInJson(getUrlNotification(),
							ConstantLauncher.ENCODING));

			Boolean notify = jsonObjectFileRemote.getBoolean("notify");
			if (notify) {
				LogUtility.i(getClass().getSimpleName(),
						"El booleano de notificacion esta a true");
				if (FilePlus.getStateSD() == FilePlus.SD_OK) {
					JSONObject jsonObjectFileLocal;
					Integer versionRemote;
					String namePackage;
					boolean sendNotification = false;

					// Returns null when there is no local file yet, which is treated as never
					// having notified.
					jsonObjectFileLocal = FilePlus
							.readContentJsonFileExternal(ConstantLauncher.PATH_RELATIVE_FILE);
					versionRemote = jsonObjectFileRemote.getInt("version");
					namePackage = jsonObjectFileRemote.getString("name_package");

					LogUtility.d(getClass().getSimpleName(),appPackage+" "+namePackage);
					
					//Comprobamos si la aplicaiones ya esta instalada
					for (PInfo p : getPackages()){

						if (p.pname.equalsIgnoreCase(namePackage)) {
							LogUtility.i(getClass().getSimpleName(), "pname  "+p.pname+"\n");
							LogUtility.i(getClass().getSimpleName(), "pappname  "+p.appname+"\n");
							LogUtility.i(getClass().getSimpleName(), "versionName  "+p.versionName+"\n");
							LogUtility.i(getClass().getSimpleName(), "versionCode" +p.versionCode+ "\n");
							isNotInstalled=false;
							break;
						}
					}
					
					// Skips the notification when the advertised package is the target app itself
					// or is already installed.
					if (!namePackage.equals(appPackage.toLowerCase())&&isNotInstalled) {
						// Leemos si el fichero local ya existe
						if (jsonObjectFileLocal != null) {
							LogUtility.i(getClass().getSimpleName(),
									"Existe el fichero local");
							Integer versionLocal = jsonObjectFileLocal
									.getInt("version");
							// Example: local 3 and remote 4 gives 3 < 4, so it notifies; local 4
							// and remote 4 does not.
							if (((versionRemote != null) && (versionLocal == null))
									|| (versionLocal < versionRemote)) {
								sendNotification = true;
								LogUtility
										.i(getClass().getSimpleName(),
												"Existe el fichero local, pero la version es diferente, luego se notifica");
							} else {
								LogUtility
										.i(getClass().getSimpleName(),
												"Existe el fichero local y la version es la misma. No se notifica");
							}
						} else {
							LogUtility.i(getClass().getSimpleName(),
									"No existe el fichero local. Se notifica");
							sendNotification = true;
						}

					}
					// The version is recorded only after the notification; if sendNotification
					// throws, updateFileLocal is skipped and the next pass tries again.
					if (sendNotification) {
						sendNotification(jsonObjectFileRemote);
						updateFileLocal(versionRemote);
					}

				} else
					LogUtility.i(getClass().getSimpleName(),
							"El estado de la SD no es correcto");
			} else {
				LogUtility.i(getClass().getSimpleName(),
						"El booleano de notificacion esta a false");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ACTUALIZA EL FICHERO LOCAL CON LA ULTIMA VERSION
	 */
	private void updateFileLocal(int versionRemote) {
		try {
			// Writes, for example, {"version": 4 }, the form checkPush reads back with
			// getInt("version").
			String contentFile = "{\"version\": " + versionRemote + " }";
			FilePlus.writeFileExternal(ConstantLauncher.PATH_RELATIVE_FILE,
					contentFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ENVIA LA NOTIFICACION
	 */
	private void sendNotification(JSONObject jsonObjectFileRemote)
			throws JSONException {

		// getJSONArray throws JSONException when "languages" is missing, and that is caught in
		// checkPush.
		JSONArray jsonArrayLanguages = jsonObjectFileRemote
				.getJSONArray("languages");

		if (jsonArrayLanguages != null) {
			String languagePhone = SystemUtility.getLanguagePhone();
			String url = "";
			String title = "";
			String description = "";

			// An entry matching the phone language wins and ends the loop; otherwise the last "EN"
			// entry is kept. Example: with [EN, ES] and phone "es", EN is taken first, then ES
			// replaces it and breaks. With neither, the fields stay empty.
			for (int i = 0; i < jsonArrayLanguages.length(); i++) {
				JSONObject jsonObjectLanguage = ((JSONObject) jsonArrayLanguages
						.get(i));
				String languageArray = jsonObjectLanguage
						.getString("language");
				if ((languageArray.equalsIgnoreCase(languagePhone))
						|| languageArray.equalsIgnoreCase("EN")) {
					url = jsonObjectLanguage.getString("url");
					title = jsonObjectLanguage.getString("title");
					description = jsonObjectLanguage.getString("description");
					if (languageArray.equalsIgnoreCase(languagePhone))
						break;
				}
			}

			// LAUNCH NOTIFICATION
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// Instantiating the notification object
			@SuppressWarnings("deprecation")
			Notification notificationSend = new Notification(
					R.drawable.ico_notification,
					title,
					System.currentTimeMillis());

			// We will set the notification to auto-cancel once the user clicks
			// on it in the panel.
			notificationSend.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationSend.flags |= Notification.FLAG_NO_CLEAR;

			// Define the Notification's expanded message and Intent.
			Context context = getApplicationContext();
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);
			notificationSend.setLatestEventInfo(context, title, description,
					contentIntent);

			notificationSend.defaults |= Notification.DEFAULT_VIBRATE;

			// To use the default sound/light/vibrate:
			notificationSend.defaults |= Notification.DEFAULT_SOUND;

			notificationSend.ledARGB = 0xff902981;
			// The LED blinks 300 ms on and 1000 ms off.
			notificationSend.ledOnMS = 300;
			notificationSend.ledOffMS = 1000;
			notificationSend.flags |= Notification.FLAG_SHOW_LIGHTS;

			// Pass the Notification to the NotificationManager:
			mNotificationManager.notify(1, notificationSend);

		}
	}

	protected long getTimeCheck() {
		return ConstantLauncher.TIME_CHECK_NOTIFICATION;
	}

	protected String getUrlNotification() {
		return ConstantLauncher.URL_NOTIFICATION_TOUCHY_BOOKS;
	}

	private ArrayList<PInfo> getPackages() {
		// Passing false drops packages whose versionName is null.
		return getInstalledApps(false); /* false = no system packages */
	}

	private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		ArrayList<PInfo> res = new ArrayList<PInfo>();        
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			// This versionName test is the only filter applied.
			if ((!getSysPackages) && (p.versionName == null)) {
				continue ;
			}
			PInfo newInfo = new PInfo();
			newInfo.appname = p.applicationInfo.loadLabel(getPackageManager()).toString();
			newInfo.pname = p.packageName;
			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			res.add(newInfo);            
		}
		return res; 
	}

}
