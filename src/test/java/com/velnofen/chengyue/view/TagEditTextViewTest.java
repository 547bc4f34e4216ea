package com.velnofen.chengyue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The topic field of the voice-post screens: one fixed topic label ahead of the typed text. */
@RunWith(RobolectricTestRunner.class)
public class TagEditTextViewTest {

    @Test
    public void topicLabelStaysAheadOfTheTextAndOnlyTheTextCountsToTheLimit() {
        TagEditTextView topic = new TagEditTextView(RuntimeEnvironment.getApplication());
        topic.setMaxLength(4);
        topic.setSingleLabel("周末");
        topic.append("去爬山吧呀");
        assertEquals("周末 去爬山吧", topic.getText().toString());
        assertEquals("去爬山吧", topic.getEditText());

        topic.setSelection(1);
        assertEquals(3, topic.getSelectionStart());
        InputConnection input = topic.onCreateInputConnection(new EditorInfo());
        assertTrue(input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertEquals("周末 去爬山吧", topic.getText().toString());

        // The keyboard's delete takes one typed character, not all that follow the label.
        topic.setSelection(topic.length());
        assertTrue(input.deleteSurroundingText(1, 0));
        assertEquals("周末 去爬山", topic.getText().toString());
        topic.append("吧");

        topic.setSingleLabel("旅行");
        assertEquals("旅行 去爬山吧", topic.getText().toString());
        assertEquals(3, topic.getLabelsLength());
    }
}
