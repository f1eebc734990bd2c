package com.ps.butterfly.network.model;

/**
 * A wallet row of WalletAdapter. price is fen, time is in milliseconds.
 */
public class WalletEntity {

    private String title;
    private String plus;
    private int price;
    private long time;
    private boolean foot;

    public String getTitle() {
        return title;
    }

    public String getPlus() {
        return plus;
    }

    public int getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    public boolean isFoot() {
        return foot;
    }
}
