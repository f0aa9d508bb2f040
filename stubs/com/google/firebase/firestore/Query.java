// Stand-in for Cloud Firestore's Query; see FirebaseFirestore. The documents of a collection are
// those whose path is the collection's path plus one more segment. Ordering, the startAfter
// cursor and the limit are applied to them as the real server does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String orderField;
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, String orderField, DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderField = orderField;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query orderBy(String field) {
        // A later orderBy replaces the field here, while Firestore adds it as a further ordering
        // after the first.
        return new Query(firestore, collectionPath, field, startAfter, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, orderField, snapshot, limit);
    }

    /**
     * A zero limit gives an empty result and a negative one means no limit; Firestore's limit
     * throws unless the value is positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, orderField, startAfter, limit);
    }

    public Task<QuerySnapshot> get() {
        return firestore.read(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() throws Exception {
                List<DocumentSnapshot> documents = new ArrayList<>();
                String prefix = collectionPath + "/";
                for (Map.Entry<String, Map<String, Object>> entry : firestore.loadDocuments().entrySet()) {
                    String path = entry.getKey();
                    if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                        documents.add(new DocumentSnapshot(path.substring(prefix.length()), entry.getValue()));
                    }
                }
                // An ordered query leaves out documents that lack the field.
                if (orderField != null) {
                    for (int i = documents.size() - 1; i >= 0; i--) {
                        if (documents.get(i).get(orderField) == null) {
                            documents.remove(i);
                        }
                    }
                }
                Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
                    @Override
                    public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                        int byField = orderField == null ? 0 : compareValues(a.get(orderField), b.get(orderField));
                        return byField != 0 ? byField : a.id.compareTo(b.id);
                    }
                };
                Collections.sort(documents, order);
                List<DocumentSnapshot> result = new ArrayList<>();
                for (DocumentSnapshot document : documents) {
                    // A snapshot of a missing document is used as is here; Firestore's startAfter
                    // throws for one.
                    if (startAfter != null && order.compare(document, startAfter) <= 0) {
                        continue;
                    }
                    if (limit >= 0 && result.size() >= limit) {
                        break;
                    }
                    result.add(document);
                }
                return new QuerySnapshot(result);
            }
        });
    }

    /** Numbers sort before strings, as in Firestore's value ordering. */
    static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            // Double.compare puts NaN after every number, while Firestore orders NaN before all
            // other numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        // Booleans land here, after numbers, compared as text; Firestore orders booleans before
        // numbers and compares lists and maps by their elements.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
