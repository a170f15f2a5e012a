/*
 * Tests the soft-keyboard editor in VisionNativeActivity. showSoftKeyboard places one EditText in
 * the activity's root view; text and cursor changes and closing are sent to the engine. Engine
 * calls are read back as log lines under the "XunLongJiMobileApp" tag, such as nativeSetText
 * "hello" cursor 0. Calls that post work to the main thread are followed by idling the main
 * looper.
 */
package com.calrivan.Vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VisionNativeActivityTest {

    private VisionNativeActivity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(VisionNativeActivity.class).setup().get();
        // The activity's own root view, first child of android.R.id.content, which is where the
        // editor field is added.
        content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Drops logs from setup so only this test's engine calls are read.
        ShadowLog.clear();
    }

    private EditText show(String text, int type, int flags) {
        activity.showSoftKeyboard(text, type, flags);
        shadowOf(Looper.getMainLooper()).idle();
        // Each show must leave exactly one field, so in the type test the six calls in a row
        // replace the field rather than stacking.
        assertEquals(1, content.getChildCount());
        return (EditText) content.getChildAt(0);
    }

    private static List<String> engine() {
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XunLongJiMobileApp")) {
            got.add(item.msg);
        }
        return got;
    }

    @Test
    public void textCursorAndCloseReachTheEngine() {
        EditText field = show("hello", 1, 0);
        // Showing sends the text at once, with the cursor at 0.
        assertTrue(engine().contains("nativeSetText \"hello\" cursor 0"));

        activity.softKeyboardSetCursorPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativeSetCursorPosition 2", engine().get(engine().size() - 1));

        // After the append the engine gets "hello!" with cursor 2, the position set just above.
        field.append("!");
        assertTrue(engine().contains("nativeSetText \"hello!\" cursor 2"));

        // Cleared so that get(0) below is the first call made by hideSoftKeyboard.
        ShadowLog.clear();
        activity.hideSoftKeyboard();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding sends the final text before the field is removed.
        assertEquals("nativeSetText \"hello!\" cursor 2", engine().get(0));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void doneSendsTheTextThenClosesTheEditor() {
        EditText field = show("abc", 1, 0);
        ShadowLog.clear();
        // No idling is needed here: the done action reaches the engine synchronously.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        List<String> got = engine();
        assertEquals("nativeSetText \"abc\" cursor 3", got.get(0));
        // The text goes first with the cursor at 3, the end of "abc", and the closed notice comes
        // last.
        assertEquals("nativeOnEditorClosed", got.get(got.size() - 1));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void eachKeyboardTypeAndFlagGivesItsField() {
        // Type 0 gives a field with no input type and the extract UI turned off.
        EditText field = show("", 0, 0);
        assertEquals(InputType.TYPE_NULL, field.getInputType());
        assertEquals(EditorInfo.IME_FLAG_NO_EXTRACT_UI, field.getImeOptions());

        // With flag bits 1, 2 and 4 all set the field autocorrects and has no IME options; type 1
        // with no flags, below, turns suggestions off instead.
        field = show("", 1, 1 | 2 | 4);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT, field.getInputType());
        assertEquals(0, field.getImeOptions());

        field = show("", 1, 0);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, field.getInputType());

        // Type 2 with flag 2 gives a multi-line field.
        field = show("", 2, 2);
        assertTrue((field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
        assertTrue(field.getMaxLines() > 1);

        field = show("", 3, 0);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        assertTrue(field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);

        field = show("", 4, 0);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, field.getInputType());

        field = show("", 5, 0);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.getInputType());

        // Type 6 is numeric and kept to one line.
        field = show("", 6, 0);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
        assertEquals(1, field.getMaxLines());
    }
}
