/*
 * A user's name, image and ustatus strings, readable through getters, with no constructor
 * arguments or setters.
 */
package com.fenvetra.marathifontconverter.models;

public class UserDetail {

    private String name;
    private String image;
    private String ustatus;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUstatus() {
        return ustatus;
    }
}
