/*
 * The fragment takes a match page address from its arguments and downloads that page on a
 * background task. It then fills its layout with the team names, logos, score and statistics it
 * scrapes from the HTML with Jsoup. onCreate logs a screen-view analytics event and calls
 * Football, which checks the network, shows a progress dialog and starts Calisma. Calisma's
 * onPostExecute passes the page text to Veriisle, which parses it, shows the content and dismisses
 * the dialog. Tapping a team name or logo puts TeamDetayFragment on top through the back stack,
 * and the Back key handler set in onResume restores the previous title and pops the stack.
 */
package com.dratemex.bettingtips.footballprediction;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MacDetayFragment extends Fragment {
    /**
     * Set in onCreateView; Veriisle finds its views through getView() rather than through this
     * field.
     */
    View root;
    /**
     * link comes from the arguments and is turned into the request URL in Football; baslik is this
     * screen's title and becomes the back title of a team screen; backtitle is restored when Back
     * is pressed; DIL takes the default locale's language code in onCreate.
     */
    String link,backtitle,baslik,DIL;
    /**
     * Shown by Football; dismissed by Veriisle on both its success and error paths, and by
     * doInBackground when the download throws.
     */
    ProgressDialog progress;
    /**
     * Request URL read by Calisma.doInBackground, so it must be assigned before the task starts;
     * Football sets it just before execute.
     */
    String futball_linkleri;
    /**
     * Stored in onAttach, which runs before onCreate, so Football, the progress dialog and the
     * toasts can use it from onCreate onward.
     */
    Context context;
    FirebaseAnalytics mFirebaseAnalytics;
    boolean tips = false;
    /**
     * Replaced in onCreate by the siteurl_for_image string resource; prefixed to every team logo
     * path in Veriisle.
     */
    String BaseUrl = "https://www.vitibet.com";


    /**
     * Reads the arguments, sets the title and starts the download here, before onCreateView
     * inflates the layout; the result reaches the views later, through onPostExecute.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a screen-view event whose item name, screen name and screen class are all the same
        // fixed label.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Match Detay");
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Match Detay");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Match Detay");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // The arguments are used without a null check, so the fragment must be created with a
        // bundle; a missing key falls back to an empty string.
        Bundle bundle = this.getArguments();
        link = bundle.getString("link", "");
        baslik = bundle.getString("baslik", "");
        backtitle = bundle.getString("backtitle", "");
        DIL= Locale.getDefault().getLanguage();
        BaseUrl = getContext().getResources().getString(R.string.siteurl_for_image);
        getActivity().setTitle(baslik);
        Football();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_mac_detay, container, false);
        return root;
    }

    /**
     * Builds a bundle with the same three keys this fragment reads, so the team screen gets the
     * team link, the team name as its title and this match's title as its back title.
     */
    void GotoTeamDetay(String Url,String baslik,String backtitle){
        Bundle bundle = new Bundle();
        bundle.putString("link", Url);
        bundle.putString("baslik", baslik);
        bundle.putString("backtitle", backtitle);
        MainActivity.ReklamKontrol();
        Fragment fragment = new TeamDetayFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // add rather than replace keeps this fragment alive underneath, so popping the entry shows
        // it again without a new download.
        fragmentTransaction.add(R.id.fragment_continer, fragment);
        fragmentTransaction.addToBackStack(null); //backstack initialize
        fragmentTransaction.commit();
        // Runs the commit at once instead of on a later main-loop pass, so the new fragment is in
        // place when this method returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Any exception outside the inner try blocks skips the rest and leaves genel_continer hidden,
     * for example a null from getElementById or first() or a header table with fewer rows; the
     * dialog is still dismissed. Each inner try makes one section optional, so its failure only
     * leaves that section's views as they were.
     */
    void Veriisle(String htmlReturn) {

        try {
            // Clears earlier rows so that a second call does not append a duplicate list of past
            // matches.
            LinearLayout LinerLayoutGacmisMacalr = getView().findViewById(R.id.layout_gecmis_maclar);
            if (LinerLayoutGacmisMacalr.getChildCount()>0) {
                LinerLayoutGacmisMacalr.removeAllViews();
            }
                Document MacDetayHtmlDocument = Jsoup.parse(htmlReturn, "UTF-8");
                // Every later lookup is scoped to this block; if the page has no element with this
                // id, the null causes an exception that the outer catch handles.
                Element MacgenelKapsayiciBlock = MacDetayHtmlDocument.getElementById("analyzy-vlevo");
                // Row 0 of the first table with this class holds logo 1, name 1, name 2 and logo 2
                // in cells 0 to 3; row 1 holds the score in cell 0.
                Elements MacDetayMacTakimAdiVeIndexTable = MacgenelKapsayiciBlock.getElementsByClass("tabulkazapas").first().select("tr");
                TextView MacDetayTakimAdi1 =getView().findViewById(R.id.takim_adi);
                MacDetayTakimAdi1.setText(MacDetayMacTakimAdiVeIndexTable.get(0).child(1).text().toString().trim());
                String MatchDetayTakimaKatagoriUrl1="";
                 // The link inside a name cell is optional: if the cell has no child element,
                 // child(0) throws and the URL stays empty, so a tap still opens the team screen
                 // but with an empty link.
                 try{
                     MatchDetayTakimaKatagoriUrl1 = MacDetayMacTakimAdiVeIndexTable.get(0).child(1).child(0).attr("href").toString();
                 }catch(Exception E){

                 }
                TextView MacDetayTakimAdi2 = getView().findViewById(R.id.takim_2);
                MacDetayTakimAdi2.setText(MacDetayMacTakimAdiVeIndexTable.get(0).child(2).text().toString().trim());
                String MatchDetayTakimaKatagoriUrl2="";
                try{
                    MatchDetayTakimaKatagoriUrl2 = MacDetayMacTakimAdiVeIndexTable.get(0).child(2).child(0).attr("href").toString();
                }catch(Exception E){

                }
                    final ImageView MacDetayTakimLogo1 = getView().findViewById(R.id.takim_logo_1);
                try {
                    // The image src has every "./" replaced by "/" and is appended to BaseUrl; a
                    // src of "./img/a.png" becomes BaseUrl + "/img/a.png".
                    String TakimLogoUrl = BaseUrl.toString() + MacDetayMacTakimAdiVeIndexTable.get(0).child(0).child(0).attr("src").replace("./", "/");
                    // Glide loads the image asynchronously, so a failed download does not reach
                    // this catch; the catch handles only a missing cell or attribute.
                    Glide.with(getContext()).load(TakimLogoUrl).into(MacDetayTakimLogo1);
                    Log.d("asd", TakimLogoUrl.toString());
                } catch (Exception E) {
                    Log.d("asd", "MatchDetay takim_logo_1 Error: "+E.getMessage());
                }
                final ImageView MacDetayTakimLogo2 = getView().findViewById(R.id.takim_logo_2);
                try {
                    String TakimLogoUrl = BaseUrl + MacDetayMacTakimAdiVeIndexTable.get(0).child(3).child(0).attr("src").replace("./", "/");
                    Glide.with(getContext()).load(TakimLogoUrl).into(MacDetayTakimLogo2);
                } catch (Exception E) {
                    Log.d("asd", "MatchDetay takim_logo_2 Error: "+E.getMessage());
                }
                ((TextView) getView().findViewById(R.id.skor)).setText(MacDetayMacTakimAdiVeIndexTable.get(1).child(0).text().toString().trim().replace(" ",""));

                // The score line above takes row 1, cell 0 and removes every space, so "2 : 1" is
                // shown as "2:1". The names are read back from the TextViews into final locals
                // because the anonymous listeners can only capture effectively final values.
                final String TempTakimAdi1= MacDetayTakimAdi1.getText().toString();
                final String TempTakimAdi2= MacDetayTakimAdi2.getText().toString();
                final String TempMatchDetayTakimaKatagoriUrl1 = MatchDetayTakimaKatagoriUrl1;

                // The name and the logo of team 1 open the same screen and pass this match's title
                // as the back title.
                MacDetayTakimAdi1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoTeamDetay(TempMatchDetayTakimaKatagoriUrl1,TempTakimAdi1,baslik);
                    }
                });
                MacDetayTakimLogo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoTeamDetay(TempMatchDetayTakimaKatagoriUrl1,TempTakimAdi1,baslik);
                    }
                });
                // Team 2 uses the same pattern with its own link, and an empty link if none was
                // found.
                final String TempMatchDetayTakimaKatagoriUrl2 = MatchDetayTakimaKatagoriUrl2;

                MacDetayTakimAdi2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoTeamDetay(TempMatchDetayTakimaKatagoriUrl2,TempTakimAdi2,baslik);
                    }
                });
                MacDetayTakimLogo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GotoTeamDetay(TempMatchDetayTakimaKatagoriUrl2,TempTakimAdi2,baslik);
                    }
                });
            // Row 0, cell 0 is the heading; row 1, cells 0 to 2 fill the left, middle and right
            // percentages in that order.
            try{
                Elements IndexAlanBlock = MacgenelKapsayiciBlock.getElementsByClass("index").first().select("tr");
                ((TextView) getView().findViewById(R.id.text_index)).setText(IndexAlanBlock.get(0).child(0).text().toString().trim());
                ((TextView) getView().findViewById(R.id.yuzde_1)).setText(IndexAlanBlock.get(1).child(0).text().toString().trim());
                ((TextView) getView().findViewById(R.id.yuzde_orta)).setText(IndexAlanBlock.get(1).child(1).text().toString().trim());
                ((TextView) getView().findViewById(R.id.yuzde_2)).setText(IndexAlanBlock.get(1).child(2).text().toString().trim());

            }catch(Exception E){
                Log.d("asd", "MatchDetay index alanı Error: "+E.getMessage());
            }
            // Blocks are used by position: 0 holds power and recent form, 1 to 6 the totals, home
            // and away numbers, and 7 and 8 the past-match rows. select returns an empty list when
            // nothing matches, so a missing block fails only at get(i).
            Elements PowerVeLastAlanBlock = MacgenelKapsayiciBlock.select(".malypismonasedym");
            try{
                // In each of the two rows, cells 0 and 2 are the labels and cells 1 and 3 the
                // values for team 1 and team 2. Row 0 is power and row 1 is recent form.
                Elements PowerAlanTable = PowerVeLastAlanBlock.get(0).select("tr");
                ((TextView) getView().findViewById(R.id.power_value_1)).setText(PowerAlanTable.get(0).child(1).text().toString().trim());
                ((TextView) getView().findViewById(R.id.power_1)).setText(PowerAlanTable.get(0).child(0).text().toString().trim());
                ((TextView) getView().findViewById(R.id.power_value_2)).setText(PowerAlanTable.get(0).child(3).text().toString().trim());
                ((TextView) getView().findViewById(R.id.power_2)).setText(PowerAlanTable.get(0).child(2).text().toString().trim());
                ((TextView) getView().findViewById(R.id.recent_from_value_1)).setText(PowerAlanTable.get(1).child(1).text().toString().trim());
                ((TextView) getView().findViewById(R.id.recent_from_1)).setText(PowerAlanTable.get(1).child(0).text().toString().trim());
                ((TextView) getView().findViewById(R.id.recent_from_value_2)).setText(PowerAlanTable.get(1).child(3).text().toString().trim());
                ((TextView) getView().findViewById(R.id.recent_from_2)).setText(PowerAlanTable.get(1).child(2).text().toString().trim());
            }catch(Exception E){
                Log.d("asd", "MatchDetay power alanı Error: "+E.getMessage());
            }
            // Blocks are used by position: 0 to 2 are the total, home and away headings, and 3 and
            // 4 the headings of the two past-match lists.
            Elements StatsAlanBlock = MacgenelKapsayiciBlock.select(".nadpisy");
                // All nine lookups share one try, so a missing later block stops the rest of the
                // lookups but keeps the fields that were already filled.
                try{
                    Elements Total1NadpisAlanTable = StatsAlanBlock.get(0).select("tr");
                    ((TextView) getView().findViewById(R.id.total_1)).setText(Total1NadpisAlanTable.get(0).child(0).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.total_2)).setText(Total1NadpisAlanTable.get(0).child(1).text().toString().trim());

                    Elements Total2NadpisAlanTable = PowerVeLastAlanBlock.get(1).select("tr");
                    ((TextView) getView().findViewById(R.id.total_sayi_1)).setText(Total2NadpisAlanTable.get(0).child(0).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.total_sayi_2)).setText(Total2NadpisAlanTable.get(0).child(1).text().toString().trim());

                    // Defence values join two cells with " | "; cells holding 12 and 8 show "12 |
                    // 8". Cells 0 and 1 belong to team 1, cells 2 and 3 to team 2.
                    Elements Total3NadpisAlanTable = PowerVeLastAlanBlock.get(2).select("tr");
                    ((TextView) getView().findViewById(R.id.total_defence_1)).setText(Total3NadpisAlanTable.get(0).child(0).text().toString().trim()+" | "+Total3NadpisAlanTable.get(0).child(1).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.total_defence_2)).setText(Total3NadpisAlanTable.get(0).child(2).text().toString().trim()+" | "+Total3NadpisAlanTable.get(0).child(3).text().toString().trim());


                    Elements HomeNadpisAlanTable = StatsAlanBlock.get(1).select("tr");
                    ((TextView) getView().findViewById(R.id.home_1)).setText(HomeNadpisAlanTable.get(0).child(0).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.home_2)).setText(HomeNadpisAlanTable.get(0).child(1).text().toString().trim());


                    Elements Home2NadpisAlanTable = PowerVeLastAlanBlock.get(3).select("tr");
                    ((TextView) getView().findViewById(R.id.home_sayi_1)).setText(Home2NadpisAlanTable.get(0).child(0).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.home_sayi_2)).setText(Home2NadpisAlanTable.get(0).child(1).text().toString().trim());

                    Elements Home3NadpisAlanTable = PowerVeLastAlanBlock.get(4).select("tr");
                    ((TextView) getView().findViewById(R.id.home_defence_1)).setText(Home3NadpisAlanTable.get(0).child(0).text().toString().trim()+" | "+Home3NadpisAlanTable.get(0).child(1).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.home_defence_2)).setText(Home3NadpisAlanTable.get(0).child(2).text().toString().trim()+" | "+Home3NadpisAlanTable.get(0).child(3).text().toString().trim());


                    Elements AwayNadpisAlanTable = StatsAlanBlock.get(2).select("tr");
                    ((TextView) getView().findViewById(R.id.away_1)).setText(AwayNadpisAlanTable.get(0).child(0).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.away_2)).setText(AwayNadpisAlanTable.get(0).child(1).text().toString().trim());

                    Elements Away2NadpisAlanTable = PowerVeLastAlanBlock.get(5).select("tr");
                    ((TextView) getView().findViewById(R.id.away_sayi_1)).setText(Away2NadpisAlanTable.get(0).child(0).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.away_sayi_2)).setText(Away2NadpisAlanTable.get(0).child(1).text().toString().trim());

                    Elements Away3NadpisAlanTable = PowerVeLastAlanBlock.get(6).select("tr");
                    ((TextView) getView().findViewById(R.id.away_defence_1)).setText(Away3NadpisAlanTable.get(0).child(0).text().toString().trim()+" | "+Away3NadpisAlanTable.get(0).child(1).text().toString().trim());
                    ((TextView) getView().findViewById(R.id.away_defence_2)).setText(Away3NadpisAlanTable.get(0).child(2).text().toString().trim()+" | "+Away3NadpisAlanTable.get(0).child(3).text().toString().trim());


                }catch(Exception E){
                    Log.d("asd", "MatchDetay total Error: "+E.getMessage());
                }

                try{

                    // The home list takes its heading from nadpisy block 3 and its match rows from
                    // malypismonasedym block 7.
                    Elements Home_Table = StatsAlanBlock.get(3).select("tr");
                    /*
                     * home diyo maçlar
                     * */
                    View NadpisTitleViewContiner = getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_title_continer, null);
                    ((TextView) NadpisTitleViewContiner.findViewById(R.id.gecmis_total_1)).setText(Home_Table.get(0).child(0).text().toString().trim());
                    ((TextView) NadpisTitleViewContiner.findViewById(R.id.gecmis_total_2)).setText(Home_Table.get(0).child(1).text().toString().trim());
                    // The list is built in this order: title, spacer, one view per match, closing
                    // spacer.
                    LinerLayoutGacmisMacalr.addView(NadpisTitleViewContiner);
                    View Bosluk = getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_bosluk, null);
                    LinerLayoutGacmisMacalr.addView(Bosluk);
                    Elements Home2StatsAlanBlock = PowerVeLastAlanBlock.get(7).select("tr");
                    // Each row gives team, score, team, score in cells 0 to 3. A fresh view is
                    // inflated with a null parent for every row before it is added.
                    for (int A=0;A<Home2StatsAlanBlock.size();A++){
                        View NadpisContinerView = getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_continer, null);
                        ((TextView) NadpisContinerView.findViewById(R.id.gacmis_home_takim_1)).setText(Home2StatsAlanBlock.get(A).child(0).text().toString().trim());
                        ((TextView) NadpisContinerView.findViewById(R.id.gacmis_home_takim_2)).setText(Home2StatsAlanBlock.get(A).child(2).text().toString().trim());
                        TextView SkorTextView1 = NadpisContinerView.findViewById(R.id.gacmis_home_skor_1);
                        SkorTextView1.setText(Home2StatsAlanBlock.get(A).child(1).text().toString().trim());
                        // The score colour is taken from the cell's style attribute, not from its
                        // text.
                        TextRenkBelirle(SkorTextView1, Home2StatsAlanBlock.get(A).child(1).attr("style"));
                        TextView SkorTextView2 = NadpisContinerView.findViewById(R.id.gacmis_home_skor_2);
                        SkorTextView2.setText(Home2StatsAlanBlock.get(A).child(3).text().toString().trim());
                        TextRenkBelirle(SkorTextView2,Home2StatsAlanBlock.get(A).child(3).attr("style"));
                        LinerLayoutGacmisMacalr.addView(NadpisContinerView);
                    }
                    // Added only if the loop completes; if a row throws, the rows already added
                    // stay but the closing spacer is missing.
                    LinerLayoutGacmisMacalr.addView(getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_bosluk, null));
                }catch (Exception E){
                    Log.d("asd", "MatchDetay gecmış maçlar home Error: "+E.getMessage());
                }

                try{
                    // The away list repeats the home pattern with nadpisy block 4 and
                    // malypismonasedym block 8, reusing the same row layout and view ids.
                    Elements AWay_Table = StatsAlanBlock.get(4).select("tr");
                /*
                * away diyo maçlar
                * */
                    View NadpisTitleViewContiner = getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_title_continer, null);
                    ((TextView) NadpisTitleViewContiner.findViewById(R.id.gecmis_total_1)).setText(AWay_Table.get(0).child(0).text().toString().trim());
                    ((TextView) NadpisTitleViewContiner.findViewById(R.id.gecmis_total_2)).setText(AWay_Table.get(0).child(1).text().toString().trim());
                    LinerLayoutGacmisMacalr.addView(NadpisTitleViewContiner);
                    View Bosluk = getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_bosluk, null);
                    LinerLayoutGacmisMacalr.addView(Bosluk);
                    Elements AWay2StatsAlanBlock = PowerVeLastAlanBlock.get(8).select("tr");
                    for (int A=0;A<AWay2StatsAlanBlock.size();A++){
                        View NadpisContinerView = getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_continer, null);
                        ((TextView) NadpisContinerView.findViewById(R.id.gacmis_home_takim_1)).setText(AWay2StatsAlanBlock.get(A).child(0).text().toString().trim());
                        ((TextView) NadpisContinerView.findViewById(R.id.gacmis_home_takim_2)).setText(AWay2StatsAlanBlock.get(A).child(2).text().toString().trim());
                        TextView SkorTextView1 = NadpisContinerView.findViewById(R.id.gacmis_home_skor_1);
                        SkorTextView1.setText(AWay2StatsAlanBlock.get(A).child(1).text().toString().trim());
                        TextRenkBelirle(SkorTextView1, AWay2StatsAlanBlock.get(A).child(1).attr("style"));
                        TextView SkorTextView2 = NadpisContinerView.findViewById(R.id.gacmis_home_skor_2);
                        SkorTextView2.setText(AWay2StatsAlanBlock.get(A).child(3).text().toString().trim());
                        TextRenkBelirle(SkorTextView2,AWay2StatsAlanBlock.get(A).child(3).attr("style"));
                        LinerLayoutGacmisMacalr.addView(NadpisContinerView);
                    }
                    LinerLayoutGacmisMacalr.addView(getLayoutInflater().inflate(R.layout.mac_detay_yapilan_maclar_bosluk, null));

                }catch (Exception E){
                    Log.d("asd", "MatchDetay gecmış maçlar away Error: "+E.getMessage());
                }
            // Reached only if every step outside the inner try blocks succeeded, so the content
            // becomes visible only after a successful parse.
            getView().findViewById(R.id.genel_continer).setVisibility(View.VISIBLE);
            progress.dismiss();
        }catch (Exception e){
            Log.d("asd", "MatchDetay Error: "+e.getMessage());
            progress.dismiss();
        }
    }
    /**
     * color holds the whole style string and is matched by substring, with "red" checked first:
     * "color:green" gives mac_green, a style containing both words gives red, and an empty style
     * falls through to mac_blue.
     */
    void TextRenkBelirle(TextView textView,String color){
        if(color.contains("red")){
            textView.setTextColor(getResources().getColor(R.color.mac_red));
        }else if (color.contains("green")){
            textView.setTextColor(getResources().getColor(R.color.mac_green));
        }else{
            textView.setTextColor(getResources().getColor(R.color.mac_blue));
        }
    }

    /**
     * The execute parameters are ignored; the URL comes from the futball_linkleri field.
     */
    public class Calisma extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // on failure null is returned
            String bulunan=null;
            HttpURLConnection urlConnection = null;
            try {
                final URL url1 = new URL(futball_linkleri);
                urlConnection = (HttpURLConnection) url1.openConnection();
                // Both headers are set before connect(), which is required because request
                // properties cannot change once the connection is open.
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                urlConnection.setRequestProperty("X-XmlAX", "x-http");
                // Connect and read each time out after 10 seconds; a timeout throws and leads to
                // the catch below.
                urlConnection.setConnectTimeout(10000); //set timeout to 10 seconds
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();
                InputStream in;
                // Only status 500 reads the error body. Other error statuses make getInputStream
                // throw, so they end in the catch and return null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    in = urlConnection.getErrorStream();
                }else{
                    in = urlConnection.getInputStream();
                }
                // Decodes with the platform default charset. readLine drops line breaks, so the
                // lines are joined with nothing between them: "a\nb" becomes "ab".
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                in.close();
                bulunan = buffer.toString();

            }catch (Exception e)
            {
                // Takes down the dialog here because onPostExecute with null only shows a toast
                // and never reaches Veriisle, which would otherwise dismiss it.
                progress.dismiss();
                Log.d("hata", e.toString());
            } finally {
                // Runs on both success and failure and releases the connection after the stream
                // has been read.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return  bulunan;
        }

        /**
         * Runs on the main thread, which is why Veriisle can change views directly.
         */
        @Override
        protected void onPostExecute(String sonuc){
            super.onPostExecute(sonuc);
            // A failed load shows the toast instead of an empty page.
            if (sonuc == null) {
                Toast.makeText(context, getResources().getString(R.string.InternetYok), Toast.LENGTH_LONG).show();
                return;
            }
            Veriisle(sonuc);
        }
    }


    /**
     * With no network, only a toast is shown: no dialog appears and no request is made.
     */
    public  void Football(){
        if(isNetworkAvailable(context)){
            progress=ProgressDialog.show(context, "Please wait !", "Loading data...", true);
            // The URL is built from link and the tr_link_ana string before the task starts,
            // because doInBackground reads this field.
            futball_linkleri= Helper.TRBulTry(link,getActivity().getResources().getString(R.string.tr_link_ana));
            new Calisma().execute();
        }
        else{
            Toast.makeText(context,getResources().getString(R.string.InternetYok),Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True only when an active network exists and reports itself connected; an absent network
     * gives false without a second lookup.
     */
    public  boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * The view is made focusable in touch mode and given focus so that it receives key events.
     * Each resume installs a new listener, which replaces the previous one.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacts only to the release of Back. Returning true consumes it; every other key
                // or action returns false and is handled elsewhere.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    // The title goes back to the one of the screen under this one.
                    getActivity().setTitle(backtitle);
                    FragmentManager manager = getFragmentManager();
                    if (manager != null) {
                        // The title changes even when the stack is empty; only the pop itself
                        // requires an entry.
                        if (manager.getBackStackEntryCount() > 0) {
                            manager.popBackStackImmediate();
                            // The screen now on top takes the focus, so its own Back handler runs next.
                            manager.findFragmentById(R.id.fragment_continer).getView().requestFocus();
                        }
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

}
