/*
 * Downloads prediction-table web pages for the sport in spor, parses them with Jsoup into
 * ModelTips entries and shows them in a RecyclerView with banner ads mixed in, plus a league list
 * that opens one league's table. Three tab buttons and a league row each go through a Start method
 * that records an analytics screen view, shows a blocking progress dialog, stores the page address
 * in futball_linkleri and starts a fresh AsyncTask. The task downloads the page off the main
 * thread and hands the HTML to its matching Veriisle parser. Three of the parsers fill their own
 * list and pass it to ListeDok, which keeps an unfiltered copy in lastArray. ListeDokArama then
 * filters that copy by the search text, inserts ads and installs a new adapter; the league parser
 * instead builds plain rows in the scroll view. futball_linkleri, progress and lastArray are
 * shared by every path, so each load overwrites the previous one's state.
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
import com.dratemex.bettingtips.footballprediction.adapters.RecyclerViewHokey;
import com.dratemex.bettingtips.footballprediction.enums.EnumItemTip;
import com.dratemex.bettingtips.footballprediction.models.ModelTips;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HokeyFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, and used for the network check, the
     * progress dialog and toasts.
     */
    Context context;
    /**
     * Container inside the scroll view for league headings and rows; the tip lists clear it, and
     * VeriisleLagues looks the same view up again by id.
     */
    LinearLayout layoutchild;
    RecyclerView recyclerView;

    ScrollView layoutchildScrol;


    /**
     * Rows from the all-tips page; cleared and refilled by each Veriisle call.
     */
    ArrayList<Object> itemArray;
    /**
     * Rows from the top-tips page; its first entry is always an Info item.
     */
    ArrayList<Object> item7gunArray;
    /**
     * Rows for a single league opened from the league list, headed by one Baslik entry.
     */
    ArrayList<Object> itemUlkeArray;
    /**
     * Unfiltered copy of the list shown last, and the source for every search. It stays null until
     * the first parse finishes, and until then ListeDokArama does nothing.
     */
    ArrayList<Object> lastArray;
    /**
     * Prefix for image and match links; onCreateView replaces this initial value with the
     * R.string.siteurl_for_image resource.
     */
    String BaseUrl = "https://www.vitibet.com";
    View root;
    boolean tips = false;
    ProgressDialog progress;

    String DIL;
    /**
     * Sent as the lang parameter of the top-tips address; onCreateView replaces it with
     * R.string.dil_eki.
     */
    String dil = "en";
    TextView btn_tips;
    TextView btn_toptips;
    TextView btn_Lagues;
    String baslik;
    /**
     * Address of the next page to load. Each Start method sets it just before execute(), and the
     * task reads it only when doInBackground runs.
     */
    String futball_linkleri;
    /** The sport of the site's pages and the screen's title: BasketbolFragment sets its own. */
    String spor = "hokej";
    int baslikId = R.string.btn_hokey;
    SearchManager searchManager;
    SearchView searchView;
    /**
     * Assigned in onCreateOptionsMenu; the tab click handlers use it to show or hide the search
     * item.
     */
    Menu menuAktif;
    MenuItem itemsearch;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set again in onCreateView, in onCreateOptionsMenu and at the start of every
        // load, so each of these paths leaves this fragment's title on the activity.
        getActivity().setTitle(getResources().getString(baslikId));
        DIL = Locale.getDefault().getLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_hokey, container, false);
        setHasOptionsMenu(true);
        // Analytics instance used by every Start method to log a screen view.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Overwrites the field initializers with resource values, so every later link and the
        // top-tips language come from resources.
        BaseUrl = getContext().getResources().getString(R.string.siteurl_for_image);
        dil = getContext().getResources().getString(R.string.dil_eki);
        getActivity().setTitle(getContext().getResources().getString(baslikId));

        layoutchild = root.findViewById(R.id.LinearLayout1);
        layoutchildScrol = root.findViewById(R.id.scrollView);
        recyclerView = root.findViewById(R.id.recyclerView);

        // These lists are created once per view; the parsers later clear and reuse them instead of
        // replacing them.
        itemArray = new ArrayList<Object>();
        item7gunArray = new ArrayList<Object>();
        itemUlkeArray = new ArrayList<Object>();

        btn_tips = root.findViewById(R.id.btn_tips);
        // Reloads the all-tips page, highlights this tab and shows search again, since the tip
        // lists are searchable.
        btn_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Football();
                BtnsRenklendir(btn_tips);
                menuAktif.findItem(R.id.ara).setVisible(true);
            }
        });
        btn_toptips = root.findViewById(R.id.btn_toptips);
        btn_toptips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartTopTips();
                BtnsRenklendir(btn_toptips);
                menuAktif.findItem(R.id.ara).setVisible(true);
            }
        });

        btn_Lagues = root.findViewById(R.id.btn_Lagues);
        btn_Lagues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartLagues();
                BtnsRenklendir(btn_Lagues);
                // Search is hidden here because ListeDokArama only redraws the RecyclerView, and
                // the league view hides that list and shows the scroll view instead.
                menuAktif.findItem(R.id.ara).setVisible(false);
            }
        });
        // First load happens as soon as the view exists.
        Football();
        return root;
    }


    /**
     * Resets all three tabs to the default colour and normal weight, then marks btnbas bold in the
     * active colour. Passing null only resets.
     */
    void BtnsRenklendir(TextView btnbas) {
        btn_tips.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_tips.setTypeface(null, Typeface.NORMAL);

        btn_toptips.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_toptips.setTypeface(null, Typeface.NORMAL);

        btn_Lagues.setTextColor(getActivity().getResources().getColor(R.color.btns_defult));
        btn_Lagues.setTypeface(null, Typeface.NORMAL);

        if (btnbas != null) {
            btnbas.setTextColor(getActivity().getResources().getColor(R.color.btns_aktif));
            btnbas.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * Same reset as the one-argument form with null, used when the screen shows a single league
     * that is none of the three tabs.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        getActivity().setTitle(getResources().getString(baslikId));
        // Clearing first keeps items from the activity or an earlier inflation from appearing
        // twice next to this menu.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        menuAktif = menu;

        searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.ara).getActionView();
        itemsearch = menu.findItem(R.id.ara);
        // Hooks the SearchView to the activity's searchable configuration; filtering itself
        // happens in the listener below.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Queries of two or more characters filter, and an empty query restores the full
                // list. A single character does nothing, so the previous filter stays on screen:
                // typing "a" after clearing keeps the full list, and "ab" then filters.
                if (query.length() >= 2) {
                    ListeDokArama(query.toLowerCase());
                } else if (query.length() == 0) {
                    ListeDokArama("");
                }
                // Returning false lets the SearchView still run its own default handling after the
                // list is filtered.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (newText.length() >= 2) {
                    ListeDokArama(newText.toLowerCase());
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

    //region Football Parse
    public void Football() {
        // Each tab load logs a SCREEN_VIEW event with the same fixed label in all three fields.
        Bundle res = new Bundle();
        res.putString(FirebaseAnalytics.Param.ITEM_NAME, "Basketbal All");
        res.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Basketbal All");
        res.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Basketbal All");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, res);

        getActivity().setTitle(getResources().getString(baslikId));
        // Connectivity is checked first. Without a network only a toast appears, and no dialog or
        // task is started.
        if (isNetworkAvailable(context)) {
            PopupYukleniyor();
            // The address comes from Helper.TRBul, called with an encoded page address that embeds
            // spor and a resource string; the task reads it from this field.
            futball_linkleri = Helper.TRBul("https%3A%2F%2Fwww.vitibet.com%2Findex.php%3Fclanek%3Dquicktips%26sekce%3D" + spor + "%26lang%3Dtr",getActivity().getResources().getString(R.string.tr_link_ana));
            // An AsyncTask instance can run only once, so every load creates a new one.
            new Calisma().execute();
        }else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads futball_linkleri in the background and hands the HTML to Veriisle on the main
     * thread. The three other task classes repeat this code and differ only in the parser they
     * call.
     */
    public class Calisma extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            // On failure null is returned
            String result = futball_linkleri;
            InputStream ins = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(result);
                conn = (HttpURLConnection) url.openConnection();
                // Every request sends a desktop browser User-Agent and an extra X-XmlAX header.
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");
                // Connect and read time out after 10 seconds each. A timeout throws, so the result
                // is null.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                // A 500 response still has its body read from the error stream and parsed. For
                // other codes of 400 and above, getInputStream throws, and the catch makes the
                // result null.
                ins = conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ? conn.getErrorStream() : conn.getInputStream();
                // readLine drops line breaks, so the body is joined into one string without them.
                // Jsoup does not need them.
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                ins.close();
                result = sb.toString();
            } catch (Exception e) {
                // On any failure the progress dialog is closed here, so onPostExecute only has to
                // show the toast.
                progress.dismiss();
                Log.d("hata", e.toString());
                result = null;
            } finally {
                // Runs on success and failure alike, so the connection is always released.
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
            // Parsing runs on the main thread because Veriisle changes views.
            Veriisle(result);
        }
    }

    /**
     * Rebuilds the all-tips list from every table row: league header rows become Baslik entries
     * with a title and flag, match rows become Item entries, and all other rows are dropped. The
     * result goes to ListeDok, and the dialog is closed either way.
     */
    private void Veriisle(String result) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            layoutchildScrol.setVisibility(View.GONE);
            // itemArray can be cleared safely because lastArray holds ListeDok's clone, not this
            // list.
            recyclerView.removeAllViews();
            itemArray.clear();
            // League rows from an earlier visit to the league view are removed, even though the
            // scroll view is hidden now.
            if (layoutchild.getChildCount() > 0) {
                layoutchild.removeAllViews();
            }
            // Jsoup's two-string parse takes the HTML and a base URI. Links here are made absolute
            // by hand with BaseUrl.
            org.jsoup.nodes.Document doc = Jsoup.parse(result, "UTF-8");
            // Collects the rows of every element with class tabulkaquick, in page order, so
            // headers stay in front of their matches.
            Elements preview = doc.select(".tabulkaquick").select("tr");
            for (int i = 0; i < preview.size(); i++) {
                try {
                    ModelTips mt = new ModelTips();
                    boolean baslikmi = preview.get(i).hasClass("odseknutiligy");
                    if (baslikmi) {
                        mt.setTipi(EnumItemTip.Baslik);
                        mt.setTitle(preview.get(i).child(0).child(0).text().toString());
                        // A relative src such as "./img/f.png" becomes BaseUrl + "/img/f.png".
                        mt.setFlag(BaseUrl + preview.get(i).child(0).child(0).select("img").attr("src").replace("./", "/"));
                        itemArray.add(mt);
                    } else {
                        // A match row is recognised by the class of its first cell and must have
                        // at least twelve cells, read by fixed position 0 to 11.
                        boolean item = preview.get(i).child(0).hasClass("standardbunka");
                        if (item) {
                            mt.setTipi(EnumItemTip.Item);
                            mt.setTime(preview.get(i).child(0).text().toString().trim());
                            mt.setTeamA(preview.get(i).child(1).text().toString().trim());
                            mt.setTeamB(preview.get(i).child(2).text().toString().trim());
                            // Cells 3, 4 and 5 are joined untrimmed. For example "2", ":" and "1"
                            // become "2:1".
                            mt.setSkor(preview.get(i).child(3).text().toString() + preview.get(i).child(4).text().toString() + preview.get(i).child(5).text().toString());
                            mt.setYuzdey1(preview.get(i).child(6).text().toString().trim());
                            mt.setYuzdey2(preview.get(i).child(7).text().toString().trim());
                            mt.setYuzdey3(preview.get(i).child(8).text().toString().trim());
                            mt.setTip(preview.get(i).child(9).text().toString().trim());
                            mt.setIndexNo(preview.get(i).child(10).text().toString().trim());
                            // The twelfth cell's anchor href is appended after a slash to BaseUrl.
                            mt.setLink(BaseUrl + "/" + preview.get(i).child(11).select("a").attr("href"));
                            itemArray.add(mt);
                        }
                    }
                } catch (Exception ex) {
                    Log.d("hata", ex.getMessage());
                }
            }
            ListeDok(itemArray);
            progress.dismiss();
        } catch (Exception ex) {
            try {
                progress.dismiss();
            } catch (Exception ev) {
            }
        }
    }

    /**
     * The shallow clone detaches lastArray from the parser's list, which is cleared on the next
     * load, and ensures that the ads added for display never reach lastArray.
     */
    void ListeDok(ArrayList<Object> itemler) {
        lastArray = (ArrayList<Object>) itemler.clone();
        ListeDokArama("");
    }

    /**
     * Builds the list to display from lastArray: an empty deger keeps everything, and any other
     * value keeps only Item entries whose team A or team B contains it. It then adds ads, toggles
     * the "no matches" text and installs a new adapter.
     */
    void ListeDokArama(String deger) {
        if (lastArray == null) return;
        ArrayList<Object> itemler = new ArrayList<Object>();
        // Every element of lastArray is cast to ModelTips, so lastArray must hold only ModelTips
        // and never the AdViews added below.
        if (!deger.isEmpty()) {
            for (int i = 0; i < lastArray.size(); i++) {
                ModelTips mt = (ModelTips) lastArray.get(i);
                // Only match entries can match a search, so league headers and the top-tips Info
                // entry drop out of filtered results.
                if (mt.getTipi() == EnumItemTip.Item && mt.getTeamA() != null && mt.getTeamA() != null) {
                    String takimA = mt.getTeamA().toLowerCase();
                    String takimB = mt.getTeamB().toLowerCase();
                    if (ItemKontrol(deger, takimA) || ItemKontrol(deger, takimB)) {
                        itemler.add(mt);
                    }
                }
            }
        } else itemler = (ArrayList<Object>) lastArray.clone();

        if (itemler.size() > 0) {
            // The preference is "0" when never set, so ads show unless "reklam" is stored as "1".
            int reklamgoster = Integer.parseInt(KaydiAl("reklam"));
            if (reklamgoster != 1) addBannerAds(itemler);
            // macyok is looked up in the activity's view tree, not in root.
            TextView macyok = getActivity().findViewById(R.id.macyok);
            macyok.setVisibility(View.GONE);
        } else {
            TextView macyok = getActivity().findViewById(R.id.macyok);
            macyok.setVisibility(View.VISIBLE);
        }
        // A new adapter and layout manager are set on every call, and with them the scroll
        // position resets after each search keystroke.
        RecyclerViewHokey adapter = new RecyclerViewHokey(getContext(), itemler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Substring test on lowercased text, so "ab" matches "Kabel" anywhere in the name. An empty
     * deger matches every name.
     */
    Boolean ItemKontrol(String deger, String takim) {
        if (takim.toLowerCase().contains(deger.toLowerCase()))
            return true;
        else return false;
    }

    //endregion

    //region Top Tips Parse
    public void StartTopTips() {
        Bundle res = new Bundle();
        res.putString(FirebaseAnalytics.Param.ITEM_NAME, "Basketbal Top");
        res.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Basketbal Top");
        res.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Basketbal Top");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, res);

        getActivity().setTitle(getResources().getString(baslikId));
        if (isNetworkAvailable(context)) {
            PopupYukleniyor();
            // Unlike the other two tabs, this address is built directly. With dil "en" it is
            // BaseUrl + "/index.php?clanek=quicktips_toptips&sekce=hokej&lang=en".
            futball_linkleri = BaseUrl + "/index.php?clanek=quicktips_toptips&sekce=" + spor + "&lang=" + dil;
            new CalismaTopTips().execute();
        }else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same download steps as Calisma; it passes the page to VeriisleTopTips.
     */
    public class CalismaTopTips extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            String result = futball_linkleri;
            InputStream ins = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(result);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                ins = conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ? conn.getErrorStream() : conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                ins.close();
                result = sb.toString();
            } catch (Exception e) {
                progress.dismiss();
                Log.d("hata", e.toString());
                result = null;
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
     * Rebuilds the top-tips list: one Info entry first, then one Item for each row whose third
     * cell has class standardbunka. It then hands the list to ListeDok and closes the dialog.
     */
    private void VeriisleTopTips(String result) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            layoutchildScrol.setVisibility(View.GONE);
            // Unlike Veriisle, this does not clear the league container; it only hides the scroll
            // view.
            recyclerView.removeAllViews();
            item7gunArray.clear();
            org.jsoup.nodes.Document doc = Jsoup.parse(result, "UTF-8");
            Elements preview = doc.select(".tabulkaquick").select("tr");
            // The Info entry is added before any row, so the unfiltered list is never empty and
            // the "no matches" text stays hidden, even when the page has no matches.
            ModelTips mt = new ModelTips();
            mt.setTipi(EnumItemTip.Info);
            item7gunArray.add(mt);
            for (int i = 0; i < preview.size(); i++) {
                // A header or spacer row with fewer than three cells is skipped.
                boolean item = preview.get(i).children().size() > 2 && preview.get(i).child(2).hasClass("standardbunka");
                if (item) {
                    ModelTips mt2 = new ModelTips();
                    mt2.setTipi(EnumItemTip.Item);
                    // Columns here are shifted against the all-tips table. Cell 1 is skipped,
                    // teams are cells 2 and 3, the score is 4 to 6 and the link is in cell 12, so
                    // at least thirteen cells are needed.
                    mt2.setTime(preview.get(i).child(0).text().toString().trim());
                    mt2.setTeamA(preview.get(i).child(2).text().toString().trim());
                    mt2.setTeamB(preview.get(i).child(3).text().toString().trim());
                    mt2.setSkor(preview.get(i).child(4).text().toString() + preview.get(i).child(5).text().toString() + preview.get(i).child(6).text().toString());
                    mt2.setYuzdey1(preview.get(i).child(7).text().toString().trim());
                    mt2.setYuzdey2(preview.get(i).child(8).text().toString().trim());
                    mt2.setYuzdey3(preview.get(i).child(9).text().toString().trim());
                    mt2.setTip(preview.get(i).child(10).text().toString().trim());
                    mt2.setIndexNo(preview.get(i).child(11).text().toString().trim());
                    mt2.setLink(BaseUrl + "/" + preview.get(i).child(12).select("a").attr("href"));
                    // Unlike Veriisle there is no catch for each row, so a short row aborts the
                    // whole parse and the old list stays.
                    item7gunArray.add(mt2);
                }
            }
            ListeDok(item7gunArray);
            progress.dismiss();
        } catch (Exception ex) {
            progress.dismiss();
        }
    }
    //endregion

    //region Lagues Parse
    public void StartLagues() {
        Bundle res = new Bundle();
        res.putString(FirebaseAnalytics.Param.ITEM_NAME, "Basketbal Ligs");
        res.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Basketbal Ligs");
        res.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Basketbal Ligs");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, res);

        getActivity().setTitle(getResources().getString(baslikId));
        if (isNetworkAvailable(context)) {
            PopupYukleniyor();
            // Uses the same expression as Football: the league list is read from the same page as
            // the all-tips table.
            futball_linkleri = Helper.TRBul("https%3A%2F%2Fwww.vitibet.com%2Findex.php%3Fclanek%3Dquicktips%26sekce%3D" + spor + "%26lang%3Dtr",getActivity().getResources().getString(R.string.tr_link_ana));
            new CalismaLagues().execute();
        }else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same download steps as Calisma; it passes the page to VeriisleLagues.
     */
    public class CalismaLagues extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            String result = futball_linkleri;
            InputStream ins = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(result);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                ins = conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ? conn.getErrorStream() : conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                ins.close();
                result = sb.toString();
            } catch (Exception e) {
                progress.dismiss();
                Log.d("hata", e.toString());
                result = null;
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
     * Builds the league view as plain rows in the scroll view: a "top leagues" heading, then a row
     * for each li child of the element with id primarne, and an "all leagues" heading wherever a
     * kokos element appears among those children.
     */
    private void VeriisleLagues(String html) {
        try {
            recyclerView.setVisibility(View.GONE);
            layoutchildScrol.setVisibility(View.VISIBLE);
            // This local lookup shadows the field but finds the same view by the same id.
            LinearLayout layoutchild = getView().findViewById(R.id.LinearLayout1);
            if (layoutchild.getChildCount() > 0) {
                layoutchild.removeAllViews();
            }
            org.jsoup.nodes.Document doc = Jsoup.parse(html, "UTF-8");
            // getElementById returns null when the id is missing. The call on it then throws, and
            // the catch only closes the dialog.
            Elements preview = doc.getElementById("primarne").children();
            //Top Ligler
            View vtoplig = getLayoutInflater().inflate(R.layout.title_lagues, null);
            TextView caption = vtoplig.findViewById(R.id.textViewTipsTitle);
            caption.setText(getContext().getResources().getString(R.string.top_lig_text));
            layoutchild.addView(vtoplig);
            for (int i = 0; i < preview.size(); i++) {
                // The kokos element divides the top leagues from the rest, so the second heading
                // appears at that point in the order of the children.
                if (preview.get(i).tagName().equals("kokos")) {
                    //ALL Ligler
                    View vtumlig = getLayoutInflater().inflate(R.layout.title_lagues, null);
                    TextView caption1 = vtumlig.findViewById(R.id.textViewTipsTitle);
                    caption1.setText(getContext().getResources().getString(R.string.all_lig_text));
                    layoutchild.addView(vtumlig);
                }
                if (preview.get(i).tagName().equals("li")) {
                    View v = getLayoutInflater().inflate(R.layout.top_all_lagues_item, null);
                    TextView caption2 = v.findViewById(R.id.textViewTipsTitle);
                    // Each li must contain an anchor whose first child holds the flag image;
                    // otherwise child() throws and the rest of the list is not built.
                    String ligAdi = preview.get(i).child(0).text().toString().trim();
                    caption2.setText(ligAdi);

                    // The raw href is kept; Helper.TRBulTry turns it into the address to load only
                    // when the row is tapped.
                    String sayfaLinki = preview.get(i).child(0).attr("href");

                    ImageView flag = v.findViewById(R.id.imageViewBayrak);
                    String imgUrl = BaseUrl + preview.get(i).child(0).child(0).select("img").attr("src").replace("./", "/");
                    // Glide loads the flag in the background and puts it into the ImageView when
                    // it arrives.
                    Glide.with(getContext())
                            .load(imgUrl)
                            .into(flag);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captures this row's link and name; they are effectively final
                            // locals, as the anonymous class requires.
                            StartUlkeLigler(Helper.TRBulTry(sayfaLinki,getActivity().getResources().getString(R.string.tr_link_ana)), ligAdi);
                        }
                    });
                    layoutchild.addView(v);
                }
            }
            progress.dismiss();
        } catch (Exception ex) {
            progress.dismiss();
        }
    }

    /**
     * Opens one league's tip table from a row of the league view. It clears all tab highlights and
     * loads sayfalinki through CalismaUlkeTips. Search visibility is left as the league tab set
     * it.
     */
    void StartUlkeLigler(String sayfalinki, String sampiyonlukadi) {
        Bundle res = new Bundle();
        res.putString(FirebaseAnalytics.Param.ITEM_NAME, "Basketbal Ligs Tip");
        res.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Basketbal Ligs Tip");
        res.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Basketbal Ligs Tip");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, res);

        getActivity().setTitle(getResources().getString(baslikId));
        BtnsRenklendir();
        if (isNetworkAvailable(context)) {
            PopupYukleniyor();
            // The address is used as given; no other building step applies.
            futball_linkleri = sayfalinki;
            new CalismaUlkeTips().execute();
        }else {
            Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same download steps as Calisma; it passes the page to VeriisleUlkeTips.
     */
    public class CalismaUlkeTips extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            String result = futball_linkleri;
            InputStream ins = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(result);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                conn.setRequestProperty("X-XmlAX", "x-http");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                ins = conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ? conn.getErrorStream() : conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                ins.close();
                result = sb.toString();
            } catch (Exception e) {
                progress.dismiss();
                Log.d("hata", e.toString());
                result = null;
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
     * Rebuilds a single league's table: one Baslik entry taken from the breadcrumb trail, then one
     * Item for each row whose first cell has class radekzapasu. The result goes to ListeDok.
     */
    private void VeriisleUlkeTips(String result) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            layoutchildScrol.setVisibility(View.GONE);
            recyclerView.removeAllViews();
            itemUlkeArray.clear();

            org.jsoup.nodes.Document doc = Jsoup.parse(result, "UTF-8");
            // Only the first table is read, and first() returns null when there is none. The catch
            // then closes the dialog and leaves the old list.
            Elements preview = doc.select(".tabulkaquick").first().select("tr");

            Element breadcrumbs = doc.select("#breadcrumbs").first();
            // The second breadcrumb anchor supplies the heading: its text is the title and its
            // first child's src is the flag.
            Elements ligTipBaslik = breadcrumbs.select("a");

            ModelTips mt = new ModelTips();
            mt.setTipi(EnumItemTip.Baslik);
            mt.setTitle(ligTipBaslik.get(1).text().toString().trim());
            // The src is appended as it stands, without the "./" rewrite used by the other
            // parsers.
            mt.setFlag(BaseUrl + ligTipBaslik.get(1).child(0).attr("src"));
            itemUlkeArray.add(mt);

            for (int i = 0; i < preview.size(); i++) {
                // League header rows are skipped here. A row with no children makes child(0)
                // throw, which ends the whole parse in the outer catch.
                boolean baslikmi = preview.get(i).child(0).hasClass("odseknutiligy");
                if (baslikmi == false) {
                    boolean item = preview.get(i).child(0).hasClass("radekzapasu");
                    if (item) {
                        ModelTips mt2 = new ModelTips();
                        mt2.setTipi(EnumItemTip.Item);
                        mt2.setTime(preview.get(i).child(0).text().toString().trim());
                        mt2.setTeamA(preview.get(i).child(2).text().toString().trim());
                        mt2.setTeamB(preview.get(i).child(3).text().toString().trim());
                        // In this table cells 1 and 4 are not read, the score is cells 5 to 7, and
                        // the link is in cell 13, so a match row needs at least fourteen cells.
                        mt2.setSkor(preview.get(i).child(5).text().toString() + preview.get(i).child(6).text().toString() + preview.get(i).child(7).text().toString());
                        mt2.setYuzdey1(preview.get(i).child(8).text().toString().trim());
                        mt2.setYuzdey2(preview.get(i).child(9).text().toString().trim());
                        mt2.setYuzdey3(preview.get(i).child(10).text().toString().trim());
                        mt2.setTip(preview.get(i).child(11).text().toString().trim());
                        mt2.setIndexNo(preview.get(i).child(12).text().toString().trim());
                        mt2.setLink(BaseUrl + "/" + preview.get(i).child(13).select("a").attr("href"));
                        itemUlkeArray.add(mt2);
                    }
                }
            }
            ListeDok(itemUlkeArray);
            progress.dismiss();
        } catch (Exception ex) {
            progress.dismiss();
        }
    }
    //endregion

    void MacYok() {
        // Adds the "no match" layout only when the container is empty, so repeated calls add at
        // most one copy.
        if (layoutchild.getChildCount() == 0) {
            View v = getLayoutInflater().inflate(R.layout.nomach, null);
            layoutchild.addView(v);
        }
    }

    //region Diğer Fonksiyonlar
    void PopupYukleniyor() {
        // The four-argument show() creates an indeterminate dialog that the user cannot cancel.
        // Only the code closes it, through the field, which each call replaces with the new
        // dialog.
        progress = ProgressDialog.show(context, getContext().getResources().getString(R.string.loading_title),
                getContext().getResources().getString(R.string.loading_mesaj), true);
    }

    public boolean isNetworkAvailable(final Context context) {

        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network the info is null and the method returns false. Being connected
        // says nothing about whether the site answers.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use, because getContext() alone is not used for toasts and dialogs here.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    //endregion


    private void addBannerAds(ArrayList<Object> itemler) {

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = 0; i <= itemler.size(); i += MainActivity.ITEMS_PER_AD) {

            try {
                // Comparing class names stops a second ad from being placed where an AdView
                // already sits.
                String nesne = itemler.get(i).getClass().getName();
                final AdView adView = new AdView(getContext());
                if (adView.getClass().getName().equals(nesne) == false) {
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(getActivity().getResources().getString(R.string.banner_ad_unit_id));
                    // Inserting shifts later items right, so the next step of N lands past the N-1
                    // items that follow this ad.
                    itemler.add(i, adView);
                }
            } catch (Exception ex) {

            }

        }
        // Loading starts only after all ads are placed, so the indices loadBannerAd visits match
        // where the ads sit.
        loadBannerAds(itemler);
    }

    private void loadBannerAds(ArrayList<Object> itemler) {
        // Starts the chain at index 0, where addBannerAds always puts the first ad when the list
        // is not empty.
        loadBannerAd(0, itemler);
    }

    /**
     * Loads the ads one after another: this loads the ad at index, and its listener moves on to
     * index + N once the load succeeds or fails.
     */
    private void loadBannerAd(final int index, final ArrayList<Object> itemler) {

        // Ends the chain. With the layout made by addBannerAds, the step after the last ad is
        // always at or past the end, as in the example above, where 8 is not below a size of 8.
        if (index >= itemler.size()) {
            return;
        }

        Object item = itemler.get(index);
        // Every visited index must hold an AdView. This holds only for lists laid out by
        // addBannerAds with the same N.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items array.
                loadBannerAd(index + MainActivity.ITEMS_PER_AD, itemler);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items array.
                loadBannerAd(index + MainActivity.ITEMS_PER_AD, itemler);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads a string from the private "reklamsil" preferences and returns "0" when the key is
     * absent.
     */
    public String KaydiAl(String anahtar) {
        SharedPreferences prefs = getActivity().getSharedPreferences("reklamsil", Context.MODE_PRIVATE);
        String ad = prefs.getString(anahtar, "0");
        return ad;
    }
}
