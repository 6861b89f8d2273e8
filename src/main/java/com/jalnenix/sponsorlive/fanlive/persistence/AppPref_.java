/*
 * Reads and writes two values in the private preferences file named AppPref: firstTime, which
 * reads as true until stored otherwise, and token, which defaults to an empty string. Readers come
 * from firstTime() and token(); writes go through the editor from edit(). The editor fields use
 * the same key strings as the readers, so renaming a key in only one place splits reads from
 * writes.
 */
package com.jalnenix.sponsorlive.fanlive.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPref_
    extends SharedPreferencesHelper
{


    public AppPref_(Context context) {
        super(context.getSharedPreferences("AppPref", Context.MODE_PRIVATE));
    }

    /**
     * Each call wraps the same SharedPreferences in a new editor; field changes chained on it take
     * effect only when that editor is applied.
     */
    public AppPref_.AppPrefEditor_ edit() {
        return new AppPref_.AppPrefEditor_(getSharedPreferences());
    }

    public BooleanPrefField firstTime() {
        return booleanField("firstTime", true);
    }

    public StringPrefField token() {
        return stringField("token", "");
    }

    public static final class AppPrefEditor_
        extends EditorHelper<AppPref_.AppPrefEditor_>
    {

        AppPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<AppPref_.AppPrefEditor_> firstTime() {
            return booleanField("firstTime");
        }

        public StringPrefEditorField<AppPref_.AppPrefEditor_> token() {
            return stringField("token");
        }

    }

}
