/*
 * Reads the saved photo address and display name from two private preference files and shows them.
 * Nothing is fetched from the database; only the picture is loaded, through Picasso.
 */
package com.minedex.freeCashapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/** Shows the profile picture and name that the start saved, read the way HomeFragment reads them. */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ImageView profileImage = findViewById(R.id.profileImage);
        TextView profileName = findViewById(R.id.profileName);

        SharedPreferences preferences = getSharedPreferences("PROFILE_PIC", Context.MODE_PRIVATE);
        String pImg = preferences.getString("PROFILE", "");
        // Picasso rejects an empty path but accepts null, which leaves the view without a loaded
        // image.
        Picasso.get().load(pImg.isEmpty() ? null : pImg).into(profileImage);

        SharedPreferences preferences2 = getSharedPreferences("USER_NAME", Context.MODE_PRIVATE);
        // Falls back to an empty name when none has been stored.
        profileName.setText(preferences2.getString("NAME", ""));
    }
}
