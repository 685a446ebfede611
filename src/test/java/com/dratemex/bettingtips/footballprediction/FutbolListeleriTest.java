/*
 * Drives the football screens under Robolectric, starting each test from a freshly launched
 * MainActivity in the unpaid setup and checking the exact rows the test pages hold. It covers the
 * all-tips list with its banners, the top-tips and leagues tabs, search filtering, the match
 * detail and Back, the team detail with a match opened from it, and the parsers on pages that lack
 * parts. The fetches run off the main thread, so most checks poll with a ten-second limit.
 */
package com.dratemex.bettingtips.footballprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.bettingtips.footballprediction.enums.EnumItemTip;
import com.dratemex.bettingtips.footballprediction.models.ModelTips;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Football's tabs, search, the match detail and the team detail, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FutbolListeleriTest {
    MainActivity a;

    @Before
    public void hazirla() throws Exception {
        // false is the unpaid setup, so banners appear in the lists; only MainActivityTest's paid
        // case passes true.
        Yardimci.hazirla(false);
        a = Yardimci.baslat();
    }

    /**
     * Casts whatever fragment fills the main container; this holds only while the football list is
     * on top, as it is at launch.
     */
    StartFragment futbol() {
        return (StartFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_continer);
    }

    @Test
    public void tumIpuclariLigBasliklariMaclarVeBannerlar() {
        List<Object> satirlar = Yardimci.satirlar(a);
        // unpaid: a banner every ITEMS_PER_AD rows, from the first
        assertTrue(satirlar.get(0) instanceof AdView);
        assertTrue(satirlar.get(MainActivity.ITEMS_PER_AD) instanceof AdView);
        ModelTips lig = (ModelTips) satirlar.get(1);
        assertEquals(EnumItemTip.Baslik, lig.getTipi());
        assertEquals("Super Lig", lig.getTitle());
        assertEquals("http://127.0.0.1/img/lig/superlig.png", lig.getFlag());
        ModelTips mac = (ModelTips) satirlar.get(2);
        // The nine fields in on-screen order: time, both teams, score, the 1, X and 2 percentages,
        // tip and index.
        assertEquals(Arrays.asList("06.12. 19:00", "Ankara Yildiz", "Izmir Korfez", "2:1", "48%", "27%", "25%", "1", "6.1"),
                Arrays.asList(mac.getTime(), mac.getTeamA(), mac.getTeamB(), mac.getSkor(), mac.getYuzdey1(), mac.getYuzdey2(),
                        mac.getYuzdey3(), mac.getTip(), mac.getIndexNo()));
        // Only match rows are counted, so banners and headers are not part of the 13.
        assertEquals(13, Yardimci.maclar(a).size());
    }

    @Test
    public void topIpuclariFutbolunkilerdir() throws Exception {
        a.findViewById(R.id.btn_toptips).performClick();
        // The click starts a fetch in the background, so the test polls until five matches arrive
        // instead of asserting at once.
        Yardimci.bekle(() -> Yardimci.maclar(a).size() == 5, 10000);
        // In top tips the Info row takes index 1, where the all-tips list has a league header.
        assertEquals(EnumItemTip.Info, ((ModelTips) Yardimci.satirlar(a).get(1)).getTipi());
        assertEquals(Arrays.asList("Izmir Korfez - Bursa Timsah", "Trabzon Firtina - Ankara Yildiz", "Ankara Yildiz - Bursa Timsah",
                "Northgate United - Riverside Rovers", "Hillcrest Athletic - Northgate United"), Yardimci.maclar(a));
    }

    @Test
    public void liglerVeBirLiginIpuclari() throws Exception {
        a.findViewById(R.id.btn_Lagues).performClick();
        LinearLayout ligler = a.findViewById(R.id.LinearLayout1);
        // Seven children: the two section titles and five league rows, as the next assertion lists
        // them.
        Yardimci.bekle(() -> ligler.getChildCount() == 7, 10000);
        List<String> yazilar = new ArrayList<>();
        for (int i = 0; i < ligler.getChildCount(); i++) yazilar.add(Yardimci.yazi(ligler.getChildAt(i), R.id.textViewTipsTitle));
        assertEquals(Arrays.asList("Top leagues", "Super Lig", "Premier Division", "All leagues", "Super Lig", "Premier Division", "First League"), yazilar);

        // Child 6 is "First League" in the all-leagues section; tapping it loads that league's
        // matches.
        ligler.getChildAt(6).performClick();
        Yardimci.bekle(() -> Yardimci.maclar(a).equals(Arrays.asList("Samsun Liman - Konya Ova", "Konya Ova - Samsun Liman")), 10000);
        ModelTips baslik = (ModelTips) Yardimci.satirlar(a).get(1);
        assertEquals("First League", baslik.getTitle());
        assertEquals("http://127.0.0.1/img/lig/birinci.png", baslik.getFlag());
        // After the league view, the league's tips show in the recycler view again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aramaTakimaGoreSuzer() throws Exception {
        List<String> hepsi = Yardimci.maclar(a);
        // The second argument does not submit, yet the list narrows, so filtering follows the text
        // as it changes.
        futbol().searchView.setQuery("ankara", false);
        List<String> ankara = Arrays.asList("Ankara Yildiz - Izmir Korfez", "Trabzon Firtina - Ankara Yildiz", "Ankara Yildiz - Bursa Timsah");
        assertEquals(ankara, Yardimci.maclar(a));
        futbol().searchView.setQuery("k", false);
        assertEquals(ankara, Yardimci.maclar(a));
        // An empty query brings back the whole list in its first order, and the no-matches view
        // stays hidden.
        futbol().searchView.setQuery("", false);
        assertEquals(hepsi, Yardimci.maclar(a));
        assertEquals(View.GONE, a.findViewById(R.id.macyok).getVisibility());
        // A query that matches no team empties the list and shows the macyok view.
        futbol().searchView.setQuery("zz", false);
        assertTrue(Yardimci.maclar(a).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.macyok).getVisibility());
    }

    @Test
    public void macDetayiDolarGeriListeyeDoner() throws Exception {
        Yardimci.tikla(a, "Ankara Yildiz - Bursa Timsah");
        // Waits until genel_continer exists and is visible before reading any detail field.
        Yardimci.bekle(() -> a.findViewById(R.id.genel_continer) != null && a.findViewById(R.id.genel_continer).getVisibility() == View.VISIBLE, 10000);
        View d = Yardimci.ustFragment(a).getView();
        // The title is the "TeamA - TeamB" baslik that MacDetayGoster puts in the bundle.
        assertEquals("Ankara Yildiz - Bursa Timsah", a.getTitle().toString());
        // Twenty field ids, read in this order and compared one by one with the expected list
        // below.
        int[] alanlar = {R.id.takim_adi, R.id.skor, R.id.takim_2, R.id.text_index, R.id.yuzde_1, R.id.yuzde_orta, R.id.yuzde_2,
                R.id.power_value_1, R.id.power_value_2, R.id.recent_from_value_1, R.id.recent_from_value_2, R.id.total_1,
                R.id.total_sayi_1, R.id.total_sayi_2, R.id.total_defence_1, R.id.total_defence_2, R.id.home_sayi_1,
                R.id.home_defence_2, R.id.away_sayi_1, R.id.away_defence_2};
        List<String> degerler = new ArrayList<>();
        for (int id : alanlar) degerler.add(Yardimci.yazi(d, id));
        // Ankara: won 2:1 at home and 2:1 away; Bursa: 0:0 at home, won 3:1 away
        assertEquals(Arrays.asList("Ankara Yildiz", "-:-", "Bursa Timsah", "8.4", "55%", "25%", "20%", "100%", "66%", "WW", "WD",
                "Total: Ankara Yildiz", "2-0-0", "1-1-0", "4 | 2", "3 | 1", "1-0-0", "0 | 0", "1-0-0", "3 | 1"), degerler);

        // past matches: title, spacer, rows, spacer for each team; scores coloured by result
        LinearLayout gecmis = d.findViewById(R.id.layout_gecmis_maclar);
        assertEquals(10, gecmis.getChildCount());
        // Each team has five children (title, spacer, two matches, spacer), so child 2 is Ankara's
        // first match, a win, and child 7 is Bursa's first, the 0:0 draw.
        View galibiyet = gecmis.getChildAt(2), beraberlik = gecmis.getChildAt(7);
        assertEquals("Ankara Yildiz", Yardimci.yazi(galibiyet, R.id.gacmis_home_takim_1));
        // In a win the winner's score is green and the loser's red; in a draw the score is blue.
        assertEquals(renk(R.color.mac_green), ((TextView) galibiyet.findViewById(R.id.gacmis_home_skor_1)).getCurrentTextColor());
        assertEquals(renk(R.color.mac_red), ((TextView) galibiyet.findViewById(R.id.gacmis_home_skor_2)).getCurrentTextColor());
        assertEquals(renk(R.color.mac_blue), ((TextView) beraberlik.findViewById(R.id.gacmis_home_skor_1)).getCurrentTextColor());
        // the logos come from the site too
        Yardimci.bekle(() -> ((ImageView) d.findViewById(R.id.takim_logo_2)).getDrawable() != null, 10000);

        // Back pops the detail, and the list's title "Football" comes back.
        Yardimci.geri(a);
        assertTrue(Yardimci.ustFragment(a) instanceof StartFragment);
        assertEquals("Football", a.getTitle().toString());

        // a match page the site cannot give: the toast, not an empty page
        ((ModelTips) Yardimci.satirlar(a).get(2)).setLink("http://127.0.0.1/index.php?clanek=analyza&zapas=999");
        Yardimci.tikla(a, "Ankara Yildiz - Izmir Korfez");
        Yardimci.bekle(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Resource colours are returned as ints so they can be compared with getCurrentTextColor.
     */
    int renk(int id) {
        return a.getResources().getColor(id);
    }

    @Test
    public void takimDetayiMaclariniGosterirGeriMacaDoner() throws Exception {
        Yardimci.tikla(a, "Ankara Yildiz - Bursa Timsah");
        Yardimci.bekle(() -> a.findViewById(R.id.genel_continer) != null && a.findViewById(R.id.genel_continer).getVisibility() == View.VISIBLE, 10000);
        MacDetayFragment mac = (MacDetayFragment) Yardimci.ustFragment(a);

        // a team the page gives no link for: an empty list, the dialog gone, the app running
        mac.GotoTeamDetay("", "Nobody", "Ankara Yildiz - Bursa Timsah");
        TeamDetayFragment bos = (TeamDetayFragment) Yardimci.ustFragment(a);
        // progress is non-null once the dialog exists, and not showing once Veriisle has dismissed
        // it.
        Yardimci.bekle(() -> bos.progress != null && !bos.progress.isShowing(), 10000);
        assertTrue(Yardimci.maclar(a).isEmpty());
        assertFalse(a.isFinishing());
        Yardimci.geri(a);
        // Back returns the very same MacDetayFragment instance, not a new one.
        assertTrue(Yardimci.ustFragment(a) == mac);

        // Tapping the first team's name opens its team page; the wait ends once that page lists
        // three matches.
        mac.getView().findViewById(R.id.takim_adi).performClick();
        Yardimci.bekle(() -> Yardimci.ustFragment(a) instanceof TeamDetayFragment && Yardimci.maclar(a).size() == 3, 10000);
        assertEquals("Ankara Yildiz", a.getTitle().toString());
        assertEquals(Arrays.asList("Ankara Yildiz - Izmir Korfez", "Trabzon Firtina - Ankara Yildiz", "Ankara Yildiz - Bursa Timsah"), Yardimci.maclar(a));

        // a match opened from the team page fills its own screen, not the one under it
        Yardimci.tikla(a, "Trabzon Firtina - Ankara Yildiz");
        // Comparing getClass excludes TeamDetayFragment, which extends MacDetayFragment, and the
        // identity check excludes the first detail, so only a new match screen passes.
        Yardimci.bekle(() -> Yardimci.ustFragment(a).getClass() == MacDetayFragment.class && Yardimci.ustFragment(a) != mac
                && Yardimci.ustFragment(a).getView().findViewById(R.id.genel_continer).getVisibility() == View.VISIBLE, 10000);
        View d = Yardimci.ustFragment(a).getView();
        assertEquals(Arrays.asList("Trabzon Firtina", "Ankara Yildiz", "1:2", "5.8", "30%", "41%"), Arrays.asList(Yardimci.yazi(d, R.id.takim_adi),
                Yardimci.yazi(d, R.id.takim_2), Yardimci.yazi(d, R.id.skor), Yardimci.yazi(d, R.id.text_index), Yardimci.yazi(d, R.id.yuzde_1), Yardimci.yazi(d, R.id.yuzde_2)));
        // The first detail keeps its values, so the new match did not fill the screen under it.
        assertEquals("Ankara Yildiz", Yardimci.yazi(mac.getView(), R.id.takim_adi));

        // Back, Back, Back: the team page, the first match, the list
        Yardimci.geri(a);
        assertEquals("Ankara Yildiz", a.getTitle().toString());
        assertTrue(Yardimci.ustFragment(a) instanceof TeamDetayFragment);
        Yardimci.geri(a);
        assertEquals("Ankara Yildiz - Bursa Timsah", a.getTitle().toString());
        assertTrue(Yardimci.ustFragment(a) == mac);
        Yardimci.geri(a);
        assertEquals("Football", a.getTitle().toString());
        assertTrue(Yardimci.ustFragment(a) instanceof StartFragment);
    }

    /** The parsers' rules on pages that lack a part. */
    @Test
    public void ayristiricilarEksikSayfalarda() throws Exception {
        // Each parser below is called by reflection on this fragment with a hand-built page, and
        // the screen is checked afterwards.
        StartFragment f = futbol();
        // One twelve-cell match row, Alfa against Beta, which each case below reshapes with
        // replace.
        String mac = "<tr><td class=\"standardbunka\">t</td><td>Alfa</td><td>Beta</td><td>1</td><td>:</td><td>0</td><td>1</td><td>2</td><td>3</td><td>1</td><td>5</td><td><a href=\"m\">&gt;</a></td></tr>";
        // top tips: a spacer row is skipped, the match after it is listed
        isle(f, "VeriisleTopTips", "<table class=\"tabulkaquick\"><tr><td colspan=\"13\"></td></tr>"
                + mac.replace("<td class=\"standardbunka\">t</td><td>Alfa</td>", "<td>t</td><td></td><td class=\"standardbunka\">Alfa</td>") + "</table>");
        assertEquals(Arrays.asList("Alfa - Beta"), Yardimci.maclar(a));

        // all tips: a short row is skipped, the rows around it stay
        isle(f, "Veriisle", "<table class=\"tabulkaquick\"><tr><td class=\"standardbunka\">short</td></tr>" + mac + "</table>");
        assertEquals(Arrays.asList("Alfa - Beta"), Yardimci.maclar(a));

        // leagues: no #primarne leaves an empty league view
        isle(f, "VeriisleLagues", "<html><body>nothing</body></html>");
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView).getVisibility());
        // The league container is left with no children, while its scroll view is still shown.
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.LinearLayout1)).getChildCount());

        // a league page without breadcrumbs: the list keeps what it had
        isle(f, "VeriisleUlkeTips", "<table class=\"tabulkaquick\">" + mac.replace("standardbunka", "radekzapasu") + "</table>");
        assertEquals(Arrays.asList("Alfa - Beta"), Yardimci.maclar(a));
        // The dialog that isle opened is dismissed even on this page.
        assertFalse(f.progress.isShowing());
    }

    /**
     * Opens the loading dialog as a fetch would, calls the named parser on the HTML, then pauses
     * briefly before the caller checks the screen.
     */
    void isle(StartFragment f, String ad, String html) throws Exception {
        f.PopupYukleniyor();
        Method m = StartFragment.class.getDeclaredMethod(ad, String.class);
        m.setAccessible(true);
        m.invoke(f, html);
        Yardimci.dinlen(50);
    }
}
