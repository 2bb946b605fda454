/*
 * Holds paired lists of view ids and drawable ids for the song buttons, looked up through the
 * activity. Index i of one list matches index i of the other. resetNumeros restores every view to
 * its resting drawable before a listener marks the pressed song.
 */
package com.gi.talkinggingerbread.data;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

/**
 * <p> Wrapper class for the song's resources management.
 *
 */
public class SongsList {

    /**
     * Protected so subclasses can look up further views in the same activity.
     */
    protected Activity activity;
    private List<Integer> viewIds;
    private List<Integer> resIds;

    public SongsList(Activity activity, List<Integer> vIds, List<Integer> rIds) {
        this.activity = activity;
        this.viewIds = vIds;
        this.resIds = rIds;
    }

    /**
     * A missing view is skipped. Any exception, such as a ClassCastException when the id is not an
     * ImageView, is printed and swallowed.
     */
    public void setImageViewDrawable(int imgViewId, int newDrawableId) {
        try {
            final ImageView imgView = (ImageView) activity.findViewById(imgViewId);
            if (imgView != null) {
                imgView.setBackgroundResource(newDrawableId);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resIds must be at least as long as viewIds, or get(i) throws for the extra views.
     */
    public void resetNumeros() {
        final int size = viewIds.size();
        for (int i = 0; i < size; i++) {
            setImageViewDrawable(viewIds.get(i), resIds.get(i));
        }

    }

    public List<Integer> getViewIds() {
        return viewIds;
    }

    public void setViewIds(List<Integer> viewIds) {
        this.viewIds = viewIds;
    }

    public List<Integer> getResIds() {
        return resIds;
    }

    public void setResIds(List<Integer> resIds) {
        this.resIds = resIds;
    }
}
