// Stand-in for Cloud Firestore's Source; see FirebaseFirestore.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
