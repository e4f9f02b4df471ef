/*
 * Builds a RecyclerView over a list that this activity creates and hands to WithdrewAdapter, then
 * reads the signed-in user's withdraw node once. The callback turns each child into a
 * WithdrewHistory from seven string fields and tells the adapter to redraw. The adapter holds the
 * same list object, so the callback refills that list in place and never assigns a new one. The
 * read fires a single time, so changes made while the screen is open appear only when it is
 * created again.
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

/** Lists the user's withdraw requests under "WITHDRAW/<uid>" with their status. */
public class CoinExchangeActivity extends AppCompatActivity {

    /**
     * Shared by reference with the adapter, so clearing or adding here changes what the adapter
     * reports after a notify.
     */
    private List<WithdrewHistory> withdrewHistoryList;
    private WithdrewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        RecyclerView recyclerView = findViewById(R.id.historyRec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        withdrewHistoryList = new ArrayList<>();
        adapter = new WithdrewAdapter(withdrewHistoryList, this);
        recyclerView.setAdapter(adapter);

        FirebaseDatabase.getInstance().getReference("WITHDRAW")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Cleared first so the list mirrors exactly the children of this snapshot;
                        // an empty node leaves no rows.
                        withdrewHistoryList.clear();
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            // Each field is read by its child key and turned into text with
                            // toString, so a stored number such as 500 reaches the model as "500".
                            withdrewHistoryList.add(new WithdrewHistory(ds.child("userId").getValue().toString(),
                                    ds.child("withdrewDate").getValue().toString(),
                                    ds.child("withdrewStatus").getValue().toString(),
                                    ds.child("exchangeCoins").getValue().toString(),
                                    ds.child("amountSend").getValue().toString(),
                                    ds.child("withdrewId").getValue().toString(),
                                    ds.child("withdrewType").getValue().toString()));
                        }
                        // A whole-list refresh, since every row may have been replaced by the
                        // refill.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
