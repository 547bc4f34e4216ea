/*
 * Binds one feed post to a list row: the header with avatar, nickname, time and counts, an
 * expandable text block, and a media block that switches among audio, one image or video, two
 * images and a three-column grid. convert stores the post in bean, and every click handler reads
 * bean at click time, so one set of listeners serves whichever post the row shows. Like, unlike,
 * share URL, paid unlock and delete each post a JSON "param" field through OkHttpUtils, then
 * update bean and the views when m_istatus is 1. Audio plays through an AudioPlayer created on
 * first use and released by stopPlay. A scroll listener stops playback once the row leaves the
 * list. Paid files stay blurred and locked for a role 1 viewer who is not the author until an
 * unlock marks them bought.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActiveCommentActivity;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.ImChatActivity;
import com.velnofen.chengyue.activity.PhotoActivity;
import com.velnofen.chengyue.activity.PhotoViewActivity;
import com.velnofen.chengyue.activity.ReportActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.activity.VipCenterActivity;
import com.velnofen.chengyue.adapter.ActiveImagesRecyclerAdapter;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.home.activity.DynamicDetailsActivity;
import com.velnofen.chengyue.business.home.activity.KeyvalueDynamicActivity;
import com.velnofen.chengyue.business.home.fragment.HomeDynamicFragment;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.ShareActivity;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.request.BlackListCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.ExpandTextView;
import com.velnofen.chengyue.view.animation.XFrameAnimation;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActiveViewHolder extends ViewHolder {
	//声音
	View mAudio;
	/**
	 * Shows whole seconds with an "S" suffix, such as "30S". During playback it counts down the
	 * remaining time.
	 */
	TextView mAudioDurationTv;
	/**
	 * Holds the XFrameAnimation installed in the constructor. updateAudioView casts this drawable
	 * back to XFrameAnimation, so any other drawable set here would fail that cast.
	 */
	ImageView mAudioAnimationIv;
	/**
	 * Its selected state mirrors bean.isPlaying and is set in updateAudioView.
	 */
	ImageView mAudioAPlayIv;
	//头部
	public ImageView mHeadIv;
	TextView mNickTv;
	TextView mTimeTv;
	/**
	 * Hidden by ifSelfItem when the post belongs to the logged-in user.
	 */
	public LinearLayout mChatHerTv;
	TextView mContentTv;
	//图片
	FrameLayout mImageFl;
	/**
	 * Lock overlay drawn over the blurred single image of a paid, unbought file.
	 */
	FrameLayout mOneLockFl;
	FrameLayout mOneImageFl;
	ImageView mOneImageIv;
	LinearLayout mTwoImageLl;
	ImageView mTwoImageOneIv;
	/**
	 * Lock icon for the first image of the two-image layout. mTwoLockTwoIv does the same for the
	 * second image.
	 */
	ImageView mTwoLockOneIv;
	ImageView mTwoImageTwoIv;
	ImageView mTwoLockTwoIv;
	/**
	 * Grid for three or more files. Each bind gives it a new layout manager and a new adapter.
	 */
	RecyclerView mThreeRv;
	public View mHeartLl;
	/**
	 * Its selected state is the row's liked flag. The heart click uses this state, not
	 * bean.isPraise, to choose between like and unlike.
	 */
	ImageView mHeartIv;
	TextView mHeartTv;
	public View mCommentLl;
	ImageView mCommentIv;
	TextView mCommentTv;
	public View mDelete;
	//文本
	RelativeLayout mTextContentLl;
	TextView mSeeMoreTv;
	public ExpandTextView mExpandTv;
	TextView mVideoTimeTv;
	FrameLayout mTwoImageOneFl;
	FrameLayout mTwoImageTwoFl;

	TextView mPositionTv;
	//更多
	ImageView mMoreIv;

	ImageView list_more;
	RelativeLayout comment_rl;
	TextView number_tv;

	public interface StateChangeListener {
		void onDataChanged(ActiveViewHolder holder);
		void onAudioStart(ActiveViewHolder holder);
	}

	/**
	 * Activity used to start screens, build dialogs, read the display width and check isFinishing
	 * before work done in callbacks.
	 */
	Activity mContext;
	//方便停止音乐
	RecyclerView mRecyclerView;
	public TextView black_delete;

	private StateChangeListener onStateChange;

	/**
	 * Avatar decode size: 40dp converted to pixels, used for both width and height.
	 */
	int headSize = DensityUtil3.dp2px(40.0F);

	int imageSize = DensityUtil3.dp2px(100.0F);

	public boolean labelClickAble = true;

	/**
	 * Null while nothing is playing. toggleAudio creates it and stopPlay clears it, so a non-null
	 * value means this row owns a live player.
	 */
	public AudioPlayer player;

	/**
	 * Null until getShareUrl succeeds for the current bean. convert resets it on every bind, so a
	 * recycled row never shares the previous post's link.
	 */
	String mShareUrl;
	public TextView mFocusTv;

	/**
	 * Finds every view once and attaches listeners that read bean when clicked. Nothing here needs
	 * a bound post yet.
	 */
	public ActiveViewHolder(final View itemView, Activity context, StateChangeListener listener) {
		super(itemView);
		mContext = context;
		setOnStateChange(listener);

		mDelete = itemView.findViewById(R.id.delete_tv);

		mAudio = itemView.findViewById(R.id.audio_fl);
		mAudioDurationTv = itemView.findViewById(R.id.duration_tv);//秒数
		mAudioAnimationIv = itemView.findViewById(R.id.animation_iv);
		mAudioAPlayIv = itemView.findViewById(R.id.play_iv);

		mHeadIv = itemView.findViewById(R.id.head_iv);
		mNickTv = itemView.findViewById(R.id.nick_tv);
		mTimeTv = itemView.findViewById(R.id.time_tv);


		mChatHerTv = itemView.findViewById(R.id.chat_her_tv);
		mContentTv = itemView.findViewById(R.id.content_tv);

		mImageFl = itemView.findViewById(R.id.image_fl);//图片整体
		mOneLockFl = itemView.findViewById(R.id.one_lock_fl);
		mOneImageFl = itemView.findViewById(R.id.one_image_fl);
		mOneImageIv = itemView.findViewById(R.id.one_image_iv);

		mTwoImageLl = itemView.findViewById(R.id.two_image_ll);
		mTwoImageOneIv = itemView.findViewById(R.id.two_image_one_iv);
		mTwoLockOneIv = itemView.findViewById(R.id.two_lock_one_iv);
		mTwoImageTwoIv = itemView.findViewById(R.id.two_image_two_iv);
		mTwoLockTwoIv = itemView.findViewById(R.id.two_lock_two_iv);

		mThreeRv = itemView.findViewById(R.id.three_rv);

		mHeartLl = itemView.findViewById(R.id.heart_ll);
		mHeartIv = itemView.findViewById(R.id.heart_iv);
		mHeartTv = itemView.findViewById(R.id.heart_tv);

		mCommentLl = itemView.findViewById(R.id.comment_ll);
		mCommentIv = itemView.findViewById(R.id.comment_iv);
		mCommentTv = itemView.findViewById(R.id.comment_tv);
// 文本
		mTextContentLl = itemView.findViewById(R.id.text_content_ll);
		mSeeMoreTv = itemView.findViewById(R.id.see_more_tv);
		mExpandTv = itemView.findViewById(R.id.expand_tv);

		mVideoTimeTv = itemView.findViewById(R.id.video_time_tv);

		mTwoImageOneFl = itemView.findViewById(R.id.two_image_one_fl);
		mTwoImageTwoFl = itemView.findViewById(R.id.two_image_two_fl);

		list_more = itemView.findViewById(R.id.list_more);
		comment_rl = itemView.findViewById(R.id.comment_rl);
		number_tv = itemView.findViewById(R.id.number_tv);

		// Taps on the row and taps on the expandable text both open the details screen for
		// whatever bean is bound at that moment.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.start(v.getContext(),bean);
			}
		});

		mExpandTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.start(v.getContext(),bean);
			}
		});

		//初始化帧动画
		int[] animRes = new int[]{
				R.drawable.play_animation1, R.drawable.play_animation2, R.drawable.play_animation3, R.drawable.play_animation4};
		// Installs the four-frame drawable once. After this it is only started and stopped, by
		// updateAudioView.
		XFrameAnimation xFrameAnimation = new XFrameAnimation(350, animRes, mContext.getResources());
		mAudioAnimationIv.setImageDrawable(xFrameAnimation);

		// Runs after all findViewById calls, because the listeners need mCommentLl, mHeartLl,
		// mChatHerTv, mHeadIv and list_more to be non-null.
		initListener();
	}

	/**
	 * Registers the row's click handlers once, for the life of the holder. Each handler looks at
	 * bean only when clicked, so rebinding changes what it acts on without registering it again.
	 */
	private final void initListener() {
		//分享
		getView(R.id.share_tv_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no share URL yet, a tap only starts the fetch and returns. The user must
				// tap again once the request has stored mShareUrl.
				if (mShareUrl == null){
					getShareUrl();
					return;
				}
				// The share title is the share_active_title format filled with the author's
				// nickname.
				String shareTitle = String.format(mContext.getString(R.string.share_active_title), bean.t_nickName);
				ShareActivity.start(mContext, new ShareActivity.ShareParams().typeTextImage().setTitle(shareTitle).setImageUrl(bean.t_handImg).setContentUrl(mShareUrl).setSummary(PlaceholderUtil.getShareSummary(bean.t_content)));
			}
		});
		//评论
		mCommentLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens comments only for a positive post id. The bean goes through a static
				// setter before the activity starts, while id, author and comment count travel as
				// extras.
				if (bean.dynamicId > 0) {
					ActiveCommentActivity.setBeanActiveBean(bean);
					Intent intent = new Intent(mContext, ActiveCommentActivity.class);
					intent.putExtra("active_id", bean.dynamicId);
					intent.putExtra("actor_id", bean.t_id);
					intent.putExtra("comment_number",bean.t_commentCount);
					mContext.startActivity(intent);
				}
			}
		});
		//点赞
		mHeartLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Likes when the post id is positive and the heart is not selected. Any other
				// case, an already selected heart included, goes to cancelLike.
				if (bean.dynamicId > 0 && !mHeartIv.isSelected()){
					addHeart(bean.dynamicId);
				}else {
					cancelLike(bean.dynamicId);
				}

			}
		});


		//打开聊天界面
		mChatHerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.t_id > 0) {
					Intent intent = new Intent(mContext, ImChatActivity.class);
					intent.putExtra("conv_title", bean.t_nickName);
					// The chat target is the author id plus 10000, as a string. For example, t_id
					// 25 gives "10025".
					intent.putExtra("targetId", String.valueOf(10000 + bean.t_id));
					intent.putExtra("targetAppKey", "YOUR_APP_KEY");
					mContext.startActivity(intent);
				}else {
					// Shown when the author id is zero or negative.
					ToastUtils.showToast("userId无效");
				}
			}
		});
		// 点击头像
		mHeadIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the author's profile only for a positive id.
				if (bean.t_id > 0) {
					ActorActivity.start(mContext, bean.t_id);
				}
			}
		});

		//更多
		list_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreOptionsDialog();
			}
		});
	}

	public void setOnStateChange(StateChangeListener onStateChange) {
		this.onStateChange = onStateChange;
	}

	/**
	 * A null list is ignored. Otherwise the holder keeps the list and listens to its scrolling to
	 * catch the moment this row is no longer attached.
	 */
	public void setRecycleView(RecyclerView recycleView) {
		if (recycleView != null) {
			mRecyclerView = recycleView;
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// Acts only while this row has a player and its bean is marked playing. It
					// then scans the attached children, and if none of them is this holder, the
					// row has scrolled off.
					if (player != null) {
						if (bean.isPlaying) {
							boolean isSroll = true;
							int childCount = recyclerView.getChildCount();
							for (int i = 0; i < childCount; i++) {
								RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
								if (vh instanceof ActiveViewHolder) {
									if (vh == ActiveViewHolder.this) {
										isSroll = false;
									}
								}
							}
							// The playing flag is cleared at once, and stopPlay is posted to the
							// item view so it runs after the current scroll callback instead of
							// inside it.
							if (isSroll) {
								bean.isPlaying = false;
								itemView.post(new Runnable() {
									@Override
									public void run() {
										stopPlay();
									}
								});
							}
						}
					}
				}
			});
		}
	}

	ActiveBean<ActiveFileBean> bean;

	public ActiveBean<ActiveFileBean> getBean() {
		return bean;
	}

	/**
	 * The model is cast unchecked to an ActiveBean of ActiveFileBean. A null model leaves every
	 * view as it was.
	 */
	@Override
	public void convert(Object model) {

		bean = (ActiveBean<ActiveFileBean>) model;
		if (bean != null) {
			// Clears the old share URL before fetching a new one, so share taps made before the
			// response arrive trigger another fetch instead of sharing a stale link.
			mShareUrl = null;
			getShareUrl();
			String headUrl = bean.t_handImg;//头像
			ImageLoader.loadHeadImage(mHeadIv.getContext(), headUrl,
					mHeadIv, PlaceholderUtil.getDefaultHeadRes(), headSize, headSize);
			String nickName = bean.t_nickName;//昵称
			// An empty nickname clears the text.
			if (!TextUtils.isEmpty(nickName)) {
				mNickTv.setText(nickName);
			} else {
				mNickTv.setText("");
			}
			long createTime = bean.t_create_time;//时间
			// A creation time of zero or less hides the time label.
			if (createTime > 0) {
				mTimeTv.setText(TimeUtils.formatTimestamp(createTime));
				mTimeTv.setVisibility(View.VISIBLE);
			} else {
				mTimeTv.setVisibility(View.GONE);
			}
			((TextView) getView(R.id.share_tv)).setText(PlaceholderUtil.formatCount(bean.t_share_count));
			((TextView) getView(R.id.comment_tv)).setText(PlaceholderUtil.formatCount(bean.t_commentCount));
			// The comment count appears a second time in parentheses. For example, formatCount
			// giving "12" shows "(12)".
			number_tv.setText("("+PlaceholderUtil.formatCount(bean.t_commentCount)+")");
			mHeartTv.setText(PlaceholderUtil.formatCount(bean.praiseCount));
			// The heart is selected only when isPraise is exactly 1.
			mHeartIv.setSelected(bean.isPraise==1);

			String content = bean.t_content;
			if (!TextUtils.isEmpty(content)) {
				mTextContentLl.setVisibility(View.VISIBLE);
              // The expandable text is measured against the full display width first, and only
              // then given its content.
              mExpandTv.initWidth(mContext.getWindowManager().getDefaultDisplay().getWidth());
		      mExpandTv.setCloseText(content);

			} else {
				mTextContentLl.setVisibility(View.GONE);
			}
			// The media block is rebuilt from the file list on every bind, because the holder may
			// have shown a different layout for an earlier post.
			dealContent(bean, getRealPosition());//图片
			ifSelfItem(this,bean);
		}
	}

	protected void toLabelDetails(ActiveBean activeBean) {
		KeyValueBean keyValueBean = new KeyValueBean();
		keyValueBean.t_dict_key = activeBean.t_dict_key;
		keyValueBean.t_dict_name = activeBean.t_dict_name;
		keyValueBean.t_dict_value = activeBean.t_dict_value + "";
		KeyvalueDynamicActivity.start(mContext, keyValueBean);
	}

	/**
	 * Compares the logged-in user id with the post's author id to decide whether the chat button
	 * appears.
	 */
	private void ifSelfItem(ActiveViewHolder holder , ActiveBean<ActiveFileBean>  bean) {
		boolean isSelf = AppManager.getInstance().getUserId() == bean.t_id;
		holder.mChatHerTv.setVisibility(isSelf ? View.GONE : View.VISIBLE);
	}
	private void updateData() {
		if (onStateChange != null) {
			onStateChange.onDataChanged(this);
		}
	}

	/**
	 * Posts the viewer id and post id. Only status 1 changes anything: isPraise becomes 1 and the
	 * count goes up, for example from 9 to 10. A null response or any other status leaves the row
	 * as it was.
	 */
	private void addHeart(int dynamicId ){//添加喜欢
		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(AppManager.getInstance().getUserId()));
		params.put("dynamicId",String.valueOf(dynamicId));
		OkHttpUtils.post().url(SplashActivity.SERVERs+ ApiUrls.ADD_PRAISE)
				.addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response, int id) {
				handleResponse(response, id);
			}
			public void handleResponse(BaseResponse response, int id) {
				if (response != null) {
					if (response.m_istatus==1){
						bean.isPraise = 1;
						// The count is changed on the bean that is bound when the response
						// arrives.
						bean.praiseCount++;
						mHeartIv.setSelected(true);
						mHeartTv.setText(PlaceholderUtil.formatCount( bean.praiseCount));
						ToastUtils.showToastResource(mContext, R.string.heart_success);
					}
				}
			}
		});
	}

	/**
	 * Mirror of addHeart. On status 1 it clears isPraise, lowers the count by one (10 becomes 9),
	 * unselects the heart and shows a toast.
	 */
	private void cancelLike(int dynamicId ) {//取消喜欢
		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(AppManager.getInstance().getUserId()));
		params.put("dynamicId",String.valueOf(dynamicId));
		OkHttpUtils.post().url(SplashActivity.SERVERs+ ApiUrls.CANCEL_PRAISE)
				.addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response, int id) {
				handleResponse(response, id);
			}
			public void handleResponse(BaseResponse response, int id) {
				if (response != null) {
					if (response.m_istatus==1){//已取消
						bean.isPraise = 0;
						bean.praiseCount--;
						mHeartIv.setSelected(false);
						mHeartTv.setText(PlaceholderUtil.formatCount( bean.praiseCount));
						ToastUtils.showToast(mContext, "取消成功");
					}
				}
			}
		});
	}

	/**
	 * Tells the listener first so its owner can react before this row starts playing. It then
	 * plays the first file's URL and refreshes the audio views from the result.
	 */
	private void toggleAudio(final ActiveBean<ActiveFileBean> bean, int  realPosition) {
		if (onStateChange != null) {
			onStateChange.onAudioStart(ActiveViewHolder.this);
		}
		// The player is created on first use. Its progress callback updates this row's countdown,
		// and its completion callback runs stopPlay.
		if (player == null) {
			player = new AudioPlayer() {
				@Override
				public void onProgress(String currentTime) {
					// Remaining time is the first file's t_video_time read as an integer minus the
					// parsed elapsed time. For example, "30" with 12 elapsed shows "18S". A
					// t_video_time that is not an integer makes parseInt throw.
					int leftTime = Integer.parseInt(bean.dynamicFiles.get(0).t_video_time) - (int) TimeUtils.parseDuration(currentTime);
					mAudioDurationTv.setText(leftTime + "S");
				}

				@Override
				public void onComplete(String duration) {
					stopPlay();
				}
			};
		}
		// The playing flag takes the boolean that play returns, so a failed start leaves the row
		// showing as stopped.
		bean.isPlaying = player.play(bean.dynamicFiles.get(0).t_file_url);
		updateAudioView();
	}

	/**
	 * Applies only to audio posts that have at least one file. While playing, it selects the play
	 * icon and starts the animation. When stopped, it halts a running animation and resets the
	 * label to the full length, such as "30S".
	 */
	private void updateAudioView() {
		List<ActiveFileBean> files = bean.dynamicFiles;
		if (bean.t_file_type == 2 && files != null && files.size() > 0) {
			mAudioAPlayIv.setSelected(bean.isPlaying);
			XFrameAnimation animation = (XFrameAnimation) mAudioAnimationIv.getDrawable();
			if (bean.isPlaying) {
				animation.start();
			} else {
				if (animation.isRunning()) {
					animation.stop();
				}
				mAudioDurationTv.setText(bean.dynamicFiles.get(0).t_video_time + "S");
			}
		}
	}

	/**
	 * Releases and forgets the player so the next toggleAudio creates a new one. The bean is
	 * always marked stopped, even when there was no player.
	 */
	public void stopPlay() {
		if (player != null) {
			player.stop();
			player = null;
		}
		bean.isPlaying = false;
		updateAudioView();
	}

	/**
	 * Chooses the media layout. An audio post with files shows the audio bar. Otherwise one file
	 * gets the large single view, two files the side-by-side pair, three or more the grid, and an
	 * empty or null list hides the whole block.
	 */
	private void dealContent(final ActiveBean<ActiveFileBean> bean, final int realPosition) {
		final List<ActiveFileBean> fileList = bean.dynamicFiles;
		// An audio post uses only its first file. The early return keeps the image branches from
		// running over the audio layout.
		if (bean.t_file_type == 2 && fileList != null && fileList.size() > 0) {
			final ActiveFileBean videoBean = fileList.get(0);
			//音频
			mImageFl.setVisibility(View.VISIBLE);
			mAudio.setVisibility(View.VISIBLE);
			mOneImageFl.setVisibility(View.GONE);
			mTwoImageLl.setVisibility(View.GONE);
			mThreeRv.setVisibility(View.GONE);
			updateAudioView();

			String headUrl = bean.t_handImg;
			String coverUrl = videoBean.t_cover_img_url;

			headUrl = TextUtils.isEmpty(coverUrl) ? headUrl : coverUrl;

			mAudio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A locked audio file opens the price dialog with kind 2. An unlocked one
					// plays only when its URL is non-empty.
					if (judgePrivate(videoBean, bean.t_id)) {//付费音频
						showPriceDialog(2, videoBean, bean.t_id);
					} else if (!TextUtils.isEmpty(videoBean.t_file_url)) {
						toggleAudio(bean, realPosition);
					}
				}
			});
			return;
		}
		// For every post that is not audio, the audio bar is hidden before the image layouts are
		// chosen.
		mAudio.setVisibility(View.GONE);

		if (fileList != null && fileList.size() > 0) {
			mImageFl.setVisibility(View.VISIBLE);
			if (fileList.size() == 1) {//图片单张
				final ActiveFileBean fileItem = fileList.get(0);
				mOneImageFl.setVisibility(View.VISIBLE);
				mTwoImageLl.setVisibility(View.GONE);
				mThreeRv.setVisibility(View.GONE);

				// Decode size for the single view: 180 by 240 dp.
				int width = DensityUtil3.dp2px(180.0F);
				int height = DensityUtil3.dp2px(240.0F);

				String picUrl = fileItem.t_file_url;
				// A video shows its cover image. A file of type 2 inside a non-audio post also
				// uses its cover, but hides the single view.
				if (fileItem.t_file_type==1){//视频
					picUrl = fileItem.t_cover_img_url;
				}else if (fileItem.t_file_type==2){//音频
					picUrl = fileItem.t_cover_img_url;
					mOneImageFl.setVisibility(View.GONE);
				}

				// The author viewing their own post, or a viewer with role 0, always gets the
				// clear image with no lock overlay.
				if ((bean.t_id==AppManager.getInstance().getUserInfo().t_id) || (AppManager.getInstance().getRole() == 0) ){
					mOneLockFl.setVisibility(View.GONE);
					ImageLoader.loadImage(mContext, picUrl, mOneImageIv, width, height);
				}else {
					// For other viewers, an empty URL hides the single view. A paid file not yet
					// bought is blurred under the lock overlay, and any other file loads clear.
					if (!TextUtils.isEmpty(picUrl)){
						if (fileItem.t_gold > 0 && fileItem.isConsume == 0) {//付费
							mOneLockFl.setVisibility(View.VISIBLE);
							ImageLoader.loadBlurImage(mContext, picUrl, mOneImageIv,width, height);
						} else {
							mOneLockFl.setVisibility(View.GONE);
							ImageLoader.loadImage(mContext, picUrl, mOneImageIv, width, height);
						}
					}else {
						mOneImageFl.setVisibility(View.GONE);
					}
				}

				// The duration badge appears only for a video whose t_video_time is non-empty.
				if (!TextUtils.isEmpty(fileItem.t_video_time)&&fileItem.t_file_type==1) {//秒数
					mVideoTimeTv.setVisibility(View.VISIBLE);
					mVideoTimeTv.setText(String.valueOf(fileItem.t_video_time));
				} else {
					mVideoTimeTv.setVisibility(View.GONE);
				}

				// A video opens the player screen with from_where 5, its URL, file id, author id
				// and cover, or the price dialog with kind 1 when locked. Any other file opens
				// PhotoActivity, or the price dialog with kind 0.
				mOneImageFl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (fileItem.t_file_type==1){
							if (judgePrivate(fileItem, bean.t_id)) {//付费视频
								showPriceDialog(1, fileItem, bean.t_id);
							} else {
								Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
								intent.putExtra("from_where", 5);
								intent.putExtra("video_url", fileItem.t_file_url);
								intent.putExtra("file_id", fileItem.t_id);
								intent.putExtra("actor_id",bean.t_id);
								intent.putExtra("cover_url", fileItem.t_cover_img_url);
								mContext.startActivity(intent);
							}
						}else {
							if (judgePrivate(fileItem, bean.t_id)) {//付费图片
								showPriceDialog(0, fileItem, bean.t_id);
							} else {
								Intent intent = new Intent(mContext, PhotoActivity.class);
								intent.putExtra("image_url", fileItem.t_file_url);
								mContext.startActivity(intent);
							}
						}

					}
				});
			} else if (fileList.size() == 2) {//图片两张
				mOneImageFl.setVisibility(View.GONE);
				mTwoImageLl.setVisibility(View.VISIBLE);
				mThreeRv.setVisibility(View.GONE);

				final ActiveFileBean fileItem = fileList.get(0);
				// Decode size for each image of the pair: 126 by 135 dp.
				int width = DensityUtil3.dp2px(mContext, 126.0F);
				int height = DensityUtil3.dp2px(mContext, 135.0F);
				String picUrl = fileItem.t_file_url;
				// Each of the two slots is handled on its own. An empty URL hides both the image
				// and its lock, and a paid, unbought file is blurred with its lock shown.
				if (!TextUtils.isEmpty(picUrl)) {
					mTwoImageOneIv.setVisibility(View.VISIBLE);
					if (fileItem.t_gold > 0 && fileItem.isConsume == 0) {//付费
						mTwoLockOneIv.setVisibility(View.VISIBLE);
						ImageLoader.loadBlurImage(mContext, picUrl, mTwoImageOneIv, width, height);
					} else {
						mTwoLockOneIv.setVisibility(View.GONE);
						ImageLoader.loadImage(mContext, picUrl, mTwoImageOneIv, width, height);
					}
				} else {
					mTwoLockOneIv.setVisibility(View.GONE);
					mTwoImageOneIv.setVisibility(View.GONE);
				}

				final ActiveFileBean fileItemTwo = fileList.get(1);
				String picUrlTwo = fileItemTwo.t_file_url;
				if (!TextUtils.isEmpty(picUrlTwo)) {
					mTwoImageTwoIv.setVisibility(View.VISIBLE);
					if (fileItemTwo.t_gold > 0 && fileItemTwo.isConsume == 0) {//付费
						mTwoLockTwoIv.setVisibility(View.VISIBLE);
						ImageLoader.loadBlurImage(mContext, picUrlTwo, mTwoImageTwoIv, width, height);
					} else {
						mTwoLockTwoIv.setVisibility(View.GONE);
						ImageLoader.loadImage(mContext, picUrlTwo, mTwoImageTwoIv, width, height);
					}
				} else {
					mTwoLockTwoIv.setVisibility(View.GONE);
					mTwoImageTwoIv.setVisibility(View.GONE);
				}

				// Unlocked taps open the viewer on the whole file list, starting at index 0 for
				// this slot and index 1 for the other.
				mTwoImageOneFl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (judgePrivate(fileItem, bean.t_id)) {//付费
							showPriceDialog(0, fileItem, bean.t_id);
						} else {
							Intent intent = new Intent(mContext, PhotoViewActivity.class);
							intent.putExtra("image_url", (Serializable) fileList);
							intent.putExtra("click_position", 0);
							intent.putExtra("actor_id",bean.t_id);
							mContext.startActivity(intent);
						}

					}
				});
				mTwoImageTwoFl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (judgePrivate(fileItemTwo, bean.t_id)) {//付费
							showPriceDialog(0, fileItemTwo, bean.t_id);
						} else {
							Intent intent = new Intent(mContext, PhotoViewActivity.class);
							intent.putExtra("image_url", (Serializable) fileList);
							intent.putExtra("click_position", 1);
							mContext.startActivity(intent);
						}

					}
				});
			} else {

				mOneImageFl.setVisibility(View.GONE);
				mTwoImageLl.setVisibility(View.GONE);
				mThreeRv.setVisibility(View.VISIBLE);

				// Three columns, with a new adapter on every bind. The tap listener is attached
				// before loadData so it is in place when the items appear.
				GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
				ActiveImagesRecyclerAdapter mAdapter = new ActiveImagesRecyclerAdapter(mContext);

				mThreeRv.setLayoutManager(mGridLayoutManager);
				mThreeRv.setAdapter(mAdapter);
				// The author id is copied into a final local for the grid's tap listener.
				final  int  userId = bean.t_id;

				mAdapter.setOnImageItemClickListener(new ActiveImagesRecyclerAdapter.ImageItemClickListener() {
					@Override
					public void onImageItemClick(int position, ActiveFileBean fileItem) {
						if (judgePrivate(fileItem, userId)) {//付费 宫格
							showPriceDialog(0, fileItem, userId);
						} else {
							Intent intent = new Intent(mContext, PhotoViewActivity.class);
							intent.putExtra("image_url", (Serializable) fileList);
							intent.putExtra("click_position", position);
							mContext.startActivity(intent);
						}
					}
				});
				mAdapter.loadData(fileList);
			}
		} else {
			// With no files, the whole media block is hidden.
			mImageFl.setVisibility(View.GONE);
		}
	}

	/**
	 * A file counts as locked only when all four hold: its price is above zero, it is not bought,
	 * the viewer's role is 1, and the viewer is not the author. For example, gold 20, isConsume 0,
	 * role 1, viewer 7, author 9 gives true, and the same with role 0 gives false.
	 */
	private boolean judgePrivate(ActiveFileBean fileItem, int userId) {//权限
		int selfId = AppManager.getInstance().getUserId();

		return fileItem.t_gold > 0 && fileItem.isConsume == 0 && AppManager.getInstance().getRole() == 1 && selfId != userId;
	}

	/**
	 * Rebuilt each time showMoreOptionsDialog runs. It holds the most recently shown options
	 * dialog.
	 */
	public Dialog moreDialog ;

	//自定义弹窗
	private void showPriceDialog(final int whichOne, final ActiveFileBean fileItem, final int userId) {
		Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
		RelativeLayout sign_diaview = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.vip_dialog_item2,
						null);
		setDialogView(sign_diaview, dialog,  whichOne, fileItem, userId);
		dialog.setContentView(sign_diaview);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT; // 高度
		// 将属性设置给窗体
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 让弹窗背景色透明
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Fills the price prompt. The description follows the kind, and the price is t_gold followed
	 * by the gold label, so 20 shows "20" plus that string. The get-gold button opens the VIP
	 * center, and confirm starts the unlock and then closes the dialog without waiting for the
	 * result.
	 */
	private void setDialogView(View sign_diaview, final Dialog dialog, final int whichOne, final ActiveFileBean fileItem, final int userId) {
		TextView golTv = (TextView) sign_diaview.findViewById(R.id.gold_tv);
		TextView desTv = (TextView) sign_diaview.findViewById(R.id.des_tv);
		int pricePrivate = fileItem.t_gold;
		if (whichOne == 0) {//图片
			desTv.setText(R.string.see_picture_need);
		} else if (whichOne == 1) {
			desTv.setText(R.string.see_video_need);
		} else {
			desTv.setText(R.string.see_audio_need);
		}
		golTv.setText(pricePrivate + mContext.getResources().getString(R.string.gold));

		TextView getMore = (TextView) sign_diaview.findViewById(R.id.get_gold_tv);
		getMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VipCenterActivity.class);
				mContext.startActivity(intent);
				dialog.dismiss();

			}
		});
		TextView cancelTv = (TextView) sign_diaview.findViewById(R.id.cancel_tv);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		TextView confirmTv = (TextView) sign_diaview.findViewById(R.id.confirm_tv);
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seePrivate(whichOne, fileItem, userId);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Posts the viewer id and file id to unlock one paid file. The result is handled after the
	 * prompt has already closed.
	 */
	private void seePrivate(final int whichOne, final ActiveFileBean fileItem, final int userId) {//查看私密付费后

		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(AppManager.getInstance().getUserId()));
		params.put("fileId", String.valueOf(fileItem.t_id));
		OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.SEE_PRIVATE_FILE)
				.addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response, int id) {
				handleResponse(response, id);
			}

			public void handleResponse(BaseResponse response, int id) {
				if (response != null) {
					// Statuses 1 and 2 both count as unlocked, -1 opens the gold-not-enough page, and
					// anything else shows a system error. The file is marked bought and the row is
					// rebound before the content opens, so lock overlays drop.
					if (response.m_istatus == 1 || response.m_istatus == 2) {
						ToastUtils.showToastResource(mContext, R.string.pay_success);
						fileItem.isConsume = 1;
						convert(bean);
						// After unlocking, the content opens by kind: kind 0 opens PhotoActivity,
						// kind 1 opens the video player with the same extras as an unlocked tap,
						// and kind 2 starts the audio.
						if (whichOne == 0) {//图片
							Intent intent = new Intent(mContext, PhotoActivity.class);
							intent.putExtra("image_url", fileItem.t_file_url);
							mContext.startActivity(intent);
						} else if (whichOne == 1) {

							Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
							intent.putExtra("from_where", 5);
							intent.putExtra("video_url", fileItem.t_file_url);
							intent.putExtra("actor_id", userId);
							intent.putExtra("file_id", fileItem.t_id);
							intent.putExtra("cover_url", fileItem.t_cover_img_url);
							mContext.startActivity(intent);
						} else if (whichOne == 2) {
							toggleAudio(bean, whichOne);
						}
					} else if (response.m_istatus==-1){
						AuthNavigator.openGoldNotEnough(mContext);
					}else {
						ToastUtils.showToastResource(mContext, R.string.system_error);
					}

				} else {
					ToastUtils.showToastResource(mContext, R.string.system_error);
				}
			}

			// A network failure only shows the system error toast. The file stays locked.
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				ToastUtils.showToastResource(mContext, R.string.system_error);
			}
		});

	}
	// ------------------------------------举报
	private void showReportDialog(int userId ) {
		Dialog bottomDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_active_more_layout, null);
		setDialogView(contentView, bottomDialog, userId);
		bottomDialog.setContentView(contentView);
		Point point = new Point();
		mContext.getWindowManager().getDefaultDisplay().getSize(point);
		Window window = bottomDialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = point.x;
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.BottomPopupAnimation);
		}
		bottomDialog.setCanceledOnTouchOutside(true);
		if (!mContext.isFinishing()) {
			bottomDialog.show();
		}
	}

	private void setDialogView(View dialogView, final Dialog dialog, final int userId) {

		TextView cancelTv = dialogView.findViewById(R.id.cancel_tv);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		TextView reportTv = dialogView.findViewById(R.id.report_tv);
		reportTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReportActivity.class);
				intent.putExtra("actor_id", userId);
				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Builds the options dialog anew on each call. Share, report and blacklist are offered, and on
	 * the user's own post report and blacklist are replaced by delete.
	 */
	public void showMoreOptionsDialog(){
		moreDialog= new Dialog(mContext, R.style.HelpDialog);
		View dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.actorid_dialog_item,
						null);
		moreDialog.setContentView(dialogView);

		// Keeps a public reference to the delete entry of the newly built dialog.
		black_delete = moreDialog.findViewById(R.id.black_delete);

		if (bean.t_id == AppManager.getInstance().getUserInfo().t_id){
			moreDialog.findViewById(R.id.report_tv).setVisibility(View.GONE);
			moreDialog.findViewById(R.id.black_add_name).setVisibility(View.GONE);
			moreDialog.findViewById(R.id.black_delete).setVisibility(View.VISIBLE);
		}

		moreDialog.findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like the share button in the row, a missing URL starts the fetch and returns
				// without closing the dialog.
				if (TextUtils.isEmpty(mShareUrl)){
					getShareUrl();
					return;
				}
				String shareTitle = String.format(mContext.getString(R.string.share_active_title), bean.t_nickName);
				ShareActivity.start(mContext, new ShareActivity.ShareParams().typeTextImage().setTitle(shareTitle).setImageUrl(bean.t_handImg).setContentUrl(mShareUrl).setSummary(PlaceholderUtil.getShareSummary(bean.t_content)));
				moreDialog.dismiss();
			}
		});

		moreDialog.findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReportActivity.class);
				intent.putExtra("actor_id", bean.t_id);
				mContext.startActivity(intent);
				moreDialog.dismiss();
			}
		});

		// Closes this dialog and opens the blacklist confirmation in its place.
		moreDialog.findViewById(R.id.black_add_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddBlack();
				moreDialog.dismiss();
			}
		});
		moreDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				moreDialog.dismiss();
			}
		});

		// Posts the author id and post id to delete the post. The options dialog closes right
		// away, before the response comes back.
		moreDialog.findViewById(R.id.black_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//删除
				Map<String, String> params = new HashMap<>();
				params.put("userId", bean.t_id +"");
				params.put("dynamicId", String.valueOf(bean.dynamicId));
				OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DELETE_DYNAMIC)
						.addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response, int id) {
						handleResponse(response, id);
					}

					public void handleResponse(BaseResponse response, int id) {
						if (response != null) {
							if (response.m_istatus == 1) {
								ToastUtils.showToastResource(mContext, R.string.delete_success);
								// Inside DynamicDetailsActivity, the post is removed from the
								// attached adapter if there is one and the screen is finished.
								// Elsewhere it is only removed from the adapter.
								if (mContext instanceof DynamicDetailsActivity){
                                     if (mRecyclerView != null) {
										 ActiveRecyclerAdapter adapter = (ActiveRecyclerAdapter) mRecyclerView.getAdapter();
										 adapter.getmBeans().remove(bean);
										 adapter.notifyDataSetChanged();
									 }
									mContext.finish();
								}else {
									if (mRecyclerView != null) {
										ActiveRecyclerAdapter adapter = (ActiveRecyclerAdapter) mRecyclerView.getAdapter();
										adapter.getmBeans().remove(bean);
										adapter.notifyDataSetChanged();
									}
								}
								// Raises the static flag on HomeDynamicFragment after every
								// successful delete.
								HomeDynamicFragment.needUpdate = true;

							} else {
								ToastUtils.showToastResource(mContext, R.string.delete_fail);
							}
						} else {
							ToastUtils.showToastResource(mContext, R.string.delete_fail);
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						ToastUtils.showToastResource(mContext, R.string.delete_fail);
					}
				});

				moreDialog.dismiss();
			}
		});


		Window dialogWindow = moreDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT; // 高度
		// 将属性设置给窗体
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 让弹窗背景色透明
		moreDialog.setCancelable(true);
		moreDialog.setCanceledOnTouchOutside(true);
		moreDialog.show();
	}
	/*
     *   获取 动态的分享地址
     * */
	public void getShareUrl(){
		// The bean at request time is captured so a response can be matched against the bean bound
		// when it arrives.
		final ActiveBean<ActiveFileBean> requestBean = bean;
		Map params = new HashMap<>();
		params.put("userId", bean.t_id);
		params.put("t_anchor_reward_id", 0);
		params.put("dynamicId", bean.dynamicId);
		params.put("type", 3);
		OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_SHARE_URL)
				.addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse<String>>() {
			@Override
			public void onResponse(BaseResponse<String> response, int id) {
				handleResponse(response, id);
			}

			public void handleResponse(BaseResponse<String> baseResponse, int id) {
				// Responses arriving after the activity starts finishing are dropped.
				if(mContext.isFinishing()) return;
				// A response for a post this row no longer shows is ignored.
				if (requestBean != bean) return;
				// Status 1 stores the link from m_object. Any other status shows a system error
				// and leaves mShareUrl null, so the next share tap fetches again.
				if (baseResponse.m_istatus == 1) {
					mShareUrl = baseResponse.m_object;
				} else {
					ToastUtils.showToast(R.string.system_error);
				}
			}
		});
	}

	/**
	 * Asks the user to confirm blacklisting the author, using the nickname in the black_alert
	 * text.
	 */
	private void showAddBlack() {
		final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
		View dialogView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_isok_no, null);

		((TextView) dialogView.findViewById(R.id.content_tv)).setText(String.format(mContext.getString(R.string.black_alert), bean.t_nickName));
		dialogView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds the author to the blacklist through BlackListCallback. Its result callback
				// shows the success toast and closes the confirmation.
				new BlackListCallback() {
					@Override
					public void onBlackResult(BaseResponse response, boolean addBlack) {
						ToastUtils.showToast(R.string.black_add_ok);
						dialog.dismiss();
					}
				}.changeBlack(bean.t_id, true);
			}
		});

		dialog.setContentView(dialogView);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = RelativeLayout.LayoutParams.MATCH_PARENT; // 高度
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 让弹窗背景色透明
		// The confirmation cannot be closed by back or by an outside tap, only by No or by the
		// blacklist result.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
