// Stand-in for the Firebase Realtime Database client: a path in the in-memory tree of
// FirebaseDatabase.
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference {
	
	private final FirebaseDatabase database;
	private final String path;
	
	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}
	
	public DatabaseReference child(String key) {
		return new DatabaseReference(database, path + "/" + key);
	}
	
	/** Keys not named keep their values. */
	public void updateChildren(Map<String, Object> values) {
		database.update(path, values);
	}
	
	/** Hears of each child already there, then of each child added or changed. */
	public void addChildEventListener(ChildEventListener listener) {
		database.listen(path, listener);
	}
	
	public void removeEventListener(ChildEventListener listener) {
		database.unlisten(path, listener);
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = database.snapshot(path);
		FirebaseDatabase.post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}
}
