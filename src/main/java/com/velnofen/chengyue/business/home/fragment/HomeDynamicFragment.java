/*
 * Home feed variant with a filter dialog. When the filter is confirmed, the requester's parameter
 * map is passed to the dialog's addDefaultParams and the list refreshes. The static needUpdate
 * flag makes the next onResume refresh once.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.velnofen.chengyue.business.home.HomeFilterDialog;

import java.util.Map;

public class HomeDynamicFragment extends DynamicFragment {

    /**
     * Static, so it is shared by all instances; it is cleared before refreshing so the refresh
     * runs only once.
     */
    public static boolean needUpdate;
    protected HomeFilterDialog dialogFilter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
       dialogFilter = new HomeFilterDialog(getActivity()) {
            @Override
            public void onFilterConfirmed(Map<String, String> paramsNew) {
                // Passes the requester's own parameter map to the dialog and then reloads from the
                // first page.
                dialogFilter.addDefaultParams(requester.getParams());
                update();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needUpdate) {
            needUpdate = false;
            update();
        }
    }

    /**
     * dialogFilter is set in initView, so this must not be called before the view exists.
     */
    public final void showFilter() {
        dialogFilter.show();
    }
}
