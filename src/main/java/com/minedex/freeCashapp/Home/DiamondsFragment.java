/*
 * Shows the wallet screen: a list of redemption options read from the Firebase node WALLET_TYPE
 * and the user's available coin count read from COIN/<uid>/avlCoins. onCreateView inflates the
 * layout, hands an empty list to GiftCardAdapter, starts loading a Facebook interstitial that
 * shows itself once loaded, and wires two cards to open CoinExchangeActivity and
 * CoinHistoryActivity. onStart then fills that list and the coin text with one-time reads, so both
 * refresh each time the fragment starts. onStart depends on onCreateView having already created
 * the list, the adapter and the text view.
 */
package com.minedex.freeCashapp.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.Coins.CoinExchangeActivity;
import com.minedex.freeCashapp.Coins.CoinHistoryActivity;
import com.minedex.freeCashapp.Coins.GiftCardAdapter;
import com.minedex.freeCashapp.Coins.WalletType;
import com.minedex.freeCashapp.R;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class DiamondsFragment extends Fragment {

    View view;

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings or the values
     * come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The same list object the adapter was given; onStart clears and refills it in place, so it
     * must not be replaced by a new list after the adapter is built.
     */
    private List<WalletType> giftCardModelList;
    private GiftCardAdapter adapter;
    private CardView coinHistory;
    private  InterstitialAd interstitialAd;
    private TextView avlCoinTv;
    private CardView withHistory;

    private String mParam1;
    private String mParam2;

    public DiamondsFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle so they survive the system recreating the
     * fragment; HomeActivity uses the plain constructor instead, so there getArguments() is null
     * and mParam1 and mParam2 stay null.
     */
    public static DiamondsFragment newInstance(String param1, String param2) {
        DiamondsFragment fragment = new DiamondsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_diamonds, container, false);

        recyclerView = view.findViewById(R.id.giftCardRecyclerView);
        coinHistory = view.findViewById(R.id.coinHistory);
        // A grid with a span count of 1 places one card per row, which looks the same as a
        // vertical list.
        layoutManager = new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(layoutManager);
        giftCardModelList = new ArrayList<>();
        adapter = new GiftCardAdapter(giftCardModelList,getContext());

        recyclerView.setAdapter(adapter);
        withHistory =view.findViewById(R.id.redeemHistory);
        avlCoinTv = view.findViewById(R.id.availableCoinTv);


        // The ad unit id comes from the string resource facebookInt2; a new ad object is built on
        // every onCreateView.
        interstitialAd = new InterstitialAd(getActivity(),getResources().getString(R.string.facebookInt2));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to a StartApp ad when the Facebook ad fails
                StartAppAd.showAd(getActivity());
            }

            // The ad is shown as soon as loading finishes, so it appears shortly after this view
            // is created, with no user action; the isAdLoaded check guards against calling show on
            // an ad that is not ready.
            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Loading is asynchronous; the listener is attached through the load config, so every
        // callback above comes from this single call.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // The redeemHistory card opens CoinExchangeActivity, while the coinHistory card below
        // opens CoinHistoryActivity.
        withHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CoinExchangeActivity.class);
                startActivity(intent);

            }
        });
        coinHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CoinHistoryActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();



        // A single-value read fires once per call, so the list reloads each time onStart runs.
        FirebaseDatabase.getInstance().getReference("WALLET_TYPE").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){
                    // Clearing first keeps a restart from appending a second copy of every option;
                    // if the node is missing, the list keeps its earlier contents.
                    giftCardModelList.clear();
                    for(DataSnapshot ds :snapshot.getChildren()){
                        // Each child must hold requiredCoins, paymentType, exchangeCash and
                        // walletKey; every value is turned into a string whatever its stored type,
                        // so a stored number 500 becomes "500".
                        String rCoin = ds.child("requiredCoins").getValue().toString();
                        String pType = ds.child("paymentType").getValue().toString();
                        String eCash = ds.child("exchangeCash").getValue().toString();
                        String wKey = ds.child("walletKey").getValue().toString();
                        // The WalletType arguments follow the order requiredCoins, paymentType,
                        // exchangeCash, walletKey.
                        giftCardModelList.add(new WalletType(rCoin,pType,eCash,wKey));
                        adapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Reads only the entry keyed by the current user's uid, so a user must be signed in before
        // this fragment starts.
        FirebaseDatabase.getInstance().getReference("COIN").child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if(snapshot.exists()){
                            // avlCoins must be a whole number within int range, or
                            // Integer.parseInt throws NumberFormatException; a stored 1200 is
                            // parsed and shown as "1200".
                            int coins = Integer.parseInt(snapshot.child("avlCoins").getValue().toString());
                            avlCoinTv.setText(String.valueOf(coins));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView builds a new ad, so the one built with this view goes with it.
        interstitialAd.destroy();
    }
}
