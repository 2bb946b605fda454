/*
 * Tracks whether the device is locked for the running PlayingBaseActivity, reached through its
 * static context: screen-off sets onBlockScreen, screen-on changes nothing, and unlock (user
 * present) clears the flag and may resume the activity.
 */
package com.gi.playinglibrary.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gi.playinglibrary.PlayingBaseActivity;
import com.gi.playinglibrary.core.friendcollection.FriendCollection;

public class ScreenReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            ((PlayingBaseActivity) PlayingBaseActivity.context).onBlockScreen = true;

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // Nothing to do until the user unlocks the screen

        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            // Resuming is skipped while FriendCollection reports it is showing, but onBlockScreen
            // is cleared in both cases.
            if (!FriendCollection.isShowed())
                ((PlayingBaseActivity) PlayingBaseActivity.context).resumingActions();
            ((PlayingBaseActivity) PlayingBaseActivity.context).onBlockScreen = false;
        }
    }

}
