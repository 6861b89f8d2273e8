/*
 * Reads a color attribute from the app's own manifest theme, whatever theme the passed context
 * has.
 */
package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;

public class ResourceHelper {
    public static int getThemeColor(Context context, int id, int def) {
        // If the package lookup fails, the result is 0, not def. The def value is used only when
        // the theme lacks the attribute.
        int col = 0;
        String pkgName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();

            Context pkgCtx = context.createPackageContext(pkgName, 0);
            pkgCtx.setTheme(pm.getApplicationInfo(pkgName, 0).theme);
            TypedArray ta = pkgCtx.getTheme().obtainStyledAttributes(new int[] {id});
            col = ta.getColor(0, def);
            ta.recycle();
        } catch (PackageManager.NameNotFoundException e) { }

        return col;
    }
}
