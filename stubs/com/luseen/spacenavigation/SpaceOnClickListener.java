package com.luseen.spacenavigation;

/** Part of the SpaceNavigationView replacement. */
public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
