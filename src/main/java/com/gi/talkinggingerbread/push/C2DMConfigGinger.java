/*
 * Supplies this app's push settings to the push library and builds the NotificationData shown when
 * a push message arrives. createNotificationData fills a fresh NotificationData from the class
 * constants and from the overridden getters. The activity and service names it stores are
 * therefore the same ones the base class sees. The title comes from the app name resource,
 * resolved through the given Context. C2DMBroadcastReceiverGinger creates a new instance on each
 * call, so no state is kept between calls.
 */
package com.gi.talkinggingerbread.push;

import android.content.Context;

import com.gi.playinglibrary.core.push.C2DMConfig;
import com.gi.pushlibrary.data.NotificationData;
import com.gi.talkinggingerbread.R;

public class C2DMConfigGinger extends C2DMConfig
{
	//----------------------------------------------------------------------------
	//  Constants
	//----------------------------------------------------------------------------
	public static final String VERSION_ID  	= "2";
	
	//ClasesName
	public static final String PUSH_ACTIVITY_CLASS_NAME  	= "Main";
	/**
	 * Matches the name of C2DMReceiverGinger, the receiver subclass in this package.
	 */
	public static final String PUSH_SERVICE_CLASS_NAME  	= "C2DMReceiverGinger";
	public static final String PUSH_NOTIFICATION_ICON  	= "app_icon_neutral";
	
	//NotificationData
	public static final NotificationData.TypeNotification TYPE_NOTIFICACION               = NotificationData.TypeNotification.Notification;
	public static final NotificationData.TypeIntentNotification TYPE_INTENT_NOTIFICACION   = NotificationData.TypeIntentNotification.Start_class;
	//-------------------------------------------------------------------------------------
	//  C2DM Methods
	//-------------------------------------------------------------------------------------
	@Override
	protected int getAppName()
	{
		return R.string.app_name;
	}
	
	@Override
	protected String getPushActivityClassName()
	{
		return PUSH_ACTIVITY_CLASS_NAME;
	}
	
	@Override
	protected String getPushServiceClassName()
	{
		return PUSH_SERVICE_CLASS_NAME;
	}
	
	//---------------------------------------------------------------------------------
	//  GCM Param
	//---------------------------------------------------------------------------------
	@Override
	public String getC2DMSenderEmail()
	{
		return "push-sender@mail.example";
	}
	
	@Override
	public String getGCMSenderId()
	{
		return "YOUR_GCM_SENDER_ID";
	}	
	//---------------------------------------------------------------------------------------
	// C2DM Push Methods
	//---------------------------------------------------------------------------------------
	  public NotificationData createNotificationData (Context context)
	  {
	    NotificationData notificationData = new NotificationData (context);
	    
	    notificationData.setTypeNotification (TYPE_NOTIFICACION);
	    notificationData.setTypeIntentNotification (TYPE_INTENT_NOTIFICACION);
	    
	    notificationData.setIcon (PUSH_NOTIFICATION_ICON);
	    // Reads the getter rather than the constant, so an override of getPushActivityClassName
	    // also changes the notification.
	    notificationData.setMainClassQualifiedName (this.getPushActivityClassName());
	    notificationData.setServiceClassQualifiedName (this.getPushServiceClassName());
	    
	    // getAppName returns a resource id rather than text, so the title is looked up in the
	    // given Context's resources.
	    notificationData.setTitle (context.getString (getAppName()));
	    
	    return notificationData;
	  }
	
}
