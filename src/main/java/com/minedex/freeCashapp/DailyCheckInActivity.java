/*
 * Check-in screen built on GameActivity: a tap draws the coins and opens the shared reward dialog,
 * which forwards them to CollectRewardActivity.
 */
package com.minedex.freeCashapp;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

/** Daily reward: checking in gives a random 1 to 5 coins. */
public class DailyCheckInActivity extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_check_in);

        CardView checkInButton = findViewById(R.id.checkInButton);
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(5) yields 0 to 4, so adding 1 gives 1 to 5 coins.
                showReward(random.nextInt(5) + 1);
            }
        });
    }
}
