// Stand-in for Cloud Firestore (the Firebase SDK is not served here). Its "server" is the JSON
// file named by the system property "firestore.file": an object of document path -> fields,
// e.g. "stories/a": {...} or "web_stories/years/2026/marriage_date": {...}. Every read loads
// the file again; a missing property or an unreadable file fails the read's task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /**
     * Needs no initialized FirebaseApp, unlike Firestore, whose getInstance throws when the
     * default app is missing.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // The path is not checked here; Firestore throws when a collection path has an even number
        // of segments.
        return new CollectionReference(this, collectionPath);
    }

    /** Runs a read at once; its listeners still run on the executors they were added with. */
    <T> Task<T> read(Callable<T> reader) {
        try {
            return Tasks.forResult(reader.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** All documents of the server file, by path. */
    Map<String, Map<String, Object>> loadDocuments() throws IOException {
        String file = System.getProperty("firestore.file");
        if (file == null || file.isEmpty()) {
            throw new IOException("No Firestore server is reachable.");
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
            for (Iterator<String> paths = json.keys(); paths.hasNext(); ) {
                String path = paths.next();
                documents.put(path, toMap(json.getJSONObject(path)));
            }
            return documents;
        } catch (org.json.JSONException e) {
            throw new IOException("The Firestore server file is not a JSON object of documents.", e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws org.json.JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws org.json.JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
