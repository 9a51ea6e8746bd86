/*
 * Hosts a text field that takes input only from an in-app KeyboardView, which switches between a
 * main and a symbols layout and feeds key codes into the field at the cursor. Three checkboxes
 * store the sound, default-sound and vibration preferences. readSettings copies them into fields
 * that onPress checks on every key press to choose the click feedback. onKey edits the field
 * directly, and on the done key it returns the text as a result and finishes.
 */
package com.fenravo.textonphotos.app;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Text entry with the Urdu CustomKeyboardView instead of the system soft keyboard. Done hands the
 * text back as "text"; a text passed in as "text" is edited.
 */
public class KeyboardMain extends AppCompatActivity implements KeyboardView.OnKeyboardActionListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Custom code for the key that switches to the symbols layout; the shift code switches back to
     * the main one.
     */
    static final int KEYCODE_SYMBOLS = -1000;

    /**
     * Reassigned to this instance's field, together with kbContext, in every onCreate.
     */
    public static EditText mEditText;
    private static KeyboardMain kbContext;
    boolean soundState, defaultSound, vibState;
    CustomKeyboardView keyboardView;
    Keyboard urduKeyboard, symbolsKeyboard;
    private ToneGenerator toneGenerator;

    public static KeyboardMain getKbContext() {
        return kbContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kbContext = this;
        setContentView(R.layout.keyboard);
        mEditText = findViewById(R.id.edit_text);
        // Stops the system keyboard from opening when the field takes focus, so only the in-app
        // keyboard types into it.
        mEditText.setShowSoftInputOnFocus(false);
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            mEditText.setText(text);
        }
        // Puts the cursor after any passed-in text, so typing appends; onKey works from the
        // selection end.
        mEditText.setSelection(mEditText.length());
        mEditText.requestFocus();

        // Settings are read before binding so each box starts with its stored value.
        readSettings();
        bindSetting(R.id.sound, soundState);
        bindSetting(R.id.default_sound, defaultSound);
        bindSetting(R.id.vibration, vibState);

        urduKeyboard = new Keyboard(this, R.xml.urdu);
        symbolsKeyboard = new Keyboard(this, R.xml.urdu_symbols);
        keyboardView = findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(urduKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tone generator is only created on the first press with non-default sound, so it may
        // not exist.
        if (toneGenerator != null) {
            toneGenerator.release();
        }
    }

    private void readSettings() {
        // Defaults: sound on using the system click, vibration off.
        soundState = SharedPrefUtil.getBoolean(this, "sound", true);
        defaultSound = SharedPrefUtil.getBoolean(this, "defaultSound", true);
        vibState = SharedPrefUtil.getBoolean(this, "vibration", false);
    }

    private void bindSetting(int id, boolean checked) {
        CheckBox box = findViewById(id);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(this);
    }

    /**
     * Each setting's box carries its preference key as its tag.
     */
    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        SharedPrefUtil.putBoolean(this, (String) box.getTag(), checked);
        // Reloads all three fields; apply updates the in-memory preferences at once, so the new
        // value is read back here.
        readSettings();
    }

    public void defaultSound() {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    public void sound() {
        if (toneGenerator == null) {
            // System stream at volume 60 on the 0 to 100 scale.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 60);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 40);
    }

    public void vibration() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
    }

    @Override
    public void onPress(int primaryCode) {
        // Default sound plays the system key click, otherwise a short beep; vibration is checked
        // independently of sound.
        if (soundState) {
            if (defaultSound) {
                defaultSound();
            } else {
                sound();
            }
        }
        if (vibState) {
            vibration();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The selection end is the insertion point, so a selected range is not replaced and new
        // text goes in after it.
        int cursor = mEditText.getSelectionEnd();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                if (cursor > 0) {
                    // Removes one char before the cursor; at position 0 nothing happens.
                    mEditText.getText().delete(cursor - 1, cursor);
                }
                break;
            case Keyboard.KEYCODE_DONE:
                setResult(RESULT_OK, new Intent().putExtra("text", mEditText.getText().toString()));
                finish();
                break;
            case KEYCODE_SYMBOLS:
                keyboardView.setKeyboard(symbolsKeyboard);
                break;
            case Keyboard.KEYCODE_SHIFT:
                keyboardView.setKeyboard(urduKeyboard);
                break;
            default:
                // Every other code is inserted at the cursor as the single char with that value.
                mEditText.getText().insert(cursor, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
