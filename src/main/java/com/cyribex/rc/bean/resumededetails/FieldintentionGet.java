/*
 * Wraps one FieldtwoGet for the trade field, which is null until set.
 */
package com.cyribex.rc.bean.resumededetails;

/**
 * How the intention form shows its fields.
 */
public class FieldintentionGet {
    private FieldtwoGet trade;

    public FieldtwoGet getTrade() {
        return trade;
    }

    public void setTrade(FieldtwoGet trade) {
        this.trade = trade;
    }
}
