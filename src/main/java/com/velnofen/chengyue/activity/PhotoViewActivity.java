package com.velnofen.chengyue.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右翻看一条动态的图片（extra "image_url" 为文件列表，"click_position" 为先显示的一张）；
 * 付费未购买的图片模糊显示，作者本人（extra "actor_id"）看原图
 */
public class PhotoViewActivity extends BaseActivity {

    private List<ActiveFileBean> mFiles;
    private TextView mIndexTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo_view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onContentAdded() {
        needHeader(false);
        mFiles = (List<ActiveFileBean>) getIntent().getSerializableExtra("image_url");
        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }
        final boolean isAuthor = getIntent().getIntExtra("actor_id", 0) == AppManager.getInstance().getUserId();
        mIndexTv = findViewById(R.id.index_tv);
        ViewPager viewPager = findViewById(R.id.content_vp);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mFiles.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_info_image_vp_layout, container, false);
                ImageView imageView = view.findViewById(R.id.content_iv);
                ActiveFileBean file = mFiles.get(position);
                if (file.t_gold > 0 && file.isConsume == 0 && !isAuthor) {
                    ImageLoader.loadBlurImage(PhotoViewActivity.this, file.t_file_url, imageView);
                } else {
                    ImageLoader.loadImage(PhotoViewActivity.this, file.t_file_url, imageView);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("click_position", 0);
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        mIndexTv.setText(getString(R.string.photo_index, position + 1, mFiles.size()));
    }
}
