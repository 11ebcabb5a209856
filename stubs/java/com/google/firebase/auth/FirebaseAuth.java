// Stand-in for Firebase Auth: one local user, always signed in, with the fixed id "local-user".
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final FirebaseUser user = new FirebaseUser() {
        @Override
        public String getUid() {
            return "local-user";
        }
    };

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }
}
