/*
 * Told when a facet of the dynamic search filter is ticked or unticked, and when a facet with
 * sub-facets is folded or unfolded. Written in Java so that implementors may take the facet as
 * nullable or not.
 */
package com.edmodo.app.page.search.fragment;

import com.edmodo.app.model.datastructure.search.SearchFilter.Facets;

public interface ICheckChangeListener {
    void onCheckChange(Facets facets, boolean isChecked);

    void onFoldChange(Facets facets);
}
