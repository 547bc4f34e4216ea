/*
 * Attaches the activity's RecyclerView and SmartRefreshLayout fields from the content view and
 * detaches them again. The constructor fills both fields, and unbind nulls them along with its own
 * target. Calling unbind a second time throws.
 */
package com.velnofen.chengyue.business.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveRewardActivity_ViewBinding<T extends ReceiveRewardActivity> implements Unbinder {
    protected T target;

    public ReceiveRewardActivity_ViewBinding(T target, View view) {
        this.target = target;

        // Fails with an error naming the field if the layout lacks the view or it has another
        // type.
        target.contentRv = Utils.findRequiredViewAsType(view, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
        target.contentSrl = Utils.findRequiredViewAsType(view, R.id.content_srl, "field 'contentSrl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentRv = null;
        target.contentSrl = null;

        this.target = null;
    }
}
