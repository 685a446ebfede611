/*
 * Shows the day's tips. On creation it inflates the list layout, sets the title and, when a
 * network is available, shows the loading dialog and starts the top-tips task on a single page
 * address. Without a network it only shows a toast. The parsing and listing come from
 * StartFragment.
 */
package com.dratemex.bettingtips.footballprediction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The day's tips: one page of the site, in the top-tips row shape, fetched and listed the way
 * StartFragment's top tips are (CalismaTopTips, VeriisleTopTips, ListeDok).
 */
public class DailyTipsFragment extends StartFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_liste, container, false);

        BaseUrl = getContext().getResources().getString(R.string.siteurl_for_image);
        getActivity().setTitle(getResources().getString(R.string.tipsdaily));

        recyclerView = root.findViewById(R.id.recyclerView);
        layoutchildScrol = root.findViewById(R.id.scrollView);
        item7gunArray = new ArrayList<>();

        // Without a network no task starts, so the list stays empty and no loading dialog is
        // opened.
        if (isNetworkAvailable(context)) {

            PopupYukleniyor();

            // The address is already URL-encoded, so TRBul only puts the translation link in front
            // of it.
            futball_linkleri = "https%3A%2F%2Fwww.vitibet.com%2Findex.php%3Fclanek%3Dtipdne%26sekce%3Dfotbal%26lang%3Den";
            futball_linkleri = Helper.TRBul(futball_linkleri, getActivity().getResources().getString(R.string.tr_link_ana));

            new CalismaTopTips().execute();
        } else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }

        return root;
    }
}
