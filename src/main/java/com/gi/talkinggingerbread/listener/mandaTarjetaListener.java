/*
 * Saves the card layout as a JPEG and opens a share with the app name, a message and, optionally,
 * a store link. The text field is disabled during capture and enabled again afterwards.
 */
package com.gi.talkinggingerbread.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.utils.SocialShare;
import com.gi.talkinggingerbread.DialogChristmasCard;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.constant.Constants;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class mandaTarjetaListener implements View.OnClickListener {

    private FrameLayout tarjeta;

    private Activity activity;

    private boolean androidMarketReferencesEnabled;

    public mandaTarjetaListener(Activity activity, FrameLayout tarjeta, boolean androidMarketReferencesEnabled) {
        this.activity = activity;
        this.tarjeta = tarjeta;
        this.androidMarketReferencesEnabled = androidMarketReferencesEnabled;
    }

    @Override
    public void onClick(View v) {
        // Disabled while capturing and re-enabled after the try block, whether sharing succeeds or
        // fails.
        DialogChristmasCard.textoTarjeta.setEnabled(false);
        // Turns on the drawing cache so getDrawingCache can return the rendered card.
        tarjeta.setDrawingCacheEnabled(true);
        // Every card is written to this one path, so each send overwrites the last image.
        String pathRecord = PlayingConstants.PATH_ECARD;

        try {
            // try-with-resources closes the stream before the share reads the file.
            try (FileOutputStream out = new FileOutputStream(pathRecord)) {
                Bitmap ecard = tarjeta.getDrawingCache();
                // JPEG at quality 85. A missing cache bitmap would throw NullPointerException,
                // which the last catch handles.
                ecard.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }

            String appName = activity.getResources().getString(R.string.app_name);
            // Built on every send but appended only when market references are enabled.
            String googlePlayReference = activity.getResources().getString(R.string.download_it_in_google_play) + "\n " + Constants.DIRECCION_MARKET;
            String textToShare = activity.getResources().getString(R.string.text_share_with_friends);
            if (androidMarketReferencesEnabled) {
                textToShare += googlePlayReference;
            }

            SocialShare.share(activity, appName, textToShare, "GingerBread", "image/jpg", "file://" + pathRecord, true, false, 0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogChristmasCard.textoTarjeta.setEnabled(true);
    }

}
