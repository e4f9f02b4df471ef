/*
 * Reads the user's pick from a text field on each draw tap, draws a lucky number, shows it and
 * opens GameActivity's reward dialog with the prize.
 */
package com.minedex.freeCashapp.LuckyNumber;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.minedex.freeCashapp.GameActivity;
import com.minedex.freeCashapp.R;

/**
 * Lucky number: the user picks a number from 1 to 9, a lucky number is drawn, and a match wins
 * 5 coins where any other pick wins 1.
 */
public class LuckyNumberActivity extends GameActivity {

    private EditText numberInput;
    private TextView luckyNumberTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_number);

        numberInput = findViewById(R.id.luckyNumberInput);
        luckyNumberTv = findViewById(R.id.luckyNumberTv);
        CardView drawButton = findViewById(R.id.drawButton);
        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw();
            }
        });
    }

    private void draw() {
        // Trimmed so a field holding only spaces counts as empty.
        String picked = numberInput.getText().toString().trim();
        // An empty pick stops before any draw, so no number is shown and no reward dialog opens.
        if (picked.isEmpty()) {
            Toast.makeText(this, "Pick a number first", Toast.LENGTH_SHORT).show();
            return;
        }
        // nextInt(9) gives 0 to 8, so adding 1 gives 1 to 9.
        int lucky = random.nextInt(9) + 1;
        luckyNumberTv.setText("Lucky number: " + lucky);
        // The pick is compared as a number, so "07" matches a draw of 7; a pick of 4 with a draw
        // of 4 pays 5, and with a draw of 6 pays 1.
        showReward(Integer.parseInt(picked) == lucky ? 5 : 1);
    }
}
