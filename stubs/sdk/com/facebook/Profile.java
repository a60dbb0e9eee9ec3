/*
 * Stand-in for the Facebook SDK's com.facebook.Profile: the signed-in local user's profile (set
 * by LoginManager on a login result, cleared by logOut).
 */
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile currentProfile;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?height=" + height + "&width=" + width);
    }
}
