/*
 * Declares retryPageLoad as the one method an implementer must provide.
 */
package com.fenvetra.marathifontconverter.utils;

public interface PaginationAdapterCallback {

    void retryPageLoad();
}
