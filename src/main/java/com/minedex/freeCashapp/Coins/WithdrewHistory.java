/*
 * One withdraw request as stored under WITHDRAW/<uid>/<withdrewId>. GiftCardAdapter builds it with
 * status PENDING, and WithdrewAdapter reads it back to draw each history row. Every value is a
 * string, including the coins and the amount.
 */
package com.minedex.freeCashapp.Coins;

public class WithdrewHistory {

    private String UserId;
    /**
     * Written as a day-month-year string without a time.
     */
    private String WithdrewDate;
    /**
     * Set to "PENDING" when the request is booked and shown as stored text.
     */
    private String WithdrewStatus;
    /**
     * The coins deducted, held as the decimal text of the int that was used.
     */
    private String ExchangeCoins;
    /**
     * Copied from the option's exchange cash; the suffix is added only on display.
     */
    private String AmountSend;
    /**
     * The same UUID that serves as the record's database key.
     */
    private String WithdrewId;
    /**
     * The option's payment type, which WithdrewAdapter matches to pick the image and suffix.
     */
    private String WithdrewType;

    public WithdrewHistory() {
    }

    public WithdrewHistory(String userId, String withdrewDate, String withdrewStatus, String exchangeCoins, String amountSend, String withdrewId, String withdrewType) {
        UserId = userId;
        WithdrewDate = withdrewDate;
        WithdrewStatus = withdrewStatus;
        ExchangeCoins = exchangeCoins;
        AmountSend = amountSend;
        WithdrewId = withdrewId;
        WithdrewType = withdrewType;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getWithdrewDate() {
        return WithdrewDate;
    }

    public void setWithdrewDate(String withdrewDate) {
        WithdrewDate = withdrewDate;
    }

    public String getWithdrewStatus() {
        return WithdrewStatus;
    }

    public void setWithdrewStatus(String withdrewStatus) {
        WithdrewStatus = withdrewStatus;
    }

    public String getExchangeCoins() {
        return ExchangeCoins;
    }

    public void setExchangeCoins(String exchangeCoins) {
        ExchangeCoins = exchangeCoins;
    }

    public String getAmountSend() {
        return AmountSend;
    }

    public void setAmountSend(String amountSend) {
        AmountSend = amountSend;
    }

    public String getWithdrewId() {
        return WithdrewId;
    }

    public void setWithdrewId(String withdrewId) {
        WithdrewId = withdrewId;
    }

    public String getWithdrewType() {
        return WithdrewType;
    }

    public void setWithdrewType(String withdrewType) {
        WithdrewType = withdrewType;
    }
}
