/*
 * Shows the exchange options as a scrolling list and turns a tapped option into a pending withdraw
 * request through a chain of Firebase Realtime Database calls. Each step starts inside the
 * completion callback of the step before it. The chain reads the balance under COIN, checks
 * TODAY_REDEEM for today, writes the lowered balance, books a WITHDRAW entry, appends a
 * COIN_HISTORY entry and writes the day marker. sendNotification then stores a NOTIFICATIONS entry
 * and posts an FCM message through Volley. All holders share the adapter's list, context and
 * redeeming flag, and later callbacks read getAdapterPosition again rather than keeping the tapped
 * item.
 */
package com.minedex.freeCashapp.Coins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.Notification.NotificationModel;
import com.minedex.freeCashapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Binds WalletType rows to giftcard_layout items, and each row's click starts the redeem chain for
 * that row's option.
 */
public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.GiftCardViewHolder> {
    /**
     * Held by reference, so changes made by the caller show up here but still need a notify call.
     * RequiredCoins is parsed as an int at tap time, while ExchangeCash is only shown and copied
     * into the withdraw record.
     */
    private List<WalletType> giftCardModelList;
    private Context context;
    /**
     * One flag for the whole adapter, not one per row, so while any balance read is outstanding, a
     * tap on any row is ignored. Both callbacks of that read clear it.
     */
    private boolean redeeming;

    /**
     * The context is used for the progress Dialog, every Toast and the Volley request queue.
     */
    public GiftCardAdapter(List<WalletType> giftCardModelList, Context context) {
        this.giftCardModelList = giftCardModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public GiftCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.giftcard_layout,parent,false);
        return new GiftCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftCardViewHolder holder, int position) {
        // The required coins string is shown after a "Coins " prefix with no parsing, so any text
        // stored there appears unchanged.
        holder.requiredCoinTv.setText("Coins "+ giftCardModelList.get(position).getRequiredCoins());
        // Holders are recycled, so the end icon is cleared first; otherwise a row that once showed
        // the diamond icon would keep it after being rebound to another type.
        holder.amountTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        // Types are matched case-insensitively, in order. A type that matches no branch leaves the
        // image and amount text from the holder's previous binding or the layout defaults.
        if (giftCardModelList.get(position).getPaymentType().equalsIgnoreCase("FREEFIRE")){
            holder.giftCardImage.setImageResource(R.drawable.free_fire_icon);
            // This type shows the amount bare and marks it with the diamond icon at the end of the
            // text instead of a currency suffix.
            holder.amountTv.setText(giftCardModelList.get(position).getExchangeCash());
            holder.amountTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.diamond_icon,0);
        }else if (giftCardModelList.get(position).getPaymentType().equalsIgnoreCase("PAYPAL")){
            holder.giftCardImage.setImageResource(R.drawable.paypal);
            // Here the amount gets a "$" suffix; the next three types all share the "e£" suffix
            // and differ only in their image.
            holder.amountTv.setText(giftCardModelList.get(position).getExchangeCash()+"$");
        }else if (giftCardModelList.get(position).getPaymentType().equalsIgnoreCase("Vodafone")){
            holder.giftCardImage.setImageResource(R.drawable.vodafone_cashh);
            holder.amountTv.setText(giftCardModelList.get(position).getExchangeCash()+"e£");
        }else if (giftCardModelList.get(position).getPaymentType().equalsIgnoreCase("Etisalat")){
            holder.giftCardImage.setImageResource(R.drawable.etlsalat_cash);
            holder.amountTv.setText(giftCardModelList.get(position).getExchangeCash()+"e£");
        }else if (giftCardModelList.get(position).getPaymentType().equalsIgnoreCase("Orange")){
            holder.giftCardImage.setImageResource(R.drawable.orange_cash);
            holder.amountTv.setText(giftCardModelList.get(position).getExchangeCash()+"e£");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it follows the list's current size.
        return giftCardModelList.size();
    }

    /**
     * An inner, non-static class, so the click listener can read and set the adapter's redeeming
     * flag, list and context.
     */
    public class GiftCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftCardImage;
        public TextView requiredCoinTv;
        public TextView amountTv;
        public GiftCardViewHolder(@NonNull View itemView) {
            super(itemView);
            giftCardImage = itemView.findViewById(R.id.walletImage);
            requiredCoinTv = itemView.findViewById(R.id.exchangeCoinTv);
            amountTv = itemView.findViewById(R.id.exchangeAmountTv);
            // Set once when the holder is created, so the item is resolved from getAdapterPosition
            // when the tap is handled, not when the row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the balance is read, a second tap would pass the same checks; after
                    // that the progress dialog holds the screen.
                    if (redeeming) return;
                    redeeming = true;
                    // Reads the user's whole COIN node once. getCurrentUser is dereferenced
                    // straight away, so a signed-in user is a precondition for every tap.
                    FirebaseDatabase.getInstance().getReference()
                            .child("COIN")
                            .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // Cleared first, so later taps work again whatever this read
                                    // finds, including the insufficient-coins and missing-node
                                    // paths.
                                    redeeming = false;
                                    // When the user has no COIN node, nothing is shown and the tap
                                    // has no effect.
                                    if (snapshot.exists()){
                                        // The dialog is built for every existing balance but shown
                                        // only when the balance is enough. It is not cancelable,
                                        // so it stays up until a later step dismisses it.
                                        Dialog dialog = new Dialog(context);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.setContentView(R.layout.progress_dialog);
                                        dialog.setCancelable(false);
                                        Sprite progressDrawable = new Circle();
                                        progressDrawable.setColor(Color.WHITE);
                                        ProgressBar progressBar = dialog.findViewById(R.id.progressBar_dialog);
                                        progressBar.setIndeterminateDrawable(progressDrawable);
                                        // avlCoins is stored as a string and parsed here. A
                                        // missing child or non-numeric text throws instead of
                                        // reaching the comparison.
                                        int availableCoins = Integer.valueOf(snapshot.child("avlCoins").getValue().toString());
                                        int requiredCoins = Integer.valueOf(giftCardModelList.get(getAdapterPosition()).getRequiredCoins());
                                        // Equality passes: with 300 available and 300 required,
                                        // the redeem goes ahead and leaves a balance of 0.
                                        if (availableCoins>=requiredCoins){
                                            dialog.show();
                                            Calendar calendar =  Calendar.getInstance();
                                            // Locale.US keeps the digits of the date key the same
                                            // whatever the device locale. The same tDate string is
                                            // used both for this check and for the marker written
                                            // at the end.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                                            String tDate = simpleDateFormat.format(calendar.getTime());
                                            // This once-a-day check is keyed by date and then by
                                            // user, so each user gets one marker per calendar day.
                                            FirebaseDatabase.getInstance().getReference()
                                                    .child("TODAY_REDEEM")
                                                    .child(tDate)
                                                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot snapshot1) {
                                                            // Any existing marker for today means this user has
                                                            // already redeemed today, so the chain stops before
                                                            // any coins move.
                                                            if (snapshot1.exists()){
                                                                dialog.dismiss();
                                                                Toast.makeText(context, "You can withdrew once in a day", Toast.LENGTH_SHORT).show();
                                                            }else{
                                                                // The same map is reused in the failure path below
                                                                // to write the old balance back.
                                                                Map<String, Object> map = new HashMap<>();
                                                                // Stored as a string to match how it is read; for
                                                                // example 500 available and 300 required store
                                                                // "200".
                                                                map.put("avlCoins",String.valueOf(availableCoins - requiredCoins));
                                                                // updateChildren replaces only avlCoins and leaves
                                                                // any other children under the user's COIN node as
                                                                // they are.
                                                                FirebaseDatabase.getInstance().getReference().child("COIN")
                                                                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                        .updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<Void> task) {
                                                                        if (task.isSuccessful()){
                                                                            //book the request to withdrew
                                                                            String withdrewId = UUID.randomUUID().toString();
                                                                            // Arguments follow the WithdrewHistory constructor
                                                                            // order: user id, day string, status PENDING, coins
                                                                            // as a string, the option's exchange cash, id,
                                                                            // payment type.
                                                                            WithdrewHistory withdrewHistory = new WithdrewHistory(FirebaseAuth.getInstance().getCurrentUser().getUid(),
                                                                                    tDate,"PENDING",String.valueOf(requiredCoins),giftCardModelList.get(getAdapterPosition()).getExchangeCash(),
                                                                                    withdrewId,giftCardModelList.get(getAdapterPosition()).getPaymentType());
                                                                                // Stored under WITHDRAW/<uid>/<withdrewId>, so each
                                                                                // user's requests sit together and each request has
                                                                                // its own key.
                                                                                FirebaseDatabase.getInstance().getReference()
                                                                                        .child("WITHDRAW")
                                                                                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                                        .child(withdrewId)
                                                                                        .setValue(withdrewHistory)
                                                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                            @Override
                                                                                            public void onComplete(@NonNull Task<Void> task) {
                                                                                                if (!task.isSuccessful()){
                                                                                                    // No withdraw request was booked, so the coins go back.
                                                                                                    map.put("avlCoins",String.valueOf(availableCoins));
                                                                                                    // Writes back the balance read at the start; in the
                                                                                                    // example, "200" goes back to "500".
                                                                                                    FirebaseDatabase.getInstance().getReference().child("COIN")
                                                                                                            .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                                                            .updateChildren(map);
                                                                                                    dialog.dismiss();
                                                                                                    Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                                                                    // Returning here means that no history entry and no
                                                                                                    // day marker are written for a request that failed
                                                                                                    // to book.
                                                                                                    return;
                                                                                                }
                                                                                                Calendar calendar = Calendar.getInstance();
                                                                                                // Uses the device's default locale and a 12-hour
                                                                                                // clock with an am/pm marker. The result is only
                                                                                                // stored as display text in the history entry and is
                                                                                                // never used as a key.
                                                                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm: ss a");
                                                                                                String date = simpleDateFormat.format(calendar.getTime());
                                                                                                // Arguments: coins moved, timestamp, a description
                                                                                                // naming the payment type, the "Deduct" kind, and
                                                                                                // the balance left, such as "300", timestamp,
                                                                                                // "Exchange to …", "Deduct", "200".
                                                                                                CoinHistoryModel coinHistoryModel = new CoinHistoryModel(String.valueOf(requiredCoins),
                                                                                                        date,"Exchange to "+giftCardModelList.get(getAdapterPosition()).getPaymentType()
                                                                                                        ,"Deduct",String.valueOf(availableCoins-requiredCoins));
                                                                                                // push() adds a new child with a generated key, so
                                                                                                // each redeem appends an entry instead of replacing
                                                                                                // the last one.
                                                                                                FirebaseDatabase.getInstance().getReference()
                                                                                                        .child("COIN_HISTORY")
                                                                                                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                                                        .push()
                                                                                                        .setValue(coinHistoryModel)
                                                                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                                            @Override
                                                                                                            public void onComplete(@NonNull Task<Void> task) {
                                                                                                                if (task.isSuccessful()){
                                                                                                                    // The day marker is written only after both the
                                                                                                                    // withdraw request and the history entry have
                                                                                                                    // succeeded, and it holds just the user id.
                                                                                                                    TodayWithdraw todayWithdraw = new TodayWithdraw(FirebaseAuth.getInstance().getCurrentUser().getUid());
                                                                                                                    FirebaseDatabase.getInstance().getReference()
                                                                                                                            .child("TODAY_REDEEM")
                                                                                                                            .child(tDate)
                                                                                                                            .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                                                                            .setValue(todayWithdraw)
                                                                                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                                                                @Override
                                                                                                                                public void onComplete(@NonNull Task<Void> task) {
                                                                                                                                    if (task.isSuccessful()){
                                                                                                                                        dialog.dismiss();
                                                                                                                                        Toast.makeText(context, "SUCCESS", Toast.LENGTH_SHORT).show();
                                                                                                                                        // The notification is sent only when every write in
                                                                                                                                        // the chain has succeeded.
                                                                                                                                        sendNotification(FirebaseAuth.getInstance().getCurrentUser().getUid());
                                                                                                                                    }
                                                                                                                                    else{
                                                                                                                                        // The failure paths of the last three writes all
                                                                                                                                        // dismiss the dialog and show the task's exception
                                                                                                                                        // message, without writing the balance back.
                                                                                                                                        dialog.dismiss();
                                                                                                                                        Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            });
                                                                                                                } else{
                                                                                                                    dialog.dismiss();
                                                                                                                    Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                                                                                }
                                                                                                            }
                                                                                                        });
                                                                                            }
                                                                                        });
                                                                        }else{
                                                                            // Reached when the balance update fails, so no
                                                                            // withdraw request has been booked.
                                                                            dialog.dismiss();
                                                                            Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {
                                                            // When the day check is cancelled, the chain stops
                                                            // before any coins are deducted.
                                                            dialog.dismiss();
                                                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        }else{
                                            // The dialog built above is never shown on this path,
                                            // so only the toast appears.
                                            Toast.makeText(context, "Insufficient Coins", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    // Clears the flag so the user can tap again; nothing is shown
                                    // to the user.
                                    redeeming = false;
                                }
                            });
                }
            });
        }
    }

    /**
     * Stores an in-app notification under NOTIFICATIONS/<uid>. Only if that write succeeds does it
     * post an FCM message addressed to a topic named after the user id.
     */
    private void sendNotification(String uid) {
        Calendar calendar = Calendar.getInstance();
        // Uses the default locale with no time part, so the stored notification date is just a day
        // string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String date = simpleDateFormat.format(calendar.getTime());
        NotificationModel notificationModel = new NotificationModel("Withdraw success", "We receive your wallet Request we will approve it as soon as possible", date);
        FirebaseDatabase.getInstance().getReference()
                .child("NOTIFICATIONS")
                .child(uid)
                .push()
                .setValue(notificationModel)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){
                            JSONObject json = new JSONObject();
                            try {
                                // "/topics/<uid>" addresses every device subscribed to a topic
                                // whose name equals the user id.
                                json.put("to","/topics/"+uid);
                                JSONObject jNotification = new JSONObject();
                                jNotification.put("title","Withdrew Success");
                                jNotification.put("body","You will received the diamonds in 48 hours");
                                json.put("notification",jNotification);
                                // This is the FCM HTTP send endpoint, which takes a JSON body with
                                // "to" and "notification" fields.
                                String url = "https://fcm.googleapis.com/fcm/send";
                                // The success response is ignored; errors are only logged under
                                // the "MESSAGE" tag.
                                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("MESSAGE", "onErrorResponse: "+ error.getMessage());
                                    }
                                }){
                                    // Overrides getHeaders to add the JSON content type and the
                                    // authorization header that FCM reads.
                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> header = new HashMap<>();
                                        header.put("content-type","application/json");
                                        header.put("authorization","key=YOUR_FCM_SERVER_KEY");
                                        return header;
                                    }
                                };
                                // A new request queue is created for each notification instead of
                                // reusing one.
                                RequestQueue requestQueue = Volley.newRequestQueue(context);
                                requestQueue.add(jsonObjectRequest);
                            }catch (Exception e){
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // When the notification write fails, no FCM message is sent.
                            Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
