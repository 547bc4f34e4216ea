/*
 * Text field that embeds labels, which are fixed pieces of text marked with a color span and a
 * bold span, among user-typed text. Labels live in labelList. A text watcher reattaches their
 * spans after edits, and onSelectionChanged keeps the cursor out of them. A wrapper around the IME
 * input connection routes backspace to a listener that removes a whole label at once when the
 * cursor sits at its end. A custom length filter leaves label characters out of the maximum, and
 * onDraw paints a hint after the labels whenever no user text remains.
 */
package com.velnofen.chengyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnectionWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 可放置可删除
 * 标签的输入框
 * 1.可以添加一个或多个标签Lable
 * 2.可以删除这些所有标签(整体删除)
 * 3.可以删除一个或多个标签(逐一删除或setCanDelete)
 */
public class TagEditTextView extends AppCompatEditText {

    /**
     * Every label currently in the field; span refresh, backspace handling, the length filter and
     * getEditText all read from it.
     */
    private List<Label> labelList;
    /**
     * One wrapper reused for every input connection the view creates, so the backspace listener
     * set once in init stays attached.
     */
    private InputConnection inputConnection;
    /**
     * Paint for the hint drawn in onDraw.
     */
    private TextPaint mPaint;
    private String hintText;

    public TagEditTextView(Context context) {
        super(context);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        init();

    }

