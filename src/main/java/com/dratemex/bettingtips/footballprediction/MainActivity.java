/*
 * Counts app launches in private preferences and reads a stored purchase flag. Unless that flag is
 * set, it fetches a JSON config on a background task, whose result sets how often interstitials
 * appear and then starts the mobile ads SDK, which loads an interstitial, a banner and a rewarded
 * video. A navigation drawer swaps sport and tips fragments into one container. Each sport switch
 * goes through ReklamKontrol, a click counter that decides when ShowTamekran runs. Static fields
 * share ad state between the static ad methods and the activity instance, so ShowTamekran relies
 * on onCreate having stored statikcontext first, and a pending flag lets a late-loading
 * interstitial be shown when it arrives.
 */
package com.dratemex.bettingtips.footballprediction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public static String appKey;

    public static int reklamTiklamaSayisi;

    /**
     * Sport-menu click counter. ReklamKontrol increments it and resets it to 0 whenever an
     * interstitial falls due.
     */
    public static int reklamKontrol;
    /**
     * Number of clicks before the first interstitial. The config's "first" value replaces it, and
     * after the first interstitial falls due it is switched to tamEkranReklamSayisiRepater. It is
     * used as a modulus, so it must never be 0.
     */
    public static int tamEkranReklamSayisi  = 1;
    /**
     * Click interval used for every interstitial after the first one; taken from the config's
     * "repeating" value.
     */
    public static int tamEkranReklamSayisiRepater  = 8;

    public static int ITEMS_PER_AD          = 10;

    /**
     * Set once any interstitial has been shown. After that, a newly loaded interstitial is no
     * longer shown automatically, even if reklamgosterilebilirmi is 1.
     */
    public static boolean ilkacilisReklamGosterildimi;

    Menu anaMenu;


    boolean reklamSaniye    = true;
    int deger;
    /**
     * Launch count, persisted under the "acilma" preference key.
     */
    int acilmasayisi        = 0;
    static boolean firstShow;
    /**
     * Set only on the interstitial branch of the daily-tips item, so later taps open the tips with
     * no ad. It is an instance field, so it resets when the activity is recreated.
     */
    boolean videoReklamiIzlendimi;

    WebView webview;

    int reklamGosterilebilirmi  = 0;

    // Menu
    private DrawerLayout dl;
    private ActionBarDrawerToggle t;
    private NavigationView nv;


    /**
     * The static ad methods cannot use this, so they reach the activity through these static
     * references.
     */
    public static MainActivity myActivity;

    /**
     * True when the stored "reklam" value parses to 1. It skips the config fetch, so ads are never
     * initialised, and it makes ShowTamekran and the tips item show no ad.
     */
    public static boolean paraverdimi;

    public static  Activity     statikcontext;

    AlertDialog.Builder builder;

    public boolean ilkAcilis  = true;



    //BAnner
    public AdView mAdView;
    public static String admobBannerId;
    public static LinearLayout bannerContainer;

    //tam ekran
    public static String admobTamEkranId;
    /**
     * Null until a load succeeds, and set back to null when a load fails; ShowTamekran tests it
     * before showing.
     */
    public static InterstitialAd mInterstitialAd;

    //video
    private RewardedVideoAd admobVideo;


    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Both static references are set before any code that can reach ShowTamekran.
        myActivity      = this;
        statikcontext   = this;
        setContentView(R.layout.main_activity);


        // KaydiAlInt returns 0 when the key is missing, so the first launch stores 1.
        acilmasayisi = KaydiAlInt("acilma");
        acilmasayisi = acilmasayisi+1;
        KaydetInt("acilma",acilmasayisi);

        bannerContainer                         = findViewById(R.id.bannerContainer);

        appKey  = getResources().getString(R.string.ironsource_appkey);

        // KaydiAl defaults to "0", so a missing key means not paid; a non-numeric value throws
        // NumberFormatException, which also ends as not paid.
        try {
            String satinalma_degeri = KaydiAl("reklam");
            deger = Integer.parseInt(satinalma_degeri);
            if (deger == 1) {
                paraverdimi = true;
            } else paraverdimi = false;
        }catch (Exception e){
            paraverdimi = false;
        }

        // ReklamlarStart is reached only through this task's onPostExecute, so nothing ad-related
        // loads for paying users.
        if(!paraverdimi){
            Calisma calisma = new Calisma();
            calisma.execute();
        }

        // Runs after setContentView because it looks up the drawer views.
        DrawerMenuStart();



    }

    /**
     * Sets the default locale and writes it into a copy of the current resource configuration,
     * then applies that copy so later resource lookups through this context use the given
     * language.
     */
    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.locale = locale;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(locale);
        else
            config.locale = locale;

        res.updateConfiguration(config, res.getDisplayMetrics());
    }





    void DrawerMenuStart(){

        dl              = findViewById(R.id.activity_main);
        // The toggle is registered as a drawer listener, and syncState aligns the home icon with
        // the drawer's current open or closed state.
        t               = new ActionBarDrawerToggle(this, dl,R.string.Open, R.string.Close);
        dl.addDrawerListener(t);
        t.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {


            nv = findViewById(R.id.nv);

            nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                // This method will trigger on item Click of navigation menu

                public boolean onNavigationItemSelected(MenuItem menuItem) {

                    int id = menuItem.getItemId();
                    // The drawer is closed first so the fragment that replaces the content is
                    // visible.
                    dl.closeDrawers();
                    switch (id) {
                        case R.id.btn_basketbol:
                            // The click is counted before the fragment swap, so an interstitial
                            // that falls due here appears over the new sport fragment.
                            ReklamKontrol();
                            BasketbolFragment basketbolFragment = new BasketbolFragment();
                            FragmentTransaction transactionb = getSupportFragmentManager().beginTransaction();
                            transactionb.replace(R.id.fragment_continer, basketbolFragment);
                            transactionb.commit();
                            break;
                        case R.id.btn_fuball:
                            ReklamKontrol();
                            StartFragment startFragment = new StartFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_continer, startFragment);
                            transaction.commit();
                            break;
                        case R.id.btn_hokey:
                            ReklamKontrol();
                            HokeyFragment hokeyFragment= new HokeyFragment();
                            FragmentTransaction transactionh = getSupportFragmentManager().beginTransaction();
                            transactionh.replace(R.id.fragment_continer, hokeyFragment);
                            transactionh.commit();
                            break;
                        // Paying users open the tips directly. Others get one ad the first time,
                        // then open freely while videoReklamiIzlendimi stays true.
                        case R.id.tipsdaily:

                            if(paraverdimi){
                               DailyTipFagmenGoster();
                            }
                            else {
                                // While admobVideo is still null, the interstitial path is
                                // taken. The tips open under the rewarded ad as under the
                                // interstitial.
                                if (!videoReklamiIzlendimi) {
                                    try {
                                        if (admobVideo != null && admobVideo.isAdLoaded()) {
                                            admobVideo.show();
                                            // The tips fragment is committed right after show() is
                                            // called, not after a reward event.
                                            DailyTipFagmenGoster();
                                        } else {
                                            ShowTamekran();
                                            DailyTipFagmenGoster();
                                            videoReklamiIzlendimi = true;
                                        }
                                    } catch (Exception e) {

                                    }
                                } else {
                                    DailyTipFagmenGoster();
                                }
                            }
                            break;
                        case R.id.nav_share:
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            String shareSub = getResources().getString(R.string.app_name);
                            share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            // The Play Store link is built from the package name, so it follows
                            // the installed application id.
                            share.putExtra(Intent.EXTRA_TEXT, "Betting Tips" + " https://play.google.com/store/apps/details?id="+getPackageName());
                            startActivity(Intent.createChooser(share, getResources().getString(R.string.shareapp)));
                            break;
                        case R.id.nav_rate:
                            String url = getPackageName();
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                            // The store listing opens in its own task and document rather than on
                            // top of this activity.
                            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(rateIntent.setData(Uri.parse("market://details?id=" + url)));
                            } catch (Exception e) {
                                // Without a store app the listing opens on the web.
                                startActivity(rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                            }
                            break;

                        case R.id.nav_exit:
                            // finish() alone would leave the process alive; System.exit ends it at
                            // once.
                            finish();
                            System.exit(0);
                            break;

                        // Unknown items also return true, so every selection is reported as
                        // handled.
                        default:
                            return true;
                    }
                    return true;


                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Same swap as the drawer's basketball item, but without the ReklamKontrol click count. None
     * of these transactions are added to the back stack.
     */
    void BasketbolFagmenGoster(){
        BasketbolFragment basketbolFragment = new BasketbolFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_continer, basketbolFragment);
        transaction.commit();
    }

    /**
     * 1 means an interstitial should be shown as soon as one loads. It is set from the config's
     * "intro" value or by ShowTamekran when no ad is ready, and ShowTamekran clears it after
     * showing.
     */
    static int reklamgosterilebilirmi;

    /**
     * Only a response with code 0 applies the "android" object. Any parse error keeps the defaults
     * of 1 and 8, so with the defaults the very first sport click shows an interstitial.
     */
    void ReklamData(String s){

        try {
            JSONObject dataobject   = new JSONObject(s);

             int ID = dataobject.getInt("code");
            if(ID == 0){
                JSONObject object = dataobject.getJSONObject("android");

                reklamgosterilebilirmi  = object.getInt("intro");

                int ilk         = object.getInt("first");
                int baska       = object.getInt("repeating");

                tamEkranReklamSayisi           = ilk;
                tamEkranReklamSayisiRepater    = baska;

            }

        }
        catch (Exception e){
            Log.d("asd_hata",e.getMessage());
        }

        // Ads start whether or not parsing succeeded. After a failed fetch the input is the bare
        // URL, which fails as JSON, so the defaults apply.
        ReklamlarStart();


    }

    public void ReklamlarStart(){

        // The ad loads are started only inside the completion callback, after the SDK has finished
        // initialising; the loop just logs each adapter's status and latency.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("asd", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                Log.d("asd","edmob int");
                admobTamEkranAdsLoad();
                BannerYukle();
                LoadVideoAds();
            }
        });
    }


    /**
     * Until this runs, admobVideo is null, which is why the tips item checks it before use.
     */
    public void LoadVideoAds(){
        admobVideo = new RewardedVideoAd(this, getResources().getString(R.string.video_ad_unit_id));

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Ad successfully loaded.
                super.onAdLoaded(rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load.
                super.onAdFailedToLoad(loadAdError);
            }
        };
        admobVideo.loadAd();

    }

    public void admobTamEkranAdsLoad (){
        AdRequest adRequest = new AdRequest.Builder().build();


        // On success, the ad is stored and its content callback attached. If a show is pending and
        // no interstitial has been shown yet, it is shown right away, which is how the intro ad
        // appears.
        InterstitialAd.load(this,getResources().getString(R.string.fullscrean_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The callback has to be attached before any show() so that the reload in
                // onAdShowedFullScreenContent runs.
                FulscreanEventAyarla();
                if(reklamgosterilebilirmi==1){
                    if(!ilkacilisReklamGosterildimi){
                        ShowTamekran();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }
        });
    }

    void  FulscreanEventAyarla(){
        // Only the shown event does any work. Each newly loaded ad gets this same callback through
        // onAdLoaded, which keeps the load chain going.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                super.onAdFailedToShowFullScreenContent(adError);
            }


            @Override
            public void onAdShowedFullScreenContent() {
                // Load the next interstitial as soon as this one is shown.
                super.onAdShowedFullScreenContent();
                admobTamEkranAdsLoad ();
                Log.d("asd","gosterildi");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                super.onAdImpression();
            }

        });
    }


    /**
     * The banner view comes from the layout. The container is made visible only when a banner
     * actually loads; a failure is just logged and the container is left as it was.
     */
    void BannerYukle(){
        Log.d("asd", "edmob ba\u015flad\u0131");
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("asd", "edmob hata:"+loadAdError.getMessage());

            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }



    /**
     * Worked example with first=3 and repeating=5: clicks 1 and 2 give remainders 1 and 2, and
     * click 3 gives 0. That shows an ad, switches the divisor to 5 and resets the counter, so the
     * next ad comes on the 5th following click.
     */
    public static void  ReklamKontrol(){
        reklamKontrol++;

        int sonuc = reklamKontrol % tamEkranReklamSayisi;
        if(sonuc==0){
            tamEkranReklamSayisi  = tamEkranReklamSayisiRepater;
            reklamKontrol           = 0;
            ShowTamekran();
        }
    }

    /**
     * This method is static, so it shows the ad through statikcontext, the activity stored in
     * onCreate.
     */
    public static void ShowTamekran(){
        if(paraverdimi){

        } else {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(statikcontext);
                ilkacilisReklamGosterildimi = true;
                // The pending flag is cleared so the reload triggered by this show does not pop up
                // another ad.
                reklamgosterilebilirmi      = 0;
            } else {
                // Show it as soon as an interstitial finishes loading.
                reklamgosterilebilirmi = 1;
            }
        }
    }


    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        FragmentManager fManager = getSupportFragmentManager();
        // Pops a back-stack entry if there is one; otherwise it asks for confirmation before the
        // default back handling finishes the activity.
        if (fManager != null) {
            if (fManager.getBackStackEntryCount() > 0) {
                fManager.popBackStackImmediate();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Really Exit?")
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("Are you sure you want to exit?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.super.onBackPressed();
                            }
                        }).create().show();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The context menu reuses the drawer's menu resource, but selections go to the default
        // handler rather than the drawer listener.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
    }

    @Override
    public boolean onContextItemSelected ( MenuItem item ) {
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // The home button toggles the drawer. The item is still passed on to the default handler
        // afterwards.
        if (item.getItemId() == android.R.id.home){
            if(dl.isDrawerOpen(Gravity.START)){
                dl.closeDrawers();
            }else{
                dl.openDrawer(Gravity.LEFT);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces the whole container without a back-stack entry, so back then leads to the exit
     * dialog.
     */
    void DailyTipFagmenGoster(){
        DailyTipsFragment dailyTipsFragment = new DailyTipsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_continer, dailyTipsFragment);
        transaction.commit();
    }

    /**
     * All four helpers share the private "reklamsil" preferences file; commit() writes
     * synchronously.
     */
    public void Kaydet(String ad, String sifre){
        SharedPreferences sharedPreferences = this.getSharedPreferences("reklamsil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ad, sifre);
        editor.commit();
    }

    /**
     * Returns "0" when the key is absent.
     */
    public String KaydiAl(String key){
        SharedPreferences sharedPreferences = this.getSharedPreferences("reklamsil", Context.MODE_PRIVATE);
        String aranan = sharedPreferences.getString(key, "0");
        return aranan;
    }

    public void KaydetInt(String ad, int deger){
        SharedPreferences sharedPreferences = this.getSharedPreferences("reklamsil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ad, deger);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int KaydiAlInt(String key){
        SharedPreferences sharedPreferences = this.getSharedPreferences("reklamsil", Context.MODE_PRIVATE);
        int aranan = sharedPreferences.getInt(key,0);
        return aranan;
    }


    /**
     * Fetches the config on a background thread and hands the result to ReklamData on the main
     * thread.
     */
    public  class Calisma extends AsyncTask<String,String,String> {

        // Holds the config URL until the response replaces it; on failure the URL itself is returned.
        String responseString     = "http://config.example/h3/bettingtips.json";


        @Override
        protected String doInBackground ( String... strings ) {
            HttpURLConnection urlConnection    = null;
            try {

                // The URL is read from responseString before that field is overwritten with the
                // response.
                urlConnection    = (HttpURLConnection) new URL(responseString).openConnection();

                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36");
                urlConnection.setRequestProperty("X-XmlAX", "x-http");

                // Connect and read are each capped at 10 seconds, and a timeout ends in the
                // generic catch.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();


                BufferedReader responseOutput=null;
                InputStream in      = null;
                // A 500 response is read from the error stream. Other error codes make
                // getInputStream throw, so the URL string is returned instead.
                if(urlConnection.getResponseCode()== HttpURLConnection.HTTP_INTERNAL_ERROR){//500
                    in =  urlConnection.getErrorStream();
                }
                else{
                    in =   urlConnection.getInputStream();
                }

                responseOutput =  new BufferedReader(
                        new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String output;
                // readLine drops the line breaks, which does not change how the JSON parses.
                while ((output = responseOutput.readLine()) != null) {
                    sb.append(output);
                }

                in.close();

                responseString = sb.toString();


            } catch (SSLException e) {
                Log.d("hata",e.toString());
            } catch (Exception e) {
                Log.d("hata",e.toString());
            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }

            // Returns the response body or, after any exception, the unchanged URL string.
            return responseString;
        }

        @Override
        protected void onPostExecute ( String s ) {
            super.onPostExecute(s);

            // Runs on the main thread, so ReklamData and the ads start there.
            ReklamData(s);
        }

    }
}
