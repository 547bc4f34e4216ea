/*
 * Connects ModifyUserInfoActivity's profile-editing screen to its views. The constructor finds
 * eighteen display fields: labels for each profile attribute, the submit text, a cover list, a
 * head image and a container. It attaches a click listener to the submit text and to each of
 * fifteen row views. Every listener forwards to the activity's single onClick, so that method must
 * dispatch on the clicked view's id. unbind reverses the work: fields first, then listeners, then
 * the target.
 */
package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class ModifyUserInfoActivity_ViewBinding<T extends ModifyUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View below holds one clicked view only so that unbind can clear its listener;
   * none is read anywhere else in this class.
   */
  private View submitView;

  private View tagRowView;

  private View jobRowView;

  private View ageRowView;

  private View highRowView;

  private View bodyRowView;

  private View starRowView;

  private View cityRowView;

  private View headRowView;

  private View bloodRowView;

  private View loveRowView;

  private View oftenPlaceRowView;

  private View temperamentRowView;

  private View nickRowView;

  private View weChatRowView;

  private View signRowView;

  /**
   * target is final because every anonymous listener captures it, so the listeners keep the
   * activity reachable until unbind removes them.
   */
  public ModifyUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from its description string, if
    // the id is absent from the layout or the view is not of the stated class, so a layout change
    // fails at bind time rather than as a later null.
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mJobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'mJobTv'", TextView.class);
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    target.mHighTv = Utils.findRequiredViewAsType(source, R.id.high_tv, "field 'mHighTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mBodyTv = Utils.findRequiredViewAsType(source, R.id.body_tv, "field 'mBodyTv'", TextView.class);
    target.mStarTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'mStarTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    // mSubmitTv is the one field that is also clickable, so its view is found once as a plain
    // View, cast into the field, and kept in submitView for unbinding.
    View view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    // The debouncing wrapper ignores clicks that arrive before the current one has been handled,
    // so a double tap does not start the submit action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mCoverRv is filled from the id evidence_rv; the field name and the layout id differ, and the
    // id decides which list is bound.
    target.mCoverRv = Utils.findRequiredViewAsType(source, R.id.evidence_rv, "field 'mCoverRv'", RecyclerView.class);
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    // mScrollView is typed as LinearLayout, so the view with id scrollView must be a LinearLayout
    // or a subclass of it, or the cast throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", LinearLayout.class);
    target.mLoveTv = Utils.findRequiredViewAsType(source, R.id.love_tv, "field 'mLoveTv'", TextView.class);
    target.mTemperamentTv = Utils.findRequiredViewAsType(source, R.id.temperament_tv, "field 'mTemperamentTv'", TextView.class);
    target.mOftenPlaceTv = Utils.findRequiredViewAsType(source, R.id.often_place_tv, "field 'mOftenPlaceTv'", TextView.class);
    target.mBloodTv = Utils.findRequiredViewAsType(source, R.id.blood_tv, "field 'mBloodTv'", TextView.class);
    // From here on each row view is bound for clicks only and fills no activity field, so the
    // activity reaches these rows only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.tag_rl, "method 'onClick'");
    tagRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_ll, "method 'onClick'");
    jobRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_rl, "method 'onClick'");
    ageRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_rl, "method 'onClick'");
    highRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.body_rl, "method 'onClick'");
    bodyRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_rl, "method 'onClick'");
    starRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_rl, "method 'onClick'");
    cityRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_ll, "method 'onClick'");
    headRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_rl, "method 'onClick'");
    bloodRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.love_rl, "method 'onClick'");
    loveRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.often_place_rl, "method 'onClick'");
    oftenPlaceRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperament_rl, "method 'onClick'");
    temperamentRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_rl, "method 'onClick'");
    nickRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_rl, "method 'onClick'");
    weChatRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sign row is the last binding; adding a clickable row means adding its View field, a
    // block here, and its two lines in unbind, or unbind will leave that listener attached.
    view = Utils.findRequiredView(source, R.id.sign_rl, "method 'onClick'");
    signRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading this.target into a local and checking it first makes a second unbind throw before
    // touching any view, instead of failing with a null pointer on the already-cleared row fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNickTv = null;
    target.mJobTv = null;
    target.mWeChatTv = null;
    target.mHighTv = null;
    target.mAgeTv = null;
    target.mBodyTv = null;
    target.mStarTv = null;
    target.mCityTv = null;
    target.mTagTv = null;
    target.mSignTv = null;
    target.mSubmitTv = null;
    target.mCoverRv = null;
    target.mHeadImgIv = null;
    target.mScrollView = null;
    target.mLoveTv = null;
    target.mTemperamentTv = null;
    target.mOftenPlaceTv = null;
    target.mBloodTv = null;

    // Clearing each listener detaches the anonymous class that holds the activity, so a view that
    // outlives the screen no longer keeps it in memory; the order of these pairs does not matter.
    submitView.setOnClickListener(null);
    submitView = null;
    tagRowView.setOnClickListener(null);
    tagRowView = null;
    jobRowView.setOnClickListener(null);
    jobRowView = null;
    ageRowView.setOnClickListener(null);
    ageRowView = null;
    highRowView.setOnClickListener(null);
    highRowView = null;
    bodyRowView.setOnClickListener(null);
    bodyRowView = null;
    starRowView.setOnClickListener(null);
    starRowView = null;
    cityRowView.setOnClickListener(null);
    cityRowView = null;
    headRowView.setOnClickListener(null);
    headRowView = null;
    bloodRowView.setOnClickListener(null);
    bloodRowView = null;
    loveRowView.setOnClickListener(null);
    loveRowView = null;
    oftenPlaceRowView.setOnClickListener(null);
    oftenPlaceRowView = null;
    temperamentRowView.setOnClickListener(null);
    temperamentRowView = null;
    nickRowView.setOnClickListener(null);
    nickRowView = null;
    weChatRowView.setOnClickListener(null);
    weChatRowView = null;
    signRowView.setOnClickListener(null);
    signRowView = null;

    // Nulling target last is what marks the binding as spent for the check at the top.
    this.target = null;
  }
}
