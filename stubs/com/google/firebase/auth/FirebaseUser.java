// Stand-in for Firebase Authentication: the one local signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
	
	public String getUid() {
		return "local-user";
	}
	
	public String getEmail() {
		return "player@localhost";
	}
	
	public String getDisplayName() {
		return "Player";
	}
}
