/*
 * Tests the games. Through Home, a tap checks the device's automatic time setting and this hour's
 * plays, which are counted under TODAY_WORK/<date>/<title>/<hour>/<uid>, and then opens the game
 * with NAME and LEFT extras. On each game screen, play leading to the reward dialog is checked,
 * and the dialog's collect button starts CollectRewardActivity with the SCORE. play starts a game
 * screen directly with one play left. collect presses the dialog button and returns the parsed
 * score, so each test can check the score range its game allows.
 */
package com.minedex.freeCashapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.Coins.DailyCheckIn;
import com.minedex.freeCashapp.Dice.RollDiceActivity;
import com.minedex.freeCashapp.Home.HomeActivity;
import com.minedex.freeCashapp.LuckyNumber.LuckyNumberActivity;
import com.minedex.freeCashapp.Spinner.SpinnerActivity;
import com.minedex.freeCashapp.Video.VideoActivity;
import com.minedex.freeCashapp.math.SimpleMathActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GamesTest extends AppTest {

    static View gameRow(HomeActivity home, String title) {
        RecyclerView games = home.findViewById(R.id.homeRec);
        // Searches every adapter position for a row whose texts include the title, and throws an
        // AssertionError if none does.
        for (int i = 0; i < games.getAdapter().getItemCount(); i++) {
            if (texts(item(games, i)).contains(title)) {
                return item(games, i);
            }
        }
        throw new AssertionError(title + " not on Home");
    }

    /** Taps a game on Home; returns what it started. */
    static Intent tapGame(HomeActivity home, String title) {
        click(gameRow(home, title));
        // Returns null when the tap started nothing, for example when a dialog was shown instead.
        return next();
    }

    static <T extends Activity> T play(Class<T> game, String title) {
        return start(game, new Intent().putExtra("NAME", title).putExtra("LEFT", "1"));
    }

    /** Collects from the reward dialog; returns the SCORE handed to CollectRewardActivity. */
    static int collect(String title) {
        // Presses the button on the latest dialog, so the reward dialog must be the last one
        // shown.
        click(dialog().findViewById(R.id.collectMoreButton));
        Intent collect = nextIntent(CollectRewardActivity.class);
        assertEquals(title, collect.getStringExtra("NAME"));
        // SCORE arrives as a string; a non-numeric value fails here with NumberFormatException.
        return Integer.parseInt(collect.getStringExtra("SCORE"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensAGameWithItsNameAndPlaysLeft() {
        // "kk" gives the hour as 01 to 24, so 13:05 gives "13" and 00:30 gives "24"; the key must
        // match the app's own hour key.
        String hourPath = "TODAY_WORK/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "/SPIN WHEEL/"
                + new SimpleDateFormat("kk").format(new Date()) + "/" + uid();
        HomeActivity home = startHome();
        // Records one SPIN WHEEL play for this user in the current hour.
        push(hourPath, new DailyCheckIn(uid()));

        Intent opened = tapGame(home, "SPIN WHEEL");

        assertEquals(SpinnerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SPIN WHEEL", opened.getStringExtra("NAME"));
        // With one play recorded, LEFT is "4", so SPIN WHEEL allows 5 plays an hour.
        assertEquals("4", opened.getStringExtra("LEFT"));
    }

    @Test
    public void gameWithNoPlaysLeftThisHourSaysSo() {
        String hourPath = "TODAY_WORK/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "/DAILY REWARD/"
                + new SimpleDateFormat("kk").format(new Date()) + "/" + uid();
        HomeActivity home = startHome();
        push(hourPath, new DailyCheckIn(uid()));

        // DAILY REWARD allows one play an hour, so the single pushed entry blocks it: nothing
        // starts and the stop dialog explains why.
        assertNull(tapGame(home, "DAILY REWARD"));
        assertEquals("You can play DAILY REWARD 1 Time's in every hour's",
                ((TextView) dialog().findViewById(R.id.mainStopText)).getText().toString());
    }

    @Test
    public void manualDeviceTimeShowsTheTimeDialog() {
        HomeActivity home = startHome();
        // The setting is changed after Home has started, so it is read when the game is tapped,
        // not at start.
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.AUTO_TIME, 0);

        assertNull(tapGame(home, "DICE"));
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.timerButton) != null);
    }

    @Test
    public void diceRewardsOneOrTwoAndRattlesOnEveryRoll() throws InterruptedException {
        MediaPlayer[] sound = new MediaPlayer[1];
        // Captures the MediaPlayer that the dice screen creates; sound[0] stays null until then.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
        RollDiceActivity dice = play(RollDiceActivity.class, "DICE");
        // In EMULATE mode, a call made in the wrong state puts the player into its error state as
        // a real player would, so the second roll only plays if the app drives the player through
        // valid states.
        shadowOf(sound[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        for (int roll = 1; roll <= 2; roll++) {
            click(dice.findViewById(R.id.diceRollButton));
            assertTrue("sound of roll " + roll, sound[0].isPlaying());
            // Sleeps 3.3 s of real time instead of moving the looper clock, then runs whatever has
            // been posted to the main looper.
            Thread.sleep(3300);
            idle();

            // Each roll must end with a reward dialog whose collect button hands on a score of 1
            // or 2.
            int score = collect("DICE");
            assertTrue(score == 1 || score == 2);
        }
    }

    @Test
    public void mathRewardsARightAnswerAndAsksAgainAfterAWrongOne() {
        SimpleMathActivity math = play(SimpleMathActivity.class, "MATH MAGIC");
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        int[] answers = {R.id.firstAnswerTv, R.id.secondAnswerTv, R.id.thirdAnswerTv, R.id.fourthAnswerTv};

        for (int round = 0; round < 2; round++) {
            int a = Integer.parseInt(text(math, R.id.firstNumber));
            int b = Integer.parseInt(text(math, R.id.secondNumber));
            String symbol = text(math, R.id.mathSymbol);
            // Any symbol other than + or - is taken as multiplication, so the test expects only
            // these three operators.
            int right = symbol.equals("+") ? a + b : symbol.equals("-") ? a - b : a * b;
            for (int i = 0; i < 4; i++) {
                boolean isRight = Integer.parseInt(text(math, answers[i])) == right;
                // In the first round the first wrong answer shown is tapped; in the second round
                // the right one is tapped.
                if (round == 0 && !isRight) {
                    // Identifies the question by its operands, its symbol and the first two
                    // answers, for example 3+4[7, 9].
                    String question = a + symbol + b + List.of(text(math, answers[0]), text(math, answers[1]));
                    click(math.findViewById(buttons[i]));
                    assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
                    // A wrong answer starts no activity, so no reward can be collected.
                    assertNull(next());
                    // The new question is read from whichever SimpleMathActivity is now resumed,
                    // because it may not be the instance held so far.
                    math = (SimpleMathActivity) ActivityLifecycleMonitorRegistry.getInstance()
                            .getActivitiesInStage(Stage.RESUMED).iterator().next();
                                        assertNotEquals(question, text(math, R.id.firstNumber) + text(math, R.id.mathSymbol)
                            + text(math, R.id.secondNumber) + List.of(text(math, answers[0]), text(math, answers[1])));
                    break;
                }
                // In round two, a right answer must pay exactly 1 coin.
                if (round == 1 && isRight) {
                    click(math.findViewById(buttons[i]));
                    assertEquals(1, collect("MATH MAGIC"));
                    return;
                }
            }
        }
        // Reached only when no shown answer equals the computed result.
        throw new AssertionError("no right answer shown");
    }

    @Test
    public void finishedVideoRewardsTwoOnlyOnTheOpenScreen() {
        // An earlier video screen is built and destroyed first; the single dialog counted below
        // proves it shows no reward after it is gone.
        Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("NAME", "WATCH VIDEO"))
                .setup().pause().stop().destroy();
        VideoActivity video = play(VideoActivity.class, "WATCH VIDEO");

        click(video.findViewById(R.id.watchVideoButton));
        // Moves the main looper clock forward 3 s, so work delayed by up to that much runs.
        idleFor(3000);

        // Counts every dialog shown in this test that has a rewardText view; exactly one means
        // only the open screen rewarded.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.findViewById(R.id.rewardText) != null).count());
        assertEquals(2, collect("WATCH VIDEO"));
    }

    @Test
    public void wheelSpinsToAPrize() {
        SpinnerActivity spinner = play(SpinnerActivity.class, "SPIN WHEEL");

        click(spinner.findViewById(R.id.spinButton));
        // Gives the wheel 3 s of looper time to stop before its reward dialog is looked for.
        idleFor(3000);

        int score = collect("SPIN WHEEL");
        assertTrue(score >= 1 && score <= 5);
    }

    @Test
    public void dailyCheckInRewards() {
        DailyCheckInActivity checkIn = play(DailyCheckInActivity.class, "DAILY REWARD");

        click(checkIn.findViewById(R.id.checkInButton));

        int score = collect("DAILY REWARD");
        assertTrue(score >= 1 && score <= 5);
    }

    @Test
    public void scratchingRevealsTheCoinsWon() {
        ScratchActivity scratch = play(ScratchActivity.class, "SCRATCH CARD");
        // Before it is tapped, the card shows its cover text rather than the prize.
        assertEquals("SCRATCH HERE", text(scratch, R.id.scratchCard));

        click(scratch.findViewById(R.id.scratchCard));

        String revealed = text(scratch, R.id.scratchCard);
        // The revealed text is the collected score followed by " COINS", so a score of 3 must show
        // "3 COINS".
        assertEquals(revealed, collect("SCRATCH CARD") + " COINS");
    }

    @Test
    public void luckyNumberNeedsAPickAndPaysMoreForAMatch() {
        LuckyNumberActivity lucky = play(LuckyNumberActivity.class, "LUCKY NUMBER");
        View draw = lucky.findViewById(R.id.drawButton);

        click(draw);
        assertEquals("Pick a number first", ShadowToast.getTextOfLatestToast());
        // The draw without a pick shows only a toast, with no dialog at all in this test.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) lucky.findViewById(R.id.luckyNumberInput)).setText("7");
        click(draw);
        // The draw is random, so the test reads the drawn number: a drawn 7 must pay 5 coins and
        // any other number 1.
        boolean match = text(lucky, R.id.luckyNumberTv).equals("Lucky number: 7");
        assertEquals(match ? 5 : 1, collect("LUCKY NUMBER"));
    }
}
