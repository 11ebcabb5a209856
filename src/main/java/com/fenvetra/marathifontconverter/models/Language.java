package com.fenvetra.marathifontconverter.models;

/**
 * selected is not sent by the server; it is the local choice, kept when LanguageStorage saves the
 * list.
 */
public class Language {

    private Integer id;
    private String name;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
