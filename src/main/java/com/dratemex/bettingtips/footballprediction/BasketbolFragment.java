package com.dratemex.bettingtips.footballprediction;

/**
 * Basketball tips: the hockey screen on the site's basketball pages, under its own title.
 */
public class BasketbolFragment extends HokeyFragment {
    public BasketbolFragment() {
        spor = "basketbal";
        baslikId = R.string.btn_basketbol;
    }
}
