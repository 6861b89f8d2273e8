// Stand-in for com.vansuita.library.CheckNewAppVersion (not served here): there is no app store
// here. The store's version is read from the system property "fanlive.storeVersion"; with none set
// there is no newer version. The listener is always called back, on the main thread.
package com.vansuita.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class CheckNewAppVersion {

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    public static class Result {
        private final Context context;
        private final String currentVersion;
        private final String storeVersion;

        Result(Context context, String currentVersion, String storeVersion) {
            this.context = context;
            this.currentVersion = currentVersion;
            this.storeVersion = storeVersion;
        }

        public boolean hasNewVersion() {
            return storeVersion != null && currentVersion != null && compare(storeVersion, currentVersion) > 0;
        }

        /** Opens the app's store page. */
        public void openUpdateLink() {
            String id = context.getPackageName();
            try {
                start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        }

        private void start(Intent intent) {
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private final Context context;
    private ITaskComplete listener;

    public CheckNewAppVersion(Context context) {
        this.context = context;
    }

    public CheckNewAppVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    /** Compares the versions and posts the result to the listener on the main thread. */
    public void execute() {
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            current = null;
        }
        String store = System.getProperty("fanlive.storeVersion");
        if (store != null && store.trim().isEmpty()) store = null;
        final Result result = new Result(context, current, store);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onTaskComplete(result);
            }
        });
    }

    // Compares dotted versions part by part, numerically where both parts are numbers.
    static int compare(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }
}
