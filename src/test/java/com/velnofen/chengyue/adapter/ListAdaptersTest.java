package com.velnofen.chengyue.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import com.velnofen.chengyue.bean.CallBean;
import com.velnofen.chengyue.bean.CoverUrlBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile-edit cover grid, the greeting-template picker and the search hot words, as their screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    private CommonWebViewActivity activity;
    private RecyclerView list;
    private final List<Object> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra("title", "客服").putExtra("url", "about:blank");
        activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static CoverUrlBean cover(int first, boolean upload) {
        CoverUrlBean bean = new CoverUrlBean();
        bean.t_first = first;
        bean.click = upload;
        return bean;
    }

    @Test
    public void coverGridMarksTheMainCoverAndShowsTheUploadTile() {
        CoverRecyclerAdapter adapter = new CoverRecyclerAdapter(activity);
        List<CoverUrlBean> covers = Arrays.asList(cover(0, false), cover(1, false), cover(0, true));
        adapter.loadData(covers);
        adapter.setOnItemClickListener((position, bean) -> clicked.addAll(Arrays.asList(position, bean)));
        list.setAdapter(adapter);

        assertEquals(View.VISIBLE, row(0).findViewById(R.id.set_tv).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.set_tv).getVisibility());
        View upload = row(2);
        assertEquals(View.GONE, upload.findViewById(R.id.set_tv).getVisibility());
        assertEquals(R.mipmap.upload_cover, shadowOf(((ImageView) upload.findViewById(R.id.cover_iv)).getDrawable()).getCreatedFromResId());
        upload.findViewById(R.id.content_fl).performClick();
        assertEquals(Arrays.asList(2, covers.get(2)), clicked);
    }

    private static CallBean.ListBean template(String title, boolean selected) {
        CallBean.ListBean bean = new CallBean.ListBean();
        bean.title = title;
        bean.isSelected = selected;
        return bean;
    }

    @Test
    public void greetingTemplatesKeepTheTappedOneSelected() {
        DialogCallAdapter adapter = new DialogCallAdapter(activity);
        List<CallBean.ListBean> templates = Arrays.asList(template("早安", true), template("晚安", false));
        adapter.loadData(templates);
        adapter.setOnItemClickListener((view, position) -> {
            for (int i = 0; i < templates.size(); i++) {
                templates.get(i).isSelected = i == position;
            }
        });
        adapter.setOnItemLongClickListener((bean, view) -> clicked.add(bean));
        list.setAdapter(adapter);

        assertEquals("早安", ((TextView) row(0).findViewById(R.id.paper_tv)).getText().toString());
        assertSame(templates.get(0), adapter.getSelectBean());
        row(1).findViewById(R.id.content_ll).performClick();
        assertTrue(row(1).findViewById(R.id.content_ll).isSelected());
        assertFalse(row(0).findViewById(R.id.content_ll).isSelected());
        assertSame(templates.get(1), adapter.getSelectBean());

        row(0).findViewById(R.id.content_ll).performLongClick();
        assertEquals(Arrays.asList(templates.get(0)), clicked);
    }

    @Test
    public void hotWordTapHandsItsText() {
        SearchHotRecyclerAdapter adapter = new SearchHotRecyclerAdapter(activity);
        adapter.loadData(Arrays.asList("旅行", "美食"));
        adapter.setOnImageItemClickListener(clicked::add);
        list.setAdapter(adapter);

        assertEquals("美食", ((TextView) row(1)).getText().toString());
        row(1).performClick();
        assertEquals(Arrays.asList("美食"), clicked);
    }
}
