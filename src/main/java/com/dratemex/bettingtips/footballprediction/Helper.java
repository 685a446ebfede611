package com.dratemex.bettingtips.footballprediction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the address that a page of the tips site is fetched from: the translation link
 * (R.string.tr_link_ana) with the page address appended, URL-encoded.
 */
public class Helper {

    /** link is the page address, URL-encoded already. */
    public static String TRBul(String link, String tr_link_ana) {
        return tr_link_ana + link;
    }

    /** link is a plain address (a league href, a match or team link); it is encoded here. */
    public static String TRBulTry(String link, String tr_link_ana) {
        try {
            return tr_link_ana + URLEncoder.encode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return tr_link_ana + link;
        }
    }
}
