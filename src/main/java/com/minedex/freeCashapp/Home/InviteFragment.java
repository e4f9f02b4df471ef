/*
 * Inflates the invite layout, fills the code view with the signed-in user's uid and wires the
 * share button to a plain-text send intent. The uid is read once when the view is created and
 * captured by the click listener, so the shared text carries the same code shown on screen.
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

import com.google.firebase.auth.FirebaseAuth;
import com.minedex.freeCashapp.R;

/**
 * Refer screen: shows the user's invite code, which is the uid, and shares an invite text that
 * carries it.
 */
public class InviteFragment extends Fragment {

    /**
     * Kept in a field as well as returned to the fragment manager.
     */
    View view;

    public InviteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite, container, false);

        // Requires a signed-in user when the view is created.
        final String inviteCode = FirebaseAuth.getInstance().getCurrentUser().getUid();
        TextView inviteCodeTv = view.findViewById(R.id.inviteCodeTv);
        inviteCodeTv.setText(inviteCode);

        CardView shareButton = view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Play games, earn coins and redeem them. Join with my invite code: " + inviteCode);
                // The chooser makes the system ask for a target app on each share instead of using
                // a default.
                startActivity(Intent.createChooser(intent, "Invite with"));
            }
        });
        return view;
    }
}
