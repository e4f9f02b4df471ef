/*
 * Holds only the user id that is written under TODAY_REDEEM/<date>/<uid> as the once-a-day redeem
 * marker.
 */
package com.minedex.freeCashapp.Coins;

public class TodayWithdraw {
    private String UserId;

    public TodayWithdraw() {
    }

    public TodayWithdraw(String userId) {
        UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
