package com.fenvetra.marathifontconverter.models;

/**
 * Sent as the JSON "postdata" part of an image upload.
 */
public class VideoPojo {

    private int cat;
    private int type;
    private String uid;
    private String language;

    public VideoPojo(int cat, int type, String uid, String language) {
        this.cat = cat;
        this.type = type;
        this.uid = uid;
        this.language = language;
    }
}
