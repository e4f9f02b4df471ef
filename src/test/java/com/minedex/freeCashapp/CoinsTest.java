/*
 * Tests the coin flow: collecting a reward raises COIN/<uid>/avlCoins, the wallet tab shows the
 * balance and the gift cards, and redeeming a card deducts coins and writes WITHDRAW, TODAY_REDEEM
 * and NOTIFICATIONS entries plus history rows. The helpers combine AppTest steps. collectReward
 * starts CollectRewardActivity directly with the extras a game would pass, and balance reads the
 * stored string.
 */
package com.minedex.freeCashapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.Coins.CoinExchangeActivity;
import com.minedex.freeCashapp.Coins.CoinHistoryActivity;
import com.minedex.freeCashapp.Home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CoinsTest extends AppTest {

    static void collectReward(String score, String title) {
        // The score goes in as a string extra, the same form GamesTest.collect parses from a
        // game's intent.
        CollectRewardActivity reward = start(CollectRewardActivity.class,
                new Intent().putExtra("SCORE", score).putExtra("NAME", title));
        click(reward.findViewById(R.id.collectButton));
    }

    static HomeActivity wallet() {
        HomeActivity home = startHome();
        // The WALLET tab is found by its content description (see HomeTest.tab).
        HomeTest.tab(home, "WALLET");
        return home;
    }

    static String balance() {
        // The balance is stored as a string, so tests compare it with strings such as "150".
        return (String) read("COIN/" + uid() + "/avlCoins");
    }

    /** A coin history row's title, coins and type. */
    static List<String> entry(View row) {
        List<String> texts = texts(row);
        // Takes texts 0, 2 and 3 of the row and skips text 1.
        return List.of(texts.get(0), texts.get(2), texts.get(3));
    }

    @Test
    public void collectingRaisesTheBalanceAndCountsThePlay() {
        // startHome runs first so the wallet exists as "0"; collecting 2 then gives "2".
        startHome();

        collectReward("2", "DICE");

        assertEquals("Coin Added", ShadowToast.getTextOfLatestToast());
        assertEquals("2", balance());
        // The collect button started a new HomeActivity, and follow opens it. Dice starts at 10
        // plays an hour (see StartTest), so one counted play leaves 9.
        HomeActivity home = follow(HomeActivity.class);
        List<String> dice = texts(GamesTest.gameRow(home, "DICE"));
        assertTrue(dice.toString(), dice.contains("Hourly Left : 9"));
    }

    @Test
    public void walletShowsTheBalanceAndOneCardPerWalletType() {
        startHome();
        // Written after startHome, so the splash has already created the wallet and this value
        // replaces it. Showing "42" for "0042" means the screen shows the number, not the raw
        // string.
        write("COIN/" + uid() + "/avlCoins", "0042");

        HomeActivity home = wallet();

        assertEquals("42", ((TextView) home.findViewById(R.id.availableCoinTv)).getText().toString());
        List<String> cards = texts(home.findViewById(R.id.giftCardRecyclerView));
        assertTrue(cards.toString(), cards.containsAll(List.of("100", "Coins 100", "1$", "Coins 500", "10e£", "Coins 300")));
        // The texts above name only three cards, while the adapter holds five.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.giftCardRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void redeemDeductsAndBooksTheWithdrawOnceADay() {
        startHome();
        // 250 collected minus the first card's 100 coins leaves 150.
        collectReward("250", "DICE");
        HomeActivity home = wallet();
        RecyclerView cards = home.findViewById(R.id.giftCardRecyclerView);

        // The first tap is not idled, so both taps land before any posted work runs; the WITHDRAW
        // count below proves only one was booked.
        item(cards, 0).performClick();
        click(item(cards, 0));

        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
        assertEquals("150", balance());
        assertEquals("a quick second tap books nothing", 1, ((Map<?, ?>) read("WITHDRAW/" + uid())).size());
        Map<?, ?> withdraw = (Map<?, ?>) ((Map<?, ?>) read("WITHDRAW/" + uid())).values().iterator().next();
        assertEquals("PENDING", withdraw.get("withdrewStatus"));
        assertEquals("FREEFIRE", withdraw.get("withdrewType"));
        assertEquals("100", withdraw.get("exchangeCoins"));
        // Builds today's key in the same dd-MM-yyyy form the app uses under TODAY_REDEEM.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(Map.of("userId", uid()), read("TODAY_REDEEM/" + today + "/" + uid()));
        assertEquals(1, ((Map<?, ?>) read("NOTIFICATIONS/" + uid())).size());

        // A third tap on the same day is refused by the once-a-day rule, and the balance and
        // withdraw count stay the same.
        click(item(cards, 0));

        assertEquals("You can withdrew once in a day", ShadowToast.getTextOfLatestToast());
        assertEquals("150", balance());
        assertEquals(1, ((Map<?, ?>) read("WITHDRAW/" + uid())).size());

        click(home.findViewById(R.id.coinHistory));
        RecyclerView history = follow(CoinHistoryActivity.class).findViewById(R.id.historyRec);
        View added = item(history, 0);
        View deduct = item(history, 1);
        assertEquals(List.of("DICE", "Coins 250", "Added"), entry(added));
        assertEquals(List.of("Exchange to FREEFIRE", "Coins 100", "Deduct"), entry(deduct));
        // Position 0 holds the older Added entry yet is drawn lower, so the list shows its adapter
        // positions from last to first.
        assertTrue("newest first", deduct.getTop() < added.getTop());

        click(home.findViewById(R.id.redeemHistory));
        List<String> redeemed = texts(follow(CoinExchangeActivity.class).findViewById(R.id.historyRec));
        assertTrue(redeemed.toString(), redeemed.containsAll(List.of("100", today, "Coins 100", "PENDING")));
    }

    @Test
    public void redeemWithTooFewCoinsWritesNothing() {
        // No reward was collected, so the splash's balance of "0" is below the cost of any card.
        HomeActivity home = wallet();

        click(item(home.findViewById(R.id.giftCardRecyclerView), 1));

        assertEquals("Insufficient Coins", ShadowToast.getTextOfLatestToast());
        assertEquals("0", balance());
        // Checks the top-level nodes, so nothing was written there for any user.
        assertNull(read("WITHDRAW"));
        assertNull(read("COIN_HISTORY"));
        assertNull(read("TODAY_REDEEM"));
    }
}
