/*
 * Replacement for the SpaceNavigationView library, which isn't served here: a bottom bar that
 * shows its items in the order they were added, with a round centre button between their halves.
 * Tapping an item reports onItemClick, or onItemReselected when it is already selected; tapping
 * the centre reports onCentreButtonClick.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {

    private static final int CENTRE = -1;
    private static final int BAR = Color.parseColor("#1E293B");
    private static final int SELECTED = Color.parseColor("#2563EB");
    private static final int CENTRE_IDLE = Color.parseColor("#64748B");

    private final List<SpaceItem> items = new ArrayList<>();
    private SpaceOnClickListener listener;
    private boolean iconOnly;
    private boolean centreSelectable;
    private int selected = 0;

    /**
     * The stub reads none of its own attributes from attrs and always draws in the fixed colours
     * above; the library instead lets the layout XML set its colours, icon and sizes.
     */
    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(BAR);
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        build();
    }

    public void showIconOnly() {
        iconOnly = true;
        build();
    }

    public void setCentreButtonSelectable(boolean selectable) {
        centreSelectable = selectable;
    }

    public void setCentreButtonSelected() {
        selected = CENTRE;
        build();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener spaceOnClickListener) {
        listener = spaceOnClickListener;
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() / 2) {
                addView(centreButton());
            }
            addView(itemView(i));
        }
        if (items.isEmpty()) {
            addView(centreButton());
        }
    }

    private View itemView(final int index) {
        final SpaceItem item = items.get(index);
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.itemIcon, 0, 0);
        view.setText(iconOnly ? "" : item.itemName);
        view.setContentDescription(item.itemName);
        view.setBackgroundColor(index == selected ? SELECTED : BAR);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean reselected = selected == index;
                selected = index;
                build();
                if (listener != null && reselected) {
                    listener.onItemReselected(index, item.itemName);
                } else if (listener != null) {
                    listener.onItemClick(index, item.itemName);
                }
            }
        });
        return view;
    }

    private View centreButton() {
        View view = new View(getContext());
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LayoutParams(size, size));
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(selected == CENTRE ? SELECTED : CENTRE_IDLE);
        view.setBackground(circle);
        view.setContentDescription("centre");
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centreSelectable) {
                    selected = CENTRE;
                    build();
                }
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
        return view;
    }
}
