/*
 * Launches MainActivity under Robolectric and checks its app-wide behaviour: the launch counter,
 * ad settings fetched from the site and what happens when they are bad, when interstitials show on
 * drawer moves, the paid case, the share and rate intents, the exit dialog and the no-network
 * toast. Much of this state sits in MainActivity statics, so the tests wait on those fields and
 * reset some of them before reuse.
 */
package com.dratemex.bettingtips.footballprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch, ad settings, ads, share, rate, exit and no network, through MainActivity as launched. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void hazirla() throws Exception {
        // Unpaid setup; only the paid-user test calls hazirla(true) again before launching.
        Yardimci.hazirla(false);
    }

    /** Waits until the settings from the site's data are applied and the intro ad has shown. */
    static void ayarlarGelsin() throws InterruptedException {
        // The settings count as applied once the repeat count is 3, the intro ad has shown and an
        // interstitial is loaded; the short pause comes after that.
        Yardimci.bekle(() -> MainActivity.tamEkranReklamSayisiRepater == 3 && MainActivity.ilkacilisReklamGosterildimi
                && MainActivity.mInterstitialAd != null, 10000);
        Yardimci.dinlen(200);
    }

    @Test
    public void acilisSayarVeFutbolIpuclariniGosterir() throws Exception {
        MainActivity ilk = Yardimci.baslat();
        // acilma is the stored launch count: the first launch gives 1 and the second launch,
        // below, gives 2.
        assertEquals(1, ilk.KaydiAlInt("acilma"));
        assertEquals("Football", ilk.getTitle().toString());
        assertTrue(Yardimci.ustFragment(ilk) instanceof StartFragment);
        assertTrue(Yardimci.maclar(ilk).contains("Ankara Yildiz - Izmir Korfez"));
        assertTrue(Yardimci.maclar(ilk).contains("Samsun Liman - Konya Ova"));

        assertEquals(2, Yardimci.baslat().KaydiAlInt("acilma"));
    }

    @Test
    public void reklamAyarlariSitedenGelirVeBannerGorunur() throws Exception {
        MainActivity a = Yardimci.baslat();
        ayarlarGelsin();
        // intro 1: the first interstitial that loaded was shown at once
        assertEquals(1, MainActivity.tamEkranReklamSayisi);
        // The banner container is polled until it shows once the settings allow ads.
        Yardimci.bekle(() -> a.findViewById(R.id.bannerContainer).getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void ayarYanitiBozuksaVarsayilanlarKalirVeReklamlarBaslar() throws Exception {
        MainActivity a = Yardimci.baslat();
        ayarlarGelsin();
        // Set to a value the site data does not give, so a reply that overwrote it would fail the
        // check below.
        MainActivity.tamEkranReklamSayisiRepater = 8;
        // Neither reply changes the counts, yet each still loads an interstitial; the loop clears
        // the ad first so it can wait for the new one.
        for (String yanit : new String[]{"{\"code\":1,\"android\":{\"intro\":1,\"first\":5,\"repeating\":6}}", "<html>not json"}) {
            MainActivity.mInterstitialAd = null;
            a.ReklamData(yanit);
            Yardimci.bekle(() -> MainActivity.mInterstitialAd != null, 5000);
            assertEquals(1, MainActivity.tamEkranReklamSayisi);
            assertEquals(8, MainActivity.tamEkranReklamSayisiRepater);
        }
        // no reply at all: the task hands its own address on, which is no JSON either
        MainActivity.mInterstitialAd = null;
        // Calisma is an inner class, so it is made on this activity; its response is preset to an
        // address that gives no reply.
        MainActivity.Calisma calisma = a.new Calisma();
        calisma.responseString = "http://config.example:9/h3/bettingtips.json";
        calisma.execute();
        Yardimci.bekle(() -> MainActivity.mInterstitialAd != null, 15000);
        assertEquals(8, MainActivity.tamEkranReklamSayisiRepater);
    }

    @Test
    public void cekmeceGecislerindeTamEkranReklamIlkteSonraHerUcuncude() throws Exception {
        MainActivity a = Yardimci.baslat();
        ayarlarGelsin();
        List<Boolean> gosterildi = new ArrayList<>();
        // Seven drawer moves that alternate hockey and football; a changed mInterstitialAd
        // reference marks an ad as shown.
        for (int i = 0; i < 7; i++) {
            InterstitialAd onceki = MainActivity.mInterstitialAd;
            Yardimci.cekmece(a, i % 2 == 0 ? R.id.btn_hokey : R.id.btn_fuball);
            // a shown ad is used up and the next one is loaded in its place
            gosterildi.add(MainActivity.mInterstitialAd != onceki);
        }
        // Shown on the first move and then on every third (moves 1, 4 and 7), in line with the
        // repeat count of 3 from the site data.
        assertEquals(Arrays.asList(true, false, false, true, false, false, true), gosterildi);
    }

    @Test
    public void paraVerenReklamGormezAyarCekmez() throws Exception {
        // The paid setup replaces the unpaid one from @Before, and it must come before launch.
        Yardimci.hazirla(true);
        MainActivity a = Yardimci.baslat();
        Yardimci.dinlen(1500);
        assertTrue(MainActivity.paraverdimi);
        // The repeat count stays at 8, not the site's 3, and no interstitial is loaded.
        assertEquals(8, MainActivity.tamEkranReklamSayisiRepater);
        assertNull(MainActivity.mInterstitialAd);
        // Three drawer moves, which in the unpaid case would include a shown interstitial.
        for (int i = 0; i < 3; i++) Yardimci.cekmece(a, R.id.btn_fuball);
        Yardimci.bekle(() -> Yardimci.maclar(a).size() > 0, 10000);
        assertEquals(0, MainActivity.reklamgosterilebilirmi);
        assertEquals(View.GONE, a.findViewById(R.id.bannerContainer).getVisibility());
        // No list row is a banner for a paying user.
        for (Object satir : Yardimci.satirlar(a)) assertFalse(satir instanceof AdView);
    }

    @Test
    public void paylasVePuanVerNiyetleri() throws Exception {
        MainActivity a = Yardimci.baslat();
        Yardimci.cekmece(a, R.id.nav_share);
        // Share goes through a chooser that wraps an ACTION_SEND intent whose text ends with the
        // store listing path.
        Intent secici = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        assertEquals("Betting Tips", paylas.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(paylas.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dratemex.bettingtips.footballprediction"));

        Yardimci.cekmece(a, R.id.nav_rate);
        Intent puan = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, puan.getAction());
        assertEquals("market://details?id=com.dratemex.bettingtips.footballprediction", puan.getDataString());

        // no store app: the listing opens on the web
        shadowOf(a.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dratemex.bettingtips.footballprediction"));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        Yardimci.cekmece(a, R.id.nav_rate);
        assertEquals(web.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void geriTusuCikmadanOnceSorar() throws Exception {
        MainActivity a = Yardimci.baslat();
        // Back on the main screen asks with a dialog instead of finishing.
        a.onBackPressed();
        Yardimci.dinlen(100);
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(soru).getTitle().toString());
        assertFalse(a.isFinishing());
        // The activity finishes only after the positive button is pressed.
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Yardimci.dinlen(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void internetYokkenUyarirEkranAyniKalir() throws Exception {
        MainActivity a = Yardimci.baslat();
        List<String> once = Yardimci.maclar(a);
        // Clearing the active network makes the availability check fail, so the top-tips click
        // only shows a toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_toptips).performClick();
        Yardimci.dinlen(300);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The old list and the fragment's view stay as they were.
        assertEquals(once, Yardimci.maclar(a));
        assertNotNull(Yardimci.ustFragment(a).getView());
    }
}
