/*
 * Declares an empty class with no members and no listener interface.
 */
package com.gi.talkinggingerbread.listeners;

public class OnclickListenerSendButton{

}
