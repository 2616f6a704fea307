/*
 * Models one advertising record wrapped in an outer holder: FeedAdBean keeps a single ComtyAdBean
 * reference, and ComtyAdBean carries the ad's fields behind plain getter and setter pairs. Nothing
 * here checks, converts or derives any value, so whatever a caller stores is what later reads
 * return. The outer reference stays null until setComtyAd is called.
 */
package com.seltetix.base.entity;

/**
 * Outer holder with one field; callers reach the ad data only through getComtyAd, so they must
 * handle the null it returns before any ad is set.
 */
public class FeedAdBean {

    private ComtyAdBean comtyAd;

    public ComtyAdBean getComtyAd() {
        return comtyAd;
    }

    /**
     * Replaces the held reference outright; passing null clears it, and the same object is shared
     * rather than copied, so later changes to it show through this holder.
     */
    public void setComtyAd(ComtyAdBean comtyAd) {
        this.comtyAd = comtyAd;
    }



    /**
     * Flat record of one ad; every int field starts at 0, deleteFlag at false and each String at
     * null until its setter runs.
     */
    public static class ComtyAdBean {
        private int adId;
        private int adSort;
        private int adExposureArea;
        private int comtyId;
        /**
         * Begin and end times are plain ints, and setAdEndTime does not compare against
         * adBeginTime, so any ordering between the two must be kept by whoever fills them.
         */
        private int adBeginTime;
        private int adEndTime;
        /**
         * The three charge fields are stored independently; no price is computed from them here.
         */
        private int adChargePrice;
        private int adChargeType;
        private int adChargeBase;
        /**
         * Coordinates are held as text, not numbers, so parsing and any range check fall to the
         * code that reads them.
         */
        private String adLat;
        private String adLng;
        private String adCity;
        private int adStatus;
        /**
         * Counters are only stored and returned; nothing here increments them.
         */
        private int adViewCount;
        private int adCommentCount;
        private int adPraiseCount;
        private int promoteUserId;
        private boolean deleteFlag;
        private String remark;
        private int version;

        public int getComtyId() {
            return comtyId;
        }

        public void setComtyId(int comtyId) {
            this.comtyId = comtyId;
        }

        public int getAdChargePrice() {
            return adChargePrice;
        }

        public void setAdChargePrice(int adChargePrice) {
            this.adChargePrice = adChargePrice;
        }

        public String getAdLng() {
            return adLng;
        }

        public void setAdLng(String adLng) {
            this.adLng = adLng;
        }

        public int getAdChargeBase() {
            return adChargeBase;
        }

        public void setAdChargeBase(int adChargeBase) {
            this.adChargeBase = adChargeBase;
        }

        public int getAdStatus() {
            return adStatus;
        }

        public void setAdStatus(int adStatus) {
            this.adStatus = adStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAdLat() {
            return adLat;
        }

        public void setAdLat(String adLat) {
            this.adLat = adLat;
        }

        public int getPromoteUserId() {
            return promoteUserId;
        }

        public void setPromoteUserId(int promoteUserId) {
            this.promoteUserId = promoteUserId;
        }

        public int getAdEndTime() {
            return adEndTime;
        }

        public void setAdEndTime(int adEndTime) {
            this.adEndTime = adEndTime;
        }

        public int getAdExposureArea() {
            return adExposureArea;
        }

        public void setAdExposureArea(int adExposureArea) {
            this.adExposureArea = adExposureArea;
        }

        public int getAdViewCount() {
            return adViewCount;
        }

        public void setAdViewCount(int adViewCount) {
            this.adViewCount = adViewCount;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getAdPraiseCount() {
            return adPraiseCount;
        }

        public void setAdPraiseCount(int adPraiseCount) {
            this.adPraiseCount = adPraiseCount;
        }

        public int getAdSort() {
            return adSort;
        }

        public void setAdSort(int adSort) {
            this.adSort = adSort;
        }

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public String getAdCity() {
            return adCity;
        }

        public void setAdCity(String adCity) {
            this.adCity = adCity;
        }

        public int getAdChargeType() {
            return adChargeType;
        }

        public void setAdChargeType(int adChargeType) {
            this.adChargeType = adChargeType;
        }

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public int getAdBeginTime() {
            return adBeginTime;
        }

        public void setAdBeginTime(int adBeginTime) {
            this.adBeginTime = adBeginTime;
        }

        public int getAdCommentCount() {
            return adCommentCount;
        }

        public void setAdCommentCount(int adCommentCount) {
            this.adCommentCount = adCommentCount;
        }
    }
}
