/*
 * Binds CoinHistoryModel entries into coin_history_layout rows. The view holder finds the four
 * text views once per inflated row, and each bind fills them from the model at that position. The
 * list is held by reference, so the activity that owns it must call a notify method after changing
 * it before new rows show.
 */
package com.minedex.freeCashapp.Coins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.R;

import java.util.List;

public class CoinHistoryAdapter extends RecyclerView.Adapter<CoinHistoryAdapter.HistoryViewHolder> {
    private List<CoinHistoryModel> coinHistoryModelList;

    private Context context;

    public CoinHistoryAdapter(List<CoinHistoryModel> coinHistoryModelList, Context context) {
        this.coinHistoryModelList = coinHistoryModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_history_layout,parent,false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Only title, date, coins and type reach the row; balance is not shown.
        holder.titleTv.setText(coinHistoryModelList.get(position).getTitle());
        holder.dateTv.setText(coinHistoryModelList.get(position).getDate());
        // The prefix makes a stored "3" read as "Coins 3".
        holder.coinsTv.setText("Coins "+coinHistoryModelList.get(position).getCoins());
        holder.typeTv.setText(coinHistoryModelList.get(position).getType());
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so it matches the drawn rows only after the
        // owner has notified.
        return coinHistoryModelList.size();
    }

    /**
     * Looks each view up once when a row is inflated, so later binds on a recycled row reuse these
     * references.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public TextView dateTv;
        public TextView coinsTv;
        public TextView typeTv;
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.historyTitleTv);
            dateTv = itemView.findViewById(R.id.historyDateTv);
            coinsTv = itemView.findViewById(R.id.historyCoinsTv);
            typeTv = itemView.findViewById(R.id.historyTypeTv);
        }
    }
}
