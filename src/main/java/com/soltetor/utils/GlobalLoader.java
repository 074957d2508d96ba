package com.soltetor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a web service call runs: each AsyncTask opens one in
 * onPreExecute and closes it with FinishMe in onPostExecute.
 */
public class GlobalLoader {

    static ProgressDialog loader;

    public GlobalLoader(String message, Context context, Activity activity) {
        loader = new ProgressDialog(context);
        loader.setOwnerActivity(activity);
        loader.setMessage(message);
        loader.setCancelable(false);
        loader.show();
    }

    public static void FinishMe() {
        if (loader != null && loader.isShowing())
            loader.dismiss();
        loader = null;
    }
}
