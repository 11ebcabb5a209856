/*
 * One batch of StatusReadNew posts under results, together with total_pages and total_posts
 * counts. All three fields have getters only.
 */
package com.fenvetra.marathifontconverter.models;

import java.util.List;

public class AllMainStatus {

    private List<StatusReadNew> results;
    private int total_pages;
    private int total_posts;

    public List<StatusReadNew> getResults() {
        return results;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_posts() {
        return total_posts;
    }
}
