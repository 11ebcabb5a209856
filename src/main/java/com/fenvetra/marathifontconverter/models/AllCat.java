/*
 * A list of Category held under the field name category, with a getter only.
 */
package com.fenvetra.marathifontconverter.models;

import java.util.List;

public class AllCat {

    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }
}
