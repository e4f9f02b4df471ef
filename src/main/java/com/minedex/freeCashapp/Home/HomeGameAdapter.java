/*
 * Fills a RecyclerView with game tiles and starts the matching game screen when a tile is tapped.
 * Each tile shows an icon, a title, a background picked from the row position, and an "Hourly
 * Left" count. The count is the per-game limit read from COMMON, minus the number of children the
 * signed-in user has under TODAY_WORK/date/title/hour. A tap repeats the same two one-shot
 * Firebase Realtime Database reads behind a progress dialog. It then shows a limit dialog, shows a
 * time-settings dialog, or launches the activity chosen by the game id. The list and context given
 * to the constructor are shared by binding, click handling and the dialog helpers.
 */
package com.minedex.freeCashapp.Home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.Coins.CoinHistoryModel;
import com.minedex.freeCashapp.Coins.DailyCheckIn;
import com.minedex.freeCashapp.DailyCheckInActivity;
import com.minedex.freeCashapp.Dice.RollDiceActivity;
import com.minedex.freeCashapp.LuckyNumber.LuckyNumberActivity;
import com.minedex.freeCashapp.R;
import com.minedex.freeCashapp.ScratchActivity;
import com.minedex.freeCashapp.Spinner.SpinnerActivity;
import com.minedex.freeCashapp.Video.VideoActivity;
import com.minedex.freeCashapp.math.SimpleMathActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds HomeGameModel entries to home_main_item rows. Counts are fetched anew on every bind and
 * every tap; nothing is cached between calls.
 */
public class HomeGameAdapter extends RecyclerView.Adapter<HomeGameAdapter.GameViewHolder> {

    /**
     * The constructor stores this reference as given, and every position handled here indexes into
     * it. Its size is the item count, and each title doubles as a database key.
     */
    private List<HomeGameModel> homeGameModelList;
    /**
     * Used for resources, for building every dialog, and for startActivity calls. Dialog
     * construction needs it to be a context that can host windows.
     */
    private Context context;

