package com.velnofen.chengyue.layoutmanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerLayoutManagerTest {

    @Test
    public void showsFiveRowsAndTheCentredRowIsTheSelectedOne() {
        Application context = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(context);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        PickerLayoutManager manager = new PickerLayoutManager(context, rv, LinearLayoutManager.VERTICAL, false, 5, 0.3f, true);
        rv.setLayoutManager(manager);
        final int[] selected = {-1};
        manager.setOnSelectedViewListener((view, position) -> selected[0] = position);
        manager.scrollToPosition(7);
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 300, rv.getMeasuredHeight());

        assertEquals(250, rv.getHeight());
        View centre = rv.findChildViewUnder(150, 125);
        assertEquals(7, rv.getChildAdapterPosition(centre));
        assertEquals(1f, centre.getScaleY(), 0.01f);
        assertEquals(0.7f, rv.findChildViewUnder(150, 25).getScaleY(), 0.01f);

        manager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(7, selected[0]);
    }
}
