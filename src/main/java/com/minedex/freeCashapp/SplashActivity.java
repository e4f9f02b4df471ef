/*
 * Reads the current user and writes the name and photo address into two private preference files.
 * It then reads the wallet once and either opens Home directly or first sets avlCoins and opens
 * Home from that write's completion. Home is started only from these database callbacks, so the
 * wallet check comes before any screen that shows coins.
 */
package com.minedex.freeCashapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.Home.HomeActivity;

/**
 * The app's start: saves the signed-in user's name and photo where HomeFragment reads them,
 * creates the user's wallet "COIN/<uid>" with no coins when it is missing, then opens Home.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs a signed-in user; its name, photo and uid are all read below.
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        getSharedPreferences("USER_NAME", Context.MODE_PRIVATE).edit()
                .putString("NAME", user.getDisplayName()).apply();
        getSharedPreferences("PROFILE_PIC", Context.MODE_PRIVATE).edit()
                .putString("PROFILE", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString()).apply();

        FirebaseDatabase.getInstance().getReference("COIN").child(user.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            openHome();
                        } else {
                            // Stored as the string "0", the same text form CollectRewardActivity
                            // parses and writes back.
                            FirebaseDatabase.getInstance().getReference("COIN").child(user.getUid())
                                    .child("avlCoins").setValue("0")
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            // Home opens from the completion callback, so the
                                            // wallet write has finished before it starts.
                                            openHome();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the splash so Back from Home does not return to it.
        finish();
    }
}
