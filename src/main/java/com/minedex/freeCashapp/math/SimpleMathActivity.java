/*
 * Shows a random arithmetic question with four numeric choices and awards 1 coin for picking the
 * right one. onCreate draws two numbers and an operator code. assignedSymbol then writes the
 * operator, setAnswer computes the result into the answer field, and setAnswerInToButton places it
 * among three derived wrong values. The click handlers compare the tapped text with that field. A
 * wrong pick calls recreate(), which tears this instance down through onDestroy and starts over
 * with new numbers. Ads come from Unity's interstitial placement, with StartApp shown when that
 * placement is not ready and also after every answer.
 */
package com.minedex.freeCashapp.math;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.minedex.freeCashapp.CollectRewardActivity;
import com.minedex.freeCashapp.Home.HomeActivity;
import com.minedex.freeCashapp.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class SimpleMathActivity extends AppCompatActivity {

    private TextView firstNumber,secondNumber;
    private TextView mathSymbol;

    private TextView firstAnswerTv,secondAnswerTv,thirdAnswerTv,fourthAnswerTv;

    private CardView button1,button2,button3,button4;


    private Dialog mainDialog;

    private Sprite sprite;
    private ProgressBar progressBar;

    private String gameName;
    private String chanceLeft;

    private String today;
    private String hours;

    private Random random;

    /**
     * Operands and operator code for the current question; they stay fixed until the screen is
     * recreated.
     */
    private int firstN,secondN;
    private int symbol;

    /**
     * The correct result, written by setAnswer and read by all four click handlers.
     */
    private int answer;

    /**
     * Held so onDestroy can unregister the same listener instance that was passed to initialize.
     */
    private SimpleMathUnity simpleMathUnity;

    /**
     * Tied to the main thread and kept in a field so that onDestroy can cancel the pending first
     * ad.
     */
    private final Handler adsHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_math);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        simpleMathUnity=new SimpleMathUnity();
        UnityAds.initialize(this,getResources().getString(R.string.unityGameId),simpleMathUnity);
        // Loads the interstitial placement that both the timed ad and the post-reward ad check.
        UnityAds.load(getResources().getString(R.string.unityIntAds));

        gameName=getIntent().getStringExtra("NAME");
        chanceLeft=getIntent().getStringExtra("LEFT");


        firstNumber=findViewById(R.id.firstNumber);
        secondNumber=findViewById(R.id.secondNumber);

        mathSymbol=findViewById(R.id.mathSymbol);

        firstAnswerTv=findViewById(R.id.firstAnswerTv);
        secondAnswerTv=findViewById(R.id.secondAnswerTv);
        thirdAnswerTv=findViewById(R.id.thirdAnswerTv);
        fourthAnswerTv=findViewById(R.id.fourthAnswerTv);

        button1=findViewById(R.id.button1);
        button2=findViewById(R.id.button2);
        button3=findViewById(R.id.button3);
        button4=findViewById(R.id.button4);

        //progressBardialog
        mainDialog=new Dialog(this);
        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mainDialog.setContentView(R.layout.progress_dialog);
        mainDialog.setCancelable(false);

        sprite=new Circle();
        sprite.setColor(Color.WHITE);

        progressBar=mainDialog.findViewById(R.id.progressBar_dialog);
        progressBar.setIndeterminateDrawable(sprite);


        //getDate
        Calendar calendar = Calendar.getInstance();
        // The date and the hour are formatted once at start and stored in today and hours; "kk"
        // yields the hour as 1 to 24.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        SimpleDateFormat hourFormat = new SimpleDateFormat("kk");

        today = dateFormat.format(calendar.getTime());
        hours= hourFormat.format(calendar.getTime());

        random=new Random();
        // nextInt's bound is exclusive, so each operand is 0 to 999 and symbol is 0 to 10. The
        // largest product, 999 * 999 = 998001, fits easily in an int.
        firstN=random.nextInt(1000);
        secondN=random.nextInt(1000);
        symbol=random.nextInt(11);

        Log.d("ANSWER", "Symbol: "+symbol);

        firstNumber.setText(String.valueOf(firstN));
        secondNumber.setText(String.valueOf(secondN));

        // Both calls take the same code, which keeps the shown sign and the checked result in
        // agreement.
        assignedSymbol(symbol);
        setAnswer(symbol,firstN,secondN);


        // The first ad appears 3000 ms after start, whatever the player is doing, unless the screen
        // has ended by then. StartApp covers the case where the Unity placement is not ready.
        adsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (UnityAds.isReady(getResources().getString(R.string.unityIntAds)))
                {
                    UnityAds.show(SimpleMathActivity.this);
                }

                else {
                    StartAppAd.showAd(SimpleMathActivity.this);
                }

            }
        },3000);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice text is parsed back to an int, which also handles negative results
                // such as -150. The value, not the button's position, decides correctness.
                int number1=Integer.valueOf(firstAnswerTv.getText().toString());

                if (answer==number1) {
                    mainDialog.dismiss();
                    showReward();
                    // On a correct pick a StartApp ad is shown right after the reward dialog
                    // opens.
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Correct", Toast.LENGTH_SHORT).show();


                } else {
                    mainDialog.dismiss();
                    // recreate() destroys this instance, so its onDestroy cancels the pending
                    // first ad. The new instance rolls a fresh question and schedules its own ad.
                    recreate();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the first button, made against the second choice.
                int number1=Integer.valueOf(secondAnswerTv.getText().toString());

                if (answer==number1) {
                    mainDialog.dismiss();
                    showReward();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Correct", Toast.LENGTH_SHORT).show();


                } else {
                    mainDialog.dismiss();
                    recreate();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number1=Integer.valueOf(thirdAnswerTv.getText().toString());

                if (answer==number1) {
                    mainDialog.dismiss();
                    showReward();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Correct", Toast.LENGTH_SHORT).show();


                } else {
                    mainDialog.dismiss();
                    recreate();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number1=Integer.valueOf(fourthAnswerTv.getText().toString());

                if (answer==number1) {
                    mainDialog.dismiss();
                    showReward();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Correct", Toast.LENGTH_SHORT).show();


                } else {
                    mainDialog.dismiss();
                    recreate();
                    StartAppAd.showAd(SimpleMathActivity.this);
                    Toast.makeText(SimpleMathActivity.this, "Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The reward is fixed at 1 coin: the dialog text and the SCORE extra both say 1, whatever the
     * operator or operands.
     */
    private void showReward()
    {
        Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.reward_dialog);


        TextView rewardText=dialog.findViewById(R.id.rewardText);
        CardView collectMoreButton=dialog.findViewById(R.id.collectMoreButton);

        // Not cancelable, so only the collect button closes it.
        dialog.setCancelable(false);
        dialog.show();

        rewardText.setText("YOU WIN 1 COINS");
        collectMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent=new Intent(SimpleMathActivity.this, CollectRewardActivity.class);
                intent.putExtra("SCORE",String.valueOf(1));
                intent.putExtra("NAME",gameName);
                startActivity(intent);

                // After launching the reward screen, this instance still tries an interstitial:
                // Unity's named placement when it is ready, StartApp otherwise.
                if (UnityAds.isReady(getResources().getString(R.string.unityIntAds)))
                {
                    UnityAds.show(SimpleMathActivity.this,getResources().getString(R.string.unityIntAds));
                }

                else {
                    StartAppAd.showAd(SimpleMathActivity.this);
                }
            }
        });

    }

    /**
     * Groups the code by its value mod 4: 0, 4 and 8 add; 1, 5 and 9 subtract; 2, 6 and 10
     * multiply; 3, 7 and 11 add again. With symbol drawn from 0 to 10, addition comes up for five
     * codes out of eleven. Example: operands 250 and 400 with code 5 give an answer of -150.
     */
    private void setAnswer(int symbol, int number1, int number2)
    {
             if(symbol==0 || symbol==4 || symbol==8)
             {
                  answer=number1+number2;
                 Log.d("ANSWER", "setAnswer: "+answer);
                 setAnswerInToButton(symbol,answer);


             } else if (symbol==1 || symbol==5 || symbol==9)
             {
               answer= number1-number2;
                 Log.d("ANSWER", "setAnswer: "+answer);
               setAnswerInToButton(symbol,answer);
             } else if (symbol==2 || symbol==6 || symbol==10)
             {
              answer=number1*number2;
                 Log.d("ANSWER", "setAnswer: "+answer);
               setAnswerInToButton(symbol,answer);
             } else if (symbol==3 || symbol==7 || symbol==11 )
             {
                   answer=number1+number2;
                 Log.d("ANSWER", "setAnswer: "+answer);
                 setAnswerInToButton(symbol,answer);
             }
    }

    /**
     * Puts the correct answer on the button that matches its group, from the first button for
     * 0/4/8 to the fourth for 3/7/11, and fills the other three from fixed offsets and multiples.
     * Example: answer 42 in the first group shows 42, 52, -18 and 126. When the answer is 0, the
     * multiple is also 0, so two buttons show the same value and either one is accepted.
     */
    private void setAnswerInToButton(int symbol,int answer)
    {
        if(symbol==0 || symbol==4 || symbol==8)
        {

            firstAnswerTv.setText(String.valueOf(answer));
            secondAnswerTv.setText(String.valueOf(answer+10));
            thirdAnswerTv.setText(String.valueOf(answer-60));
            fourthAnswerTv.setText(String.valueOf(answer*3));


        } else if (symbol==1 || symbol==5 || symbol==9)
        {

            firstAnswerTv.setText(String.valueOf(answer+60));
            secondAnswerTv.setText(String.valueOf(answer));
            thirdAnswerTv.setText(String.valueOf(answer-40));
            fourthAnswerTv.setText(String.valueOf(answer*2));

        } else if (symbol==2 || symbol==6 || symbol==10)
        {

            firstAnswerTv.setText(String.valueOf(answer-40));
            secondAnswerTv.setText(String.valueOf(answer+50));
            thirdAnswerTv.setText(String.valueOf(answer));
            fourthAnswerTv.setText(String.valueOf(answer*3));

        } else if (symbol==3 || symbol==7 || symbol==11 )
        {
            firstAnswerTv.setText(String.valueOf(answer-30));
            secondAnswerTv.setText(String.valueOf(answer+20));
            thirdAnswerTv.setText(String.valueOf(answer*6));
            fourthAnswerTv.setText(String.valueOf(answer));

        }

    }

    /**
     * Sets the shown operator: X for multiplication and + for both addition groups. The groups do
     * not overlap, so the mixed if and else-if chain still sets exactly one sign for any code from
     * 0 to 11.
     */
    private void assignedSymbol(int symbol)
    {
        if(symbol==0 || symbol==4 || symbol==8)
        {
            mathSymbol.setText("+");

        }
       else if (symbol==1 || symbol==5 || symbol==9)
        {
            mathSymbol.setText("-");
        }
        if (symbol==2 || symbol==6 || symbol==10)
        {
            mathSymbol.setText("X");
        }
        if (symbol==3 || symbol==7 || symbol==11 )
        {
            mathSymbol.setText("+");

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            // Home starts as the root of a cleared task; the key event still goes on to the
            // default handling.
            Intent i = new Intent(this, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A wrong answer or Back can end this screen before its first ad is due.
        adsHandler.removeCallbacksAndMessages(null);
        UnityAds.removeListener(simpleMathUnity);
    }

    /**
     * Every callback is empty. The instance exists only so initialize has a listener and onDestroy
     * can remove it, and no coins depend on how an ad finishes here.
     */
    private class SimpleMathUnity implements IUnityAdsListener
    {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }
}
