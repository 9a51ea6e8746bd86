/*
 * Extends the platform KeyboardView with two additions: a long press on either of two key codes
 * opens a popup row of twenty extra character buttons, and drawing puts custom images over the
 * shift and symbols keys. onLongPress builds the popup through popUpKeys, which inflates the
 * layout and hands it to setKeys to wire the buttons. Each button then inserts its tag text into
 * KeyboardMain.mEditText and closes the popup on release. The popup and its view are static
 * fields, so each long press replaces the previous ones. Sound and vibration follow the flags read
 * from KeyboardMain.getKbContext().
 */
package com.fenravo.textonphotos.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class CustomKeyboardView extends KeyboardView  {

    Context context ;
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the popup's buttons; setKeys fills all twenty slots each time a popup is built.
     */
    private Button[] mButtons = new Button[20];
    /**
     * Static, so the touch handlers in setKeys dismiss whichever popup was built last.
     */
    public static PopupWindow popupWindow;
    public static View popupView;
    /**
     * Offsets for showAtLocation, rebuilt by popUpKeys before each show.
     */
    Rect location;
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Only these two key codes open the popup, and true consumes the long press; any other key
        // returns false, reporting the press as not handled.
        if (key.codes[0] == 46 || key.codes[0] == 1748) {
            // popUpKeys must run first, because it creates popupWindow, popupView and location,
            // which the next line reads.
            popUpKeys();
            // With Gravity.BOTTOM the y offset counts up from the bottom edge, so it is
            // location.bottom plus the key height plus 5; x is location.left moved 15 pixels left.
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, location.left - 15, location.bottom + key.height + 5);
            // Feedback on opening: sound plays only when soundState is set, and defaultSound then
            // picks which of the two sound methods runs.
            if (KeyboardMain.getKbContext().soundState) {
                if (KeyboardMain.getKbContext().defaultSound) {
                    KeyboardMain.getKbContext().defaultSound();
                } else {
                    KeyboardMain.getKbContext().sound();
                }
            }
            if (KeyboardMain.getKbContext().vibState) {
                KeyboardMain.getKbContext().vibration();
            }
            return true;

        } else {

            return false;
        }


    }



    private void popUpKeys() {
        LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutinflater.inflate(R.layout.popup, null);
        // A new window and view are made on every long press, replacing the static references.
        popupWindow = new PopupWindow(popupView);

        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        // A fresh Rect starts with left and top at 0, so right and bottom become the popup view's
        // current width and height.
        location = new Rect();
        location.right = location.left + popupView.getWidth();
        location.bottom = location.top + popupView.getHeight();



        // setKeys looks the buttons up in popupView, so popupView must be assigned before this
        // call.
        setKeys();


    }

    /**
     * mButtons has exactly 20 slots, so the popup layout must contain punch1 through punch20, or
     * the loop fails on a null entry.
     */
    private void setKeys() {
        mButtons[0] = popupView.findViewById(R.id.punch1);
        mButtons[1] = popupView.findViewById(R.id.punch2);
        mButtons[2] = popupView.findViewById(R.id.punch3);
        mButtons[3] = popupView.findViewById(R.id.punch4);
        mButtons[4] = popupView.findViewById(R.id.punch5);
        mButtons[5] = popupView.findViewById(R.id.punch6);
        mButtons[6] = popupView.findViewById(R.id.punch7);
        mButtons[7] = popupView.findViewById(R.id.punch8);
        mButtons[8] = popupView.findViewById(R.id.punch9);
        mButtons[9] = popupView.findViewById(R.id.punch10);
        mButtons[10] = popupView.findViewById(R.id.punch11);
        mButtons[11] = popupView.findViewById(R.id.punch12);
        mButtons[12] = popupView.findViewById(R.id.punch13);
        mButtons[13] = popupView.findViewById(R.id.punch14);
        mButtons[14] = popupView.findViewById(R.id.punch15);
        mButtons[15] = popupView.findViewById(R.id.punch16);
        mButtons[16] = popupView.findViewById(R.id.punch17);
        mButtons[17] = popupView.findViewById(R.id.punch18);
        mButtons[18] = popupView.findViewById(R.id.punch19);
        mButtons[19] = popupView.findViewById(R.id.punch20);


        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setTextSize(20);
            // Each button gets its own listener: text goes in on press, and the popup closes on
            // release.
            mButtons[i].setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    // Masking strips the pointer index, so events from a second finger match the
                    // POINTER cases below.
                    switch (action & MotionEvent.ACTION_MASK) {

                        // Text goes in on the press, not the release, so a press that is later
                        // cancelled still leaves its character inserted.
                        case MotionEvent.ACTION_DOWN: {
                            v.setPressed(true);
                            addText(v);
                            return true;
                        }

                        case MotionEvent.ACTION_POINTER_UP:
                        // Releasing the first or a later finger plays feedback, clears the pressed
                        // state and closes the popup, so each popup serves one character.
                        case MotionEvent.ACTION_UP: {
                            if (KeyboardMain.getKbContext().soundState) {
                                if (KeyboardMain.getKbContext().defaultSound) {
                                    KeyboardMain.getKbContext().defaultSound();
                                } else {
                                    KeyboardMain.getKbContext().sound();
                                }
                            }
                            if (KeyboardMain.getKbContext().vibState) {
                                KeyboardMain.getKbContext().vibration();

                            }
                            v.setPressed(false);
                            popupWindow.dismiss();

                            return true;
                        }

                        case MotionEvent.ACTION_POINTER_DOWN: {
                            v.setPressed(true);
                            addText(v);
                            return true;
                        }

                        case MotionEvent.ACTION_CANCEL: {

                            // A cancelled gesture is reported as not handled, and the popup stays
                            // open.
                            return false;
                        }

                        default:
                            break;
                    }

                    return false;
                }

                // Inserts the button's tag text at the cursor of the edited text
                private void addText(View v) {
                    int selectionIndex = KeyboardMain.mEditText.getSelectionEnd();
                    // getSelectionEnd is negative when the field has no selection, and then
                    // nothing is inserted.
                    if (selectionIndex >= 0) {
                        // Each button's tag must be a String, or this cast throws.
                        String tag = (String) v.getTag();
                        // The text is rebuilt as the part up to the selection end, then the tag,
                        // then the rest, so a selected range is kept rather than replaced; for
                        // example "ab" with the cursor at 1 and tag "x" gives "axb".
                        KeyboardMain.mEditText.setText(KeyboardMain.mEditText.getText().toString()
                                .substring(0, KeyboardMain.mEditText.getSelectionEnd()) + tag.concat(KeyboardMain.mEditText.getText().toString()
                                .substring(KeyboardMain.mEditText.getSelectionEnd(), KeyboardMain.mEditText.getText().length())));

                        // The cursor moves one place past the old end, from 1 to 2 in the example,
                        // which lands right after a one-character tag.
                        KeyboardMain.mEditText.setSelection(selectionIndex + 1);

                    }
                }
            });
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base keys are drawn first so the images below paint over them.
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setColor(Color.BLACK);

        for (Keyboard.Key key : getKeyboard().getKeys()) {



            // Keys are matched on their first code; the shift key gets the key_b_btn image
            // stretched to its full bounds.
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                Drawable spaceButton = getResources().getDrawable(R.drawable.key_b_btn);
                spaceButton.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                spaceButton.draw(canvas);

            }

            // The key whose first code is KeyboardMain.KEYCODE_SYMBOLS gets the shift image, also
            // stretched to the key's rectangle.
            if (key.codes[0] == KeyboardMain.KEYCODE_SYMBOLS) {
                Drawable shift = getResources().getDrawable(R.drawable.shift);
                shift.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                shift.draw(canvas);
            }


        }

    }





}
