/*
 * Describes one exchange option: its coin price, payment type, payout amount and key.
 * GiftCardAdapter reads the first three to draw each row and to run the redeem. The empty
 * constructor and the getters and setters give Firebase the bean form it maps to.
 */
package com.minedex.freeCashapp.Coins;

public class WalletType {
    /**
     * GiftCardAdapter parses this with Integer.valueOf, so it must hold a whole number.
     */
    private String RequiredCoins;
    /**
     * Compared case-insensitively by GiftCardAdapter to choose the row's image and amount suffix.
     */
    private String PaymentType;
    private String ExchangeCash;
    private String WalletKey;

    public WalletType() {
    }

    public WalletType(String requiredCoins, String paymentType, String exchangeCash, String walletKey) {
        RequiredCoins = requiredCoins;
        PaymentType = paymentType;
        ExchangeCash = exchangeCash;
        WalletKey = walletKey;
    }

    public String getRequiredCoins() {
        return RequiredCoins;
    }

    public void setRequiredCoins(String requiredCoins) {
        RequiredCoins = requiredCoins;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getExchangeCash() {
        return ExchangeCash;
    }

    public void setExchangeCash(String exchangeCash) {
        ExchangeCash = exchangeCash;
    }

    public String getWalletKey() {
        return WalletKey;
    }

    public void setWalletKey(String walletKey) {
        WalletKey = walletKey;
    }
}
