/*
 * Connects a MeFragment to the views of its inflated layout and routes its clicks. The constructor
 * looks up each view by resource id, stores some in the fragment's fields, and attaches a
 * DebouncingOnClickListener to the clickable ones. Every listener forwards to the same
 * target.OnClick(View), so that method must tell the sources apart by the clicked view's id. The
 * binding keeps its own reference to each clickable view so unbind() can detach the listeners
 * after it has nulled the fragment's fields. unbind() works once; a second call throws.
 */
package com.velnofen.chengyue.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.banner.MZBannerView;

/**
 * Binding object for a MeFragment, returned to the caller as an Unbinder so the fragment can
 * release its views when its view hierarchy goes away.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled in; it is set back to null at the end of unbind(), and that
     * null is what marks the binding as cleared.
     */
    protected T target;

    /**
     * Every view that has a click listener is kept in one of these fields, including views that
     * are also stored on the target. unbind() nulls the target's fields before it clears the
     * listeners, so these separate references are the only way it can still reach those views.
     */
    private View videoDisturbView;
    private View privateView;
    private View copyView;
    private View videoPriceView;
    private View becomeLayoutView;
    private View sawView;
    private View guardLayoutView;
    private View hongbaoLayoutView;
    private View incomeBalanceView;
    private View manCustomerServiceView;
    private View vipLayoutView;
    private View settingView;
    private View updateView;
    private View fansView;
    private View footprintView;
    private View attentionView;
    private View gotLikeView;
    private View paperStripView;
    private View homeLayoutView;
    private View promotionAwardView;
    private View albumView;
    private View dynamicView;
    private View authenticationView;
    private View beautySettingView;
    private View noviceGuideView;
    private View commonProblemView;
    private View feedbackView;
    private View conventionView;
    private View customerServiceView;
    private View accountBalanceView;
    private View accountDetailsView;
    private View promotionPosterView;
    private View manFeedbackView;
    private View promotionPosterView2;
    private View manCommonProblemView;
    private View promotionAwardView2;

    /**
     * The source must be the root of a hierarchy that contains every id used below, because each
     * lookup is required. A missing id, or a view of the wrong class, throws partway through. The
     * fields and listeners bound before the failure stay in place, and the constructor never
     * returns a binding that could undo them.
     */
    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // mView1 and swipeRefreshLayout are looked up without a listener. mView1 is fetched as a
        // plain View with no type check, while swipeRefreshLayout must be a SwipeRefreshLayout.
        target.mView1 = Utils.findRequiredView(source, R.id.me_view1, "field 'mView1'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_sr, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // This local is reused for every clickable view. Each time, it holds the freshly found
        // view just long enough to cast it, store it and attach its listener.
        View view;
        // The description string is only used in the exception message when the id is missing. It
        // names both the field and the handler, because this single view serves both.
        view = Utils.findRequiredView(source, R.id.video_disturb_tv, "field 'mVideoSwitch' and method 'OnClick'");
        // The view found on the line above is cast here rather than looked up a second time, so
        // the field and the listener always refer to the same object. castView throws if the view
        // is not an ImageView.
        target.mVideoSwitch = Utils.castView(view, R.id.video_disturb_tv, "field 'mVideoSwitch'", ImageView.class);
        // This reference is what lets unbind() remove the listener later, after
        // target.mVideoSwitch has already been nulled.
        videoDisturbView = view;
        // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts
        // after the previous click has run. A fast double tap therefore reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the final target parameter. As long as the
                // listener stays attached to the view, the view keeps the fragment reachable,
                // which is why unbind() detaches every listener.
                target.OnClick(v);
            }
        });
        // Same find, cast, store and listen sequence as above, for the private_tv view, which must
        // be an ImageView.
        view = Utils.findRequiredView(source, R.id.private_tv, "field 'mPrivate' and method 'OnClick'");
        target.mPrivate = Utils.castView(view, R.id.private_tv, "field 'mPrivate'", ImageView.class);
        privateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        // These views are only read or updated by the fragment and have no click handling, so a
        // typed lookup is enough and the binding keeps no copy of them.
        target.mVipImage = Utils.findRequiredViewAsType(source, R.id.vip_state_iv, "field 'mVipImage'", ImageView.class);
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.me_head_img, "field 'mHeadImage'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mName'", TextView.class);
        target.mId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'mId'", TextView.class);
        // The copy_tv view is both a field and a click source. After the cast it is handled like
        // the views above.
        view = Utils.findRequiredView(source, R.id.copy_tv, "field 'mCopyIv' and method 'OnClick'");
        target.mCopyIv = Utils.castView(view, R.id.copy_tv, "field 'mCopyIv'", ImageView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mUserAccountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance_count, "field 'mUserAccountBalance'", TextView.class);
        // video_price_tv is cast to TextView, not ImageView. Changing its class in the layout
        // would make castView throw here.
        view = Utils.findRequiredView(source, R.id.video_price_tv, "field 'mVideoPrice' and method 'OnClick'");
        target.mVideoPrice = Utils.castView(view, R.id.video_price_tv, "field 'mVideoPrice'", TextView.class);
        videoPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // become_layout is a LinearLayout that is stored on the target and also forwards clicks.
        // mBecomeTv, found later, is a separate non-clickable view.
        view = Utils.findRequiredView(source, R.id.become_layout, "field 'mBecomeLayout' and method 'OnClick'");
        target.mBecomeLayout = Utils.castView(view, R.id.become_layout, "field 'mBecomeLayout'", LinearLayout.class);
        becomeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // mBannerView must be the project's MZBannerView class, while mBanner is kept as an
        // untyped View. Both refer to separate ids.
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mBannerView'", MZBannerView.class);
        target.mBanner = Utils.findRequiredView(source, R.id.banner_layout, "field 'mBanner'");
        // The lookups from here to mBecomeTv are plain typed field assignments with no listener.
        target.mGeneralizeLayout = Utils.findRequiredViewAsType(source, R.id.generalize_layout, "field 'mGeneralizeLayout'", LinearLayout.class);
        target.mGeneralizeLayout2 = Utils.findRequiredViewAsType(source, R.id.generalize_layout2, "field 'mGeneralizeLayout2'", LinearLayout.class);
        target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'mChargeLayout'", LinearLayout.class);
        target.mBecomeTv = Utils.findRequiredViewAsType(source, R.id.become_tv, "field 'mBecomeTv'", TextView.class);
        // The clickable layouts from here to my_vip_layout follow the same pattern as the views
        // above. Each one is a typed target field and also a click source kept in its own binding
        // field.
        view = Utils.findRequiredView(source, R.id.saw_ll, "field 'mSawll' and method 'OnClick'");
        target.mSawll = Utils.castView(view, R.id.saw_ll, "field 'mSawll'", LinearLayout.class);
        sawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_guard_layout, "field 'my_guard_layout' and method 'OnClick'");
        target.my_guard_layout = Utils.castView(view, R.id.my_guard_layout, "field 'my_guard_layout'", LinearLayout.class);
        guardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_hongbao_layout, "field 'my_hongbao_layout' and method 'OnClick'");
        target.my_hongbao_layout = Utils.castView(view, R.id.my_hongbao_layout, "field 'my_hongbao_layout'", LinearLayout.class);
        hongbaoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // me_man and me_woman are looked up as LinearLayouts with no listener. Which one the
        // fragment shows is decided in MeFragment, not here.
        target.me_man = Utils.findRequiredViewAsType(source, R.id.me_man, "field 'me_man'", LinearLayout.class);
        target.me_woman = Utils.findRequiredViewAsType(source, R.id.me_woman, "field 'me_woman'", LinearLayout.class);
        // my_income_balance is a clickable TextView. my_income_balance_count, just below, is a
        // separate, non-clickable TextView.
        view = Utils.findRequiredView(source, R.id.my_income_balance, "field 'my_income_balance' and method 'OnClick'");
        target.my_income_balance = Utils.castView(view, R.id.my_income_balance, "field 'my_income_balance'", TextView.class);
        incomeBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.my_income_balance_count = Utils.findRequiredViewAsType(source, R.id.my_income_balance_count, "field 'my_income_balance_count'", TextView.class);
        target.property_tv1 = Utils.findRequiredViewAsType(source, R.id.property_tv1, "field 'property_tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_man_customer_service_layout, "field 'my_man_customer_service_layout' and method 'OnClick'");
        target.my_man_customer_service_layout = Utils.castView(view, R.id.my_man_customer_service_layout, "field 'my_man_customer_service_layout'", LinearLayout.class);
        manCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // my_property is the only RelativeLayout bound here. A different layout class under this
        // id would make the lookup throw.
        target.my_property = Utils.findRequiredViewAsType(source, R.id.my_property, "field 'my_property'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.my_vip_layout, "field 'mMyVip' and method 'OnClick'");
        target.mMyVip = Utils.castView(view, R.id.my_vip_layout, "field 'mMyVip'", LinearLayout.class);
        vipLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mMyHomeIv = Utils.findRequiredViewAsType(source, R.id.my_home_iv, "field 'mMyHomeIv'", ImageView.class);
        // From here to the end of the constructor, each view only forwards clicks. Its description
        // names just the method, nothing is written to the target, and the binding field is the
        // only reference this class keeps to it.
        view = Utils.findRequiredView(source, R.id.fragment_me_setting, "method 'OnClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_me_update, "method 'OnClick'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fans_ll, "method 'OnClick'");
        fansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_footprint_ll, "method 'OnClick'");
        footprintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_attention_ll, "method 'OnClick'");
        attentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_got_like_ll, "method 'OnClick'");
        gotLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_paper_strip, "method 'OnClick'");
        paperStripView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // my_home_layout is the clickable container. The my_home_iv image bound above as mMyHomeIv
        // is a separate view with no listener.
        view = Utils.findRequiredView(source, R.id.my_home_layout, "method 'OnClick'");
        homeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // me_promotion_award_layout and me_promotion_award_layout2, bound at the end, both call
        // the same OnClick. Only the different ids let the handler tell them apart.
        view = Utils.findRequiredView(source, R.id.me_promotion_award_layout, "method 'OnClick'");
        promotionAwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_album_layout, "method 'OnClick'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_dynamic_layout, "method 'OnClick'");
        dynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_authentication_layout, "method 'OnClick'");
        authenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_beauty_setting_layout, "method 'OnClick'");
        beautySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_novice_guide_layout, "method 'OnClick'");
        noviceGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_common_problem_layout, "method 'OnClick'");
        commonProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_convention_layout, "method 'OnClick'");
        conventionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_customer_service_layout, "method 'OnClick'");
        customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_account_balance, "method 'OnClick'");
        accountBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_account_details, "method 'OnClick'");
        accountDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The two poster layouts, this one and its "2" variant further down, are bound separately.
        // Both feed the same handler, and each id needs its own case there.
        view = Utils.findRequiredView(source, R.id.me_me_promotion_poster_icon_layout, "method 'OnClick'");
        promotionPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // my_man_feedback_layout and my_man_common_problem_layout are bound in addition to the
        // plain feedback and common-problem layouts above. Each of the four views gets its own
        // listener and its own binding field.
        view = Utils.findRequiredView(source, R.id.my_man_feedback_layout, "method 'OnClick'");
        manFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_me_promotion_poster_icon_layout2, "method 'OnClick'");
        promotionPosterView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_man_common_problem_layout, "method 'OnClick'");
        manCommonProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_promotion_award_layout2, "method 'OnClick'");
        promotionAwardView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Releases what the constructor set up: it nulls the target's view fields, detaches every
     * click listener, and finally drops the target.
     */
    @Override
    public void unbind() {
        // Copies the target into a local so the null check below and the field clearing that
        // follows all use one value.
        T target = this.target;
        // this.target becomes null only at the end of a successful unbind(). A second call
        // therefore fails here before it can touch the already-nulled binding fields, which would
        // otherwise throw NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only fields that the constructor assigned are cleared. Views that only forward clicks
        // were never stored on the target and have nothing to null there.
        target.mView1 = null;
        target.swipeRefreshLayout = null;
        target.mVideoSwitch = null;
        target.mPrivate = null;
        target.mVipImage = null;
        target.mHeadImage = null;
        target.mName = null;
        target.mId = null;
        target.mCopyIv = null;
        target.mUserAccountBalance = null;
        target.mVideoPrice = null;
        target.mBecomeLayout = null;
        target.mBannerView = null;
        target.mBanner = null;
        target.mGeneralizeLayout = null;
        target.mGeneralizeLayout2 = null;
        target.mChargeLayout = null;
        target.mBecomeTv = null;
        target.mSawll = null;
        target.my_guard_layout = null;
        target.my_hongbao_layout = null;
        target.me_man = null;
        target.me_woman = null;
        target.my_income_balance = null;
        target.my_income_balance_count = null;
        target.property_tv1 = null;
        target.my_man_customer_service_layout = null;
        target.my_property = null;
        target.mMyVip = null;
        target.mMyHomeIv = null;

        // Each listener is removed before its reference is dropped. Removing it breaks the path
        // from the view back to the fragment, because the listener holds the captured target.
        // Setting the binding field to null alone would leave the listener attached.
        videoDisturbView.setOnClickListener(null);
        videoDisturbView = null;
        privateView.setOnClickListener(null);
        privateView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        videoPriceView.setOnClickListener(null);
        videoPriceView = null;
        becomeLayoutView.setOnClickListener(null);
        becomeLayoutView = null;
        sawView.setOnClickListener(null);
        sawView = null;
        guardLayoutView.setOnClickListener(null);
        guardLayoutView = null;
        hongbaoLayoutView.setOnClickListener(null);
        hongbaoLayoutView = null;
        incomeBalanceView.setOnClickListener(null);
        incomeBalanceView = null;
        manCustomerServiceView.setOnClickListener(null);
        manCustomerServiceView = null;
        vipLayoutView.setOnClickListener(null);
        vipLayoutView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        footprintView.setOnClickListener(null);
        footprintView = null;
        attentionView.setOnClickListener(null);
        attentionView = null;
        gotLikeView.setOnClickListener(null);
        gotLikeView = null;
        paperStripView.setOnClickListener(null);
        paperStripView = null;
        homeLayoutView.setOnClickListener(null);
        homeLayoutView = null;
        promotionAwardView.setOnClickListener(null);
        promotionAwardView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
        authenticationView.setOnClickListener(null);
        authenticationView = null;
        beautySettingView.setOnClickListener(null);
        beautySettingView = null;
        noviceGuideView.setOnClickListener(null);
        noviceGuideView = null;
        commonProblemView.setOnClickListener(null);
        commonProblemView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        conventionView.setOnClickListener(null);
        conventionView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        accountBalanceView.setOnClickListener(null);
        accountBalanceView = null;
        accountDetailsView.setOnClickListener(null);
        accountDetailsView = null;
        promotionPosterView.setOnClickListener(null);
        promotionPosterView = null;
        manFeedbackView.setOnClickListener(null);
        manFeedbackView = null;
        promotionPosterView2.setOnClickListener(null);
        promotionPosterView2 = null;
        manCommonProblemView.setOnClickListener(null);
        manCommonProblemView = null;
        promotionAwardView2.setOnClickListener(null);
        promotionAwardView2 = null;

        // Cleared last so that the guard at the top of unbind() treats the binding as finished
        // only after every field and listener has been released.
        this.target = null;
    }
}
