/*
 * Tests what the launcher path leaves behind. The splash saves the user's name and photo to shared
 * preferences and creates a wallet of "0" under COIN/<uid>, and Home then greets the user and
 * lists the seven games with ten plays an hour. A second test shows that an existing wallet keeps
 * its balance.
 */
package com.minedex.freeCashapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.Home.HomeActivity;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void launcherSavesProfileCreatesWalletAndReachesHomeWithSevenGames() {
        HomeActivity home = startHome();

        assertEquals("Player One", home.getSharedPreferences("USER_NAME", Context.MODE_PRIVATE).getString("NAME", null));
        assertEquals("file:///android_asset/profile.png",
                home.getSharedPreferences("PROFILE_PIC", Context.MODE_PRIVATE).getString("PROFILE", null));
        // The new wallet holds the string "0", not a number.
        assertEquals("0", read("COIN/" + uid() + "/avlCoins"));

        assertEquals("Hello, Player One", ((TextView) home.findViewById(R.id.profileNameTv)).getText().toString());
        RecyclerView games = home.findViewById(R.id.homeRec);
        assertEquals(7, games.getAdapter().getItemCount());
        List<String> shown = texts(games);
        for (String title : new String[]{"SPIN WHEEL", "DAILY REWARD", "SCRATCH CARD", "DICE", "WATCH VIDEO", "MATH MAGIC", "LUCKY NUMBER"}) {
            assertTrue(title + " in " + shown, shown.contains(title));
        }
        // A fresh user has 10 plays left per game this hour.
        assertTrue(shown.toString(), shown.contains("Hourly Left : 10"));
    }

    @Test
    public void startKeepsAnExistingWallet() {
        // Written before the app starts; the uid is known without starting the app, and the splash
        // must keep "40" instead of resetting it to "0".
        write("COIN/" + uid() + "/avlCoins", "40");

        startHome();

        assertEquals("40", read("COIN/" + uid() + "/avlCoins"));
    }
}
