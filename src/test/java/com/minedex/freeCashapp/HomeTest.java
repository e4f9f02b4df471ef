/*
 * Tests Home's bottom navigation, its task list, the invite screen and the profile shortcut. tab
 * finds a navigation item by its content description and clicks it, and shown returns the fragment
 * now in the home container, so each test can check which screen a tap brought up.
 */
package com.minedex.freeCashapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.Home.DiamondsFragment;
import com.minedex.freeCashapp.Home.HomeActivity;
import com.minedex.freeCashapp.Home.HomeFragment;
import com.minedex.freeCashapp.Home.InviteFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    static void tab(HomeActivity home, String name) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches content descriptions that contain the name, ignoring case;
        // with no match, get(0) throws.
        home.findViewById(R.id.space).findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(found.get(0));
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    @Test
    public void bottomNavigationSwapsTheScreens() {
        HomeActivity home = startHome();
        assertTrue(shown(home) instanceof HomeFragment);

        tab(home, "WALLET");
        assertTrue(shown(home) instanceof DiamondsFragment);
        tab(home, "REFER");
        assertTrue(shown(home) instanceof InviteFragment);
        Fragment refer = shown(home);
        tab(home, "REFER");
        // Selecting REFER again replaces the fragment with a new InviteFragment instead of keeping
        // the old one.
        assertTrue("reselecting loads the tab anew", shown(home) instanceof InviteFragment && shown(home) != refer);
        tab(home, "centre");
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void tasksFromTheDatabaseOpenTheirLinks() {
        HomeActivity home = startHome();
        RecyclerView tasks = home.findViewById(R.id.taskRec);
        List<String> shown = texts(tasks);
        // The tasks and their coin values come from the database.
        assertTrue(shown.toString(), shown.containsAll(List.of("Follow our page", "Rate the app", "Watch our channel", "Coins 30")));

        // Position 1 is the "Rate the app" task, whose link must open as a VIEW intent.
        click(item(tasks, 1));

        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/rate", open.getDataString());
    }

    @Test
    public void inviteSharesTheCode() {
        HomeActivity home = startHome();
        tab(home, "REFER");
        assertEquals(uid(), ((TextView) home.findViewById(R.id.inviteCodeTv)).getText().toString());

        click(home.findViewById(R.id.shareButton));

        // The started intent is a chooser, and the ACTION_SEND intent it shares travels in its
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The invite code is the user's uid, and the shared text must include it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(uid()));
    }

    @Test
    public void noSavedPictureLeavesHomeAndProfileWithout() {
        // Starts Home directly, without the splash that saves PROFILE_PIC, so no saved picture
        // exists for Home or the profile to load.
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertNull(((ImageView) home.findViewById(R.id.profilePIC)).getDrawable());

        click(home.findViewById(R.id.settingButton));

        ProfileActivity profile = follow(ProfileActivity.class);
        assertNull(((ImageView) profile.findViewById(R.id.profileImage)).getDrawable());
    }

    @Test
    public void settingIconOpensTheProfile() {
        HomeActivity home = startHome();

        click(home.findViewById(R.id.settingButton));

        ProfileActivity profile = follow(ProfileActivity.class);
        // The name shown is the one the splash saved from the signed-in user.
        assertEquals("Player One", ((TextView) profile.findViewById(R.id.profileName)).getText().toString());
    }
}
