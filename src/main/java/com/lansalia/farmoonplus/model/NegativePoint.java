package com.lansalia.farmoonplus.model;

/**
 * The negative points of a driving license, filled by JSONParser.getNegativePoint.
 */
public class NegativePoint {

    private String negativePoint;
    private String ruleId;
    private String allowable;

    public void setNegativePoint(String negativePoint) {
        this.negativePoint = negativePoint;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setAllowable(String allowable) {
        this.allowable = allowable;
    }
}
