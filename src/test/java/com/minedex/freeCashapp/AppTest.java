/*
 * Base class for the Robolectric tests, giving each test a phone-like setup and the shared steps
 * they use. Before each test it turns on automatic time, registers Picasso's content provider and
 * gives every media file a duration. The helpers start activities, follow the intents the app
 * fires, read and write the database through FirebaseDatabase, and tap views. Almost every step
 * ends by idling the main looper, so posted work such as database listeners, click handlers and
 * started activities has run before the next assertion.
 */
package com.minedex.freeCashapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.Home.HomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Does the phone's part for the app under Robolectric, and the steps the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void phone() {
        Application app = RuntimeEnvironment.getApplication();
        // Automatic time is on by default; GamesTest turns it off to get the time dialog in place
        // of a started game.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Picasso.get() takes its context from this provider, and Robolectric does not create
        // manifest providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every data source a MediaPlayer is given reports 300 ms of media and a preparation delay
        // of zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones wait for idleFor, which
        // moves the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs what those callbacks posted.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** The activity that the app started last, checked to be of the given class, and started. */
    static <T extends Activity> T follow(Class<T> activity) {
        // Consumes the recorded intent, so a second follow needs a second started activity.
        return start(activity, nextIntent(activity));
    }

    static Intent next() {
        // Removes the intent from the shadow application's queue and gives null when nothing was
        // started; tests use assertNull(next()) to prove a tap opened nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent nextIntent(Class<?> activity) {
        Intent next = next();
        // With nothing started, next is null and this line fails before the class check.
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The manifest's launcher, followed to Home as a phone would. */
    static HomeActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, so the test goes through whatever SplashActivity
        // does first, such as saving the profile and creating the wallet.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(SplashActivity.class, launch);
        // Asserts that the splash's next activity was HomeActivity before starting it.
        return follow(HomeActivity.class);
    }

    static String uid() {
        // Database paths in the tests are keyed by this uid, such as COIN/<uid>/avlCoins.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static Object read(String path) {
        // A one-element array lets the anonymous listener store the result.
        final Object[] value = new Object[1];
        // The listener is delivered through the main looper, so value[0] is only set once idle()
        // runs; a missing node and onCancelled both leave null.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static void write(String path, Object value) {
        // Idling afterwards lets the app's listeners and completion callbacks react before the
        // test checks the screen.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    static void push(String path, Object value) {
        // push() adds the value under a fresh child key, so repeated pushes to one path add
        // entries instead of replacing them.
        FirebaseDatabase.getInstance().getReference(path).push().setValue(value);
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View item(RecyclerView list, int position) {
        // Works only for a position that is currently laid out; otherwise the view holder is null
        // and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gathers texts depth first in child order. Buttons and EditTexts are TextViews, so their text
     * counts too; a TextView's own children are not visited.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
