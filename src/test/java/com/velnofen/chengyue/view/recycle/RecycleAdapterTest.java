package com.velnofen.chengyue.view.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecycleAdapterTest {

    private static final int PLAIN = 11;
    private static final int COUNT = 22;

    private final List<Object> converted = new ArrayList<>();

    private AbsRecycleAdapter menuAdapter(List<?> items) {
        return new AbsRecycleAdapter(items, new AbsRecycleAdapter.Type(PLAIN, RecycleBean.class),
                new AbsRecycleAdapter.Type(COUNT, CountRecycleBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                converted.add(item);
            }

            @Override
            protected ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(new View(parent.getContext()));
            }
        };
    }

    @Test
    public void rowTypeIsTheLayoutOfTheExactBeanClassOrTheFirstType() {
        RecycleBean plain = new RecycleBean(0, "a", null);
        CountRecycleBean count = new CountRecycleBean(0, "b", null);
        AbsRecycleAdapter adapter = menuAdapter(Arrays.asList(plain, count, "other"));

        assertEquals(PLAIN, adapter.getItemViewType(0));
        assertEquals(COUNT, adapter.getItemViewType(1));
        assertEquals(PLAIN, adapter.getItemViewType(2));
    }

    @Test
    public void setDataReplacesOrAppendsAndClicksReportTheRowPosition() {
        AbsRecycleAdapter adapter = menuAdapter(null);
        adapter.setData(Arrays.asList("a", "b"), true);
        adapter.setData(Arrays.asList("c"), false);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());
        adapter.setDatas(null);
        assertEquals(0, adapter.getItemCount());

        adapter.setDatas(Arrays.asList("x", "y"));
        final int[] clicked = {-1};
        adapter.setOnItemClickListener((v, position) -> clicked[0] = position);
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), PLAIN);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals(1, clicked[0]);
        assertEquals("y", converted.get(0));
    }

    /** 段：记录建出的 holder 收到的 viewType 与绑定的数据 */
    private class Section extends ListTypeAdapter.BindViewHolder {
        int createdWith;

        Section(List data, int layoutId, boolean asItem) {
            super(data, layoutId, asItem);
        }

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            createdWith = viewType;
            return new ViewHolder(new View(parent.getContext())) {
                @Override
                public void convert(Object data) {
                    converted.add(data);
                }
            };
        }
    }

    @Test
    public void sectionsAreConcatenatedSkippingNullAndBindAtTheirOwnPosition() {
        Section header = new Section(null, 100, false);
        Section items = new Section(new ArrayList<>(Arrays.asList("a", "b", "c")), 200, true);
        ListTypeAdapter adapter = new ListTypeAdapter(null, header, items);

        assertEquals(4, adapter.getItemCount());
        assertNull(adapter.getBindViewHolderList().get(0));
        assertEquals(items, adapter.getBindViewHolderList().get(2));
        assertEquals(adapter, items.getCommonAdapter());

        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewHolder headHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        assertEquals(100, header.createdWith);
        adapter.onBindViewHolder(headHolder, 0);

        ViewHolder itemHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        assertEquals(200, items.createdWith);
        adapter.onBindViewHolder(itemHolder, 3);
        assertEquals(2, itemHolder.getRealPosition());
        assertEquals(Arrays.asList(null, "c"), converted);

        items.setData(Arrays.asList("d"), true);
        assertEquals(2, adapter.getItemCount());
    }
}
