/*
 * Full-screen host activity whose bottom navigation bar swaps fragments in homeContainer. The
 * centre button shows HomeFragment, item 0 (WALLET) shows DiamondsFragment and item 1 (REFER)
 * shows InviteFragment. Each tap, including a tap on the item already selected, replaces the
 * container with a new fragment instance. HomeFragment is shown on creation.
 */
package com.minedex.freeCashapp.Home;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.minedex.freeCashapp.R;

public class HomeActivity extends AppCompatActivity {

    private SpaceNavigationView spaceNavigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Passing FLAG_FULLSCREEN as both the flags and the mask sets only that flag, which hides
        // the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        spaceNavigationView = findViewById(R.id.space);
        // Items are indexed in the order they are added, so WALLET is index 0 and REFER is index
        // 1; the switch cases below depend on this order.
        spaceNavigationView.addSpaceItem(new SpaceItem("WALLET",R.drawable.wallet_icons));
        spaceNavigationView.addSpaceItem(new SpaceItem("REFER",R.drawable.refer_icon));

        spaceNavigationView.showIconOnly();
        // Marking the centre button selected makes the bar's initial state match the HomeFragment
        // shown on the next line.
        spaceNavigationView.setCentreButtonSelectable(true);
        spaceNavigationView.setCentreButtonSelected();

        // This also runs when the activity is recreated, so any restored fragment is replaced by a
        // new HomeFragment.
        homeFragment();

        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                homeFragment();
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                switch (itemIndex){
                    case 0:

                        walletFrag();
                        break;
                    case 1:
                        referFrag();
                        break;
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {
                // A reselection is handled like a first click, so tapping the active item rebuilds
                // its fragment and reloads its data.
                switch (itemIndex){
                    case 0:

                        walletFrag();
                        break;
                    case 1:
                        referFrag();
                        break;
                }

            }
        });
    }


    private void referFrag() {
            InviteFragment inviteFragment = new  InviteFragment();

            FragmentManager fm = getSupportFragmentManager();

            // replace is committed without addToBackStack, so Back leaves the activity rather than
            // returning to the previous tab; the same holds for the other two helpers.
            fm.beginTransaction().replace(R.id.homeContainer,inviteFragment).commit();

    }

    private void walletFrag() {
        DiamondsFragment diamondsFragment = new  DiamondsFragment();

        FragmentManager fm = getSupportFragmentManager();

        fm.beginTransaction().replace(R.id.homeContainer,diamondsFragment).commit();

    }

    private void homeFragment() {

        HomeFragment homeFragment = new  HomeFragment();

        FragmentManager fm = getSupportFragmentManager();

        fm.beginTransaction().replace(R.id.homeContainer,homeFragment).commit();
    }
}
