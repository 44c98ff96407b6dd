/*
 * One transaction as plain fields, each stored as given through a setter: id, type, amount, user
 * id, the creation time as text, and an Info holding its details.
 */
package com.lansalia.farmoonplus.model.transactions;

/**
 * A wallet transaction, filled by JSONParser.transactionsItems.
 */
public class TransactionsItem {

    private int id;
    private String type;
    private int amount;
    private int userId;
    private String createdAt;
    /**
     * Null until setInfo is called.
     */
    private Info info;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
