/*
 * Base for the game screens. A subclass calls showReward with a coin count, and the dialog's
 * button passes that count, together with the NAME extra read in onCreate, on to
 * CollectRewardActivity. Subclasses must call super.onCreate before anything else so the window is
 * full screen and gameName is set before showReward uses it.
 */
package com.minedex.freeCashapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.minedex.freeCashapp.Home.HomeActivity;

import java.util.Random;

/**
 * What the spin, check-in, scratch and lucky number games share: full screen, the NAME extra,
 * the reward dialog whose button hands SCORE and NAME to CollectRewardActivity, and Back opening
 * HomeActivity as a new task.
 */
public abstract class GameActivity extends AppCompatActivity {

    protected String gameName;
    /**
     * One generator per screen, used by the subclasses' draws.
     */
    protected Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Forwarded unchanged as NAME; it becomes the history title and a TODAY_WORK key.
        gameName = getIntent().getStringExtra("NAME");
    }

    protected void showReward(final int coins) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.reward_dialog);

        TextView rewardText = dialog.findViewById(R.id.rewardText);
        CardView collectMoreButton = dialog.findViewById(R.id.collectMoreButton);

        // Not cancelable, so the reward leaves the dialog only through its button.
        dialog.setCancelable(false);
        dialog.show();

        // A reward of 3 shows as "3" above "COINS" on a second line.
        rewardText.setText(coins + " \n COINS");
        collectMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(GameActivity.this, CollectRewardActivity.class);
                // Sent as text because CollectRewardActivity reads SCORE with getStringExtra and
                // parses it there.
                intent.putExtra("SCORE", String.valueOf(coins));
                intent.putExtra("NAME", gameName);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back replaces the whole task with a fresh HomeActivity, and the call to super still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
