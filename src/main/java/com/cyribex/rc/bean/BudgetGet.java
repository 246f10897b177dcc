/*
 * Types one page of points records for parsing. Each item holds a title, an amount of points, an
 * earn-or-spend type and a time string.
 */
package com.cyribex.rc.bean;

/**
 * One page of the account's points log.
 */
public class BudgetGet extends ListGet<BudgetGet.items> {

    public static class items {
        private String title;
        /**
         * Stored without a sign. AcquireAdapter derives the sign from the type.
         */
        private int points;
        /**
         * 1 earned, 2 spent.
         */
        private int type;
        /**
         * Kept as text and shown as it is.
         */
        private String addtime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
