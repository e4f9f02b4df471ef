/*
 * Lists the user's withdraw records from a WithdrewHistory list. Each row shows the payment type's
 * image, the payout with its suffix or icon, the coins, the date and the status. The type is
 * matched the same way as in GiftCardAdapter, so both screens draw the same option alike.
 */
package com.minedex.freeCashapp.Coins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.R;

import java.util.List;

public class WithdrewAdapter extends RecyclerView.Adapter<WithdrewAdapter.WithViewHolder> {
    /**
     * Held by reference, as in GiftCardAdapter, so getItemCount follows the caller's list.
     */
    private List<WithdrewHistory> withdrewHistoryList;

    /**
     * Kept by the constructor but not read by any method shown here.
     */
    private Context context;

    public WithdrewAdapter(List<WithdrewHistory> withdrewHistoryList, Context context) {
        this.withdrewHistoryList = withdrewHistoryList;
        this.context = context;
    }

    @NonNull
    @Override
    public WithViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrew_layout,parent,false);
        return new WithViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithViewHolder holder, int position) {
        // Holders are recycled, so the end icon is cleared before binding; otherwise a row that
        // once showed the diamond icon would keep it.
        holder.cashWith.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        // Matching is case-insensitive and in order. A type that matches no branch keeps the image
        // and amount text from the holder's previous binding.
        if (withdrewHistoryList.get(position).getWithdrewType().equalsIgnoreCase("FREEFIRE")) {
            holder.withImage.setImageResource(R.drawable.free_fire_icon);
            holder.cashWith.setText(withdrewHistoryList.get(position).getAmountSend());
            holder.cashWith.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.diamond_icon,0);
        }else if (withdrewHistoryList.get(position).getWithdrewType().equalsIgnoreCase("PAYPAL")){
            holder.withImage.setImageResource(R.drawable.paypal);
            holder.cashWith.setText(withdrewHistoryList.get(position).getAmountSend()+"$");
        }else if (withdrewHistoryList.get(position).getWithdrewType().equalsIgnoreCase("Vodafone")){
            holder.withImage.setImageResource(R.drawable.vodafone_cashh);
            holder.cashWith.setText(withdrewHistoryList.get(position).getAmountSend()+"e£");
        }else if (withdrewHistoryList.get(position).getWithdrewType().equalsIgnoreCase("Etisalat")){
            holder.withImage.setImageResource(R.drawable.etlsalat_cash);
            holder.cashWith.setText(withdrewHistoryList.get(position).getAmountSend()+"e£");
        }else if (withdrewHistoryList.get(position).getWithdrewType().equalsIgnoreCase("Orange")){
            holder.withImage.setImageResource(R.drawable.orange_cash);
            holder.cashWith.setText(withdrewHistoryList.get(position).getAmountSend()+"e£");
        }
        // The date, status and coins rows are set for every record, whatever its type matched.
        holder.dateWith.setText(withdrewHistoryList.get(position).getWithdrewDate());
        // This shows the stored status text, which is "PENDING" when GiftCardAdapter books the
        // request.
        holder.statusWith.setText(withdrewHistoryList.get(position).getWithdrewStatus());
        // Shows the "Coins " prefix used on the exchange list, followed by the stored coin string.
        holder.coinWith.setText("Coins "+withdrewHistoryList.get(position).getExchangeCoins());
    }

    @Override
    public int getItemCount() {
        return withdrewHistoryList.size();
    }

    /**
     * Looks up the five views once per holder, so binding only sets their content.
     */
    public class WithViewHolder extends RecyclerView.ViewHolder {
        public ImageView withImage;
        public TextView cashWith;
        public TextView coinWith;
        public TextView dateWith;
        public TextView statusWith;
        public WithViewHolder(@NonNull View itemView) {
            super(itemView);
            withImage = itemView.findViewById(R.id.withdrawImage);
            cashWith = itemView.findViewById(R.id.withdrewCash);
            coinWith = itemView.findViewById(R.id.withdrewCoins);
            dateWith = itemView.findViewById(R.id.dateOfWithdrewTv);
            statusWith = itemView.findViewById(R.id.withdrewStatus);
        }
    }
}
