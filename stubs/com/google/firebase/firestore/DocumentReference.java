// Stand-in for Cloud Firestore's DocumentReference; see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.Callable;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        // The path is not checked here; Firestore throws when a collection path has an even number
        // of segments.
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** The file server has no offline cache, so every source reads the server. */
    public Task<DocumentSnapshot> get(Source source) {
        return firestore.read(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() throws Exception {
                Map<String, Object> data = firestore.loadDocuments().get(path);
                return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), data);
            }
        });
    }
}
