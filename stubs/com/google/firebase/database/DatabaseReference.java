/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the tree of
 * the JSON file named by the system property firebase.database.file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DatabaseReference {

    private final String path;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    DatabaseReference(String path) {
        this.path = path;
    }

    /** A path below this one; it may hold several keys split by '/'. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /**
     * Reads the file now and hands the value at this path (null where there is none) to
     * onDataChange on the main thread, or to onCancelled when the file can't be read or parsed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        String file = System.getProperty("firebase.database.file");
        try {
            if (file == null) {
                throw new IOException("the system property firebase.database.file is not set");
            }
            Object value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(value);
            delivery = () -> listener.onDataChange(snapshot);
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Can't read the database " + file + ": " + e);
            delivery = () -> listener.onCancelled(error);
        }
        mainThread.postAtTime(delivery, listener, SystemClock.uptimeMillis());
        return listener;
    }

    /** Drops the listener's delivery from this reference that has not run yet. */
    public void removeEventListener(ValueEventListener listener) {
        mainThread.removeCallbacksAndMessages(listener);
    }
}
