// Stand-in for Firebase Auth: the signed-in user, known only by its id.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();
}
