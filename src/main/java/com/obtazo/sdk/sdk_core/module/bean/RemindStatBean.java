/*
 * Groups two holders for gifts, redBags and guides. RemindStatNum keeps an int count for each, and
 * RemindStatData keeps a String array for each; the outer class has no fields of its own.
 */
package com.obtazo.sdk.sdk_core.module.bean;

public class RemindStatBean {

    /**
     * Each count starts at 0 until its setter runs.
     */
    public static class RemindStatNum {

        private int gifts;
        private int redBags;
        private int guides;

        public int getGifts() {
            return gifts;
        }

        public void setGifts(int gifts) {
            this.gifts = gifts;
        }

        public int getRedBags() {
            return redBags;
        }

        public void setRedBags(int redBags) {
            this.redBags = redBags;
        }

        public int getGuides() {
            return guides;
        }

        public void setGuides(int guides) {
            this.guides = guides;
        }
    }

    public static class RemindStatData {

        /**
         * The arrays start empty, so getters return a zero-length array rather than null unless a
         * setter passes null. Setters keep the array reference they are given and getters return
         * that same array, so a caller's later changes to it show up here.
         */
        private String[] gifts = new String[]{};
        private String[] redBags = new String[]{};
        private String[] guides = new String[]{};

        public String[] getGifts() {
            return gifts;
        }

        public void setGifts(String[] gifts) {
            this.gifts = gifts;
        }

        public String[] getRedBags() {
            return redBags;
        }

        public void setRedBags(String[] redBags) {
            this.redBags = redBags;
        }

        public String[] getGuides() {
            return guides;
        }

        public void setGuides(String[] guides) {
            this.guides = guides;
        }
    }
}