    /**
     * Both arguments are kept as fields. The list is read at bind time and again at click time, so
     * changing it without notifying the adapter can make those indexes disagree.
     */
    public HomeGameAdapter(List<HomeGameModel> homeGameModelList, Context context) {
        this.homeGameModelList = homeGameModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params of the row root are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_main_item, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GameViewHolder holder, final int position) {
        // getGameIcon() supplies a drawable resource id, so the model must hold a valid resource
        // id rather than a URL or bitmap.
        holder.gameIcon.setImageResource(homeGameModelList.get(position).getGameIcon());
        holder.gameTitle.setText(homeGameModelList.get(position).getGameTitle());

        // The background repeats every seven rows in the order bg_2, bg_1, bg_3, bg_1, bg_2, bg_3,
        // bg_4. For example, position 9 gives 9 % 7 = 2, which selects bg_3. Positions are never
        // negative, so the seven branches cover every row.
        if (position % 7 == 0) {
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_2));
        } else if (position % 7 == 1){
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_1));
        } else if (position % 7 == 2){
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_3));
        } else if (position % 7 == 3){
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_1));
        } else if (position % 7 == 4){
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_2));
        } else if (position % 7 == 5){
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_3));
        } else if (position % 7 == 6){
            holder.background.setBackground(context.getResources().getDrawable(R.drawable.bg_4));
        }

        // The whole COMMON node is read once per bind, and the limit for this row is picked out of
        // it. Each bind therefore costs two network round trips before the description text
        // changes.
        FirebaseDatabase.getInstance().getReference("COMMON")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The limit is only looked up when COMMON exists; otherwise the
                        // description keeps whatever text it already had.
                        if (dataSnapshot.exists()) {
                            // The child key is the displayed game title, so a title and its COMMON
                            // key must match exactly. The value is kept as a string and parsed
                            // only when the subtraction happens.
                            final String totalNum = dataSnapshot.child(homeGameModelList.get(position).getGameTitle()).getValue().toString();

                            Calendar cal = Calendar.getInstance();
                            // The date key is built from the device clock in its default time
                            // zone. That dependence is why tapping a tile checks whether automatic
                            // time is on.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            // In SimpleDateFormat, "kk" is the hour of day counted 1 to 24. The
                            // first hour after midnight therefore becomes "24", not "00", and each
                            // hour of the day gets its own bucket.
                            SimpleDateFormat time = new SimpleDateFormat("kk");
                            final String today = dateFormat.format(cal.getTime());
                            String hourNum = time.format(cal.getTime());

                            // The path is TODAY_WORK/date/title/hour/uid. It needs a signed-in
                            // user, because getCurrentUser() returns null when nobody is signed
                            // in.
                            FirebaseDatabase.getInstance().getReference("TODAY_WORK")
                                    .child(today)
                                    .child(homeGameModelList.get(position).getGameTitle())
                                    .child(hourNum)
                                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            // A recycled row now shows another game, whose own read fills it.
                                            if (holder.getAdapterPosition() != position) return;
                                            // An existing node means the user has plays recorded
                                            // this hour; each child under it counts as one play.
                                            if (dataSnapshot.exists()) {
                                                int left;
                                                // The child count is turned into a string and then
                                                // parsed back to an int. For example, a limit of 5
                                                // with 2 children gives left = 3 and the text
                                                // "Hourly Left : 3". Nothing clamps the result, so 6
                                                // children against a limit of 5 would show -1.
                                                String str = String.valueOf(dataSnapshot.getChildrenCount());
                                                left = Integer.valueOf(totalNum) - Integer.valueOf(str);

                                                String text = "Hourly Left : " + left;

                                                holder.gameDesc.setText(text);
                                            } else {

                                                // With no record for this hour, the full limit
                                                // string is shown unchanged, e.g. "Hourly Left : 5".
                                                String text = "Hourly Left : " + totalNum;

                                                holder.gameDesc.setText(text);
                                            }

                                        }

                                        // A failed read leaves the description text as it was.
                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });
                        }
                    }

                    // If COMMON cannot be read, the row keeps its previous description and no
                    // second read is made.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        // One row per model in the shared list.
        return homeGameModelList.size();
    }

    /**
     * An inner (non-static) class, so the click handler can reach the adapter's list, context and
     * dialog helpers.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {

        public TextView gameTitle, gameDesc;
        public ImageView gameIcon;
        public RelativeLayout background;

        public GameViewHolder(View itemView) {
            super(itemView);

            // The title text lives in the view with id gameName, while the description that
            // receives the "Hourly Left" text is gameDesc.
            gameDesc = itemView.findViewById(R.id.gameDesc);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            gameTitle = itemView.findViewById(R.id.gameName);
            background = itemView.findViewById(R.id.itemBackground);

            // The listener is attached once, when the holder is created, not on each bind. It
            // reads getAdapterPosition() when the click happens, so it acts on whatever game the
            // row shows at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The row's context is cast to AppCompatActivity, so the RecyclerView must
                    // live in such an activity. showTimeDialog later finishes this activity.
                    final AppCompatActivity activity = (AppCompatActivity) v.getContext();

                    // A non-cancelable progress dialog covers the two reads. The nested callbacks
                    // dismiss it before showing a result dialog, launching a game, or after a
                    // cancelled read.
                    final Dialog mainDialog = new Dialog(context);
                    mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mainDialog.setContentView(R.layout.progress_dialog);
                    mainDialog.setCancelable(false);

                    // A white DoubleBounce sprite from the SpinKit library replaces the progress
                    // bar's indeterminate drawable.
                    Sprite doubleBounce = new DoubleBounce();
                    doubleBounce.setColor(Color.WHITE);
                    ProgressBar progressBar = mainDialog.findViewById(R.id.progressBar_dialog);
                    progressBar.setIndeterminateDrawable(doubleBounce);
                    mainDialog.show();

                    // The title is captured once, at click time, and used as the key for the limit
                    // in COMMON.
                    final String clickedItem = homeGameModelList.get(getAdapterPosition()).getGameTitle();

                    FirebaseDatabase.getInstance().getReference("COMMON")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        // numberOf is the hourly limit for the tapped game, kept
                                        // as a string. It is passed on as-is when the user has no
                                        // record this hour.
                                        final String numberOf = dataSnapshot.child(clickedItem).getValue().toString();
                                        Log.d("CLICKED", "onDataChange: " + clickedItem);

                                        // The date and hour keys are built exactly as in
                                        // onBindViewHolder, so the tap checks the same node whose
                                        // count the tile displays.
                                        Calendar cal = Calendar.getInstance();
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                        SimpleDateFormat time = new SimpleDateFormat("kk");
                                        final String today = dateFormat.format(cal.getTime());
                                        String hourNum = time.format(cal.getTime());

                                        // The game segment of this path comes from the list at the
                                        // current adapter position rather than from clickedItem.
                                        FirebaseDatabase.getInstance().getReference("TODAY_WORK")
                                                .child(today)
                                                .child(homeGameModelList.get(getAdapterPosition()).getGameTitle())
                                                .child(hourNum)
                                                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                        // An existing node means some plays are already
                                                        // recorded this hour, so the count has to be
                                                        // compared with the limit.
                                                        if (dataSnapshot.exists()) {
                                                            int left;
                                                            // Same arithmetic as the tile text. For example, a
                                                            // limit of 5 with 3 recorded plays gives left = 2.
                                                            String str = String.valueOf(dataSnapshot.getChildrenCount());
                                                            left = Integer.valueOf(numberOf) - Integer.valueOf(str);

                                                            // The game is blocked once the recorded count
                                                            // reaches the limit. With a limit of 5, a count of 5
                                                            // blocks it, while a count of 4 gives left = 1 and
                                                            // proceeds.
                                                            if (Integer.valueOf(numberOf) <= Integer.valueOf(str)) {
                                                                // The progress dialog goes first so the limit dialog
                                                                // is not shown underneath it.
                                                                mainDialog.dismiss();

                                                                // Unlike the progress dialog, this limit dialog
                                                                // keeps the default cancelable behaviour, so back or
                                                                // an outside touch also closes it.
                                                                final Dialog dialog = new Dialog(context);
                                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                dialog.setContentView(R.layout.hourly_task);

                                                                TextView textView = dialog.findViewById(R.id.mainStopText);
                                                                CardView tryOther = dialog.findViewById(R.id.tryOtherButton);

                                                                dialog.show();

                                                                // The message states the hourly limit for the tapped
                                                                // game, using the raw limit string from COMMON.
                                                                String text = "You can play " + homeGameModelList.get(getAdapterPosition()).getGameTitle()
                                                                        + " " + numberOf + " Time's in every hour's";
                                                                textView.setText(text);

                                                                // The "try other" button only closes the dialog,
                                                                // which leaves the user on the game list.
                                                                tryOther.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View tryOtherView) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                            } else {
                                                                // Under the limit, the progress dialog closes before
                                                                // either the game launch or the time dialog.
                                                                mainDialog.dismiss();
                                                                // A game starts only when the device uses automatic
                                                                // time. The date and hour keys come from the device
                                                                // clock, so a manually set clock would change which
                                                                // bucket gets counted.
                                                                boolean isAutomatic = isTimeAutomatic(context);
                                                                if (isAutomatic) {
                                                                    // The game id picks one of seven activities, ids 1
                                                                    // through 7. Any other id starts nothing and leaves
                                                                    // the user on the list. Each launch passes NAME, the
                                                                    // title, and LEFT, the remaining plays, as string
                                                                    // extras.
                                                                    if (homeGameModelList.get(getAdapterPosition()).getGameId() == 1) {
                                                                        Intent intent = new Intent(context, SpinnerActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        // CLEAR_TASK together with NEW_TASK replaces the
                                                                        // whole task with the game activity, so back does
                                                                        // not return to this list.
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 2) {
                                                                        Intent intent = new Intent(context, DailyCheckInActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 3) {
                                                                        Intent intent = new Intent(context, ScratchActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 4) {
                                                                        Intent intent = new Intent(context, RollDiceActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 5) {
                                                                        Intent intent = new Intent(context, VideoActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 6) {
                                                                        Intent intent = new Intent(context, SimpleMathActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 7) {
                                                                        Intent intent = new Intent(context, LuckyNumberActivity.class);
                                                                        intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                        intent.putExtra("LEFT", String.valueOf(left));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        context.startActivity(intent);
                                                                    }
                                                                } else {
                                                                    // With manual time, the user is asked to enable
                                                                    // automatic time; confirming that dialog closes the
                                                                    // app.
                                                                    showTimeDialog(activity);
                                                                }
                                                            }
                                                        } else {
                                                            // With no record for this hour, the full limit
                                                            // applies, so the limit dialog cannot appear on this
                                                            // branch.
                                                            mainDialog.dismiss();

                                                            // The same automatic-time check applies here as on
                                                            // the under-limit branch.
                                                            boolean isAutomatic = isTimeAutomatic(context);
                                                            if (isAutomatic) {
                                                                // Same id-to-activity mapping as above.
                                                                if (homeGameModelList.get(getAdapterPosition()).getGameId() == 1) {
                                                                    Intent intent = new Intent(context, SpinnerActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    // LEFT here is the raw limit string from COMMON,
                                                                    // because nothing has been used this hour.
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 2) {
                                                                    Intent intent = new Intent(context, DailyCheckInActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 3) {
                                                                    Intent intent = new Intent(context, ScratchActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 4) {
                                                                    Intent intent = new Intent(context, RollDiceActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 5) {
                                                                    Intent intent = new Intent(context, VideoActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 6) {
                                                                    Intent intent = new Intent(context, SimpleMathActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                } else if (homeGameModelList.get(getAdapterPosition()).getGameId() == 7) {
                                                                    Intent intent = new Intent(context, LuckyNumberActivity.class);
                                                                    intent.putExtra("NAME", homeGameModelList.get(getAdapterPosition()).getGameTitle());
                                                                    intent.putExtra("LEFT", numberOf);
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    context.startActivity(intent);
                                                                }
                                                            } else {
                                                                // Manual time blocks the launch here too.
                                                                showTimeDialog(activity);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                                        // On a failed read the spinner is removed and
                                                        // nothing is launched.
                                                        mainDialog.dismiss();
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    // If COMMON cannot be read, the tap ends with the spinner
                                    // removed and no game started.
                                    mainDialog.dismiss();
                                }
                            });
                }
            });
        }
    }

    /**
     * Credits i coins to the signed-in user once the collect button is pressed. It reads avlCoins
     * from COIN/uid, writes back the sum, then appends a COIN_HISTORY entry and a
     * TODAY_WORK/today/CHECK_IN entry, and finally restarts HomeActivity. Each write starts only
     * after the previous one succeeds. today must use the same dd-MM-yyyy key format used
     * elsewhere.
     */
    private void showRewardDialog(final int i, final String today) {
        // This progress dialog is only built here; it appears once collect is pressed and covers
        // the chain of writes.
        final Dialog mainDialog = new Dialog(context);
        mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mainDialog.setContentView(R.layout.progress_dialog);
        mainDialog.setCancelable(false);

        Sprite doubleBounce = new DoubleBounce();
        doubleBounce.setColor(Color.WHITE);
        ProgressBar progressBar = mainDialog.findViewById(R.id.progressBar_dialog);
        progressBar.setIndeterminateDrawable(doubleBounce);

        // The reward dialog is non-cancelable, so the collect button is the only way forward.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.reward_dialog);

        final TextView coinTv = dialog.findViewById(R.id.rewardText);
        CardView collectMoreTv = dialog.findViewById(R.id.collectMoreButton);
        dialog.setCancelable(false);
        dialog.show();

        // The no-argument Handler constructor binds to the calling thread's Looper, so this method
        // must run on a thread that has one, such as the main thread. The coin text appears 2000
        // ms after the dialog opens.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                coinTv.setText("You Collect " + i + " Coins");
            }
        }, 2000);

        // Pressing collect swaps the reward dialog for the spinner and starts the database chain.
        collectMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mainDialog.show();

                // The balance node is keyed by the user's uid, so a user must be signed in.
                FirebaseDatabase.getInstance().getReference("COIN")
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    // avlCoins is stored as a string and parsed here. For example,
                                    // a stored "120" plus i = 10 gives updateCoin = 130, written
                                    // back as "130".
                                    final int avlCoins = Integer.valueOf(dataSnapshot.child("avlCoins").getValue().toString());
                                    final int updateCoin = i + avlCoins;

                                    // updateChildren changes only avlCoins and leaves the other
                                    // children of the user's COIN node untouched.
                                    Map<String, Object> coinMap = new HashMap<>();
                                    coinMap.put("avlCoins", String.valueOf(updateCoin));

                                    FirebaseDatabase.getInstance().getReference("COIN")
                                            .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                            .updateChildren(coinMap)
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {
                                                    // The history entry and check-in record are written
                                                    // only after the balance update succeeds.
                                                    if (task.isSuccessful()) {

                                                        Calendar cal = Calendar.getInstance();
                                                        // The history timestamp uses a 12-hour clock ("hh")
                                                        // with an AM/PM marker ("a").
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm: ss a");
                                                        final String date = dateFormat.format(cal.getTime());

                                                        // The entry stores the amount i, the timestamp, the
                                                        // labels "Check In" and "Added", and avlCoins, the
                                                        // balance read before the addition rather than the
                                                        // new total.
                                                        CoinHistoryModel historyModel = new CoinHistoryModel(String.valueOf(i),
                                                                date,
                                                                "Check In", "Added", String.valueOf(avlCoins));

                                                        // push() creates a new unique child key, so history
                                                        // entries add up instead of overwriting each other.
                                                        FirebaseDatabase.getInstance().getReference("COIN_HISTORY")
                                                                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                .push()
                                                                .setValue(historyModel)
                                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<Void> task) {
                                                                        if (task.isSuccessful()) {
                                                                            // The check-in record holds only the user's uid.
                                                                            DailyCheckIn model = new DailyCheckIn(FirebaseAuth.getInstance().getCurrentUser().getUid());

                                                                            // Each check-in adds one pushed child under
                                                                            // TODAY_WORK/today/CHECK_IN/uid, so that node's
                                                                            // child count equals the day's check-ins.
                                                                            FirebaseDatabase.getInstance().getReference("TODAY_WORK")
                                                                                    .child(today)
                                                                                    .child("CHECK_IN")
                                                                                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                                                    .push()
                                                                                    .setValue(model)
                                                                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                        @Override
                                                                                        public void onComplete(@NonNull Task<Void> task) {
                                                                                            // Only when the last write succeeds is the spinner
                                                                                            // dismissed, the toast shown and HomeActivity
                                                                                            // restarted with a cleared task.
                                                                                            if (task.isSuccessful()) {
                                                                                                mainDialog.dismiss();
                                                                                                Toast.makeText(context, "Coin Added", Toast.LENGTH_SHORT).show();
                                                                                                Intent intent = new Intent(context, HomeActivity.class);
                                                                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                context.startActivity(intent);
                                                                                            }
                                                                                        }
                                                                                    });
                                                                        }
                                                                    }
                                                                });

                                                    } else {
                                                        // If the balance update fails, the Firebase
                                                        // exception message is shown as a toast.
                                                        Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
            }
        });
    }

    /**
     * Shows the non-cancelable stop layout with a daily check-in limit. Its only button restarts
     * HomeActivity with a cleared task.
     */
    private void showErrorDialog(int left) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.stop);

        CardView stopButton = dialog.findViewById(R.id.playMoreButton);
        dialog.setCancelable(false);

        TextView stopText = dialog.findViewById(R.id.stopText);
        dialog.show();

        // left is shown as the daily limit; for example, 3 gives "YOU CAN CHECK IN 3 TIMES IN A
        // DAY".
        String text = "YOU CAN CHECK IN " + left + " TIMES IN A DAY";
        stopText.setText(text);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shows a non-cancelable dialog whose only button closes the app. The user cannot return to
     * the list until automatic time is on.
     */
    private void showTimeDialog(AppCompatActivity activity) {

        final Dialog timeDialog = new Dialog(context);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeDialog.setContentView(R.layout.timeauto_dialog);
        timeDialog.setCancelable(false);

        CardView setTime = timeDialog.findViewById(R.id.timerButton);

        timeDialog.show();

        setTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
                // finish() closes the passed activity, and System.exit(0) then ends the whole
                // process, so every other activity and pending callback goes with it.
                activity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Reads the system auto-time flag. AUTO_TIME moved to Settings.Global in API 17
     * (JELLY_BEAN_MR1), so older versions read Settings.System. A missing setting defaults to 0,
     * which counts as not automatic.
     */
    public static boolean isTimeAutomatic(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }
}
