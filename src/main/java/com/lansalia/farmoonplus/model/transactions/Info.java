/*
 * Details attached to a TransactionsItem through its setInfo: status, a plaque count, wallet and
 * price figures, identifiers and the plate as a nested Plaque. Each setter stores its argument
 * unchanged, and strings stay null and ints 0 until set.
 */
package com.lansalia.farmoonplus.model.transactions;

/**
 * The details of a wallet transaction, filled by JSONParser.transactionsItems.
 */
public class Info {

    private String status;
    private String neg_point;
    private int plaqueCount;
    private int wallet;
    private int totalPrice;
    private int count;
    private String license_number;
    private String nationalCode;
    /**
     * Held by reference, so later changes to the Plaque passed to setPlaque show through here.
     */
    private Plaque plaque;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNeg_point(String neg_point) {
        this.neg_point = neg_point;
    }

    public void setPlaqueCount(int plaqueCount) {
        this.plaqueCount = plaqueCount;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setPlaque(Plaque plaque) {
        this.plaque = plaque;
    }
}
