package com.dratemex.bettingtips.footballprediction;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dratemex.bettingtips.footballprediction.adapters.RecyclerViewFootball;
import com.dratemex.bettingtips.footballprediction.models.ModelTips;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tipsite.TipSitesi;

/** What the tests share: the stand-in site, the launch as a user starts the app, and waiting. */
class Yardimci {

    /** Starts the site, clears what MainActivity keeps in statics, and sets the paid flag. */
    static void hazirla(boolean paraVerdi) throws Exception {
        TipSitesi.baslat();
        MainActivity.reklamKontrol = 0;
        MainActivity.tamEkranReklamSayisi = 1;
        MainActivity.tamEkranReklamSayisiRepater = 8;
        MainActivity.mInterstitialAd = null;
        MainActivity.ilkacilisReklamGosterildimi = false;
        MainActivity.reklamgosterilebilirmi = 0;
        RuntimeEnvironment.getApplication().getSharedPreferences("reklamsil", Context.MODE_PRIVATE)
                .edit().putString("reklam", paraVerdi ? "1" : "0").commit();
    }

    static MainActivity baslat() throws InterruptedException {
        // a user taps the screen, so the window is in touch mode, where a clickable view takes no focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        bekle(() -> maclar(activity).size() > 0, 20000);
        return activity;
    }

    static void bekle(BooleanSupplier kosul, long ms) throws InterruptedException {
        long son = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (kosul.getAsBoolean()) return;
            if (System.currentTimeMillis() > son) throw new AssertionError("not met in " + ms + " ms");
            Thread.sleep(10);
        }
    }

    /** Lets the main looper and the loads run for ms. */
    static void dinlen(long ms) throws InterruptedException {
        long son = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** The rows the list on screen holds (ModelTips and AdView items). */
    static List<Object> satirlar(MainActivity activity) {
        RecyclerView rv = enUstListe(activity);
        List<Object> l = new ArrayList<>();
        if (rv == null || rv.getAdapter() == null) return l;
        try {
            Field f = RecyclerViewFootball.class.getDeclaredField("itemler");
            f.setAccessible(true);
            l.addAll((List<?>) f.get(rv.getAdapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return l;
    }

    /** "Team A - Team B" of each match row of the list on screen. */
    static List<String> maclar(MainActivity activity) {
        List<String> l = new ArrayList<>();
        for (Object o : satirlar(activity)) {
            if (o instanceof ModelTips && ((ModelTips) o).getTeamA() != null) {
                l.add(((ModelTips) o).getTeamA() + " - " + ((ModelTips) o).getTeamB());
            }
        }
        return l;
    }

    /** The last RecyclerView in the screen container: the one on top. */
    static RecyclerView enUstListe(MainActivity activity) {
        ViewGroup kap = activity.findViewById(R.id.fragment_continer);
        for (int i = kap.getChildCount() - 1; i >= 0; i--) {
            RecyclerView rv = kap.getChildAt(i).findViewById(R.id.recyclerView);
            if (rv != null) return rv;
        }
        return null;
    }

    /** Scrolls the list on screen to the match "Team A - Team B" and taps it. */
    static void tikla(MainActivity activity, String mac) throws InterruptedException {
        List<Object> satirlar = satirlar(activity);
        int i = 0;
        while (!(satirlar.get(i) instanceof ModelTips && mac.equals(((ModelTips) satirlar.get(i)).getTeamA() + " - " + ((ModelTips) satirlar.get(i)).getTeamB()))) i++;
        RecyclerView rv = enUstListe(activity);
        rv.scrollToPosition(i);
        int konum = i;
        bekle(() -> rv.findViewHolderForAdapterPosition(konum) != null, 5000);
        rv.findViewHolderForAdapterPosition(konum).itemView.performClick();
    }

    /** Picks a drawer item, as a tap on it does. */
    static void cekmece(MainActivity activity, int id) throws InterruptedException {
        ((NavigationView) activity.findViewById(R.id.nv)).getMenu().performIdentifierAction(id, 0);
        dinlen(100);
    }

    /** The Back key, pressed and released. */
    static void geri(MainActivity activity) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dinlen(100);
    }

    static Fragment ustFragment(MainActivity activity) {
        List<Fragment> l = activity.getSupportFragmentManager().getFragments();
        return l.get(l.size() - 1);
    }

    static String yazi(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
