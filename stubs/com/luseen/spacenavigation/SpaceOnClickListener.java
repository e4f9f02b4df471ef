/* Part of the SpaceNavigationView replacement. */
package com.luseen.spacenavigation;

/**
 * Callbacks for centre-button and item taps.
 */
public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
