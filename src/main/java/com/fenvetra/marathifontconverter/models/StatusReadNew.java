package com.fenvetra.marathifontconverter.models;

/**
 * One post. type 1 is a text post and type 2 an image post whose status holds the image URL.
 * An empty uid marks a category post; time is in epoch milliseconds.
 */
public class StatusReadNew {

    private int id;
    private int cat;
    private int type;
    private String status;
    private int likecount;
    private int sharecount;
    private int fav;
    private String uid;
    private String name;
    private String image;
    private String ustatus;
    private long time;

    public StatusReadNew() {
    }

    public int getId() {
        return id;
    }

    public int getCat() {
        return cat;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUstatus() {
        return ustatus;
    }

    public long getTime() {
        return time;
    }
}
