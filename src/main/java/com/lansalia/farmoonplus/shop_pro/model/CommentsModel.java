/*
 * A shop comment's avatar, text, rating and author name, each stored as given through a setter.
 * The rating is a String, so any numeric use needs the caller to parse it.
 */
package com.lansalia.farmoonplus.shop_pro.model;

/**
 * A user comment shown in the shop, filled by JSONParser.commentModelArrayList.
 */
public class CommentsModel {

    private String avatar;
    private String comment;
    private String rating;
    private String username;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