    public TagEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public TagEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
       // Density, text size and hint color are copied once here, so later changes to text size or
       // hint color do not reach mPaint.
       mPaint.density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(getCurrentHintTextColor());
        labelList = new ArrayList<>();
        // Created with no target; onCreateInputConnection supplies the real one.
        inputConnection = new InputConnection(null, true);
        this.setBackSpaceLisetener(new BackspaceListener() {
            //此接口是主要接口，让标签化文本可捕获回退键事件
            @Override
            public boolean onBackspace() {
                //捕获到用户删除了内容
                for (Label label : labelList) {

                    // getSpanEnd returns -1 for a span no longer in the text, which never equals a
                    // cursor position, so detached labels are skipped.
                    int end = getEditable().getSpanEnd(label.span);

                    // Only a cursor right after a label counts. The event is consumed even when
                    // the label cannot be deleted, so backspace does nothing there; with canDelete
                    // true the whole label goes at once. Returning false lets the normal
                    // one-character delete run.
                    if (getSelectionStart() == end) {
                        if (label.canDelete) {
                            removeLabel(label);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the inserts and deletes done by setLabel and
                // removeLabel.
                refreshEditTextUI(s.toString());
            }
        });

    }

    //刷新编辑框中所有内容中的字UI
    private void refreshEditTextUI(String text) {
        if (labelList.size() == 0) {
            return;
        }
        // An emptied field drops all labels from the list; their spans went with the text.
        if (TextUtils.isEmpty(text)) {//移除所有标签
            labelList.clear();
            return;
        }
        Editable editable = getText();
        for (int i = 0; i < labelList.size(); i++) {
            Label label = labelList.get(i);
            // A span that is still in the text already marks where its label sits.
            if (editable.getSpanStart(label.span) != -1) {
                continue;
            }
            String labelName = label.name;
            int index = 0;
            // Finds each occurrence of the name from index onward. setSpan on the same span object
            // moves it, so label.span ends on the last match while a new bold span is added at
            // every match. Example: name "tag " in "tag x tag " matches at 0 and 6, and the color
            // span ends up on 6–10.
            while (index <= length()) {
                index = text.indexOf(labelName, index);
                if (index == -1) {
                    break;
                } else {
                    StyleSpan fontWeightSpan = new StyleSpan(Typeface.BOLD);
                    editable.setSpan(label.span, index, index + labelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editable.setSpan(fontWeightSpan, index, index + labelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                index += labelName.length();
            }
        }
    }

    @Override
    public android.view.inputmethod.InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The superclass connection becomes the target each time, so the IME always talks through
        // the wrapper.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    public void setBackSpaceLisetener(BackspaceListener lisetener) {
        inputConnection.setBackspaceListener(lisetener);
    }

    /**
     * 重写系统选中事件,让光标永远在Label最后部
     *
     * @param selStart 选中开始
     * @param selEnd   结束
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The field is still null while the superclass constructor runs, so selection callbacks
        // from there are ignored.
        if (labelList == null) {
            return;
        }
        for (Label label : labelList) {
            int start = getEditable().getSpanStart(label.span);
            int end = getEditable().getSpanEnd(label.span);
            // A cursor at the start of a label or inside it moves to its end, e.g. a label at 2–7
            // turns selStart 4 into 7; at 7 nothing changes. Detached spans give -1 for both ends
            // and never match.
            if (selStart >= start && selStart < end) {
                setSelection(end, selEnd);
                return;
            }
        }
    }


    /**
     * 此接口是主要接口，让标签化文本可捕获回退键事件
     */
    public interface BackspaceListener {
        boolean onBackspace();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Subtracting top, which is negative, puts the tops of the first line's glyphs at the top
        // padding.
        int baseline = -fontMetricsInt.top + getPaddingTop();

        String temp = getText().toString();
        // Width of the whole text, labels included, so the hint starts right after them on the
        // first line.
        float visibleAdvance = mPaint.measureText(temp);//已有字符串的宽度

        float x = visibleAdvance + getPaddingLeft();
        float y = baseline;

        // getEditText strips labels, so the hint still shows when the field holds only labels.
        if (!TextUtils.isEmpty(getEditText())) {//如果用户已经输入了内容
            canvas.drawText("", x, y, mPaint);
        } else {
            hintText = hintText == null ? "" : hintText;
            canvas.drawText(hintText, x, y, mPaint);
        }
    }

    //设置显示默认内容
    public final void setHintText(String text) {
        this.hintText = text;
        invalidate();
    }


    private Editable getEditable() {
        return getText();
    }


    /**
     * 整体移除全部Label
     */
    public final void clear() {
        if (labelList.size() <= 0) {
            return;
        }
        // removeLabel always drops its argument from the list, so this loop ends even for labels
        // whose span is gone.
        while (labelList.size() != 0) {
            removeLabel(labelList.get(0));
        }
    }
    /**
     * 添加单个Label，并清空之前所有内容
     */
    public final Label setSingleLabel(String label) {
        // clear removes only the labels and other typed text stays, so position 0 puts the new
        // label in front of it.
        clear();
        return setLabel(label, 0);
    }


    public final Label setLabel(String label, int position) {
        return setLableWithColor(label, position, Color.parseColor("#fe2947"));
    }
    /**
     * 在position为光标位置 设置Label
     */
    public final Label setLableWithColor(String label, int position, int color) {
        ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(color);
        // The trailing space becomes part of the name, so findByString and removeLabel(String)
        // need it too. Labels made here start with canDelete false, so backspace stops at them
        // until setCanDelete(true).
        return setLabel(new Label(label + " ", fontColorSpan, false), position);
    }


    /**
     * 在position为光标位置 设置Label
     */
    public final Label setLabel(Label label, int position) {
        // Only the lower bound is clamped; position must not exceed the current length.
        if (position < 0) {
            position = 0;
        }
        // Listed before the insert, so the text watcher fired by insert may already attach this
        // span to a matching occurrence; the setSpan calls below then move it to position.
        labelList.add(label);

        getEditable().insert(position, label.name);//将内容插到position位置

        //字体特殊化
        if (label.span != null) {
            StyleSpan fontWeightSpan = new StyleSpan(Typeface.BOLD);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the label.
            getEditable().setSpan(label.span, position, position + label.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getEditable().setSpan(fontWeightSpan, position, position + label.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return label;
    }

    /**
     * 移除一个标签
     *
     * @param label 要移除的标签
     */
    public final void removeLabel(Label label) {
        if (label == null) {
            return;
        }
        // Positions are read before anything changes; -1 means the span is no longer in the text.
        int spanStart = getEditable().getSpanStart(label.span);
        int spanEnd = getEditable().getSpanEnd(label.span);
        // Removed from the list before the delete, so the refresh triggered by the delete does not
        // search for this label again.
        labelList.remove(label);
        if (spanStart != -1 && spanEnd != -1) {
            getEditable().delete(spanStart, spanEnd);
        }
    }

    /**
     * 删除字符串对应的Lable
     */
    public final void removeLabel(String str) {
        removeLabel(findByString(str));
    }

    /**
     * 查找Lable
     *
     * @return Lable
     */
    public final Label findByString(String str) {
        for (Label label : labelList) {
            // Exact match on the full name, including any appended trailing space; with duplicates
            // the first wins.
            if (label.name.equals(str)) {
                return label;
            }
        }
        return null;
    }

    /**
     * 获取Label所占的长度
     */
    public final int getLabelsLength() {
        int length = 0;
        if (labelList == null || labelList.size() <= 0) {
            return length;
        }
        for (Label label : labelList) {
            // LengthFilter adds this total to its maximum so label characters do not use it up.
            length += label.name.length();
        }
        return length;
    }

    /**
     * 得到除Label以外的文本
     */
    public String getEditText() {
        String text = getText().toString();
        if (labelList == null || labelList.size() <= 0) {
            return text;
        }
        for (Label label : labelList) {
            // Removes every occurrence of the name, including user text that happens to equal it.
            text = text.replace(label.name, "");
        }
        return text;
    }


    public final void setMaxLength(int maxLength) {
        boolean needSetNewFilter = true;
        InputFilter[] inputFilters = getFilters();
        if (inputFilters != null) {
            for (int i = 0; i < inputFilters.length; ++i) {
                InputFilter filter = inputFilters[i];
                // Each length filter found, system or this class's, is replaced by this class's
                // filter in the same slot, keeping the others and their order.
                if (filter instanceof InputFilter.LengthFilter || filter instanceof TagEditTextView.LengthFilter) {
                    inputFilters[i] = new TagEditTextView.LengthFilter(maxLength);
                    setFilters(inputFilters);
                    needSetNewFilter = false;
                }
            }
        }

        // With no length filter present, a new one is appended after the existing filters.
        if (needSetNewFilter) {
            if (inputFilters != null) {
                InputFilter[] newInputFilters = new InputFilter[inputFilters.length + 1];

                for (int i = 0; i < inputFilters.length; ++i) {
                    newInputFilters[i] = inputFilters[i];
                }
                newInputFilters[inputFilters.length] = new TagEditTextView.LengthFilter(maxLength);
                setFilters(newInputFilters);
            } else {
                setFilters(new InputFilter[]{new TagEditTextView.LengthFilter(maxLength)});
            }
        }
    }

    @Override
    public void setInputType(int type) {
    }


    public static class Label {
        private String name;
        private ParcelableSpan span;
        private boolean canDelete;

        public Label(String name, ParcelableSpan span, boolean canDelete) {
            this.name = name;
            this.span = span;
            this.canDelete = canDelete;
            if (TextUtils.isEmpty(name)) {
                throw new NullPointerException("Label's name can't be null");
            }
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }
    }


    public class LengthFilter implements InputFilter {
        private final int mMax;

        public LengthFilter(int max) {
            this.mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many source characters fit: the maximum plus label length minus what
            // dest keeps outside the replaced range. Example: max 10, labels 6 chars, dest length
            // 14, nothing replaced gives 10 + 6 - 14 = 2.
            int keep = this.mMax + getLabelsLength() - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // null accepts the source unchanged, "" rejects it, and the last branch keeps a
                // prefix of keep characters.
                return null;
            } else {
                end = start + keep;

                char nextChar = source.charAt(end - 1);

                // A cut ending on a high surrogate would split a pair, so that character is
                // dropped too; if nothing is left the input is rejected.
                if (Character.isHighSurrogate(nextChar)) {
                    --end;
                    if (end == start) {
                        return "";
                    }
                }

                return source.subSequence(start, end);
            }
        }

        public int getMax() {
            return this.mMax;
        }
    }


    public class InputConnection extends InputConnectionWrapper {
        private BackspaceListener lisetener;

        public void setBackspaceListener(BackspaceListener lisetener) {
            this.lisetener = lisetener;
        }

        public InputConnection(android.view.inputmethod.InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A deletion before the cursor goes to the backspace listener first, like a DEL key.
            if (beforeLength > 0 && lisetener != null && lisetener.onBackspace()) {
                return true;
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down DEL goes to the listener; key-up and other keys pass through.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && lisetener != null) {
                if (lisetener.onBackspace()) {//校验处理监听器
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }
    }

}
