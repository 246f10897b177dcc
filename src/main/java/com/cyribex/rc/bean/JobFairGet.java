/*
 * Types one page of job fairs. Each item has an id, a title, a date text and an address, and
 * RegisteredGet extends the item to add an audit text.
 */
package com.cyribex.rc.bean;

/**
 * One page of job fairs.
 */
public class JobFairGet extends ListGet<JobFairGet.items> {

    public static class items {
        /**
         * Not shown in the rows of JobFairAdapter.
         */
        private int id;
        private String title;
        /**
         * Kept as text and printed as it is.
         */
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
