/* Part of the Realtime Database stand-in (see FirebaseDatabase): a path in the tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, append(pathString));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Writes at once; the returned Task is complete, so its listeners run next on the main thread. */
    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toTree(value));
        return Tasks.forResult(null);
    }

    /**
     * Writes each entry in turn rather than as one atomic update, as Firebase does; a key
     * containing slashes names a deeper path in both.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            database.write(append(e.getKey()), FirebaseDatabase.toTree(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database.read(path)));
            }
        });
    }

    /**
     * Empty segments are dropped, but keys are not checked for the characters Firebase rejects (.
     * # $ [ ]).
     */
    private List<String> append(String pathString) {
        List<String> longer = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                longer.add(key);
            }
        }
        return longer;
    }
}
