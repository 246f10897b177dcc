/*
 * Types the hot word list as a ListGet whose items each carry a single word.
 */
package com.cyribex.rc.bean;

/**
 * The hot search words.
 */
public class HotSearchGet extends ListGet<HotSearchGet.items> {

    public static class items {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
