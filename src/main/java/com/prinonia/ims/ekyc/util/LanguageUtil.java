package com.prinonia.ims.ekyc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.drabelio.builder.buildconfig.DrabelioConfig;

import java.util.Locale;

public class LanguageUtil {

    private static final String SELECTED_LANGUAGE = "com.prinonia.ims.ekyc.ui.SELECTED_LANGUAGE";

    /**
     * Applies locale to the scan SDK, to the given context's resources and to the application's
     * resources. Callers must use the returned context, since only it is built from the new
     * configuration.
     */
    public static Context changeLanguage(@NonNull final Context context, Locale locale) {
        // for SDK
        DrabelioConfig.getInstance().setLang(locale.getLanguage());

        // for UI
        Configuration configuration = context.getResources().getConfiguration();
        // The configuration returned by getConfiguration is changed in place before being pushed
        // back.
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, null);

        // for msg / other which use application context
        Configuration configuration2 = context.getApplicationContext().getResources().getConfiguration();
        configuration2.setLocale(locale);
        context.getApplicationContext().getResources().updateConfiguration(configuration2, null);

        return context.createConfigurationContext(configuration);
    }

    /**
     * returns value stored in the sharedPreference.
     *
     * @param context
     * @return selected language stored in the shared preference
     */
    public static String getLanguageFromPref(Context context) {
        // Falls back to "bn" when no language has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, "bn");
    }

    /**
     * save language code to shared preference
     *
     * @param context  application context
     * @param language the language code
     */
    public static void saveLanguageToPref(Context context, String language) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(SELECTED_LANGUAGE, language);
        // apply writes to disk asynchronously, but a later read in this process already sees the
        // new value.
        editor.apply();
    }
}
