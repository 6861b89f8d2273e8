package com.jalnenix.sponsorlive.fanlive.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers used by the screens.
 */
public class Utils {

    private static final String C2D_SUFFIX = ".permission.C2D_MESSAGE";

    /**
     * The app's check of itself at launch: true only when the running package is the one this
     * build was made for (the package named by the C2D_MESSAGE permission of the manifest).
     */
    public static boolean verif(Context context) {
        String permission = com.jalnenix.sponsorlive.fanlive.Manifest.permission.C2D_MESSAGE;
        if (context == null || !permission.endsWith(C2D_SUFFIX)) return false;
        String expected = permission.substring(0, permission.length() - C2D_SUFFIX.length());
        return expected.equals(context.getPackageName());
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The Android version of the device, e.g. "9". */
    public static String getDeviceVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The device id (IMEI) when readable, else the Android id, else "". */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) id = tm.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            id = null;
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id != null ? id : "";
    }

    /**
     * Time left until the given moment (Unix seconds), e.g. "2j 03h 15m"; "0j 00h 00m" once past
     * or when unknown.
     */
    public static String getRestDate(Context context, Long end) {
        long left = end == null ? 0 : end * 1000 - System.currentTimeMillis();
        if (left < 0) left = 0;
        long days = TimeUnit.MILLISECONDS.toDays(left);
        long hours = TimeUnit.MILLISECONDS.toHours(left) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left) % 60;
        return String.format(java.util.Locale.FRANCE, "%dj %02dh %02dm", days, hours, minutes);
    }

    /** A copy of a Serializable object, made by serializing and reading it back. */
    public static Object deepClone(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(Logger.TAG, "deepClone", e);
            return null;
        }
    }

    /** Writes the image shown by the view to a JPEG file in the cache folder and returns it. */
    public static File fileFromImage(ImageView imageView) {
        Context context = imageView.getContext();
        Bitmap bitmap;
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(imageView.getWidth(), 1);
            int h = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(imageView.getHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (drawable != null) {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
        }
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(Logger.TAG, "fileFromImage", e);
        }
        return file;
    }

    /** Colour int of a "#rrggbb" string. */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }

    /** Density-independent pixels to pixels. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Hides the soft keyboard of the focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Writes a line to the app log. */
    public static void sendLog(String message) {
        Log.i(Logger.TAG, message);
    }

    /** Sets a font from assets/fonts/. */
    public static void setFont(TextView textView, String fontName) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + fontName));
    }
}
