/*
 * Describes one page of orders by extending ListGet with the nested Item type for the rows. It
 * adds two filter lists, type options as TypeBean and status options as StatusBean. Both lists are
 * stored and returned as the same references and are null until set.
 */
package com.cyribex.rc.bean.enterprise;

import com.cyribex.rc.bean.ListGet;
import com.cyribex.rc.bean.StatusBean;
import com.cyribex.rc.bean.TypeBean;

import java.util.List;

/**
 * One page of the account's orders, with the type and status filters to offer.
 */
public class OrderTwoGet extends ListGet<OrderTwoGet.Item> {

    /**
     * Type values are strings while status values are ints, so a filter built from both lists
     * carries one value of each type.
     */
    private List<TypeBean> filter_type;
    private List<StatusBean> filter_status;

    public List<TypeBean> getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(List<TypeBean> filter_type) {
        this.filter_type = filter_type;
    }

    public List<StatusBean> getFilter_status() {
        return filter_status;
    }

    public void setFilter_status(List<StatusBean> filter_status) {
        this.filter_status = filter_status;
    }

    /**
     * An order: what was bought, its amount, and its status (0 unpaid, 1 paid, 2 cancelled).
     */
    public static class Item {
        private int id;
        private String service_name;
        /**
         * The amount is a string, so it is kept exactly as received and no number parsing happens
         * here.
         */
        private String amount;
        private int status;
        /**
         * A string here, unlike the Long second counts used by the resume beans.
         */
        private String addtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
