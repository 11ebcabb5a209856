package com.fenvetra.marathifontconverter.api;

/**
 * EventBus event carrying a server reply (or an error text) under a tag.
 */
public class EventModel {

    private String tag;
    private String message;

    public EventModel(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public boolean isTagMatchWith(String tag) {
        return this.tag.equals(tag);
    }

    public String getMessage() {
        return message;
    }
}
