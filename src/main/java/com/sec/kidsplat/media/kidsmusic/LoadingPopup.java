package com.sec.kidsplat.media.kidsmusic;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Customized progress dialog.
 */
public class LoadingPopup extends ProgressDialog {

    /**
     * Constructs a new loading pop up.
     * @param context context the dialog is shown in.
     * @param message message that will be showed.
     */
    public LoadingPopup(final Context context, final String message) {
        super(context);

        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.setMessage(message);
        // An indeterminate spinner only; no progress value is ever shown.
        this.setIndeterminate(true);
        // Neither the back key nor an outside touch dismisses it, so the owner must dismiss it
        // explicitly.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
}
