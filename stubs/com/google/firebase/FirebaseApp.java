// Stand-in for Firebase's FirebaseApp (the Firebase SDK is not served here): holds the
// application context that FirebaseInitProvider hands over at start-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        // A provider may be created before its application context is set.
        Context application = context.getApplicationContext();
        this.applicationContext = application != null ? application : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // A second call replaces the instance; Firebase returns the existing default app instead.
        instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
