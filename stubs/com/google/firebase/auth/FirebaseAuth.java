/*
 * Sign-in stand-in for Firebase Authentication, which isn't rebuilt here: one user is always
 * signed in, whose uid, name and photo come from user.properties beside this class, each of which
 * a system property of the same name (firebase.user.uid, .name, .photo) overrides. The photo is a
 * file on this machine, never an outside host.
 */
package com.google.firebase.auth;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private final FirebaseUser user;

    private FirebaseAuth() {
        Properties settings = new Properties();
        try (InputStream in = FirebaseAuth.class.getResourceAsStream("user.properties")) {
            settings.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("user.properties can't be read", e);
        }
        user = new FirebaseUser(setting(settings, "uid"), setting(settings, "name"), setting(settings, "photo"));
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    private static String setting(Properties settings, String name) {
        return System.getProperty("firebase.user." + name, settings.getProperty(name));
    }
}
