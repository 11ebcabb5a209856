/*
 * Bundles the lists of one home reply: the categories, four StatusReadNew lists named
 * lateststatus, trendcatone, trendcattwo and trendvideostatus, and the AppConfig entries under
 * allconfig. Every field has a getter and none has a setter.
 */
package com.fenvetra.marathifontconverter.models;

import com.fenvetra.marathifontconverter.pojo.AppConfig;

import java.util.List;

public class HomeStatus {

    private List<Category> category;
    private List<StatusReadNew> lateststatus;
    private List<StatusReadNew> trendcatone;
    private List<StatusReadNew> trendcattwo;
    private List<StatusReadNew> trendvideostatus;
    private List<AppConfig> allconfig;

    public List<Category> getCategory() {
        return category;
    }

    public List<StatusReadNew> getLateststatus() {
        return lateststatus;
    }

    public List<StatusReadNew> getTrendcatone() {
        return trendcatone;
    }

    public List<StatusReadNew> getTrendcattwo() {
        return trendcattwo;
    }

    public List<StatusReadNew> getTrendvideostatus() {
        return trendvideostatus;
    }

    public List<AppConfig> getAllconfig() {
        return allconfig;
    }
}
