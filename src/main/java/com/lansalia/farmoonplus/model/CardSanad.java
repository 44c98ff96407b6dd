/*
 * A mutable record of a vehicle card's and document's print and status details plus the plate
 * word, filled through setters.
 */
package com.lansalia.farmoonplus.model;

/**
 * The status of a vehicle card and document, filled by JSONParser.getCardSanad.
 */
public class CardSanad {

    /**
     * Print dates are plain strings stored without parsing, so their format is whatever the caller
     * supplies.
     */
    private String cardPrintDate;
    /**
     * The postal barcode is text as well, so leading zeros survive.
     */
    private String cardPostalBarcode;
    private String cardStatusTitle;
    private String documentPrintDate;
    private String documentStatusTitle;
    private String plateWord;

    public void setCardPrintDate(String cardPrintDate) {
        this.cardPrintDate = cardPrintDate;
    }

    public void setCardPostalBarcode(String cardPostalBarcode) {
        this.cardPostalBarcode = cardPostalBarcode;
    }

    public void setCardStatusTitle(String cardStatusTitle) {
        this.cardStatusTitle = cardStatusTitle;
    }

    public void setDocumentPrintDate(String documentPrintDate) {
        this.documentPrintDate = documentPrintDate;
    }

    public void setDocumentStatusTitle(String documentStatusTitle) {
        this.documentStatusTitle = documentStatusTitle;
    }

    public void setPlateWord(String plateWord) {
        this.plateWord = plateWord;
    }
}
