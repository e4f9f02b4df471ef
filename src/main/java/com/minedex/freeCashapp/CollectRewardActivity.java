/*
 * Shows the won coins and, on a collect tap, runs a chain of Firebase steps behind a
 * non-cancelable progress dialog. The steps read the wallet, write the new total, push a history
 * entry, push a play record, then restart HomeActivity as a fresh task. Each step starts from the
 * completion callback of the one before, so the order is fixed and the dialog stays up until the
 * chain ends or a failure toast dismisses it. The score and game name are read from the intent
 * once in onCreate and shared with the later steps through fields.
 */
package com.minedex.freeCashapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.Coins.CoinHistoryModel;
import com.minedex.freeCashapp.Coins.DailyCheckIn;
import com.minedex.freeCashapp.Home.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Started by every game with SCORE (the coins won, as text) and NAME (the game's title). Collecting
 * adds the coins to "COIN/<uid>", writes the "Added" history entry and counts one play of NAME in
 * this hour under "TODAY_WORK", which HomeGameAdapter reads for "Hourly Left".
 */
public class CollectRewardActivity extends AppCompatActivity {

    /**
     * Coin count as text, parsed with Integer.valueOf when it is added to the wallet; "3" adds 3.
     */
    private String score;
    private String gameName;
    /**
     * Covers the screen from the tap until the chain finishes, so the user waits on the writes.
     */
    private Dialog mainDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_reward);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        score = getIntent().getStringExtra("SCORE");
        gameName = getIntent().getStringExtra("NAME");

        TextView scoreTv = findViewById(R.id.scoreTv);
        scoreTv.setText(score + " \n COINS");

        mainDialog = new Dialog(this);
        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mainDialog.setContentView(R.layout.progress_dialog);
        // Not cancelable, so Back does not close it while writes are running.
        mainDialog.setCancelable(false);
        Sprite sprite = new Circle();
        sprite.setColor(Color.WHITE);
        ProgressBar progressBar = mainDialog.findViewById(R.id.progressBar_dialog);
        progressBar.setIndeterminateDrawable(sprite);

        CardView collectButton = findViewById(R.id.collectButton);
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the read starts; it is dismissed by the failure branches or by the
                // last write's callback.
                mainDialog.show();
                collectCoins();
            }
        });
    }

    private void collectCoins() {
        final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("COIN").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Only an existing wallet is updated; SplashActivity creates one holding
                        // "0" when it is missing.
                        if (snapshot.exists()) {
                            // avlCoins is stored as a string, so it is read back with toString and
                            // parsed; "12" plus a score of "3" gives 15.
                            int avlCoins = Integer.valueOf(snapshot.child("avlCoins").getValue().toString());
                            final int updateCoin = avlCoins + Integer.valueOf(score);

                            Map<String, Object> coinMap = new HashMap<>();
                            // Written back as a string to keep the text form that SplashActivity
                            // first stores.
                            coinMap.put("avlCoins", String.valueOf(updateCoin));

                            // updateChildren replaces only avlCoins and leaves any other child of
                            // the wallet in place.
                            FirebaseDatabase.getInstance().getReference("COIN").child(uid)
                                    .updateChildren(coinMap)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                // The new total is passed on so the history entry
                                                // records the balance after this reward.
                                                addHistory(uid, updateCoin);
                                            } else {
                                                mainDialog.dismiss();
                                                Toast.makeText(CollectRewardActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        mainDialog.dismiss();
                        Toast.makeText(CollectRewardActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void addHistory(final String uid, int balance) {
        Calendar cal = Calendar.getInstance();
        // The full timestamp uses a 12-hour clock with an AM/PM marker and is only displayed.
        String date = new SimpleDateFormat("dd-MM-yyyy hh:mm: ss a").format(cal.getTime());
        // Day-only key, so all plays on one calendar day fall under the same TODAY_WORK child.
        final String today = new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());
        // kk is the hour of day from 1 to 24, so 14:05 gives "14" and 00:30 gives "24"; this is
        // the hour bucket for plays.
        final String hourNum = new SimpleDateFormat("kk").format(cal.getTime());

        // Type "Added" marks a credit, and the game name becomes the title so the history shows
        // which game paid.
        CoinHistoryModel historyModel = new CoinHistoryModel(score, date, gameName, "Added", String.valueOf(balance));
        // push creates a key that sorts in time order, which CoinHistoryActivity's newest-first
        // display relies on.
        FirebaseDatabase.getInstance().getReference("COIN_HISTORY").child(uid).push()
                .setValue(historyModel)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Nesting day, game, hour and uid means the children pushed under one
                        // user's hour node count that user's plays of this game in that hour.
                        FirebaseDatabase.getInstance().getReference("TODAY_WORK")
                                .child(today)
                                .child(gameName)
                                .child(hourNum)
                                .child(uid)
                                .push()
                                .setValue(new DailyCheckIn(uid))
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Reached once the play record write reports completion,
                                        // closing the chain.
                                        mainDialog.dismiss();
                                        Toast.makeText(CollectRewardActivity.this, "Coin Added", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(CollectRewardActivity.this, HomeActivity.class);
                                        // Clear task with new task drops the game and this screen
                                        // from the back stack, so Back from Home does not return
                                        // here to collect again.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                    }
                });
    }
}
