package com.dratemex.bettingtips.footballprediction.enums;

/**
 * The kinds of row in the tip lists: a league header, a match, and the info row that opens the
 * top tips.
 */
public enum EnumItemTip {
    Baslik,
    Item,
    Info
}
