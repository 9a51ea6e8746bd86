/*
 * Drives a KeyboardMain activity under Robolectric with synthetic touches on its keyboard view. It
 * checks editing at the cursor in the static KeyboardMain.mEditText, switching pages, returning
 * the typed text to the editor on done, the long-press popup, and the sound and vibration
 * settings. Each test starts with open, which builds the activity and then seeds the text and
 * cursor. Keys are looked up on whichever page is shown, so a test must switch pages before
 * touching keys that live elsewhere.
 */
package com.fenravo.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Text and cursor are set only after setup and settle, so whatever the field held while the
     * activity started is replaced; cursor must lie in 0..text.length(), since setSelection throws
     * outside that range.
     */
    private KeyboardMain open(Intent intent, String text, int cursor) {
        KeyboardMain keyboard = Robolectric.buildActivity(KeyboardMain.class, intent).setup().get();
        EditorTest.settle();
        KeyboardMain.mEditText.setText(text);
        KeyboardMain.mEditText.setSelection(cursor);
        return keyboard;
    }

    private KeyboardMain open(String text, int cursor) {
        return open(new Intent(app, KeyboardMain.class), text, cursor);
    }

    private static void touch(View view, int action, Keyboard.Key key) {
        // Hits the middle of the key in view coordinates, e.g. a key at x 0 with width 90 is
        // touched at x 45.
        MotionEvent event = MotionEvent.obtain(0, 0, action, key.x + key.width / 2f, key.y + key.height / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Searches only the keyboard currently on the view and matches each key's first code, so a key
     * from another page fails the test with its code in the message.
     */
    private static Keyboard.Key key(KeyboardMain keyboard, int code) {
        for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private static void press(KeyboardMain keyboard, int code) {
        Keyboard.Key key = key(keyboard, code);
        touch(keyboard.keyboardView, MotionEvent.ACTION_DOWN, key);
        touch(keyboard.keyboardView, MotionEvent.ACTION_UP, key);
        EditorTest.settle();
    }

    private static void longPress(KeyboardMain keyboard, int code) {
        touch(keyboard.keyboardView, MotionEvent.ACTION_DOWN, key(keyboard, code));
        // No up event is sent, so the key stays held; idling the clock 100 ms past the long-press
        // timeout lets the delayed long-press handling fire, e.g. 500 ms for a 400 ms timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    }

    @Test
    public void keysTypeAtTheCursorDeleteAndSwitchPages() {
        KeyboardMain keyboard = open("ab", 1);
        // With the cursor at 1 in "ab" the letter goes between the two; delete removes it as the
        // character before the cursor, and the space takes its place.
        press(keyboard, 'ب');
        assertEquals("aبb", KeyboardMain.mEditText.getText().toString());
        press(keyboard, Keyboard.KEYCODE_DELETE);
        press(keyboard, ' ');
        assertEquals("a b", KeyboardMain.mEditText.getText().toString());
        // The -1000 key is looked up on the Urdu page and shift on the symbols page it brings up.
        press(keyboard, -1000);
        assertSame(keyboard.symbolsKeyboard, keyboard.keyboardView.getKeyboard());
        press(keyboard, Keyboard.KEYCODE_SHIFT);
        assertSame(keyboard.urduKeyboard, keyboard.keyboardView.getKeyboard());
    }

    @Test
    public void doneHandsTheTextToTheEditor() throws IOException {
        MainActivity editor = EditorTest.openEditor(app);
        editor.findViewById(R.id.add_text).performClick();
        // The request that add_text started is reused to build the keyboard and to deliver its
        // result, so receiveResult matches the editor's pending request.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        KeyboardMain keyboard = open(request, "", 0);
        press(keyboard, 'ا');
        press(keyboard, 'ب');
        press(keyboard, Keyboard.KEYCODE_DONE);
        assertTrue(keyboard.isFinishing());
        shadowOf(editor).receiveResult(request, shadowOf(keyboard).getResultCode(), shadowOf(keyboard).getResultIntent());
        assertEquals("اب", editor.clipArts.get(0).userText.getText().toString());
    }

    @Test
    public void longPressOnTheFullStopOpensThePopup() {
        KeyboardMain keyboard = open("abc", 1);
        // The popup lives in CustomKeyboardView's static fields; the tagged key inserts its tag
        // already on the down event, and the up event, sent by reusing the same event object,
        // closes the popup.
        longPress(keyboard, 1748);
        PopupWindow popup = CustomKeyboardView.popupWindow;
        assertTrue(popup.isShowing());
        View key = CustomKeyboardView.popupView.findViewById(R.id.punch20);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        key.dispatchTouchEvent(down);
        assertEquals("a" + key.getTag() + "bc", KeyboardMain.mEditText.getText().toString());
        down.setAction(MotionEvent.ACTION_UP);
        key.dispatchTouchEvent(down);
        assertFalse(popup.isShowing());

        // With no cursor nothing is inserted.
        longPress(keyboard, 46);
        // Removing the selection spans leaves no cursor, so the touch on punch1 must leave the
        // text unchanged.
        Selection.removeSelection(KeyboardMain.mEditText.getText());
        CustomKeyboardView.popupView.findViewById(R.id.punch1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("a" + key.getTag() + "bc", KeyboardMain.mEditText.getText().toString());

        // Other keys open nothing.
        popup = CustomKeyboardView.popupWindow;
        // The window is remembered and dismissed first; after long-pressing ب the field still
        // holds that same hidden window, so no popup was built or shown.
        popup.dismiss();
        longPress(keyboard, 'ب');
        assertSame(popup, CustomKeyboardView.popupWindow);
        assertFalse(popup.isShowing());
    }

    @Test
    public void settingsChooseTheFeedback() {
        KeyboardMain keyboard = open("", 0);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        press(keyboard, 'ب');
        // ShadowToneGenerator counts tones cumulatively, so later checks compare totals: one after
        // the second press, still one once sound is off.
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // Own key tone once the default sound is off, and vibration once it is on.
        keyboard.findViewById(R.id.default_sound).performClick();
        keyboard.findViewById(R.id.vibration).performClick();
        assertFalse(SharedPrefUtil.getBoolean(app, "defaultSound", true));
        press(keyboard, 'ب');
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        // Sound off: no tone.
        keyboard.findViewById(R.id.sound).performClick();
        press(keyboard, 'ب');
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }
}
