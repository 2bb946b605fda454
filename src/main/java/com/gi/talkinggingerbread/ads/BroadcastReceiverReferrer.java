/*
 * Supplies the base referrer receiver with the app id it asks for through an override.
 */
package com.gi.talkinggingerbread.ads;

import com.gi.playinglibrary.ads.PlayingBaseBroadcastReceiverReferrer;

public class BroadcastReceiverReferrer extends PlayingBaseBroadcastReceiverReferrer {

    @Override
    protected String getFlurryAppId() {
        return "";
    }
}
