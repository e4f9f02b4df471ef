/*
 * Runs a dice mini-game screen that awards one or two coins and shows interstitial ads. A tap on
 * the roll button starts a looping sound and a spin animation, then schedules a one-shot timer
 * task. After 3 seconds that task posts a message to a main-thread handler, whose callback picks a
 * random face, shows it and opens a reward dialog. The rolling flag is set on tap and cleared by
 * the callback, so only one roll runs at a time. Collect hands the score and the launching
 * intent's game name to CollectRewardActivity, and onDestroy cancels the timer, drops queued
 * messages and frees the audio.
 */
package com.minedex.freeCashapp.Dice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.minedex.freeCashapp.CollectRewardActivity;
import com.minedex.freeCashapp.Home.HomeActivity;
import com.minedex.freeCashapp.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RollDiceActivity extends AppCompatActivity {
    /**
     * Set once in onCreate: the name and chances come from the intent extras "NAME" and "LEFT",
     * and today and hours hold the creation date as dd-MM-yyyy and the hour of day as 01 to 24.
     */
    private String gameName, chanceLeft, today, hours;
    private MediaPlayer mediaPlayer;
    private SoundPool dice_sound;
    private Handler handler;
    private RotateAnimation rotate;
    private RelativeLayout rollButton;
    private InterstitialAd interstitialAd;

    private Dialog mainDialog;
    private ProgressBar progressBar;
    private Sprite sprite;

    /**
     * One background thread shared by every roll; after onDestroy cancels it, nothing more can be
     * scheduled on it.
     */
    private Timer timer = new Timer();
    private ImageView dice_picture;
    private Random rng = new Random(); // random number generator
    private int sound_id, soundplay;
    /**
     * True from a tap until the handler callback has shown the result; taps that arrive in between
     * are ignored.
     */
    private boolean rolling = false;

    private Random adsRandom;
    /**
     * Picks which ad network onCreate tries first; nextInt(4) gives a value from 0 to 3.
     */
    private int adsNum;
    private static final String UNITY_ADS = "video";
    private UnityDice unityDice;


    /**
     * Runs on the thread of the handler built in onCreate, the main thread, so it can touch views
     * that the timer thread must not.
     */
    Handler.Callback callback = new Handler.Callback() {

        // each time timer sends us a message, update the display
        @Override
        public boolean handleMessage(Message msg) {
            // Faces map to coins as 1, 3 and 6 give 1 and 2, 4 and 5 give 2. For example, a draw
            // of 4 shows the "two" image and calls showReward(2), so each amount has a chance of 3
            // in 6. Cancelling rotate stops the spin at the moment the face appears.
            switch (rng.nextInt(6) + 1) {
                case 1:
                    rotate.cancel();
                    dice_picture.setImageResource(R.drawable.one);
                    showReward(1);

                    break;
                case 2:
                    rotate.cancel();
                    dice_picture.setImageResource(R.drawable.two);
                    showReward(2);

                    break;
                case 3:
                    rotate.cancel();
                    dice_picture.setImageResource(R.drawable.one);
                    showReward(1);

                    break;
                case 4:

                    rotate.cancel();
                    dice_picture.setImageResource(R.drawable.two);
                    showReward(2);

                    break;
                case 5:

                    rotate.cancel();
                    dice_picture.setImageResource(R.drawable.two);
                    showReward(2);

                    break;
                case 6:

                    rotate.cancel();
                    dice_picture.setImageResource(R.drawable.one);
                    showReward(1);

                    break;
            }

            // Cleared only after the reward dialog is up, so a tap behind the dialog cannot start
            // a second roll.
            rolling = false;
            return true;
        }
    };

    /**
     * Runs on the Timer thread and does nothing but post message 0, which hands the result step to
     * the main thread.
     */
    class Roll extends TimerTask {
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_dice);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mediaPlayer = MediaPlayer.create(RollDiceActivity.this, R.raw.dice_sound);
        // Loops until showReward pauses it, so the sound lasts for the whole roll.
        mediaPlayer.setLooping(true);


        // getStringExtra returns null when an extra is absent, and gameName is later forwarded as
        // it is.
        gameName = getIntent().getStringExtra("NAME");
        chanceLeft = getIntent().getStringExtra("LEFT");

        unityDice = new UnityDice();
        // unityDice is registered here as the Unity listener, and onDestroy removes it.
        UnityAds.initialize(this, getResources().getString(R.string.unityGameId), unityDice);
        UnityAds.load(UNITY_ADS);

        // This StartApp ad is shown on every creation, before and apart from the random choice
        // below.
        StartAppAd.showAd(this);
        adsRandom = new Random();
        adsNum = adsRandom.nextInt(4);
        Log.d("ADS_NUMER", "onCreate: " + adsNum);

        // A non-cancelable, transparent, untitled dialog whose progress bar spins a white Circle
        // sprite.
        mainDialog = new Dialog(RollDiceActivity.this);
        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mainDialog.setContentView(R.layout.progress_dialog);
        mainDialog.setCancelable(false);
        sprite = new Circle();
        sprite.setColor(Color.WHITE);

        progressBar = mainDialog.findViewById(R.id.progressBar_dialog);
        progressBar.setIndeterminateDrawable(sprite);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("kk");
        today = simpleDateFormat.format(calendar.getTime());
        hours = simpleTimeFormat.format(calendar.getTime());

        rollButton = findViewById(R.id.diceRollButton);
        InitSound();

        dice_picture = findViewById(R.id.imageView);
        rollButton.setOnClickListener(new HandleClick());
        // Spins a full turn around the image's own centre for 5 seconds at constant speed. The
        // result arrives after 3 seconds, so the spin is normally cut off partway.
        rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);                                            // animation duration: 5 seconds
        rotate.setRepeatMode(5);
        rotate.setInterpolator(new LinearInterpolator());                   // constant rotation speed
        // Built on the main thread, so it binds to the main looper and sends each message to
        // callback there.
        handler = new Handler(callback);
        // All ad loading and the random choice below happen only when Vungle reports it is
        // initialized.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(getResources().getString(R.string.vunglePlacementId), new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {

                    Log.d("VUNGLE", "onAdLoad: ");
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    Log.d("VUNGLE", "onError: " + exception.getLocalizedMessage());
                }
            });

            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebookInt));
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // Loading is asynchronous, so a load that has not finished by the check below counts
            // as not loaded.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());

            // Each branch shows its network only if an ad is ready and otherwise falls back to
            // StartApp. For example, adsNum 1 or 3 tries Unity's interstitial placement, 2 tries
            // the Facebook interstitial and 0 tries Vungle.
            if (adsNum == 0) {
                if (Vungle.canPlayAd(getResources().getString(R.string.vunglePlacementId))) {
                    Vungle.playAd(getResources().getString(R.string.vunglePlacementId), null, new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementId) {

                        }

                        @Override
                        public void onAdEnd(String placementId) {

                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {

                        }

                        @Override
                        public void onAdClick(String placementId) {

                        }

                        @Override
                        public void onAdRewarded(String placementId) {

                        }

                        @Override
                        public void onAdLeftApplication(String placementId) {

                        }

                        @Override
                        public void onError(String placementId, VungleException exception) {

                        }

                        @Override
                        public void onAdViewed(String placementId) {

                        }
                    });
                } else {
                    StartAppAd.showAd(this);
                }
            } else if (adsNum == 1) {
                if (UnityAds.isReady(getResources().getString(R.string.unityIntAds))) {
                    UnityAds.show(this);
                } else {
                    StartAppAd.showAd(this);
                }
            } else if (adsNum == 2) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(this);
                }
            } else if (adsNum == 3) {
                if (UnityAds.isReady(getResources().getString(R.string.unityIntAds))) {
                    UnityAds.show(this);

                } else {
                    StartAppAd.showAd(this);
                }
            } else if (adsNum == 4) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(this);
                }
            }
        }
    }

    /**
     * On Android 5.0 and above this builds a SoundPool tagged as game sonification audio. On older
     * versions no pool is built and dice_sound stays null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void InitSound()
    {
        // SoundPool.Builder is only available from Android 5.0 (API 21).

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(  AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            dice_sound = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .build();
        }
    }


    private class HandleClick implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // Guards against overlapping rolls: the MediaPlayer, the animation and the timer task
            // all start only when no roll is running.
            if (rolling == false)
            {
                rolling = true;
                mediaPlayer.start();
                dice_picture.setImageResource(R.drawable.dice);
                // Plays at full left and right volume, priority 0, with no loop and normal rate;
                // the returned stream id goes into soundplay.
                soundplay = dice_sound.play(sound_id, 1, 1, 0, 0, 1);
                dice_picture.startAnimation(rotate);
                // Schedules a single run, not a repeating one, so each tap yields exactly one
                // result message.
                timer.schedule(new Roll(), 3000);    // delay 3 second
            }
        }
    }

    /**
     * Shows the coin result in a dialog that cannot be cancelled, so its button is the only way
     * out. The score reaches CollectRewardActivity as a string under "SCORE", together with
     * "NAME".
     */
    private void showReward(int finalScore) {
        // Paused and rewound, not stopped: a stopped player can't start again for the next roll.
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        final Dialog rewardDialog = new Dialog(RollDiceActivity.this);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.setContentView(R.layout.reward_dialog);

        TextView coinText = rewardDialog.findViewById(R.id.rewardText);
        CardView collectMoreButton = rewardDialog.findViewById(R.id.collectMoreButton);
        rewardDialog.setCancelable(false);
        rewardDialog.show();
        // The newline puts the number above the label, for example "2 \n COINS".
        coinText.setText(finalScore + " \n COINS");

        collectMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the next screen starts, so the dialog is not left attached to
                // this activity's window.
                rewardDialog.dismiss();
                Intent intent = new Intent(RollDiceActivity.this, CollectRewardActivity.class);
                intent.putExtra("SCORE", String.valueOf(finalScore));
                intent.putExtra("NAME", gameName);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        dice_sound.pause(sound_id);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before queued messages are removed, so no roll result can post
        // after the clear and reach views or a released MediaPlayer.
        super.onDestroy();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        dice_sound.release();
        UnityAds.removeListener(unityDice);
    }

    /**
     * Builds a non-cancelable dialog whose only button finishes this activity and then ends the
     * whole process with System.exit(0).
     */
    private void showTimeDialog() {
        final Dialog timeDialog = new Dialog(RollDiceActivity.this);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeDialog.setContentView(R.layout.timeauto_dialog);
        timeDialog.setCancelable(false);

        CardView timerButton = timeDialog.findViewById(R.id.timerButton);

        timeDialog.show();
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
                finish();
                System.exit(0);
            }
        });
    }

    /**
     * Reads the AUTO_TIME setting from Settings.Global on API 17 and above and from
     * Settings.System below that. A missing value defaults to 0, which gives false.
     */
    public static boolean isTimeAutomatic(@NonNull Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global
                    .getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;

        } else {
            return Settings.System
                    .getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every callback is empty, so Unity ad events change no state here; the class exists to be
     * registered and later removed as the listener.
     */
    private class UnityDice implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
}
