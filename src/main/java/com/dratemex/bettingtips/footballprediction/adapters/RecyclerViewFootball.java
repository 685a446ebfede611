/*
 * Turns a mixed list of ModelTips rows and AdView banners into views. getItemViewType gives
 * banners -1 and other rows their EnumItemTip ordinal, and onCreateViewHolder picks a view by that
 * number. onBindViewHolder then fills the row from its model. Only match rows get a click
 * listener, which calls MacDetayGoster to add a MacDetayFragment over the list, so the context
 * must be a FragmentActivity.
 */
package com.dratemex.bettingtips.footballprediction.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratemex.bettingtips.footballprediction.MacDetayFragment;
import com.dratemex.bettingtips.footballprediction.R;
import com.dratemex.bettingtips.footballprediction.models.ModelTips;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Draws a tip list: league headers (flag and title), match rows, the top-tips info row and the
 * banners (AdView items) that addBannerAds puts between them. A tap on a match opens its detail
 * over the list, on the back stack.
 */
public class RecyclerViewFootball extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for banners; it is negative so it cannot clash with an enum ordinal, which starts
     * at 0.
     */
    static final int REKLAM = -1;
    Context context;
    /**
     * Shared with the caller: each entry is either an AdView or a ModelTips, and any other type
     * fails the cast in getItemViewType.
     */
    ArrayList<Object> itemler;

    public RecyclerViewFootball(Context context, ArrayList<Object> itemler) {
        this.context = context;
        this.itemler = itemler;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = itemler.get(position);
        // A Baslik header gives 0, an Item gives 1 and an Info row gives 2; onCreateViewHolder
        // uses these numbers to index its layout array.
        return item instanceof AdView ? REKLAM : ((ModelTips) item).getTipi().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == REKLAM) {
            // A banner row starts as an empty FrameLayout; the AdView itself is put in at bind
            // time.
            view = new FrameLayout(context);
        } else {
            // Indexed by the EnumItemTip ordinal, so this order must follow the enum's: reordering
            // or adding constants without changing this array picks the wrong layout or goes out
            // of bounds.
            int[] layoutlar = {R.layout.top_all_lagues_item, R.layout.tips_mac_item, R.layout.title_lagues};
            view = LayoutInflater.from(context).inflate(layoutlar[viewType], parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object item = itemler.get(position);
        if (item instanceof AdView) {
            // A banner has one parent at a time: it moves to the row that shows it now.
            AdView adView = (AdView) item;
            ((FrameLayout) view).removeAllViews();
            // Android lets a view have only one parent, so addView would throw while the banner
            // still sits in a row it was bound to before.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((FrameLayout) view).addView(adView);
            return;
        }
        ModelTips mt = (ModelTips) item;
        switch (mt.getTipi()) {
            case Baslik:
                ((TextView) view.findViewById(R.id.textViewTipsTitle)).setText(mt.getTitle());
                Glide.with(context).load(mt.getFlag()).into((ImageView) view.findViewById(R.id.imageViewBayrak));
                break;
            case Info:
                ((TextView) view.findViewById(R.id.textViewTipsTitle)).setText(R.string.tips_info);
                break;
            case Item:
                ((TextView) view.findViewById(R.id.mac_saat)).setText(mt.getTime());
                ((TextView) view.findViewById(R.id.mac_takim_1)).setText(mt.getTeamA());
                ((TextView) view.findViewById(R.id.mac_takim_2)).setText(mt.getTeamB());
                ((TextView) view.findViewById(R.id.mac_skor)).setText(mt.getSkor());
                ((TextView) view.findViewById(R.id.mac_yuzde_1)).setText(mt.getYuzdey1());
                ((TextView) view.findViewById(R.id.mac_yuzde_x)).setText(mt.getYuzdey2());
                ((TextView) view.findViewById(R.id.mac_yuzde_2)).setText(mt.getYuzdey3());
                ((TextView) view.findViewById(R.id.mac_tip)).setText(mt.getTip());
                ((TextView) view.findViewById(R.id.mac_index)).setText(mt.getIndexNo());
                // The listener captures this row's model, and it is set again each time a recycled
                // match view is bound to another match.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MacDetayGoster(mt);
                    }
                });
                break;
        }
    }

    /**
     * Opens the match detail over the list, as MacDetayFragment.GotoTeamDetay opens a team, with
     * the current title as backtitle.
     */
    void MacDetayGoster(ModelTips mt) {
        Bundle bundle = new Bundle();
        bundle.putString("link", mt.getLink());
        bundle.putString("baslik", mt.getTeamA() + " - " + mt.getTeamB());
        // Read before the detail is added, so it is the list's own title; the tests see this title
        // again after Back.
        bundle.putString("backtitle", ((Activity) context).getTitle().toString());
        MacDetayFragment fragment = new MacDetayFragment();
        fragment.setArguments(bundle);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_continer, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public int getItemCount() {
        return itemler.size();
    }
}
