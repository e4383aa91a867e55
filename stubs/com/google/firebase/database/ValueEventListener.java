// Stand-in for the Firebase Realtime Database client: hears of one node as a whole.
package com.google.firebase.database;

public interface ValueEventListener {
	
	void onDataChange(DataSnapshot snapshot);
	
	void onCancelled(DatabaseError error);
}
