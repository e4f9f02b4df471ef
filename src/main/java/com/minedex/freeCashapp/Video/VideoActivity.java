/*
 * Shows a full-screen page whose one button waits three seconds behind a spinner and then plays a
 * Unity video, or a StartApp ad if that video is not ready. onCreate registers a listener with
 * Unity Ads and loads the video placement up front; the click handler only checks readiness later.
 * When the listener hears that a video completed, it opens a dialog worth 2 coins, and that
 * dialog's button hands the coin count and game name to the reward-collecting screen. onDestroy
 * unregisters the same listener instance, which is why it is kept in a field.
 */
package com.minedex.freeCashapp.Video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class VideoActivity extends AppCompatActivity {

    private RelativeLayout watchVideo;
    private ProgressBar progressBar;

    private Dialog mainDialog;

    private Sprite sprite;

    /**
     * Read from the NAME extra and forwarded unchanged as NAME when the reward is collected; it is
     * null if the caller sent no such extra.
     */
    private String gameName;
    private String chanceLeft;

    private WatchUnityAds watchUnityAds;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        gameName=getIntent().getStringExtra("NAME");
        chanceLeft=getIntent().getStringExtra("LEFT");
        watchVideo=findViewById(R.id.watchVideoButton);

        //Unity Ads
        watchUnityAds=new WatchUnityAds();
        // Initialising with this listener is what routes finish events to showReward. Loading
        // right after gives the placement time to become ready before the first click.
        UnityAds.initialize(this,getResources().getString(R.string.unityGameId),watchUnityAds);
        UnityAds.load(getResources().getString(R.string.unityVidAds));

        //progressBardialog
        mainDialog=new Dialog(this);
        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mainDialog.setContentView(R.layout.progress_dialog);
        // The dialog is not cancelable, so Back or an outside tap cannot close the spinner during
        // the wait; only the delayed task dismisses it.
        mainDialog.setCancelable(false);

        sprite=new Circle();
        sprite.setColor(Color.WHITE);

        progressBar=mainDialog.findViewById(R.id.progressBar_dialog);
        progressBar.setIndeterminateDrawable(sprite);



        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  mainDialog.show();
                  // The spinner stays up for 3000 ms and the readiness check runs only after that,
                  // so a video that finished loading during the wait is still used.
                  new Handler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          mainDialog.dismiss();
                          if (UnityAds.isReady(getResources().getString(R.string.unityVidAds)))
                          {
                              UnityAds.show(VideoActivity.this);
                          }
                          else
                          {
                              // On this path no Unity video plays, so no finish callback arrives
                              // and the StartApp ad never leads to the reward dialog.
                              Toast.makeText(VideoActivity.this, "Video not ready", Toast.LENGTH_SHORT).show();
                              StartAppAd.showAd(VideoActivity.this);

                          }
                      }
                  },3000);
            }
        });
    }

    /**
     * Builds the reward dialog for a given coin count. For coins = 2 the text reads "2", a line
     * break, then "COINS", and SCORE is sent as the string "2".
     */
    private void showReward(int coins)
    {
        Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.reward_dialog);


        TextView rewardText=dialog.findViewById(R.id.rewardText);
        CardView collectMoreButton=dialog.findViewById(R.id.collectMoreButton);

        // Not cancelable, so the collect button is the only way out of this dialog.
        dialog.setCancelable(false);
        dialog.show();

        rewardText.setText(coins+" \n COINS");
        collectMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent=new Intent(VideoActivity.this, CollectRewardActivity.class);
                intent.putExtra("SCORE",String.valueOf(coins));
                intent.putExtra("NAME",gameName);
                startActivity(intent);
            }
        });

    }


    /**
     * Blocks the screen with a non-cancelable dialog whose single button finishes this page and
     * then ends the whole app process through System.exit(0).
     */
    private void showTimeDialog()
    {
        final Dialog timeDialog=new Dialog(this);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeDialog.setContentView(R.layout.timeauto_dialog);
        timeDialog.setCancelable(false);

        CardView timerButton=timeDialog.findViewById(R.id.timerButton);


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
     * Reads the automatic date-and-time setting from Settings.Global on API 17 and later, and from
     * Settings.System before that. A missing value defaults to 0 and so counts as not automatic.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        else
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            Intent i = new Intent(this, HomeActivity.class);
            // CLEAR_TASK only works together with NEW_TASK; it clears the task that Home is
            // started in, and Home becomes that task's root.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        // The key is passed on to the default handling instead of being consumed here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service keeps every listener it was given, so this screen's must go with it.
        UnityAds.removeListener(watchUnityAds);
    }


    private class WatchUnityAds implements IUnityAdsListener
    {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Only a COMPLETED finish grants coins; SKIPPED and ERROR end with no reward and no
            // message.
            if (finishState== UnityAds.FinishState.COMPLETED)
            {
                //reward coins
                showReward(2);
            }
            else if(finishState== UnityAds.FinishState.SKIPPED)
            {
                //video skipped
            }
            else if (finishState==UnityAds.FinishState.ERROR)
            {
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }

    }
}
