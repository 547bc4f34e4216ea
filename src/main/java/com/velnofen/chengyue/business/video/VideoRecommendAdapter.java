/*
 * Combines two view binders in one ListTypeAdapter: a banner binder and a recommendation list
 * binder. List data and item clicks go to the list binder. onResume, onPause and onDestroy forward
 * to the banner binder, so the host should call them from its own lifecycle. Both private getters
 * fetch a binder by its index in the list given to the superclass, so that order must stay fixed.
 */
package com.velnofen.chengyue.business.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.BannerBindViewHolder;

import java.util.List;

public class VideoRecommendAdapter extends ListTypeAdapter {

    public VideoRecommendAdapter(Activity activity) {
        // Constructor order sets the indices the getters rely on: the banner binder is index 0 and
        // RecommendBinder is index 1.
        super(new BannerBindViewHolder(activity), new RecommendBinder());
    }

    public final void setData(List<GirlListBean> data, boolean isRefresh) {
        getBindViewHolder().setData(data, isRefresh);
    }

    private RecommendBinder getBindViewHolder() {
        // The cast holds only while index 1 is the RecommendBinder passed to the superclass
        // constructor.
        return (RecommendBinder) getBindViewHolderList().get(1);
    }

    private BannerBindViewHolder getBannerBinder() {
        return (BannerBindViewHolder) getBindViewHolderList().get(0);
    }

    public final void onResume() {
        getBannerBinder().startBanner();
    }

    public final void onPause() {
        getBannerBinder().stopBanner();
    }

    public final void onDestroy() {
        getBannerBinder().releaseListener();
    }

    public List getData() {
        return getBindViewHolder().getData();
    }

    /**
     * Stored on the list binder and read at click time, so the listener can be set before or after
     * holders are created.
     */
    public final void setOnItemClickListener(AbsRecycleAdapter.OnItemClickListener listener) {
        getBindViewHolder().setListener(listener);
    }

    /**
     * Binds each GirlListBean in its data list to the recommendation item layout and reports
     * clicks through the stored listener.
     */
    private static class RecommendBinder extends BindViewHolder {
        private AbsRecycleAdapter.OnItemClickListener listener;

        public RecommendBinder() {
            super(R.layout.item_video_recommd);
            setAsItem(true);
        }

        public final void setListener(AbsRecycleAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        private final int[] stateStrIds = {R.string.free, R.string.busy, R.string.offline};

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(ViewHolder.inflate(parent, viewType)) {
                @Override
                public void convert(Object data) {
                    // The bean is taken from the binder's own data at the holder's real position.
                    // When it is null, all views keep whatever a recycled holder last showed.
                    GirlListBean bean = (GirlListBean) RecommendBinder.this.getData().get(getRealPosition());
                    if (bean != null) {

                        TextView voiceLengthTv = (TextView) getView(R.id.item_voice_length);
                        // Fixed literal text, not read from the bean.
                        voiceLengthTv.setText("语音时长");
                        TextView tv_name = (TextView) getView(R.id.item_name);
                        tv_name.setText(bean.t_nickName);
                        TextView tv_address = (TextView) getView(R.id.item_address);
                        tv_address.setText(bean.t_city);
                        TextView tv_tag = (TextView) getView(R.id.item_tag);
                        // Builds sex/age/fixed text joined by "/". For example, t_sex 0 and t_age
                        // 24 give "女/24/星座", and any other sex code gives the "男" form.
                        tv_tag.setText((bean.t_sex == 0 ? "女" : "男") + "/" + bean.t_age + "/" + "星座");
                        String imgUrl = bean.t_cover_img;
                        // An empty or null URL skips loading and clears the image view, so a
                        // recycled holder does not show its old picture.
                        if (!TextUtils.isEmpty(imgUrl)) {
                            ImageLoader.loadImage(getView(R.id.goddess_iv).getContext(), imgUrl, (ImageView) getView(R.id.goddess_iv));
                        } else {
                            ((ImageView) getView(R.id.goddess_iv)).setImageDrawable(null);
                        }
                    }
                }
            };
            // The click handler is attached once per holder. It reads the holder's position and
            // the listener at click time, so it stays correct after recycling and after
            // setListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, holder.getRealPosition());
                    }
                }
            });
            return holder;
        }
    }
}
