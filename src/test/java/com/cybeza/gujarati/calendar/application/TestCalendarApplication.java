/*
 * Runs before the rest of the app in tests. attachBaseContext calls super first so a base context
 * exists, then fills in file properties that are not set. After that it attaches two providers
 * through install, which builds a ProviderInfo from an authority and the provider's class name.
 */
package com.cybeza.gujarati.calendar.application;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

/**
 * Robolectric runs this in place of CalendarApplication (the Test prefix is its convention). It
 * does the host's part that Robolectric leaves out: the manifest's providers are installed after
 * attach and before any receiver or onCreate, as on Android, and the stand-in servers read
 * stubs/ unless -Dremoteconfig.file / -Dfirestore.file name other files.
 */
public class TestCalendarApplication extends CalendarApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The property is set only when unset, so -D flags and values set before launch take
        // precedence.
        if (System.getProperty("remoteconfig.file") == null) {
            System.setProperty("remoteconfig.file", "stubs/remote_config.json");
        }
        if (System.getProperty("firestore.file") == null) {
            System.setProperty("firestore.file", "stubs/firestore.json");
        }
        install(new FirebaseInitProvider(), "com.cybeza.gujarati.calendar.firebaseinitprovider");
        install(new PicassoProvider(), "com.cybeza.gujarati.calendar.com.squareup.picasso");
    }

    /**
     * ContentProvider.attachInfo also calls the provider's onCreate, which is why attaching the
     * provider is enough to start it.
     */
    private void install(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = provider.getClass().getName();
        provider.attachInfo(this, info);
    }
}
