package com.gi.talkinggingerbread.push;

import com.gi.pushlibrary.c2dm.C2DMBroadcastReceiver;

/**
 * Adds nothing; all broadcast handling is inherited from C2DMBroadcastReceiver.
 */
public class C2DMBroadcastReceiverGinger  extends C2DMBroadcastReceiver
{}
