/*
 * Holds one coin history entry as five strings. The empty constructor and the getter and setter
 * pairs let Firebase build it from a node and write it out, under the keys coins, date, title,
 * type and balance taken from the getter names.
 */
package com.minedex.freeCashapp.Coins;

public class CoinHistoryModel {

    private String Coins;
    private String Date;
    private String Title;
    private String Type;
    /**
     * The wallet total after the change, which CollectRewardActivity fills from the updated coin
     * count.
     */
    private String Balance;

    public CoinHistoryModel() {
    }

    public CoinHistoryModel(String coins, String date, String title, String type, String balance) {
        Coins = coins;
        Date = date;
        Title = title;
        Type = type;
        Balance = balance;
    }

    public String getCoins() {
        return Coins;
    }

    public void setCoins(String coins) {
        Coins = coins;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}
