/*
 * Stand-in for chenshouyin's SatelliteMenu (csy.menu.satellitemenulib; not served here): a menu
 * button in the bottom-right corner; a tap fans its item images out in a quarter circle above and
 * to its left, or folds them away again. A tap on an item folds the menu and reports the item's
 * view and position to the listener. The builder's creat() puts the configured button and items up.
 */
package csy.menu.satellitemenulib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SatelliteMenu extends FrameLayout {

    public interface OnMenuItemClickListener {
        void onClick(View view, int position);
    }

    public class Builder {
        private int menuImage;
        private List<Integer> itemImages = new ArrayList<>();
        private OnMenuItemClickListener listener;

        public Builder setMenuImage(int menuImage) {
            this.menuImage = menuImage;
            return this;
        }

        public Builder setMenuItemImageResource(List<Integer> itemImages) {
            this.itemImages = itemImages;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void creat() {
            build(this);
        }
    }

    private final Builder builder = new Builder();
    private final List<ImageView> items = new ArrayList<>();
    private boolean open;

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder getmBuilder() {
        return builder;
    }

    private void build(final Builder config) {
        removeAllViews();
        items.clear();
        open = false;
        for (int i = 0; i < config.itemImages.size(); i++) {
            final int position = i;
            ImageView item = image(config.itemImages.get(i));
            item.setVisibility(GONE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                    if (config.listener != null) {
                        config.listener.onClick(v, position);
                    }
                }
            });
            items.add(item);
        }
        ImageView menu = image(config.menuImage);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private ImageView image(int resource) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resource);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        return view;
    }

    private void toggle() {
        open = !open;
        float radius = 100 * getResources().getDisplayMetrics().density;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // from straight up (first item) to straight left (last item)
            double angle = count == 1 ? Math.PI / 4 : Math.PI / 2 * i / (count - 1);
            ImageView item = items.get(i);
            item.setTranslationX(open ? (float) (-radius * Math.sin(angle)) : 0);
            item.setTranslationY(open ? (float) (-radius * Math.cos(angle)) : 0);
            item.setVisibility(open ? VISIBLE : GONE);
        }
    }
}
