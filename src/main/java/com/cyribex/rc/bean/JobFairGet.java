package com.cyribex.rc.bean;

import java.util.List;

/**
 * One page of job fairs.
 */
public class JobFairGet {
    private List<items> items;

    public List<items> getItems() {
        return items;
    }

    public void setItems(List<items> items) {
        this.items = items;
    }

    public static class items {
        private int id;
        private String title;
        private String holddate;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHolddate() {
            return holddate;
        }

        public void setHolddate(String holddate) {
            this.holddate = holddate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
