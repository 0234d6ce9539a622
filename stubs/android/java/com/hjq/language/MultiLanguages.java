// Stand-in for MultiLanguages (com.hjq.language), which Maven Central does not serve: the app's
// language is kept in SharedPreferences and applied to the resources' configuration of the
// application and of the context it is set from.
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

@SuppressWarnings("deprecation")
public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private static Context appContext;
    /** The device's locale, taken before this class changes any configuration. */
    private static Locale systemLocale;

    private MultiLanguages() {
    }

    /** Saves the locale as the app's language and applies it. True when the language changed. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        remember(context);
        if (locale == null) {
            return false;
        }
        boolean changed = isSystemLanguage() || !locale.equals(getAppLanguage());
        prefs().edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        apply(context, locale);
        return changed;
    }

    /** Goes back to following the system's language. True when the app had its own language. */
    public static boolean clearAppLanguage(Context context) {
        remember(context);
        boolean changed = !isSystemLanguage();
        prefs().edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        apply(context, getSystemLanguage());
        return changed;
    }

    /** The app's language: the saved one, or the system's when none is saved. */
    public static Locale getAppLanguage() {
        SharedPreferences prefs = prefs();
        String language = prefs == null ? null : prefs.getString(KEY_LANGUAGE, null);
        if (TextUtils.isEmpty(language)) {
            return getSystemLanguage();
        }
        return new Locale(language, prefs.getString(KEY_COUNTRY, ""));
    }

    public static Locale getSystemLanguage() {
        if (systemLocale == null) {
            systemLocale = readLocale(Resources.getSystem().getConfiguration());
        }
        return systemLocale;
    }

    /** True when no language of its own is saved for the app. */
    public static boolean isSystemLanguage() {
        SharedPreferences prefs = prefs();
        return prefs == null || TextUtils.isEmpty(prefs.getString(KEY_LANGUAGE, null));
    }

    /** The string of the given id in the given locale, whatever the app's language is. */
    public static String getLanguageString(Context context, Locale locale, int id) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources().getString(id);
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale readLocale(Configuration configuration) {
        if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale != null ? configuration.locale : Locale.getDefault();
    }

    private static void remember(Context context) {
        getSystemLanguage();
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs() {
        Context context = appContext;
        if (context == null) {
            context = initialApplication();
            appContext = context;
        }
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The running application, as the framework's AppGlobals knows it. */
    private static Context initialApplication() {
        try {
            Object app = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
