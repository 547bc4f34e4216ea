/*
 * Binds one comment to a list row. convert fills the avatar, nickname, text, reply label and time.
 * It shows a delete link only when the comment's t_id equals the logged-in user's id. Tapping the
 * row calls onReply, and tapping the avatar opens ActorActivity for that t_id. Delete asks for
 * confirmation, then posts the user id and comment id as one JSON param. It calls onDelete only
 * when the response status is 1. onReply and onDelete are empty here and can be overridden.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveCommentBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentViewHolder extends ViewHolder {


    ImageView mHeadIv;
    TextView mNickTv;
    TextView mContentTv;
    TextView mTimeTv;
    TextView mDeleteTv;
    TextView mReplyTv;
    private Activity activity;
    /**
     * Compared with t_cover_id in convert; while it is 0 the reply label stays hidden.
     */
    int actorId;

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public CommentViewHolder(View itemView, Activity activity) {
        super(itemView);
        mHeadIv = (ImageView) itemView.findViewById(R.id.head_iv);
        mNickTv = (TextView) itemView.findViewById(R.id.nick_tv);
        mContentTv = (TextView) itemView.findViewById(R.id.content_tv);
        mTimeTv = (TextView) itemView.findViewById(R.id.time_tv);
        mDeleteTv = (TextView) itemView.findViewById(R.id.delete_tv);
        mReplyTv = (TextView) itemView.findViewById(R.id.reply_tv);
        this.activity = activity;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the field instead of a captured bean, so the click uses whatever bean the
                // last convert call stored.
                onReply(activeCommentBean.t_id, activeCommentBean.t_nickName);

            }
        });

    }

    ActiveCommentBean activeCommentBean;

    @Override
    public void convert(Object data) {

        final ActiveCommentBean bean = (ActiveCommentBean) data;
        // Stored even when null; with null input no view is touched and the row keeps its previous
        // content.
        activeCommentBean = bean;
        if (bean != null) {

            String headPic = bean.t_handImg;

            if (!TextUtils.isEmpty(headPic)) {

                // The avatar is requested at 40dp square, converted to pixels for the device
                // density.
                int width = DensityUtil3.dp2px(itemView.getContext(), 40);
                int height = DensityUtil3.dp2px(itemView.getContext(), 40);
                ImageLoader.loadImage(itemView.getContext(), headPic, mHeadIv, width, height);
            } else {
                mHeadIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
            }

            String nickName = bean.t_nickName;
            // With an empty nickname, the text view is cleared.
            if (!TextUtils.isEmpty(nickName)) {
                mNickTv.setText(nickName);
            } else {
                mNickTv.setText("");
            }

            String c = bean.t_comment;


            mContentTv.setText(c);

            // The reply label shows only for type 1 comments whose t_cover_id differs from a
            // nonzero actorId. Example: with actorId 5, t_com_type 1 and t_cover_id 8, it shows
            // "回复: " plus the cover nickname. With t_cover_id 5, or with actorId 0, it is hidden.
            if(bean.t_com_type==1 && bean.t_cover_id != actorId && actorId!=0){
                mReplyTv.setText("回复: " + bean.t_cover_nickName);

                mReplyTv.setVisibility(View.VISIBLE);
            }else{
                mReplyTv.setVisibility(View.GONE);
            }



            long time = bean.t_create_time;
            // A zero or negative timestamp hides the time view instead of formatting it.
            if (time > 0) {
                mTimeTv.setText(TimeUtils.formatTimestamp(time));
                mTimeTv.setVisibility(View.VISIBLE);
            } else {
                mTimeTv.setVisibility(View.GONE);
            }

            // Both branches set visibility explicitly, so a holder bound again never keeps the
            // delete link from earlier data. The listener captures this bean, not the field.
            if(bean.t_id== AppManager.getInstance().getUserId()){
                mDeleteTv.setVisibility(View.VISIBLE);

                mDeleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteComment(bean);
                    }
                });

            }else{
                mDeleteTv.setVisibility(View.GONE);
            }

            // Captures this call's bean; an id of 0 or less makes the tap do nothing.
            mHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if(bean.t_id>0){
                        Intent intent=new Intent(activity,ActorActivity.class);
                        intent.putExtra("actor_id",bean.t_id);
                        activity.startActivity(intent);

                    }
                }
            });




        }
    }

    public void onReply(int userId, String userName) {


    }

    /**
     * The request is sent only from the positive button; cancel just dismisses the dialog.
     */
    private void deleteComment(final ActiveCommentBean bean) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_alert)

                .setNegativeButton(R.string.cancel, new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Both values are packed into one JSON string and sent as the single form
                        // field named param.
                        Map<String, Object> param = new HashMap<>();
                        param.put("userId", AppManager.getInstance().getUserId());
                        param.put("commentId", bean.comId);

                        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DELETE_COMMENT)
                                .addParams("param", JsonUtil.toJson(param))
                                .build().execute(new JsonCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                handleResponse(response, id);
                            }

                            public void handleResponse(BaseResponse res, int id) {
                                // Only a non-null response with m_istatus 1 counts as success;
                                // anything else, including null, shows the failure toast and skips
                                // onDelete.
                                if (res != null && res.m_istatus == 1) {
                                    ToastUtils.showToast(R.string.delete_success);
                                    CommentViewHolder.this.onDelete(bean);
                                } else {
                                    ToastUtils.showToast(R.string.delete_fail);
                                }
                            }
                        });

                    }
                })
                .create();

        alertDialog.show();
    }

    /**
     * Called only after the server confirms deletion, with the deleted bean; it is empty here.
     */
    public void onDelete(ActiveCommentBean bean) {

    }

}
