package com.minedex.freeCashapp.Spinner;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.minedex.freeCashapp.GameActivity;
import com.minedex.freeCashapp.R;

/**
 * Spin wheel: the wheel turns for three seconds and stops on a prize picked at random from its
 * segments, then the reward dialog shows that many coins.
 */
public class SpinnerActivity extends GameActivity {

    private static final int[] PRIZES = {1, 2, 3, 4, 5, 2};
    private static final long SPIN_TIME = 3000;

    private ImageView wheel;
    private CardView spinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);

        wheel = findViewById(R.id.wheelImage);
        spinButton = findViewById(R.id.spinButton);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spin();
            }
        });
    }

    private void spin() {
        spinButton.setEnabled(false);
        final int segment = random.nextInt(PRIZES.length);
        // Three whole turns, then on to the picked segment.
        float angle = 3 * 360 + segment * 360f / PRIZES.length;
        RotateAnimation rotate = new RotateAnimation(0, angle, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(SPIN_TIME);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new DecelerateInterpolator());
        wheel.startAnimation(rotate);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showReward(PRIZES[segment]);
            }
        }, SPIN_TIME);
    }
}
