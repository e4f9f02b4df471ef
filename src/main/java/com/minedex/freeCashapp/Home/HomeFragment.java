/*
 * Builds the home screen: a fixed column of seven game entries shown through HomeGameAdapter, a
 * task list loaded from the Firebase node TASK through TaskAdapter, and a greeting with the
 * profile picture and name read from SharedPreferences. onCreateView creates the views and
 * adapters, filling the game list at once and leaving the task list empty. onStart, which runs
 * after onCreateView, refills the task list, reads the user's coin entry and reloads the profile
 * picture and name, so all three refresh each time the fragment starts. The settings icon opens
 * ProfileActivity.
 */
package com.minedex.freeCashapp.Home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.minedex.freeCashapp.ProfileActivity;
import com.minedex.freeCashapp.R;
import com.minedex.freeCashapp.Tasks.TaskAdapter;
import com.minedex.freeCashapp.Tasks.TaskModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    View view;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Filled once in onCreateView with fixed entries; nothing reloads it afterwards.
     */
    private List<HomeGameModel> homeGameModelList;
    private HomeGameAdapter adapter;
    private ImageView settingIcon;
    private ImageView profilePic;
    private TextView profileNameTv;
    private RecyclerView taskRec;
    private LinearLayoutManager taskLayoutManager;
    /**
     * The same list object TaskAdapter holds; onStart clears and refills it in place.
     */
    private List<TaskModel> taskModelList;
    private TaskAdapter taskAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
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
        view = inflater.inflate(R.layout.fragment_home, container, false);

        profilePic = view.findViewById(R.id.profilePIC);
        profileNameTv = view.findViewById(R.id.profileNameTv);
        recyclerView = view.findViewById(R.id.homeRec);
        settingIcon = view.findViewById(R.id.settingButton);
        // A grid with a span count of 1 and vertical orientation gives a single column of games.
        layoutManager = new GridLayoutManager(getContext(),1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        homeGameModelList= new ArrayList<>();
        adapter = new HomeGameAdapter(homeGameModelList,getActivity());

        // Entries appear in the order added; the first argument is the game id (1 through 7) and
        // the empty string is the description.
        homeGameModelList.add(new HomeGameModel(1,"SPIN WHEEL","", R.drawable.lucky_wheel_icon));
        homeGameModelList.add(new HomeGameModel(2,"DAILY REWARD","", R.drawable.ic_surprise));
        homeGameModelList.add(new HomeGameModel(3,"SCRATCH CARD","", R.drawable.scratch_icon));
        homeGameModelList.add(new HomeGameModel(4,"DICE","", R.drawable.dice));
        homeGameModelList.add(new HomeGameModel(5,"WATCH VIDEO","", R.drawable.video_icon));
        homeGameModelList.add(new HomeGameModel(6,"MATH MAGIC","", R.drawable.math));
        homeGameModelList.add(new HomeGameModel(7,"LUCKY NUMBER","", R.drawable.ucky_number));

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ProfileActivity.class);
                startActivity(intent);
            }
        });


        taskRec = view.findViewById(R.id.taskRec);
        taskLayoutManager = new LinearLayoutManager(getContext());
        taskLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout together with stack from end draws the list in reverse order starting at
        // the top, so the last child read from TASK appears first.
        taskLayoutManager.setReverseLayout(true);
        taskLayoutManager.setStackFromEnd(true);
        taskRec.setLayoutManager(taskLayoutManager);
        taskModelList = new ArrayList<>();
        taskAdapter = new TaskAdapter(getContext(),taskModelList);
        taskRec.setAdapter(taskAdapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A single-value read fires once per call, so tasks reload on every start.
        FirebaseDatabase.getInstance().getReference("TASK").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){

                    // Clearing first keeps a restart from duplicating every task; if the TASK node
                    // is missing, the earlier list stays.
                    taskModelList.clear();
                    for (DataSnapshot ds: snapshot.getChildren()){
                        // Each task child must hold taskLink, taskTitle, taskDesc, taskCoins,
                        // taskId and taskType; every value is turned into a string, so a stored
                        // number 50 becomes "50".
                        String link = ds.child("taskLink").getValue().toString();
                        String title = ds.child("taskTitle").getValue().toString();
                        String desc = ds.child("taskDesc").getValue().toString();
                        String coins = ds.child("taskCoins").getValue().toString();
                        String taskId = ds.child("taskId").getValue().toString();
                        String taskType = ds.child("taskType").getValue().toString();

                        // The TaskModel arguments follow the order link, title, desc, coins, id,
                        // type.
                        taskModelList.add(new TaskModel(link,title,desc,coins,taskId,taskType));
                        taskAdapter.notifyDataSetChanged();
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
                            // Integer.parseInt throws NumberFormatException.
                            int coins = Integer.parseInt(snapshot.child("avlCoins").getValue().toString());

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

        // The picture URL and name default to empty strings when no value has been saved. Picasso
        // refuses an empty path, so an empty one is passed as null, which loads nothing.
        SharedPreferences preferences = getActivity().getSharedPreferences("PROFILE_PIC",Context.MODE_PRIVATE);
        String pImg = preferences.getString("PROFILE","");
        Log.d("NAME", "onStart: "+pImg);
        Picasso.get().load(pImg.isEmpty() ? null : pImg).into(profilePic);

        // The name lives in a separate preferences file, USER_NAME, under the key NAME.
        SharedPreferences preferences2 = getActivity().getSharedPreferences("USER_NAME",Context.MODE_PRIVATE);
        String name = preferences2.getString("NAME","");

        // With no saved name the greeting reads "Hello, " followed by nothing.
        profileNameTv.setText("Hello, "+name);

    }
}
