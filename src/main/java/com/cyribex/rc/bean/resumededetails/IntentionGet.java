/*
 * A saved intention as received: an int id and four display texts. There are no ids for the
 * category, wage, nature or trade, so this bean alone cannot preset a form's pickers. The
 * accessors store and return values as given.
 */
package com.cyribex.rc.bean.resumededetails;

/**
 * A saved job intention.
 */
public class IntentionGet {
    private int id;
    private String category_text;
    private String wage_text;
    private String nature_text;
    private String trade_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_text() {
        return category_text;
    }

    public void setCategory_text(String category_text) {
        this.category_text = category_text;
    }

    public String getWage_text() {
        return wage_text;
    }

    public void setWage_text(String wage_text) {
        this.wage_text = wage_text;
    }

    public String getNature_text() {
        return nature_text;
    }

    public void setNature_text(String nature_text) {
        this.nature_text = nature_text;
    }

    public String getTrade_text() {
        return trade_text;
    }

    public void setTrade_text(String trade_text) {
        this.trade_text = trade_text;
    }
}
