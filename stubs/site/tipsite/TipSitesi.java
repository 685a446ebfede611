// Stand-in for the outside tips site and the ad-config server, which cannot be had here: one HTTP
// server on 127.0.0.1 port 80 that renders every page per request from stubs/site/veri.txt, in the
// shapes that the app's parsers read (../shared/SITE.md), and serves the ad settings from
// stubs/site/bettingtips.json. The tests and the README's start command start it.
package tipsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class TipSitesi {
    static final Path KLASOR = Paths.get("stubs", "site");
    private static HttpServer sunucu;

    static class Lig {
        String spor, kod, ad;
        boolean top;
    }

    static class Mac {
        int no;
        Lig lig;
        String saat, ev, dep, skorEv, skorDep, y1, yx, y2, tip, index;
        boolean top;

        boolean oynandi() {
            return !skorEv.isEmpty();
        }

        /** 1 when team t won this played match, 0 for a draw, -1 when it lost. */
        int sonuc(String t) {
            int fark = Integer.parseInt(skorEv) - Integer.parseInt(skorDep);
            return Integer.signum(t.equals(ev) ? fark : -fark);
        }
    }

    /** Starts the site once; a port already taken means that it runs already. */
    public static synchronized void baslat() throws IOException {
        if (sunucu != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            s.createContext("/", TipSitesi::cevapla);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "tipsitesi");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            sunucu = s;
        } catch (BindException e) {
            System.out.println("tipsitesi: port 80 is taken, taking it as the site running already");
        }
    }

    static void cevapla(HttpExchange ex) throws IOException {
        String yol = ex.getRequestURI().getPath();
        String sorgu = ex.getRequestURI().getRawQuery();
        byte[] govde = null;
        String tur = "text/html; charset=utf-8";
        try {
            if (yol.startsWith("/img/")) {
                govde = Files.readAllBytes(KLASOR.resolve("bayrak.png"));
                tur = "image/png";
            } else if (yol.equals("/h3/bettingtips.json")) {
                govde = Files.readAllBytes(KLASOR.resolve("bettingtips.json"));
                tur = "application/json";
            } else if (yol.equals("/tr") || yol.equals("/index.php")) {
                // /tr is the translation link: u holds the page address, whose query names the page.
                String adres = yol.equals("/tr") ? parametreler(sorgu).getOrDefault("u", "") : "?" + sorgu;
                String sayfa = adres.contains("?") ? sayfa(parametreler(adres.substring(adres.indexOf('?') + 1))) : null;
                govde = sayfa == null ? null : sayfa.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            govde = null;
        }
        int kod = govde == null ? 404 : 200;
        if (govde == null) {
            govde = "not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", tur);
        ex.sendResponseHeaders(kod, govde.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(govde);
        }
    }

    static Map<String, String> parametreler(String sorgu) throws UnsupportedEncodingException {
        Map<String, String> p = new HashMap<>();
        for (String parca : sorgu == null ? new String[0] : sorgu.split("&")) {
            int i = parca.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(parca.substring(0, i), "UTF-8"), URLDecoder.decode(parca.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    /** The page that the query names, or null for none. */
    static String sayfa(Map<String, String> q) throws IOException {
        List<Lig> ligler = new ArrayList<>();
        List<Mac> maclar = new ArrayList<>();
        oku(ligler, maclar);
        String spor = q.getOrDefault("sekce", "");
        switch (q.getOrDefault("clanek", "")) {
            case "quicktips":
                return html(menu(ligler, spor) + tumTips(ligler, maclar, spor));
            case "quicktips_toptips":
                return html(menu(ligler, spor) + topTips(maclar, spor, false));
            case "tipdne":
                return html(menu(ligler, spor) + topTips(maclar, spor, true));
            case "liga":
                for (Lig l : ligler) {
                    if (l.kod.equals(q.get("liga"))) {
                        List<Mac> ligMaclari = new ArrayList<>();
                        for (Mac m : maclar) {
                            if (m.lig == l) ligMaclari.add(m);
                        }
                        return html(menu(ligler, l.spor) + kirinti(l.spor, ligHref(l), "./img/lig/" + l.kod + ".png", l.ad) + satirlar(ligMaclari));
                    }
                }
                return null;
            case "tym":
                String takim = q.getOrDefault("tym", "");
                List<Mac> takimMaclari = takimMaclari(maclar, takim, false);
                if (takimMaclari.isEmpty()) return null;
                return html(kirinti(takimMaclari.get(0).lig.spor, takimHref(takim), logo(takim), takim) + satirlar(takimMaclari));
            case "analyza":
                for (Mac m : maclar) {
                    if (String.valueOf(m.no).equals(q.get("zapas"))) return html(analiz(m, maclar));
                }
                return null;
            default:
                return null;
        }
    }

    static void oku(List<Lig> ligler, List<Mac> maclar) throws IOException {
        Map<String, Lig> kodlar = new HashMap<>();
        for (String satir : Files.readAllLines(KLASOR.resolve("veri.txt"), StandardCharsets.UTF_8)) {
            String[] a = satir.split("\\|", -1);
            if (a[0].equals("L")) {
                Lig l = new Lig();
                l.spor = a[1];
                l.kod = a[2];
                l.ad = a[3];
                l.top = a[4].equals("1");
                ligler.add(l);
                kodlar.put(l.kod, l);
            } else if (a[0].equals("M")) {
                Mac m = new Mac();
                m.no = maclar.size() + 1;
                m.lig = kodlar.get(a[1]);
                m.saat = a[2];
                m.ev = a[3];
                m.dep = a[4];
                m.skorEv = a[5];
                m.skorDep = a[6];
                m.y1 = a[7] + "%";
                m.yx = a[8] + "%";
                m.y2 = a[9] + "%";
                m.tip = a[10];
                m.index = a[11];
                m.top = a[12].equals("1");
                maclar.add(m);
            }
        }
    }

    static String html(String govde) {
        return "<html><head><meta charset=\"utf-8\"></head><body>\n" + govde + "</body></html>\n";
    }

    static String kodla(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String ligHref(Lig l) {
        return "./index.php?clanek=liga&amp;sekce=" + l.spor + "&amp;liga=" + l.kod;
    }

    static String takimHref(String takim) {
        return "index.php?clanek=tym&amp;tym=" + kodla(takim);
    }

    static String logo(String takim) {
        return "./img/tym/" + kodla(takim) + ".png";
    }

    /** The league menu: the top leagues, a kokos mark, then all leagues of the sport. */
    static String menu(List<Lig> ligler, String spor) {
        StringBuilder top = new StringBuilder(), hepsi = new StringBuilder();
        for (Lig l : ligler) {
            if (!l.spor.equals(spor)) continue;
            String li = "<li><a href=\"" + ligHref(l) + "\"><img src=\"./img/lig/" + l.kod + ".png\">" + l.ad + "</a></li>\n";
            if (l.top) top.append(li);
            hepsi.append(li);
        }
        return "<ul id=\"primarne\">\n" + top + "<kokos></kokos>\n" + hepsi + "</ul>\n";
    }

    /** The cells from the score to the match link, the same in every list. */
    static String sonHucreler(Mac m) {
        return "<td>" + m.skorEv + "</td><td>" + (m.oynandi() ? ":" : "") + "</td><td>" + m.skorDep + "</td><td>" + m.y1 + "</td><td>" + m.yx
                + "</td><td>" + m.y2 + "</td><td>" + m.tip + "</td><td>" + m.index + "</td><td><a href=\"index.php?clanek=analyza&amp;zapas=" + m.no
                + "\">&gt;</a></td></tr>\n";
    }

    /** All tips: a header row per league, then its matches in 12 cells. */
    static String tumTips(List<Lig> ligler, List<Mac> maclar, String spor) {
        StringBuilder sb = new StringBuilder("<table class=\"tabulkaquick\">\n");
        for (Lig l : ligler) {
            if (!l.spor.equals(spor)) continue;
            sb.append("<tr class=\"odseknutiligy\"><td colspan=\"12\"><a href=\"").append(ligHref(l)).append("\"><img src=\"./img/lig/")
                    .append(l.kod).append(".png\"> ").append(l.ad).append("</a></td></tr>\n");
            for (Mac m : maclar) {
                if (m.lig == l) {
                    sb.append("<tr><td class=\"standardbunka\">").append(m.saat).append("</td><td>").append(m.ev).append("</td><td>")
                            .append(m.dep).append("</td>").append(sonHucreler(m));
                }
            }
        }
        return sb.append("</table>\n").toString();
    }

    /** Top tips (or the day's tips: those still to come) in 13 cells, team A in cell 2. */
    static String topTips(List<Mac> maclar, String spor, boolean gelecek) {
        StringBuilder sb = new StringBuilder("<table class=\"tabulkaquick\">\n");
        for (Mac m : maclar) {
            if (m.top && m.lig.spor.equals(spor) && !(gelecek && m.oynandi())) {
                sb.append("<tr><td>").append(m.saat).append("</td><td><img src=\"./img/lig/").append(m.lig.kod)
                        .append(".png\"></td><td class=\"standardbunka\">").append(m.ev).append("</td><td>").append(m.dep).append("</td>")
                        .append(sonHucreler(m));
            }
        }
        return sb.append("</table>\n").toString();
    }

    static String kirinti(String spor, String href, String resim, String ad) {
        return "<div id=\"breadcrumbs\"><a href=\"./index.php?clanek=quicktips&amp;sekce=" + spor + "\">" + spor + "</a> &raquo; <a href=\""
                + href + "\"><img src=\"" + resim.substring(1) + "\">" + ad + "</a></div>\n";
    }

    /** A league's (or a team's) matches in 14 cells, the time in a radekzapasu cell. */
    static String satirlar(List<Mac> maclar) {
        StringBuilder sb = new StringBuilder("<table class=\"tabulkaquick\">\n");
        for (Mac m : maclar) {
            sb.append("<tr><td class=\"radekzapasu\">").append(m.saat).append("</td><td></td><td>").append(m.ev).append("</td><td>")
                    .append(m.dep).append("</td><td></td>").append(sonHucreler(m));
        }
        return sb.append("</table>\n").toString();
    }

    static List<Mac> takimMaclari(List<Mac> maclar, String takim, boolean oynananlar) {
        List<Mac> sonuc = new ArrayList<>();
        for (Mac m : maclar) {
            if ((m.ev.equals(takim) || m.dep.equals(takim)) && (!oynananlar || m.oynandi())) sonuc.add(m);
        }
        return sonuc;
    }

    static String tablo(String sinif, String... hucreler) {
        StringBuilder sb = new StringBuilder("<table class=\"" + sinif + "\"><tr>");
        for (String h : hucreler) sb.append("<td>").append(h).append("</td>");
        return sb.append("</tr></table>\n").toString();
    }

    /** {won, drawn, lost, scored, conceded} of team t over the matches (where yer says: ev, dep or both). */
    static int[] ozet(String t, List<Mac> oynananlar, String yer) {
        int[] o = new int[5];
        for (Mac m : oynananlar) {
            boolean evde = m.ev.equals(t);
            if (yer.equals("ev") && !evde || yer.equals("dep") && evde) continue;
            o[1 - m.sonuc(t)]++;
            o[3] += Integer.parseInt(evde ? m.skorEv : m.skorDep);
            o[4] += Integer.parseInt(evde ? m.skorDep : m.skorEv);
        }
        return o;
    }

    /** The analysis page: the teams' figures are worked out from their played matches. */
    static String analiz(Mac m, List<Mac> maclar) {
        List<Mac> a = takimMaclari(maclar, m.ev, true), b = takimMaclari(maclar, m.dep, true);
        StringBuilder sb = new StringBuilder("<div id=\"analyzy-vlevo\">\n<table class=\"tabulkazapas\"><tr><td><img src=\"").append(logo(m.ev))
                .append("\"></td><td><a href=\"").append(takimHref(m.ev)).append("\">").append(m.ev).append("</a></td><td><a href=\"")
                .append(takimHref(m.dep)).append("\">").append(m.dep).append("</a></td><td><img src=\"").append(logo(m.dep))
                .append("\"></td></tr><tr><td colspan=\"4\">").append(m.oynandi() ? m.skorEv + " : " + m.skorDep : "- : -").append("</td></tr></table>\n");
        sb.append("<table class=\"index\"><tr><td>").append(m.index).append("</td></tr><tr><td>").append(m.y1).append("</td><td>").append(m.yx)
                .append("</td><td>").append(m.y2).append("</td></tr></table>\n");
        sb.append("<table class=\"malypismonasedym\"><tr><td>Power</td><td>").append(guc(m.ev, a)).append("</td><td>Power</td><td>").append(guc(m.dep, b))
                .append("</td></tr><tr><td>Form</td><td>").append(form(m.ev, a)).append("</td><td>Form</td><td>").append(form(m.dep, b)).append("</td></tr></table>\n");
        String[][] bolumler = {{"", "Total"}, {"ev", "Home"}, {"dep", "Away"}};
        for (String[] bolum : bolumler) {
            int[] x = ozet(m.ev, a, bolum[0]), y = ozet(m.dep, b, bolum[0]);
            sb.append(tablo("nadpisy", bolum[1] + ": " + m.ev, bolum[1] + ": " + m.dep));
            sb.append(tablo("malypismonasedym", x[0] + "-" + x[1] + "-" + x[2], y[0] + "-" + y[1] + "-" + y[2]));
            sb.append(tablo("malypismonasedym", "" + x[3], "" + x[4], "" + y[3], "" + y[4]));
        }
        for (String takim : new String[]{m.ev, m.dep}) {
            List<Mac> oynanan = takim.equals(m.ev) ? a : b;
            sb.append(tablo("nadpisy", takim, oynanan.size() + " played"));
            sb.append("<table class=\"malypismonasedym\">");
            for (Mac g : oynanan) {
                sb.append("<tr><td>").append(g.ev).append("</td><td style=\"").append(renk(g.sonuc(g.ev))).append("\">").append(g.skorEv)
                        .append("</td><td>").append(g.dep).append("</td><td style=\"").append(renk(g.sonuc(g.dep))).append("\">").append(g.skorDep).append("</td></tr>");
            }
            sb.append("</table>\n");
        }
        return sb.append("</div>\n").toString();
    }

    /** Points won of the points there were to win, in %. */
    static String guc(String t, List<Mac> oynananlar) {
        int[] o = ozet(t, oynananlar, "");
        return (oynananlar.isEmpty() ? 0 : (3 * o[0] + o[1]) * 100 / (3 * oynananlar.size())) + "%";
    }

    /** The last five results, the latest first. */
    static String form(String t, List<Mac> oynananlar) {
        StringBuilder sb = new StringBuilder();
        List<Mac> ters = new ArrayList<>(oynananlar);
        Collections.reverse(ters);
        for (Mac m : ters.subList(0, Math.min(5, ters.size()))) sb.append("LDW".charAt(m.sonuc(t) + 1));
        return sb.toString();
    }

    static String renk(int sonuc) {
        return sonuc > 0 ? "color:green" : sonuc < 0 ? "color:red" : "color:gray";
    }
}
