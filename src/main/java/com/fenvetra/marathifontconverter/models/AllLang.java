/*
 * A list of Language held under the field name results, with a getter only.
 */
package com.fenvetra.marathifontconverter.models;

import java.util.List;

public class AllLang {

    private List<Language> results;

    public List<Language> getResults() {
        return results;
    }
}
