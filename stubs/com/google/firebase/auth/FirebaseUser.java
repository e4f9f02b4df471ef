/* Part of the sign-in stand-in (see FirebaseAuth): the signed-in user. */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String photoUrl;

    FirebaseUser(String uid, String displayName, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * With no photo set, this throws; Firebase's getPhotoUrl gives null.
     */
    public Uri getPhotoUrl() {
        return Uri.parse(photoUrl);
    }
}
