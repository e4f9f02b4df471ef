/*
 * Holds one entry of the home game list: an id, a title, a description and an icon; HomeFragment
 * builds seven of these with empty descriptions and hands them to HomeGameAdapter.
 */
package com.minedex.freeCashapp.Home;

public class HomeGameModel {

    private int GameId;
    private String GameTitle;
    private String GameDesc;
    /**
     * Holds a drawable resource id, such as R.drawable.dice, not the image itself.
     */
    private int GameIcon;

    /**
     * The empty constructor leaves both ints at 0 and both strings null until the setters are
     * called.
     */
    public HomeGameModel() {
    }

    public HomeGameModel(int gameId, String gameTitle, String gameDesc, int gameIcon) {
        GameId = gameId;
        GameTitle = gameTitle;
        GameDesc = gameDesc;
        GameIcon = gameIcon;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getGameTitle() {
        return GameTitle;
    }

    public void setGameTitle(String gameTitle) {
        GameTitle = gameTitle;
    }

    public String getGameDesc() {
        return GameDesc;
    }

    public void setGameDesc(String gameDesc) {
        GameDesc = gameDesc;
    }

    public int getGameIcon() {
        return GameIcon;
    }

    public void setGameIcon(int gameIcon) {
        GameIcon = gameIcon;
    }
}
