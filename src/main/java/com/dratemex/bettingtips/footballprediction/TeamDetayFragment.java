package com.dratemex.bettingtips.footballprediction;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.bettingtips.footballprediction.adapters.RecyclerViewFootball;
import com.dratemex.bettingtips.footballprediction.enums.EnumItemTip;
import com.dratemex.bettingtips.footballprediction.models.ModelTips;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * A team's page, opened from the match detail by GotoTeamDetay. It is fetched and handled as
 * MacDetayFragment is (arguments link, baslik, backtitle; the loading dialog; the no-network toast;
 * Back back to the match); the team's played and coming matches are listed with
 * RecyclerViewFootball, so a tap opens that match.
 */
public class TeamDetayFragment extends MacDetayFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_liste, container, false);
        return root;
    }

    /**
     * The team page has the league page's rows: a match is a row whose first cell is radekzapasu,
     * with the teams in cells 2 and 3, the score in 5 to 7, 1/X/2 in 8 to 10, tip 11, index 12 and
     * the link in 13. An empty page gives an empty list; a failed one only the toast.
     */
    @Override
    void Veriisle(String sayfa) {
        ArrayList<Object> maclar = new ArrayList<>();
        try {
            for (Element satir : Jsoup.parse(sayfa, "UTF-8").select(".tabulkaquick tr:has(td.radekzapasu)")) {
                ModelTips mt = new ModelTips();
                mt.setTipi(EnumItemTip.Item);
                mt.setTime(satir.child(0).text().trim());
                mt.setTeamA(satir.child(2).text().trim());
                mt.setTeamB(satir.child(3).text().trim());
                mt.setSkor(satir.child(5).text() + satir.child(6).text() + satir.child(7).text());
                mt.setYuzdey1(satir.child(8).text().trim());
                mt.setYuzdey2(satir.child(9).text().trim());
                mt.setYuzdey3(satir.child(10).text().trim());
                mt.setTip(satir.child(11).text().trim());
                mt.setIndexNo(satir.child(12).text().trim());
                mt.setLink(BaseUrl + "/" + satir.child(13).select("a").attr("href"));
                maclar.add(mt);
            }
        } catch (Exception e) {
            Log.d("asd", "TeamDetay Error: " + e.getMessage());
        }
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new RecyclerViewFootball(getContext(), maclar));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progress.dismiss();
    }
}
