/*
 * Ties the library's push receiver to this package; all behavior is inherited.
 */
package com.gi.talkinggingerbread.push;

import com.gi.pushlibrary.c2dm.C2DMReceiver;

public class C2DMReceiverGinger extends C2DMReceiver
{}
