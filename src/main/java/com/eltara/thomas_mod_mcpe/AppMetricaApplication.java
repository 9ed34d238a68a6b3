/*
 * Starts the AppMetrica analytics SDK once per app process, using an API key from a string
 * resource, before any activity is created.
 */
package com.eltara.thomas_mod_mcpe;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class AppMetricaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(getString(R.string.Cqjtbyviu9u)).build();
        AppMetrica.activate(getApplicationContext(), config);
    }
}
