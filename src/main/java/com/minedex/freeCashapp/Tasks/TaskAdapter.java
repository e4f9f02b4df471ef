/*
 * Binds TaskModel entries into task_layout rows and opens a task's link with a view intent when
 * its row is tapped. The list and context are held by reference. The view holder resolves the
 * tapped entry from its adapter position at tap time, not at bind time, so it follows whatever the
 * list holds then.
 */
package com.minedex.freeCashapp.Tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minedex.freeCashapp.R;

import java.util.List;

/** Lists the tasks read from "TASK"; tapping one opens its link. */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    /**
     * Used to start the link's activity when a row is tapped.
     */
    private Context context;
    private List<TaskModel> taskModelList;

    public TaskAdapter(Context context, List<TaskModel> taskModelList) {
        this.context = context;
        this.taskModelList = taskModelList;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_layout,parent,false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        holder.titleTv.setText(taskModelList.get(position).getTaskTitle());
        holder.descTv.setText(taskModelList.get(position).getTaskDesc());
        // A stored value of 10 shows as "Coins 10".
        holder.coinsTv.setText("Coins "+taskModelList.get(position).getTaskCoins());
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so rows match the list only after the owner
        // notifies.
        return taskModelList.size();
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public TextView descTv;
        public TextView coinsTv;
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.taskTitleTv);
            descTv = itemView.findViewById(R.id.taskDescTv);
            coinsTv = itemView.findViewById(R.id.taskCoinsTv);
            // Set once per holder in the constructor rather than on each bind, so a recycled row
            // keeps one listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a row that moved still opens its own
                    // entry; the link text is parsed as a URI and handed to whichever app can view
                    // it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taskModelList.get(getAdapterPosition()).getTaskLink()));
                    context.startActivity(intent);
                }
            });
        }
    }
}
