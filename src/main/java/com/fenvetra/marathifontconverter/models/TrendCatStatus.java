/*
 * A list of StatusReadNew posts under the field name results, with a getter only.
 */
package com.fenvetra.marathifontconverter.models;

import java.util.List;

public class TrendCatStatus {

    private List<StatusReadNew> results;

    public List<StatusReadNew> getResults() {
        return results;
    }
}
