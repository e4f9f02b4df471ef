/*
 * One-field record; CollectRewardActivity pushes one under TODAY_WORK for each collected play.
 */
package com.minedex.freeCashapp.Coins;

public class DailyCheckIn {
    private String UserId;

    public DailyCheckIn() {
    }

    public DailyCheckIn(String userId) {
        UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
