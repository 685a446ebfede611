/*
 * Holds one list row as plain mutable fields that the parsers set and RecyclerViewFootball reads.
 * tipi decides which fields matter: a Baslik row uses title and flag, an Item row uses the match
 * fields and link, and an Info row uses none of them. Each field stays null until its setter runs.
 */
package com.dratemex.bettingtips.footballprediction.models;

import com.dratemex.bettingtips.footballprediction.enums.EnumItemTip;

/**
 * One row of a tip list, as the parsers fill it: a league header (title, flag) or a match (time,
 * teams, score, 1/X/2 %, tip, index and the link to its analysis page).
 */
public class ModelTips {
    /**
     * Must be set before the row reaches the adapter, because getItemViewType calls ordinal() on
     * it and a null would throw.
     */
    EnumItemTip tipi;
    /**
     * Values are kept as the page's text. skor, for example, is the three score cells joined, so
     * "2", ":" and "1" give "2:1". link is the address the match detail is opened with.
     */
    String title, flag, time, teamA, teamB, skor, yuzdey1, yuzdey2, yuzdey3, tip, indexNo, link;

    public EnumItemTip getTipi() {
        return tipi;
    }

    public void setTipi(EnumItemTip tipi) {
        this.tipi = tipi;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getSkor() {
        return skor;
    }

    public void setSkor(String skor) {
        this.skor = skor;
    }

    public String getYuzdey1() {
        return yuzdey1;
    }

    public void setYuzdey1(String yuzdey1) {
        this.yuzdey1 = yuzdey1;
    }

    public String getYuzdey2() {
        return yuzdey2;
    }

    public void setYuzdey2(String yuzdey2) {
        this.yuzdey2 = yuzdey2;
    }

    public String getYuzdey3() {
        return yuzdey3;
    }

    public void setYuzdey3(String yuzdey3) {
        this.yuzdey3 = yuzdey3;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(String indexNo) {
        this.indexNo = indexNo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
