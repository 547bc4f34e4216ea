/*
 * Wires ModifyTwoActivity to its layout. The constructor finds two input fields with their count
 * labels, an info label and two row layouts. It routes clicks on the clear icon, the finish text
 * and the right-hand text to the activity's single onClick, which must tell them apart by the
 * clicked view's id. The three clickable views are kept in private fields only so unbind can
 * detach their listeners. unbind then nulls every bound field and the target, and may run only
 * once.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class ModifyTwoActivity_ViewBinding<T extends ModifyTwoActivity> implements Unbinder {
  protected T target;

  private View clearView;

  private View finishView;

  private View rightTextView;

  public ModifyTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mCountTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.sign_info_tv, "field 'infoTv'", TextView.class);
    // The clear icon is both a field and a click source, so it is fetched once as a plain View,
    // cast into the field, and the same View is kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear_iv, "field 'mClear'", ImageView.class);
    clearView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mInputEt2 = Utils.findRequiredViewAsType(source, R.id.input_et2, "field 'mInputEt2'", EditText.class);
    target.mCountTv2 = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'mCountTv2'", TextView.class);
    target.mSignLayout = Utils.findRequiredViewAsType(source, R.id.r2, "field 'mSignLayout'", RelativeLayout.class);
    // The field mSingleLineLayout is filled from the id two1, so the layout id, not the field name, decides which
    // row it holds.
    target.mSingleLineLayout = Utils.findRequiredViewAsType(source, R.id.two1, "field 'mSingleLineLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputEt = null;
    target.mCountTv = null;
    target.infoTv = null;
    target.mClear = null;
    target.mInputEt2 = null;
    target.mCountTv2 = null;
    target.mSignLayout = null;
    target.mSingleLineLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would keep it reachable through any view that outlives the screen.
    clearView.setOnClickListener(null);
    clearView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    this.target = null;
  }
}
