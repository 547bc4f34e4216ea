/*
 * Binds the views of a one-to-one video chat layout to fields of the target activity, and sends
 * taps on ten of those views to the activity's single onClick method. The constructor looks up
 * each view in the source hierarchy by resource id and casts it where the field has a specific
 * type. For clickable views it also installs a debouncing click listener and keeps the view in a
 * private field. unbind later clears every target field, detaches those listeners and drops the
 * target, so call it at most once per binding.
 */
package com.velnofen.chengyue.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.SpreadView;

/**
 * The type parameter lets the same binding fill the fields of any subclass of
 * VideoChatOneActivity.
 */
public class VideoChatOneActivity_ViewBinding<T extends VideoChatOneActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so it also records whether the binding has
   * already been cleared.
   */
  protected T target;

  /**
   * These private view fields exist so that unbind can detach click listeners, including from the
   * five clickable views that have no matching field on the target.
   */
  private View closeMicroView;

  private View remoteView;

  private View contentView;

  private View closeVideoView;

  private View changeView;

  private View hangUpView;

  private View rewardView;

  private View messageView;

  private View sendView;

  private View cameraView;

  /**
   * source is the root of the inflated layout; a missing required id makes Utils.findRequiredView
   * fail with a message built from the description string, so the layout must contain every id
   * used here.
   */
  public VideoChatOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable id because the same lookup is cast into the
    // target field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.close_micro_iv, "field 'mCloseMicroIv' and method 'onClick'");
    target.mCloseMicroIv = Utils.castView(view, R.id.close_micro_iv, "field 'mCloseMicroIv'", ImageView.class);
    closeMicroView = view;
    // A DebouncingOnClickListener drops a second click that arrives before the first one's
    // handling has finished, and every listener here calls the same target.onClick, so that method
    // must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.gift_ll, "field 'mGiftLl'", LinearLayout.class);
    target.mGiftHeadIv = Utils.findRequiredViewAsType(source, R.id.gift_head_iv, "field 'mGiftHeadIv'", ImageView.class);
    target.mGiftDesTv = Utils.findRequiredViewAsType(source, R.id.gift_des_tv, "field 'mGiftDesTv'", TextView.class);
    target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'mGiftIv'", ImageView.class);
    target.mGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.gift_number_tv, "field 'mGiftNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remote_fl, "field 'mRemoteFl' and method 'onClick'");
    target.mRemoteFl = Utils.castView(view, R.id.remote_fl, "field 'mRemoteFl'", ConstraintLayout.class);
    remoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_fl, "field 'mContentFl' and method 'onClick'");
    target.mContentFl = Utils.castView(view, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_video_iv, "field 'mCloseVideoIv' and method 'onClick'");
    target.mCloseVideoIv = Utils.castView(view, R.id.close_video_iv, "field 'mCloseVideoIv'", ImageView.class);
    closeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This field is a plain View, so no cast is needed.
    target.mBigCoverBlackV = Utils.findRequiredView(source, R.id.big_cover_black_v, "field 'mBigCoverBlackV'");
    target.mSmallCoverBlackV = Utils.findRequiredView(source, R.id.small_cover_black_v, "field 'mSmallCoverBlackV'");
    target.mHaveOffCameraTv = Utils.findRequiredViewAsType(source, R.id.have_off_camera_tv, "field 'mHaveOffCameraTv'", TextView.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mTextListRv = Utils.findRequiredViewAsType(source, R.id.text_list_rv, "field 'mTextListRv'", RecyclerView.class);
    target.mLittleLl = Utils.findRequiredViewAsType(source, R.id.little_ll, "field 'mLittleLl'", LinearLayout.class);
    target.mCameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mTopLl = Utils.findRequiredView(source, R.id.top_ll, "field 'mTopLl'");
    view = Utils.findRequiredView(source, R.id.hang_up_tv, "field 'mHangUpTv' and method 'onClick'");
    target.mHangUpTv = Utils.castView(view, R.id.hang_up_tv, "field 'mHangUpTv'", ImageView.class);
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'", TextView.class);
    target.mRuleLl = Utils.findRequiredView(source, R.id.rule_ll, "field 'mRuleLl'");
    target.mHeadLl = Utils.findRequiredView(source, R.id.head_ll, "field 'mHeadLl'");
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.spreadView, "field 'mSpreadView'", SpreadView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.gift_name = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'gift_name'", TextView.class);
    target.mHintMessage = Utils.findRequiredViewAsType(source, R.id.hintMessage, "field 'mHintMessage'", TextView.class);
    // reward_iv, change_iv, message_iv, btn_send and camera_ll bind only the click method, so the
    // private fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.reward_iv, "method 'onClick'");
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_iv, "method 'onClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_iv, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_ll, "method 'onClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before the null check; a second call to unbind throws
    // IllegalStateException instead of failing partway through.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping views of a torn-down layout reachable.
    target.mCloseMicroIv = null;
    target.mGiftLl = null;
    target.mGiftHeadIv = null;
    target.mGiftDesTv = null;
    target.mGiftIv = null;
    target.mGiftNumberTv = null;
    target.mRemoteFl = null;
    target.mContentFl = null;
    target.mCloseVideoIv = null;
    target.mBigCoverBlackV = null;
    target.mSmallCoverBlackV = null;
    target.mHaveOffCameraTv = null;
    target.mInputLl = null;
    target.mInputEt = null;
    target.mTextListRv = null;
    target.mLittleLl = null;
    target.mCameraIv = null;
    target.mCityTv = null;
    target.mTopLl = null;
    target.mHangUpTv = null;
    target.mDesTv = null;
    target.mRuleLl = null;
    target.mHeadLl = null;
    target.mHeadIv = null;
    target.mSpreadView = null;
    target.mNameTv = null;
    target.gift_name = null;
    target.mHintMessage = null;

    // The anonymous listeners capture target, so they are detached before the references are
    // dropped; otherwise a view that is still alive could keep calling into the activity.
    closeMicroView.setOnClickListener(null);
    closeMicroView = null;
    remoteView.setOnClickListener(null);
    remoteView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    closeVideoView.setOnClickListener(null);
    closeVideoView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;

    // Cleared last, after all fields and listeners, so that a later unbind call finds null and
    // throws.
    this.target = null;
  }
}
