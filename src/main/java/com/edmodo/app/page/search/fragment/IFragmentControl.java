/*
 * The search results host (the tabs fragment) as its tab pages and result adapters see it: which
 * result pages exist and where, switching tabs, the filter screen, the organisation-only resource
 * switch, the shared result presenter and the state views of every tab. Written in Java so that
 * callers may use the getters in property or call form.
 */
package com.edmodo.app.page.search.fragment;

import android.view.View;

import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.page.search.data.SearchPages;

public interface IFragmentControl {
    void selectPage(SearchPages page);

    int getPageIndex(SearchPages page);

    SearchPages getPageByIndex(int index);

    boolean hasPage(SearchPages page);

    int getFilterTitleRes(SearchPages page);

    void showFilter(View view);

    void onlyShowOrgResource(boolean isChecked);

    boolean isOnlyShowOrgResource();

    SearchResultPresenter getDataPresenter();

    int getCurrentPage();

    void showNormalView();

    void showLoadingView();

    void showErrorView(NetworkError error);
}
