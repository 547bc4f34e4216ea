package com.velnofen.chengyue.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 超过 MAX_LINES 行的正文先收起，末尾“全文”展开，展开后末尾“收起”
 */
public class ExpandTextView extends TextView {

    private static final int MAX_LINES = 4;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND = "全文";
    private static final String CLOSE = "收起";

    private int initWidth;
    private CharSequence originText;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 计算折行用的可用宽度（像素）
     */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    /**
     * 以收起状态显示文字
     */
    public void setCloseText(CharSequence text) {
        originText = text;
        expanded = false;
        show();
    }

    private void show() {
        int width = initWidth - getPaddingLeft() - getPaddingRight();
        Layout layout = new StaticLayout(originText, getPaint(), Math.max(1, width), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= MAX_LINES) {
            setText(originText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(originText).append(CLOSE);
        } else {
            TextPaint paint = getPaint();
            float tailWidth = paint.measureText(ELLIPSIS + EXPAND);
            int end = layout.getLineEnd(MAX_LINES - 1);
            int lineStart = layout.getLineStart(MAX_LINES - 1);
            while (end > lineStart && (originText.charAt(end - 1) == '\n'
                    || paint.measureText(originText, lineStart, end) + tailWidth > width)) {
                end--;
            }
            builder.append(originText.subSequence(0, end)).append(ELLIPSIS).append(EXPAND);
        }
        String toggle = expanded ? CLOSE : EXPAND;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#5B7BBF"));
                ds.setUnderlineText(false);
            }
        }, builder.length() - toggle.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
