/*
 * An outer holder class whose only member is a nested static class for a license number, negative
 * score and offense count.
 */
package com.lansalia.farmoonplus.model;

/**
 * Holds MinusPoints, the license negative score filled by JSONParser.getMinusPoints.
 */
public class MinusPoint {

    /**
     * Because it is static, it can be created without an outer MinusPoint instance.
     */
    public static class MinusPoints {

        private String licenseNumber;
        private String negativeScore;
        private String offenseCount;

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public void setNegativeScore(String negativeScore) {
            this.negativeScore = negativeScore;
        }

        public void setOffenseCount(String offenseCount) {
            this.offenseCount = offenseCount;
        }
    }
}
