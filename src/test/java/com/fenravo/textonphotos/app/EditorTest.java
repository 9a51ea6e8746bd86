/*
 * Drives MainActivity under Robolectric with native graphics, opening it on a generated blue
 * photo. Keyboard results are fed in through the shadow activity, so KeyboardMain never runs.
 * Helpers build the editor, add text, send raw touch events and read handle visibility. Each test
 * checks one editor rule: loading the photo, creating items, selecting, dragging, scaling,
 * rotating, deleting, editing by double-tap, choosing a design and saving.
 */
package com.fenravo.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The editor as the start screen hands it over, with a blue 200x100 photo. */
    static MainActivity openEditor(Application app) throws IOException {
        // 200x100 lets the first test identify the decoded photo by its width, and the solid blue
        // lets the save test check a pixel.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "cropped.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor decodes its photo from the "path" extra.
        Intent intent = new Intent(app, MainActivity.class).putExtra("path", file.getPath()).putExtra("uri", Uri.fromFile(file));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets layout and posted work finish before the tests measure views.
        settle();
        return editor;
    }

    static void settle() {
        // Advances the main looper clock by 100 ms and runs whatever falls due, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Add text: the keyboard screen opens and its text comes back. */
    static void addText(MainActivity editor, String text) {
        editor.findViewById(R.id.add_text).performClick();
        // The started intent is read from the shadow and answered directly.
        Intent keyboard = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(KeyboardMain.class.getName(), keyboard.getComponent().getClassName());
        shadowOf(editor).receiveResult(keyboard, Activity.RESULT_OK, new Intent().putExtra("text", text));
        settle();
    }

    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The visibility that all four handles share, or -1 when they differ. */
    private static int handles(Clipart clipart) {
        // A mixed state yields -1, which fails any check against VISIBLE or GONE.
        int shared = clipart.btn_delete.getVisibility();
        boolean same = shared == clipart.btn_rotate.getVisibility() && shared == clipart.btn_scale.getVisibility()
                && shared == clipart.imgring.getVisibility();
        return same ? shared : -1;
    }

    @Test
    public void opensWithTheCroppedPhoto() throws IOException {
        MainActivity editor = openEditor(app);
        ImageView photo = editor.findViewById(R.id.photo);
        // A width of 200 shows the displayed bitmap is the photo that openEditor wrote.
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertTrue(photo.getParent() == editor.photoLayout);
    }

    @Test
    public void addedTextBecomesItemsOnThePhoto() throws IOException {
        MainActivity editor = openEditor(app);
        addText(editor, "سلام");
        // The empty result is dropped, so only two items exist, keyed 0 and 1.
        addText(editor, "");
        addText(editor, "دنیا");
        assertEquals(2, editor.clipArts.size());
        Clipart first = editor.clipArts.get(0), second = editor.clipArts.get(1);
        assertEquals("سلام", first.userText.getText().toString());
        assertEquals("دنیا", second.userText.getText().toString());
        assertTrue(first.getParent() == editor.photoLayout && second.getParent() == editor.photoLayout);
    }

    @Test
    public void touchSelectsOneItemAndATapOnThePhotoHidesAll() throws IOException {
        MainActivity editor = openEditor(app);
        addText(editor, "ایک");
        addText(editor, "دو");
        Clipart first = editor.clipArts.get(0), second = editor.clipArts.get(1);
        // A down touch on one item shows its handles and hides the other's.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, handles(first));
        assertEquals(View.GONE, handles(second));
        editor.photoLayout.performClick();
        assertEquals(View.GONE, handles(first));
    }

    @Test
    public void dragScaleRotateAndDeleteKeepTheirRules() throws IOException {
        MainActivity editor = openEditor(app);
        addText(editor, "ایک");
        addText(editor, "دو");
        Clipart item = editor.clipArts.get(0);
        // The assertions read this one params object after each gesture, so they expect the item
        // to change its margins and size in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();

        // Drag: the margins follow the finger while a third of the item stays inside.
        touch(item, MotionEvent.ACTION_DOWN, 50, 50);
        // From margins 0, 0, moving by (+30, +40) from the down point gives margins 30 and 40.
        touch(item, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        touch(item, MotionEvent.ACTION_MOVE, -5000, 90);
        assertEquals(30, params.leftMargin);
        touch(item, MotionEvent.ACTION_UP, -5000, 90);
        settle();

        // Scale: twice the drag, never 150 px or less.
        int width = item.getWidth();
        touch(item.btn_scale, MotionEvent.ACTION_DOWN, 0, 0);
        touch(item.btn_scale, MotionEvent.ACTION_MOVE, 20, 0);
        // A 20 px drag adds 2 x 20 = 40 to the width and moves the left margin 20 px to the left,
        // from 30 to 10.
        assertEquals(width + 40, params.width);
        assertEquals(30 - 20, params.leftMargin);
        // Dragging back by the full width would ask for width - 2 x width, below the floor, so the
        // width stays.
        touch(item.btn_scale, MotionEvent.ACTION_MOVE, -width, 0);
        assertEquals(width + 40, params.width);
        settle();

        // Rotate: a quarter turn clockwise, then a quarter back wraps 90 + 270 to 0.
        int[] origin = new int[2];
        editor.photoLayout.getLocationOnScreen(origin);
        // The item's centre on screen, the point its angle is measured around.
        int pivotX = origin[0] + params.leftMargin + item.getWidth() / 2;
        int pivotY = origin[1] + params.topMargin + item.getHeight() / 2;
        touch(item.btn_rotate, MotionEvent.ACTION_DOWN, pivotX + 100, pivotY);
        // Going from straight right of the centre to straight below it is +90 degrees, because
        // screen y grows downward.
        touch(item.btn_rotate, MotionEvent.ACTION_MOVE, pivotX, pivotY + 100);
        assertEquals(90f, item.getRotation(), 0f);

        // Scale while turned: each axis takes its own share of a diagonal drag.
        width = item.getWidth();
        int height = item.getHeight();
        touch(item.btn_scale, MotionEvent.ACTION_DOWN, 0, 0);
        // At 90 degrees the item's x axis points down the screen and its y axis points left. The
        // drag (-40, 20) projects to 20 along x and 40 along y, and each is doubled to +40 width
        // and +80 height.
        touch(item.btn_scale, MotionEvent.ACTION_MOVE, -40, 20);
        // Within 2 px, as the projections are truncated.
        assertEquals(width + 40, params.width, 2);
        assertEquals(height + 80, params.height, 2);
        settle();
        touch(item.btn_rotate, MotionEvent.ACTION_DOWN, pivotX + 100, pivotY);
        // Going from right of the centre to above it is -90 degrees.
        touch(item.btn_rotate, MotionEvent.ACTION_MOVE, pivotX, pivotY - 100);
        assertEquals(0f, item.getRotation(), 0f);

        // Delete: the item leaves the photo and the editor forgets it; the others lose their handles.
        Clipart other = editor.clipArts.get(1);
        // Shows the other item's handles first so the delete can be seen to hide them.
        other.visiball();
        item.btn_delete.performClick();
        assertTrue(item.getParent() == null);
        assertFalse(editor.clipArts.containsKey(0));
        assertEquals(View.GONE, handles(other));
    }

    @Test
    public void doubleTapEditsTheItemsText() throws IOException {
        MainActivity editor = openEditor(app);
        addText(editor, "پرانا");
        Clipart item = editor.clipArts.get(0);
        // Two down-up pairs at the centre, with no clock advance between them, form a double tap.
        for (int tap = 0; tap < 2; tap++) {
            touch(item, MotionEvent.ACTION_DOWN, item.getWidth() / 2, item.getHeight() / 2);
            touch(item, MotionEvent.ACTION_UP, item.getWidth() / 2, item.getHeight() / 2);
        }
        Intent keyboard = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("پرانا", keyboard.getStringExtra("text"));
        shadowOf(editor).receiveResult(keyboard, Activity.RESULT_OK, new Intent().putExtra("text", "نیا"));
        assertEquals("نیا", item.userText.getText().toString());
        // The edit replaces the text on the same item instead of adding another.
        assertEquals(1, editor.clipArts.size());
    }

    @Test
    public void tappingADesignShowsItUnderTheText() throws IOException {
        MainActivity editor = openEditor(app);
        RecyclerView designs = editor.findViewById(R.id.designs);
        ((MyAdapter.ViewHolder) designs.findViewHolderForAdapterPosition(1)).mImageView.performClick();
        // Compared by constant state because each getDrawable call returns a different instance.
        assertEquals(app.getDrawable(R.drawable.design_band).getConstantState(), editor.design.getDrawable().getConstantState());
    }

    @Test
    public void saveWritesThePhotoWithItsTextToTheSavedFolder() throws IOException {
        MainActivity editor = openEditor(app);
        addText(editor, "محفوظ");
        Clipart item = editor.clipArts.get(0);
        editor.findViewById(R.id.save).performClick();
        assertEquals(View.GONE, handles(item));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        File[] saved = SavedChatsActivity.savedImagesFolder(app).listFiles();
        // The test expects exactly one file, the one this save wrote.
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The image has the layout's size, and its centre pixel still shows the blue photo.
        assertEquals(editor.photoLayout.getWidth(), image.getWidth());
        assertEquals(Color.BLUE, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }
}
