/*
 * Shows football tips scraped from remote HTML pages in three tabs (all tips, top tips, leagues)
 * and in a per-league view opened from a league row. Each tab handler logs an analytics screen
 * event, checks connectivity, shows a loading dialog, stores the page address in futball_linkleri
 * and starts an AsyncTask. That task's onPostExecute passes the downloaded HTML to a matching
 * Jsoup parser. The list parsers hand ModelTips lists to ListeDok, which keeps a copy in
 * lastArray. ListeDokArama filters that copy by the search text and, depending on the "reklam"
 * preference, interleaves banner AdViews that load one after another. The leagues parser instead
 * fills a scrolling LinearLayout with clickable rows.
 */
package com.dratemex.bettingtips.footballprediction;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratemex.bettingtips.footballprediction.adapters.RecyclerViewFootball;
import com.dratemex.bettingtips.footballprediction.enums.EnumItemTip;
import com.dratemex.bettingtips.footballprediction.models.ModelTips;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Lifecycle order matters here. onAttach stores context before onCreateView starts the first load.
 * The tab buttons use menuAktif, which exists only once onCreateOptionsMenu has run.
 */
public class StartFragment extends Fragment {
    View root;
    ScrollView layoutchildScrol;
    LinearLayout layoutchild;
    /**
     * Set in onAttach and used for the connectivity check, the toasts and the loading dialog, so
     * those calls need the fragment attached.
     */
    Context context;
    /**
     * The literal is replaced in onCreateView by R.string.siteurl_for_image; every parser prefixes
     * this value to the raw image src and link href values scraped from the page.
     */
    String BaseUrl = "https://www.vitibet.com";
    /**
     * One result list per parser (all tips, top tips, league tips). Each is cleared at the start
     * of its parse and then copied by ListeDok, so later changes to it do not reach the list on
     * screen.
     */
    ArrayList<Object> itemArray, item7gunArray, itemUlkeArray;
    RecyclerView recyclerView;
    TextView btn_tips, btn_toptips, btn_Lagues;
    /**
     * futball_linkleri is shared by all four fetch tasks and is read inside doInBackground, so it
     * must be assigned before execute() is called.
     */
    String futball_linkleri, dil = "en";
    String baslik;
    /**
     * Created by PopupYukleniyor before each fetch and dismissed by the parser, or by
     * doInBackground when the request throws.
     */
    ProgressDialog progress;
    SearchView searchView;
    SearchManager searchManager;
    MenuItem itemsearch;
    /**
     * Menu kept from onCreateOptionsMenu so the tab buttons can show or hide the search item.
     */
    Menu menuAktif;
    boolean tips = false;
    /**
     * Copy of the last parsed list, holding only ModelTips entries. ListeDokArama filters from
     * this copy every time, so one search never narrows the result of a previous one, and ads
     * never enter it.
     */
    ArrayList<Object> lastArray;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.btn_fuball));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_start, container, false);

        // Without this, onCreateOptionsMenu is not called for the fragment and menuAktif stays
        // null, which the button handlers depend on.
        this.setHasOptionsMenu(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        BaseUrl = getContext().getResources().getString(R.string.siteurl_for_image);
        dil = getContext().getResources().getString(R.string.dil_eki);
        getActivity().setTitle(getContext().getResources().getString(R.string.btn_fuball));

        layoutchild = root.findViewById(R.id.LinearLayout1);
        layoutchildScrol = root.findViewById(R.id.scrollView);
        recyclerView = root.findViewById(R.id.recyclerView);

        // The lists must exist before Football() below leads to a parse that clears and fills
        // itemArray.
        itemArray = new ArrayList<>();
        item7gunArray = new ArrayList<>();
        itemUlkeArray = new ArrayList<>();

        btn_tips = root.findViewById(R.id.btn_tips);
        // Each tab button reloads its data, highlights itself and sets the visibility of the
        // search item.
        btn_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Football();
                BtnsRenklendir(btn_tips);
                // menuAktif is null until onCreateOptionsMenu runs, so a click before the menu
                // exists would throw here.
                menuAktif.findItem(R.id.ara).setVisible(true);
            }
        });

        btn_toptips = root.findViewById(R.id.btn_toptips);
        btn_toptips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartTopTips();
                BtnsRenklendir(btn_toptips);
                menuAktif.findItem(R.id.ara).setVisible(true);
            }
        });

        btn_Lagues = root.findViewById(R.id.btn_Lagues);
        // The search item is hidden for leagues because that view is the scroll layout, which the
        // filter in ListeDokArama does not touch.
        btn_Lagues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartLagues();
                BtnsRenklendir(btn_Lagues);
                menuAktif.findItem(R.id.ara).setVisible(false);
            }
        });

        // Opens on the all-tips tab, with no button highlighted on this first load; the result
        // arrives later in Calisma.onPostExecute.
        Football();

        return root;
    }

    /**
     * Resets all three tab buttons to the default color and normal weight, then makes aktif bold
     * in the active color. A null aktif leaves all three unhighlighted.
     */
    void BtnsRenklendir(TextView aktif) {

        btn_tips.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_tips.setTypeface(null, Typeface.NORMAL);

        btn_toptips.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_toptips.setTypeface(null, Typeface.NORMAL);

        btn_Lagues.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_Lagues.setTypeface(null, Typeface.NORMAL);

        if (aktif != null) {
            aktif.setTextColor(getActivity().getResources().getColor(R.color.btns_aktif));
            aktif.setTypeface(null, Typeface.BOLD);
        }

    }

    /**
     * Reset-only overload, used by StartUlkeLigler, whose league view matches none of the three
     * tabs.
     */
    void BtnsRenklendir() {
        btn_tips.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_tips.setTypeface(null, Typeface.NORMAL);

        btn_toptips.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_toptips.setTypeface(null, Typeface.NORMAL);

        btn_Lagues.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_Lagues.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        getActivity().setTitle(getResources().getString(R.string.btn_fuball));

        // Clearing first leaves only R.menu.main's items, so a repeated call does not add them
        // twice.
        menu.clear();
        menuInflater.inflate(R.menu.main, menu);
        // menuAktif, searchView and itemsearch all point into this menu; the button handlers look
        // up R.id.ara through menuAktif.
        menuAktif = menu;
        searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.ara).getActionView();
        itemsearch = menu.findItem(R.id.ara);

        // Links the search view to the activity's searchable configuration obtained from
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        // Both callbacks filter the same way. Two or more characters filter by the lowercased
        // text, an empty query restores the whole list, and a single character is ignored so the
        // previous result stays. For example, typing "ri" and then deleting back to "r" still
        // shows the rows matching "ri".
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (query.length() >= 2) {
                    ListeDokArama(String.valueOf(query).toLowerCase());
                } else if (query.length() == 0) {
                    ListeDokArama("");
                }

                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.length() >= 2) {
                    ListeDokArama(String.valueOf(newText).toLowerCase());
                } else if (newText.length() == 0) {
                    ListeDokArama("");
                }

                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the all-tips tab. The analytics event is logged even without a network; the request
     * starts only after the connectivity check passes and the loading dialog is shown.
     */
    public void Football() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Football All");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Football All");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Football All");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        getActivity().setTitle(getResources().getString(R.string.btn_fuball));

        if (isNetworkAvailable(context)) {

            PopupYukleniyor();

            // The encoded address is passed through Helper.TRBul together with the tr_link_ana
            // resource, and the string it returns is the one fetched.
            futball_linkleri = "https%3A%2F%2Fwww.vitibet.com%2Findex.php%3Fclanek%3Dquicktips%26sekce%3Dfotbal%26lang%3Den";
            futball_linkleri = Helper.TRBul(futball_linkleri, getActivity().getResources().getString(R.string.tr_link_ana));
            Log.d("asd", futball_linkleri);

            // An AsyncTask can run only once, so a new instance is created for every load; it
            // reads futball_linkleri when doInBackground runs.
            new StartFragment.Calisma().execute();
        } else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Downloads futball_linkleri on a background thread and hands the page to Veriisle on the main
     * thread.
     */
    public class Calisma extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // If the request throws, null is returned, and onPostExecute shows the no-internet
            // toast instead of parsing.
            String result = null;
            HttpURLConnection conn = null;

            try {
                Log.d("asd", futball_linkleri);
                URL url = new URL(futball_linkleri);

                conn = (HttpURLConnection) url.openConnection();

                // Every request sends a desktop browser User-Agent and an X-XmlAX header. Both the
                // connect and the read time out after 10000 ms, which is 10 seconds.
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                InputStream in = null;

                // A 500 response still yields its body through getErrorStream. Any other error
                // status makes getInputStream throw, which ends in the catch with a null result.
                // getErrorStream can itself return null when there is no body, and the reader then
                // fails the same way.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    in = conn.getErrorStream();
                } else {
                    in = conn.getInputStream();
                }

                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                // readLine drops line breaks and the lines are appended with no separator, so text
                // split over two source lines is glued together: "Team" and "Name" become
                // "TeamName".
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }

                in.close();
                result = total.toString();
                return result;

            } catch (Exception e) {
                // On failure the dialog is dismissed here and the method falls through to return a
                // null result.
                progress.dismiss();
                Log.d("hata", e.toString());
            } finally {
                // Runs on both the success and the failure path, including after the return inside
                // try, so the connection is always released.
                if (conn != null) conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed load leaves the screen as it was.
            if (result == null) {
                Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
                return;
            }

            Veriisle(result);
        }
    }

    /**
     * Parses the all-tips page. Every tr of the .tabulkaquick tables becomes a league header (row
     * class odseknutiligy) or a match (first cell class standardbunka); all other rows are
     * dropped.
     */
    private void Veriisle(String htmlReturn) {
        try {

            // Switches to the list view and empties layoutchild before parsing, so leagues content
            // is not left behind in the hidden container.
            recyclerView.setVisibility(View.VISIBLE);
            layoutchildScrol.setVisibility(View.GONE);
            recyclerView.removeAllViews();

            itemArray.clear();
            if (layoutchild.getChildCount() > 0) {
                layoutchild.removeAllViews();
            }

            Document document = Jsoup.parse(htmlReturn, "UTF-8");
            Elements element = document.select(".tabulkaquick").select("tr");

            for (int i = 0; i < element.size(); i++) {

                // A row that throws, for example one with fewer than 12 cells where child(11) is
                // out of range, is only logged and skipped; the rest of the table is still parsed.
                try {
                    ModelTips modelTips = new ModelTips();

                    // League header: the title comes from the first cell's first child, and the
                    // flag from its img src with "./" replaced by "/". For example, "./img/x.png"
                    // becomes BaseUrl + "/img/x.png".
                    if (element.get(i).hasClass("odseknutiligy")) {
                        modelTips.setTipi(EnumItemTip.Baslik);

                        modelTips.setTitle(element.get(i).child(0).child(0).text().toString());
                        modelTips.setFlag(BaseUrl + element.get(i).child(0).child(0).select("img").attr("src").replace("./", "/"));

                        itemArray.add(modelTips);
                    } else {
                        // Match columns by position: 0 time, 1 and 2 the teams, 3 to 5 joined
                        // untrimmed as the score, 6 to 8 the three percentages, 9 the tip, 10 the
                        // index. Cell 11 holds the detail link, whose href is appended after
                        // BaseUrl and "/".
                        if (element.get(i).child(0).hasClass("standardbunka")) {
                            modelTips.setTipi(EnumItemTip.Item);

                            modelTips.setTime(element.get(i).child(0).text().toString().trim());
                            modelTips.setTeamA(element.get(i).child(1).text().toString().trim());
                            modelTips.setTeamB(element.get(i).child(2).text().toString().trim());

                            modelTips.setSkor(element.get(i).child(3).text().toString() + element.get(i).child(4).text().toString() + element.get(i).child(5).text().toString());

                            modelTips.setYuzdey1(element.get(i).child(6).text().toString().trim());
                            modelTips.setYuzdey2(element.get(i).child(7).text().toString().trim());
                            modelTips.setYuzdey3(element.get(i).child(8).text().toString().trim());
                            modelTips.setTip(element.get(i).child(9).text().toString().trim());

                            modelTips.setIndexNo(element.get(i).child(10).text().toString().trim());

                            modelTips.setLink(BaseUrl + "/" + element.get(i).child(11).select("a").attr("href"));

                            itemArray.add(modelTips);
                        }
                    }
                } catch (Exception e) {
                    Log.d("hata", e.getMessage());
                }
            }

            // ListeDok copies itemArray, shows it with an empty filter and sets a new adapter; the
            // dialog is dismissed only after that.
            ListeDok(itemArray);

            progress.dismiss();
        } catch (Exception ex) {
            try {
                progress.dismiss();
            } catch (Exception ax) {
            }
        }
    }

    /**
     * Stores a shallow copy so that the next parse, which clears the source list, does not empty
     * the data on screen; then shows it unfiltered.
     */
    void ListeDok(ArrayList<Object> modelTipsList) {

        lastArray = (ArrayList) modelTipsList.clone();

        ListeDokArama("");
    }

    /**
     * Builds the list on screen from lastArray. An empty query copies all of it, headers included.
     * Otherwise only Item rows whose team A or team B contains the query are kept, so headers and
     * the Info row drop out while searching. Does nothing before the first successful parse.
     */
    void ListeDokArama(String arama) {

        if (lastArray == null)
            return;

        ArrayList<Object> itemArrayAra = new ArrayList<>();

        if (arama.isEmpty()) {
            // A copy rather than lastArray itself, because addBannerAds inserts AdViews into this
            // list, and the cast to ModelTips below needs lastArray to hold only ModelTips.
            itemArrayAra = (ArrayList) lastArray.clone();
        } else {

            for (int i = 0; i < lastArray.size(); i++) {

                ModelTips modelTips = (ModelTips) lastArray.get(i);

                if (modelTips.getTipi() == EnumItemTip.Item) {
                    if (modelTips.getTeamA() == null || modelTips.getTeamA() == null)
                        continue;

                    String takimA = modelTips.getTeamA().toLowerCase();
                    String takimB = modelTips.getTeamB().toLowerCase();
                    if (ItemKontrol(arama, takimA) || ItemKontrol(arama, takimB)) {
                        itemArrayAra.add(modelTips);
                    }
                }
            }

        }

        // R.id.macyok is looked up on the activity, not on root. It is shown only when no row
        // survives the filter. Users who have not paid (reklam != 1) get banners in the list.
        if (itemArrayAra.size() > 0) {

            // KaydiAl returns "0" when the key is missing, so ads are added by default. A stored
            // value that is not an integer makes parseInt throw.
            if (Integer.parseInt(KaydiAl("reklam")) != 1) addBannerAds(itemArrayAra);

            TextView macyok = getActivity().findViewById(R.id.macyok);
            macyok.setVisibility(View.GONE);

        } else {
            TextView macyok = getActivity().findViewById(R.id.macyok);
            macyok.setVisibility(View.VISIBLE);
        }

        // A new adapter and layout manager are set on every filter, so the list is rebuilt rather
        // than updated.
        RecyclerViewFootball recyclerViewFootball = new RecyclerViewFootball(getContext(), itemArrayAra);
        recyclerView.setAdapter(recyclerViewFootball);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Case-insensitive substring match. "side" matches "Riverside United" because "riverside
     * united" contains it; an empty arama matches any name.
     */
    Boolean ItemKontrol(String arama, String takim) {

        takim = takim.toLowerCase();
        arama = arama.toLowerCase();

        if (takim.contains(arama))
            return true;
        return false;
    }

    /**
     * Same flow as Football(), but for the top-tips page, fetched by CalismaTopTips and parsed by
     * VeriisleTopTips.
     */
    public void StartTopTips() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Football Top");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Football Top");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Football Top");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        getActivity().setTitle(getResources().getString(R.string.btn_fuball));

        if (isNetworkAvailable(context)) {

            PopupYukleniyor();

            futball_linkleri = "https%3A%2F%2Fwww.vitibet.com%2Findex.php%3Fclanek%3Dquicktips_toptips%26sekce%3Dfotbal%26lang%3Den";
            futball_linkleri = Helper.TRBul(futball_linkleri, getActivity().getResources().getString(R.string.tr_link_ana));

            new StartFragment.CalismaTopTips().execute();
        } else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same fetch as Calisma. On failure it also returns null, and onPostExecute shows the toast
     * instead of passing it to VeriisleTopTips.
     */
    public class CalismaTopTips extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            HttpURLConnection conn = null;

            try {
                URL url = new URL(futball_linkleri);

                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                InputStream in = null;

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    in = conn.getErrorStream();
                } else {
                    in = conn.getInputStream();
                }

                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }

                in.close();
                result = total.toString();
                return result;

            } catch (Exception e) {
                progress.dismiss();
                Log.d("hata", e.toString());
            } finally {
                if (conn != null) conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed load leaves the screen as it was.
            if (result == null) {
                Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
                return;
            }

            VeriisleTopTips(result);
        }
    }

    /**
     * Parses the top-tips page into item7gunArray. The list begins with one EnumItemTip.Info
     * entry, with no other fields set, placed before all matches.
     */
    void VeriisleTopTips(String htmlReturn) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            layoutchildScrol.setVisibility(View.GONE);
            // Unlike Veriisle, this does not empty layoutchild; the container is only hidden along
            // with the scroll view.
            recyclerView.removeAllViews();
            item7gunArray.clear();

            Document document = Jsoup.parse(htmlReturn, "UTF-8");
            Elements element = document.select(".tabulkaquick").select("tr");

            ModelTips modelTipsBaslik = new ModelTips();
            modelTipsBaslik.setTipi(EnumItemTip.Info);
            item7gunArray.add(modelTipsBaslik);

            // A header or spacer row with fewer than three cells is skipped.
            for (int i = 0; i < element.size(); i++) {

                // Match rows are recognized by class standardbunka on the third cell, and rows
                // with fewer than three cells are rejected before child(2) is read.
                if (element.get(i).children().size() > 2 && element.get(i).child(2).hasClass("standardbunka")) {
                    // The columns differ from Veriisle: 0 time, 2 and 3 the teams (cell 1 is not
                    // read), 4 to 6 the score, 7 to 9 the percentages, 10 the tip, 11 the index,
                    // 12 the link. There is no per-row handler here, so one accepted row with
                    // fewer than 13 cells throws to the outer catch and no list is shown.
                    ModelTips modelTips = new ModelTips();
                    modelTips.setTipi(EnumItemTip.Item);

                    modelTips.setTime(element.get(i).child(0).text().toString().trim());
                    modelTips.setTeamA(element.get(i).child(2).text().toString().trim());
                    modelTips.setTeamB(element.get(i).child(3).text().toString().trim());

                    modelTips.setSkor(element.get(i).child(4).text().toString() + element.get(i).child(5).text().toString() + element.get(i).child(6).text().toString());

                    modelTips.setYuzdey1(element.get(i).child(7).text().toString().trim());
                    modelTips.setYuzdey2(element.get(i).child(8).text().toString().trim());
                    modelTips.setYuzdey3(element.get(i).child(9).text().toString().trim());
                    modelTips.setTip(element.get(i).child(10).text().toString().trim());

                    modelTips.setIndexNo(element.get(i).child(11).text().toString().trim());

                    modelTips.setLink(BaseUrl + "/" + element.get(i).child(12).select("a").attr("href"));

                    item7gunArray.add(modelTips);
                }
            }

            ListeDok(item7gunArray);
            progress.dismiss();
        } catch (Exception ex) {
            progress.dismiss();
        }
    }

    /**
     * Loads the leagues page through CalismaLagues into the scroll layout. Its encoded address
     * also goes through Helper.TRBul with the tr_link_ana resource.
     */
    public void StartLagues() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Football Ligs");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Football Ligs");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Football Ligs");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        getActivity().setTitle(getResources().getString(R.string.btn_fuball));

        if (isNetworkAvailable(context)) {

            PopupYukleniyor();

            futball_linkleri = "https%3A%2F%2Fwww.vitibet.com%2Findex.php%3Fclanek%3Dquicktips_toptips%26sekce%3Dfotbal%26lang%3Dtr";
            futball_linkleri = Helper.TRBul(futball_linkleri, getActivity().getResources().getString(R.string.tr_link_ana));

            new StartFragment.CalismaLagues().execute();

        } else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same download as the other tasks; a non-null page goes to VeriisleLagues.
     */
    public class CalismaLagues extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            HttpURLConnection conn = null;

            try {
                URL url = new URL(futball_linkleri);

                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                InputStream in = null;

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    in = conn.getErrorStream();
                } else {
                    in = conn.getInputStream();
                }

                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }

                in.close();
                result = total.toString();
                return result;

            } catch (Exception e) {
                progress.dismiss();
                Log.d("hata", e.toString());
            } finally {
                if (conn != null) conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed load leaves the screen as it was.
            if (result == null) {
                Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
                return;
            }
            VeriisleLagues(result);
        }
    }

    /**
     * Builds the leagues screen from the children of the element with id primarne. It adds a title
     * row first, a second title row at each kokos element and one clickable row per li; elements
     * with other tags are skipped.
     */
    private void VeriisleLagues(String htmlReturn) {
        try {

            recyclerView.setVisibility(View.GONE);
            layoutchildScrol.setVisibility(View.VISIBLE);

            // Looks up the same R.id.LinearLayout1 container as layoutchild, but through
            // getView(), which needs the fragment's view to exist.
            LinearLayout layout1 = getView().findViewById(R.id.LinearLayout1);

            if (layout1.getChildCount() > 0) {
                layout1.removeAllViews();
            }

            Document document = Jsoup.parse(htmlReturn, "UTF-8");

            // If the page has no primarne element, getElementById returns null and this call
            // throws. The catch then only dismisses the dialog, leaving layout1 empty.
            Elements link1 = document.getElementById("primarne").children();

            View viewChild = getLayoutInflater().inflate(R.layout.title_lagues, null);
            TextView textViewTipsTitle = viewChild.findViewById(R.id.textViewTipsTitle);
            textViewTipsTitle.setText(getContext().getResources().getString(R.string.top_lig_text));
            layout1.addView(viewChild);

            for (int i = 0; i < link1.size(); i++) {

                if (link1.get(i).tagName().equals("kokos")) {
                    viewChild = getLayoutInflater().inflate(R.layout.title_lagues, null);
                    textViewTipsTitle = viewChild.findViewById(R.id.textViewTipsTitle);
                    textViewTipsTitle.setText(getContext().getResources().getString(R.string.all_lig_text));
                    layout1.addView(viewChild);

                }

                if (link1.get(i).tagName().equals("li")) {

                    viewChild = getLayoutInflater().inflate(R.layout.top_all_lagues_item, null);

                    textViewTipsTitle = viewChild.findViewById(R.id.textViewTipsTitle);
                    // The name and href are held in locals so each row's click listener keeps its
                    // own values.
                    String ligAdi = link1.get(i).child(0).text().toString().trim();
                    textViewTipsTitle.setText(ligAdi);


                    String sayfaLinki = link1.get(i).child(0).attr("href");

                    ImageView imageViewBayrak = viewChild.findViewById(R.id.imageViewBayrak);
                    // The flag comes from the img inside the anchor's first child; as in Veriisle,
                    // "./" becomes "/" before BaseUrl is prefixed.
                    String flag = BaseUrl + link1.get(i).child(0).child(0).select("img").attr("src").replace("./", "/");
                    Glide.with(getContext()).load(flag).into(imageViewBayrak);

                    viewChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Log.d("asd", sayfaLinki);
                            // The href is resolved through Helper.TRBulTry, and the result is
                            // passed to StartUlkeLigler as the page to fetch, with the league name
                            // as the title.
                            Log.d("asd", Helper.TRBulTry(sayfaLinki, getActivity().getResources().getString(R.string.tr_link_ana)));

                            StartUlkeLigler(Helper.TRBulTry(sayfaLinki, getActivity().getResources().getString(R.string.tr_link_ana)), ligAdi);

                        }
                    });

                    layout1.addView(viewChild);
                }

            }

            progress.dismiss();
        } catch (Exception ex) {
            progress.dismiss();
        }
    }

    /**
     * Loads one league's tips from the already resolved address fut, which is stored as it is,
     * without TRBul. All tab highlights are cleared because this view is none of the tabs.
     */
    void StartUlkeLigler(String fut, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Football Ligs Tip");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Football Ligs Tip");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Football Ligs Tip");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        getActivity().setTitle(getResources().getString(R.string.btn_fuball));

        BtnsRenklendir();

        if (isNetworkAvailable(context)) {

            PopupYukleniyor();

            futball_linkleri = fut;

            new StartFragment.CalismaUlkeTips().execute();
        } else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same download as the other tasks; a non-null page goes to VeriisleUlkeTips.
     */
    public class CalismaUlkeTips extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            HttpURLConnection conn = null;

            try {
                URL url = new URL(futball_linkleri);

                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                InputStream in = null;

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    in = conn.getErrorStream();
                } else {
                    in = conn.getInputStream();
                }

                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }

                in.close();
                result = total.toString();
                return result;

            } catch (Exception e) {
                progress.dismiss();
                Log.d("hata", e.toString());
            } finally {
                if (conn != null) conn.disconnect();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed load leaves the screen as it was.
            if (result == null) {
                Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
                return;
            }

            VeriisleUlkeTips(result);
        }
    }

    /**
     * Parses a league page. Only the first .tabulkaquick table is read. The header entry comes
     * from the second #breadcrumbs anchor: its text is the title, and its first child's src after
     * BaseUrl is the flag.
     */
    private void VeriisleUlkeTips(String htmlReturn) {
        try {

            recyclerView.setVisibility(View.VISIBLE);
            layoutchildScrol.setVisibility(View.GONE);
            recyclerView.removeAllViews();
            itemUlkeArray.clear();

            Document document = Jsoup.parse(htmlReturn, "UTF-8");
            // first() returns null when the page has no such table or no breadcrumbs, and the
            // select that follows throws. The same happens at get(1) when there are fewer than two
            // breadcrumb anchors. Each case ends in the catch, which only dismisses the dialog.
            Elements element = document.select(".tabulkaquick").first().select("tr");

            Elements link = document.select("#breadcrumbs").first().select("a");

            ModelTips modelTips2 = new ModelTips();
            modelTips2.setTipi(EnumItemTip.Baslik);
            modelTips2.setTitle(link.get(1).text().toString().trim());
            modelTips2.setFlag(BaseUrl + link.get(1).child(0).attr("src"));
            itemUlkeArray.add(modelTips2);

            for (int i = 0; i < element.size(); i++) {

                // A row is kept when its first cell has class radekzapasu and not odseknutiligy.
                // Columns: 0 time, 2 and 3 the teams, 5 to 7 the score, 8 to 10 the percentages,
                // 11 the tip, 12 the index, 13 the link. As in VeriisleTopTips, one short row
                // aborts the whole parse.
                if (!element.get(i).child(0).hasClass("odseknutiligy")) {
                    if (element.get(i).child(0).hasClass("radekzapasu")) {
                        ModelTips modelTips = new ModelTips();
                        modelTips.setTipi(EnumItemTip.Item);

                        modelTips.setTime(element.get(i).child(0).text().toString().trim());
                        modelTips.setTeamA(element.get(i).child(2).text().toString().trim());
                        modelTips.setTeamB(element.get(i).child(3).text().toString().trim());

                        modelTips.setSkor(element.get(i).child(5).text().toString() + element.get(i).child(6).text().toString() + element.get(i).child(7).text().toString());

                        modelTips.setYuzdey1(element.get(i).child(8).text().toString().trim());
                        modelTips.setYuzdey2(element.get(i).child(9).text().toString().trim());
                        modelTips.setYuzdey3(element.get(i).child(10).text().toString().trim());
                        modelTips.setTip(element.get(i).child(11).text().toString().trim());

                        modelTips.setIndexNo(element.get(i).child(12).text().toString().trim());
                        modelTips.setLink(BaseUrl + "/" + element.get(i).child(13).select("a").attr("href"));

                        itemUlkeArray.add(modelTips);
                    }
                }
            }

            ListeDok(itemUlkeArray);
            progress.dismiss();
        } catch (Exception ex) {
            progress.dismiss();
        }
    }

    /**
     * Adds the nomach layout to layoutchild only while the container is empty, so repeated calls
     * add it at most once.
     */
    void MacYok() {
        if (layoutchild.getChildCount() == 0) {

            View viewChild = getLayoutInflater().inflate(R.layout.nomach, null);
            layoutchild.addView(viewChild);
        }

    }

    /**
     * Shows an indeterminate loading dialog that the user cannot cancel and stores it in progress.
     * Each load replaces the reference, and the parsers or the task's catch dismiss it.
     */
    void PopupYukleniyor() {

        progress = ProgressDialog.show(context,
                getContext().getResources().getString(R.string.loading_title),
                getContext().getResources().getString(R.string.loading_mesaj), true);
    }

    /**
     * Returns true only when there is an active network that reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null)
            return false;
        else
            return null != cm.getActiveNetworkInfo() && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate and onCreateView, so the first load in onCreateView
        // already has this context.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Inserts a new banner AdView at positions 0, k, 2k and so on, where k is
     * MainActivity.ITEMS_PER_AD. Because each insert shifts the later rows, every ad is followed
     * by k-1 original rows. k must be positive, or the loop never ends.
     */
    private void addBannerAds(ArrayList<Object> recyclerViewItems) {

        for (int i = 0; i <= recyclerViewItems.size(); i += MainActivity.ITEMS_PER_AD) {

            try
            {
                // When i equals the size, get throws and the empty catch skips that position, so
                // no ad is appended after the last row. For k = 2, [a,b] becomes [Ad,a,Ad,b], and
                // i then reaches 4, which equals the size. An AdView already at i is left in
                // place.
                String clasadi = recyclerViewItems.get(i).getClass().getName();
                AdView adView = new AdView(getContext());
                if (!adView.getClass().getName().equals(clasadi)) {
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(getActivity().getResources().getString(R.string.banner_ad_unit_id));
                    recyclerViewItems.add(i, adView);
                }
            }
            catch (Exception e)
            {

            }
        }

        // Loading starts right away on the same list the adapter will show.
        loadBannerAds(recyclerViewItems);
    }

    private void loadBannerAds(ArrayList<Object> recyclerViewItems) {
        loadBannerAd(0, recyclerViewItems);
    }

    /**
     * Loads the ad at index and, on success or failure, moves on to index + ITEMS_PER_AD. The
     * banners therefore load one at a time in list order, and the chain ends once index passes the
     * end of the list.
     */
    private void loadBannerAd(final int index, final ArrayList<Object> recyclerViewItems) {
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        // The step matches the one addBannerAds used, so each visited index should hold an AdView;
        // any other item makes this throw.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The previous banner ad loaded successfully, call this method again to
                        // load the next ad in the items list.
                        loadBannerAd(index + MainActivity.ITEMS_PER_AD, recyclerViewItems);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The previous banner ad failed to load. Call this method again to load
                        // the next ad in the items list.
                        loadBannerAd(index + MainActivity.ITEMS_PER_AD, recyclerViewItems);
                    }
                });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads a string from the private "reklamsil" preferences file; a missing key yields "0".
     */
    public String KaydiAl(String keydeger) {

        SharedPreferences prfs = getActivity().getSharedPreferences("reklamsil", Context.MODE_PRIVATE);
        String strgelen = prfs.getString(keydeger, "0");

        return strgelen;
    }
}
