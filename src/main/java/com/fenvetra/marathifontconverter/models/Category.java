/*
 * Describes one category: an int id, a name, an int sort value, an image string and a share URL
 * string. All are set by the constructor and exposed only through getters, with no setters.
 */
package com.fenvetra.marathifontconverter.models;

public class Category {

    private int id;
    private String name;
    private int sort;
    private String image;
    private String shareurl;

    public Category(int id, String name, int sort, String image, String shareurl) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.image = image;
        this.shareurl = shareurl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getImage() {
        return image;
    }

    public String getShareurl() {
        return shareurl;
    }
}
