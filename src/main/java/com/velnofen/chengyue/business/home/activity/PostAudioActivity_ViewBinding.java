/*
 * Fills PostAudioActivity's nine view fields from the source view and sends clicks on play_iv,
 * location_tv, insert_tv, post_tv and put_picture_tv to its single onClick through debouncing
 * listeners. The constructor must run before the activity uses those fields. unbind reverses it by
 * nulling the fields, detaching the five listeners and clearing target, after which a second
 * unbind throws.
 */
package com.velnofen.chengyue.business.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.TagEditTextView;
import com.lzt.flowviews.view.FlowView;

public class PostAudioActivity_ViewBinding<T extends PostAudioActivity> implements Unbinder {
    protected T target;
    /**
     * Click views are kept here so unbind can detach their listeners.
     */
    private View playView;
    private View locationView;
    private View insertView;
    private View postView;
    private View pictureView;

    public PostAudioActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type, and the
        // description names the field in that error.
        target.topicEv = Utils.findRequiredViewAsType(source, R.id.topic_ev, "field 'topicEv'", TagEditTextView.class);
        target.editCountTv = Utils.findRequiredViewAsType(source, R.id.edit_count_tv, "field 'editCountTv'", TextView.class);
        target.keyWordsFv = Utils.findRequiredViewAsType(source, R.id.key_words_fv, "field 'keyWordsFv'", FlowView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        // play_iv is both a field and a click target, so it is found once, cast for the field, and
        // given the listener on the same view.
        View view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onClick'");
        target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.animationIv = Utils.findRequiredViewAsType(source, R.id.animation_iv, "field 'animationIv'", ImageView.class);
        target.playBgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'playBgIv'", ImageView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
        // location_tv follows the same pattern as play_iv: one lookup serves the field and the
        // listener.
        View view0 = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onClick'");
        target.locationTv = Utils.castView(view0, R.id.location_tv, "field 'locationTv'", TextView.class);
        locationView = view0;
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // insert_tv, post_tv and put_picture_tv only route clicks and are not stored on the
        // activity.
        insertView = Utils.findRequiredView(source, R.id.insert_tv, "method 'onClick'");
        insertView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        postView = Utils.findRequiredView(source, R.id.post_tv, "method 'onClick'");
        postView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        pictureView = Utils.findRequiredView(source, R.id.put_picture_tv, "method 'onClick'");
        pictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields drops the activity's view references; any use of them after unbind
        // sees null.
        target.topicEv = null;
        target.editCountTv = null;
        target.keyWordsFv = null;
        target.headIv = null;
        target.playIv = null;
        target.animationIv = null;
        target.playBgIv = null;
        target.durationTv = null;
        target.locationTv = null;

        // Listeners are detached before the references are dropped so these views no longer call
        // into the activity.
        playView.setOnClickListener(null);
        playView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        insertView.setOnClickListener(null);
        insertView = null;
        postView.setOnClickListener(null);
        postView = null;
        pictureView.setOnClickListener(null);
        pictureView = null;
        this.target = null;
    }
}
