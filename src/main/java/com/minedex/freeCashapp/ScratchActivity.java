/*
 * The prize is drawn once in onCreate, before any tap, and the first tap reveals it on the card
 * and opens the reward dialog.
 */
package com.minedex.freeCashapp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** Scratch card: the card hides a random 1 to 5 coins until the user scratches (taps) it. */
public class ScratchActivity extends GameActivity {

    private int coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);

        coins = random.nextInt(5) + 1;

        final TextView scratchCard = findViewById(R.id.scratchCard);
        scratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener first makes later taps do nothing, so one card cannot open
                // the dialog twice.
                scratchCard.setOnClickListener(null);
                scratchCard.setBackgroundColor(Color.parseColor("#FACC15"));
                scratchCard.setTextColor(Color.BLACK);
                // A prize of 4 shows as "4 COINS" on the revealed card.
                scratchCard.setText(coins + " COINS");
                showReward(coins);
            }
        });
    }
}
