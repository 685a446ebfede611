/*
 * Drives MainActivity under Robolectric against the local tips site through Yardimci. Each test
 * resets MainActivity's statics and the paid flag with hazirla, launches the activity and picks a
 * drawer item. It then waits until the on-screen list holds the expected "Team A - Team B" pairs,
 * running the main looper between checks. sporEkrani steps through one sport's buttons in a fixed
 * order: all tips, then top tips, then leagues and the last league entry. The daily tips tests
 * differ only in the paid flag and in checking which interstitial MainActivity holds.
 */
package com.dratemex.bettingtips.footballprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.dratemex.bettingtips.footballprediction.models.ModelTips;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** Hockey and basketball from the drawer, and the daily tips on the paid and the unpaid path. */
@RunWith(RobolectricTestRunner.class)
public class SporlarVeGununIpuclariTest {

    /** The four views of a sport's screen: all tips, top tips, leagues and one league's tips. */
    static void sporEkrani(MainActivity a, String baslik, List<String> tum, List<String> top, String lig, List<String> ligMaclari) throws Exception {
        // List.equals compares size and order, so an extra, missing or reordered row keeps the
        // wait going until bekle throws AssertionError after 10 s.
        Yardimci.bekle(() -> Yardimci.maclar(a).equals(tum), 10000);
        assertEquals(baslik, a.getTitle().toString());
        a.findViewById(R.id.btn_toptips).performClick();
        // The click's result is awaited by content rather than asserted at once, because bekle
        // runs the main looper between checks.
        Yardimci.bekle(() -> Yardimci.maclar(a).equals(top), 10000);
        a.findViewById(R.id.btn_Lagues).performClick();
        LinearLayout ligler = a.findViewById(R.id.LinearLayout1);
        // The layout is looked up once and must have a child before the tap, since with none the
        // index below is -1 and getChildAt gives null.
        Yardimci.bekle(() -> ligler.getChildCount() > 0, 10000);
        ligler.getChildAt(ligler.getChildCount() - 1).performClick();
        Yardimci.bekle(() -> Yardimci.maclar(a).equals(ligMaclari), 10000);
        // This reads the full row list, not maclar, so index 1 may be any row; the cast fails if
        // that row is an AdView rather than a ModelTips.
        assertEquals(lig, ((ModelTips) Yardimci.satirlar(a).get(1)).getTitle());
        // The title stays the sport's name after a league is opened.
        assertEquals(baslik, a.getTitle().toString());
    }

    @Test
    public void hokey() throws Exception {
        // false stores "0" under "reklam", the unpaid path.
        Yardimci.hazirla(false);
        MainActivity a = Yardimci.baslat();
        Yardimci.cekmece(a, R.id.btn_hokey);
        sporEkrani(a, "Hockey",
                Arrays.asList("Oslo Frost - Turku Bears", "Malmo Pike - Tampere Wolves", "Turku Bears - Malmo Pike", "Tampere Wolves - Oslo Frost",
                        "Graz Eagles - Bolzano Foxes", "Bolzano Foxes - Graz Eagles"),
                Arrays.asList("Oslo Frost - Turku Bears", "Tampere Wolves - Oslo Frost", "Bolzano Foxes - Graz Eagles"),
                "Alpine League", Arrays.asList("Graz Eagles - Bolzano Foxes", "Bolzano Foxes - Graz Eagles"));

        // top tips with a spacer row: the row is skipped, the match after it is listed
        Method topTips = HokeyFragment.class.getDeclaredMethod("VeriisleTopTips", String.class);
        // The method is reached by reflection, so renaming it or changing its String parameter
        // breaks this test at run time, not at compile time.
        topTips.setAccessible(true);
        // invoke needs the top fragment to be a HokeyFragment. The first row has only a 13-column
        // spacer cell; the second has 13 cells, with "Alfa" in the third, marked standardbunka,
        // and "Beta" next to it.
        topTips.invoke(Yardimci.ustFragment(a), "<table class=\"tabulkaquick\"><tr><td colspan=\"13\"></td></tr><tr><td>t</td><td></td>"
                + "<td class=\"standardbunka\">Alfa</td><td>Beta</td><td>1</td><td>:</td><td>0</td><td>1</td><td>2</td><td>3</td><td>1</td><td>5</td><td><a href=\"m\">&gt;</a></td></tr></table>");
        // A fixed 50 ms pause is used instead of bekle, so the list must have been replaced within
        // that time to equal just the one match.
        Yardimci.dinlen(50);
        assertEquals(Arrays.asList("Alfa - Beta"), Yardimci.maclar(a));
    }

    @Test
    public void basketbolCekmecedenKendiBaslikVeMaclariyla() throws Exception {
        Yardimci.hazirla(false);
        MainActivity a = Yardimci.baslat();
        Yardimci.cekmece(a, R.id.btn_basketbol);
        // The fragment type is checked before any rows, so the wrong screen fails here rather than
        // as a 10 s timeout.
        assertTrue(Yardimci.ustFragment(a) instanceof BasketbolFragment);
        sporEkrani(a, "Basketball",
                Arrays.asList("Madrid Towers - Athens Owls", "Kaunas Giants - Belgrade Storm", "Athens Owls - Kaunas Giants",
                        "Belgrade Storm - Madrid Towers", "Split Sailors - Zadar Lights", "Zadar Lights - Split Sailors"),
                Arrays.asList("Madrid Towers - Athens Owls", "Belgrade Storm - Madrid Towers", "Zadar Lights - Split Sailors"),
                "Adriatic Cup", Arrays.asList("Split Sailors - Zadar Lights", "Zadar Lights - Split Sailors"));
    }

    /**
     * Both daily tips tests expect this same list, so the paid and unpaid paths must list
     * identical matches.
     */
    static final List<String> GUNUN = Arrays.asList("Ankara Yildiz - Bursa Timsah", "Hillcrest Athletic - Northgate United");

    @Test
    public void gununIpuclariParaVerenIcinHemenAcilir() throws Exception {
        // true stores "1" under "reklam", the paid path.
        Yardimci.hazirla(true);
        MainActivity a = Yardimci.baslat();
        Yardimci.cekmece(a, R.id.tipsdaily);
        assertTrue(Yardimci.ustFragment(a) instanceof DailyTipsFragment);
        Yardimci.bekle(() -> Yardimci.maclar(a).equals(GUNUN), 10000);
        assertEquals("Daily Tips", a.getTitle().toString());
    }

    @Test
    public void gununIpuclariOdemeyeneVideoVeIpuclari() throws Exception {
        Yardimci.hazirla(false);
        MainActivity a = Yardimci.baslat();
        // the rewarded video loads beside the interstitial, once the ad settings have come
        Yardimci.bekle(() -> MainActivity.mInterstitialAd != null, 10000);
        // A further 200 ms of looper time lets work posted after the interstitial arrived run
        // before the drawer is used.
        Yardimci.dinlen(200);
        // The reference is kept so the check below compares identity.
        InterstitialAd tamEkran = MainActivity.mInterstitialAd;
        Yardimci.cekmece(a, R.id.tipsdaily);
        // the video is shown in place of an interstitial, and the tips open under it
        assertSame(tamEkran, MainActivity.mInterstitialAd);
        assertTrue(Yardimci.ustFragment(a) instanceof DailyTipsFragment);
        Yardimci.bekle(() -> Yardimci.maclar(a).equals(GUNUN), 10000);
    }
}
