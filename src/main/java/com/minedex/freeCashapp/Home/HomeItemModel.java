/*
 * Holds a title, an image value and a number, each with a getter and a setter.
 */
package com.minedex.freeCashapp.Home;

public class HomeItemModel {

    private String ItemTitle;
    private int ItemImage;
    private int ItemNumber;

    /**
     * The empty constructor leaves ItemTitle null and both ints at 0 until the setters are called.
     */
    public HomeItemModel() {
    }

    /**
     * The arguments are stored in the order title, image, number.
     */
    public HomeItemModel(String itemTitle, int itemImage, int itemNumber) {
        ItemTitle = itemTitle;
        ItemImage = itemImage;
        ItemNumber = itemNumber;
    }

    public String getItemTitle() {
        return ItemTitle;
    }

    public void setItemTitle(String itemTitle) {
        ItemTitle = itemTitle;
    }

    public int getItemImage() {
        return ItemImage;
    }

    public void setItemImage(int itemImage) {
        ItemImage = itemImage;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(int itemNumber) {
        ItemNumber = itemNumber;
    }
}
