/*
 * Loads the signed-in user's coin history once into a list shared with CoinHistoryAdapter, then
 * asks the adapter to redraw. Each child becomes a CoinHistoryModel built from its coins, date,
 * title, type and balance values. These are the keys Firebase derives from the CoinHistoryModel
 * getters when CollectRewardActivity pushes an entry, so reads and writes line up.
 */
package com.minedex.freeCashapp.Coins;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists "COIN_HISTORY/<uid>". Entries are pushed in time order, and the reversed layout shows the
 * newest first.
 */
public class CoinHistoryActivity extends AppCompatActivity {

    private List<CoinHistoryModel> coinHistoryModelList;
    private CoinHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        RecyclerView recyclerView = findViewById(R.id.historyRec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws index 0 at the far end, so the last pushed entry is drawn first.
        layoutManager.setReverseLayout(true);
        // Stacking from the end keeps that first entry at the top edge when the list is shorter
        // than the screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        coinHistoryModelList = new ArrayList<>();
        adapter = new CoinHistoryAdapter(coinHistoryModelList, this);
        recyclerView.setAdapter(adapter);

        FirebaseDatabase.getInstance().getReference("COIN_HISTORY")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Emptied before the refill so the rows match this snapshot exactly; a
                        // user with no history sees an empty list.
                        coinHistoryModelList.clear();
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            // Values are converted with toString, so a numeric coins value of 3
                            // becomes "3" in the model.
                            coinHistoryModelList.add(new CoinHistoryModel(ds.child("coins").getValue().toString(),
                                    ds.child("date").getValue().toString(),
                                    ds.child("title").getValue().toString(),
                                    ds.child("type").getValue().toString(),
                                    ds.child("balance").getValue().toString()));
                        }
                        // Needed because the adapter only learns of the refilled shared list
                        // through this call.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
