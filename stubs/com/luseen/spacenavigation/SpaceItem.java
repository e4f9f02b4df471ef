/* Part of the SpaceNavigationView replacement: one item's name and icon. */
package com.luseen.spacenavigation;

public class SpaceItem {

    final String itemName;
    final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
