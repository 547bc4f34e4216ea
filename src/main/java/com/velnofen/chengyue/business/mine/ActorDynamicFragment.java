/*
 * Shows one actor's dynamics inside a collapsing app bar by reusing the parent dynamic list.
 * initView reads the actor id from the arguments and sends it as the coverUserId request
 * parameter. onActivityCreated attaches an offset listener to the host activity's app bar, which
 * turns the list's nested scrolling on or off. onDestroyView removes that listener. When actor_id
 * is absent, Bundle.getInt yields 0.
 */
package com.velnofen.chengyue.business.mine;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.business.home.fragment.DynamicFragment;

public class ActorDynamicFragment extends DynamicFragment {

    /**
     * Holds the nested-scroll state last applied to the list. It starts true, so the first layout
     * allows nested scrolling before any offset arrives.
     */
    private boolean nestedScrollEnable = true;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;

    private int mActorId;

    @Override
    protected void initView(View source, Bundle savedInstanceState) {
        super.initView(source, savedInstanceState);
        mActorId = getArguments().getInt("actor_id");
        requester.addParam("coverUserId",String.valueOf(mActorId));
        recyclerView.setNestedScrollingEnabled(nestedScrollEnable);
        refreshLayout.setEnableNestedScroll(nestedScrollEnable);
        ShowBtn = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View layout = getActivity().findViewById(R.id.toolbar_layout);
        final View title = getActivity().findViewById(R.id.title_tb);
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.appbar_layout);
        mAppBarLayout = appBarLayout;
        // Nested scrolling stays on until the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // nested is false only when the offset equals the negated toolbar layout height minus the
                // title height. For example, with 300 and 100 that happens only at offset -200.
                boolean nested = layout.getHeight() - title.getHeight() != -verticalOffset;
                // The listener fires on every app bar movement, so the list is only touched when
                // the computed state actually changes.
                if(nestedScrollEnable != nested){
                    nestedScrollEnable = nested;
                    recyclerView.setNestedScrollingEnabled(nestedScrollEnable);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // mAppBarLayout is set only once onActivityCreated has run, so the check covers a view
        // destroyed before that.
        if(mAppBarLayout != null)
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetListener);
        super.onDestroyView();
    }
}
