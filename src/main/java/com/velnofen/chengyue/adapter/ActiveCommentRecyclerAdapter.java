/*
 * Displays ActiveCommentBean items in a list, each row inflated from one layout and bound by a
 * CommentViewHolder that is given the stored actor id. Reply and delete taps in a row are
 * forwarded to this adapter's reply and deleteSuccess methods, which are empty, so a caller reacts
 * to them by overriding those methods.
 */
package com.velnofen.chengyue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.ActiveCommentBean;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.CommentViewHolder;

public class ActiveCommentRecyclerAdapter extends AbsRecycleAdapter {

    private BaseActivity mContext;
    private int actorId;

    public ActiveCommentRecyclerAdapter(BaseActivity context, int actorId) {
        // Registers the single row type: the comment layout paired with the ActiveCommentBean
        // class.
        super(new Type(R.layout.item_active_comment_recycler_layout,ActiveCommentBean.class));
        mContext = context;
        this.actorId = actorId;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        holder.convert(item);
    }

    @Override
    protected ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; the RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_active_comment_recycler_layout, parent, false);
        // The anonymous subclass routes the holder's callbacks back to this adapter; the deleted
        // bean is not passed on.
        CommentViewHolder commentViewHolder = new CommentViewHolder(view,mContext) {
            @Override
            public void onReply(int userId, String nickName) {
                ActiveCommentRecyclerAdapter.this.reply(userId, nickName);
            }

            @Override
            public void onDelete(ActiveCommentBean commentBean) {
                ActiveCommentRecyclerAdapter.this.deleteSuccess();
            }
        };
        commentViewHolder.setActorId(actorId);
        return commentViewHolder;
    }

    /**
     * Empty hook run after a row reports a delete; override it to react.
     */
    public void deleteSuccess(){

    }

    public void reply(int userId, String nickName){

    }

}
