package com.dratemex.bettingtips.footballprediction.adapters;

import android.content.Context;

import java.util.ArrayList;

/** The hockey (and basketball) lists are drawn as the football ones. */
public class RecyclerViewHokey extends RecyclerViewFootball {
    public RecyclerViewHokey(Context context, ArrayList<Object> itemler) {
        super(context, itemler);
    }
}
