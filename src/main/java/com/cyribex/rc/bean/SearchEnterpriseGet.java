/*
 * Types one page of companies for parsing. Each item carries an id, the name and four attributes
 * as text, which SearchEnterpriseAdapter joins with middle dots under the name.
 */
package com.cyribex.rc.bean;

/**
 * One page of companies.
 */
public class SearchEnterpriseGet extends ListGet<SearchEnterpriseGet.items> {

    public static class items {
        /**
         * Not shown in the rows.
         */
        private int id;
        /**
         * Used as the row title.
         */
        private String companyname;
        /**
         * Trade, scale, nature and district are printed in this order on the detail line.
         */
        private String trade_text;
        private String scale_text;
        private String nature_text;
        private String district_text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getTrade_text() {
            return trade_text;
        }

        public void setTrade_text(String trade_text) {
            this.trade_text = trade_text;
        }

        public String getScale_text() {
            return scale_text;
        }

        public void setScale_text(String scale_text) {
            this.scale_text = scale_text;
        }

        public String getNature_text() {
            return nature_text;
        }

        public void setNature_text(String nature_text) {
            this.nature_text = nature_text;
        }

        public String getDistrict_text() {
            return district_text;
        }

        public void setDistrict_text(String district_text) {
            this.district_text = district_text;
        }
    }
}
