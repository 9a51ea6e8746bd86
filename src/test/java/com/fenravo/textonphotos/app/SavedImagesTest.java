/*
 * Checks the saved-images screen end to end: pictures are saved through the real editor, the
 * screen is opened from the start screen's intent, and the tests check newest-first listing,
 * sharing a tapped picture through the file provider, and the empty state. saveInEditor keeps each
 * new file in save order, which is what the ordering assertion compares with.
 */
package com.fenravo.textonphotos.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves one picture per text through the editor, in that order. */
    private File[] saveInEditor(String... texts) throws IOException, InterruptedException {
        MainActivity editor = EditorTest.openEditor(app);
        File[] saved = new File[texts.length];
        for (int i = 0; i < texts.length; i++) {
            EditorTest.addText(editor, texts[i]);
            editor.findViewById(R.id.save).performClick();
            // After each save, any folder file not yet recorded becomes saved[i]; if one save
            // wrote several files the last listed wins, and if it wrote none saved[i] stays null.
            for (File file : SavedChatsActivity.savedImagesFolder(app).listFiles()) {
                if (!Arrays.asList(saved).contains(file)) {
                    saved[i] = file;
                }
            }
            // The pause keeps consecutive saves from happening in the same millisecond.
            Thread.sleep(20);
        }
        return saved;
    }

    /** The saved-images screen, opened from the start screen's button. */
    private SavedChatsActivity openFromStartScreen() {
        MainGActivity start = Robolectric.buildActivity(MainGActivity.class).setup().get();
        start.findViewById(R.id.saved_images).performClick();
        // The screen is built from the intent the button started, so it receives the same extras
        // the start screen set.
        SavedChatsActivity saved = Robolectric.buildActivity(SavedChatsActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        EditorTest.settle();
        return saved;
    }

    @Test
    public void listsTheSavedPicturesNewestFirst() throws Exception {
        File[] saved = saveInEditor("پہلا", "دوسرا");
        SavedChatsActivity screen = openFromStartScreen();
        // The second save is expected first, as a file Uri, then the first.
        assertArrayEquals(new Uri[] {Uri.fromFile(saved[1]), Uri.fromFile(saved[0])}, screen.savedImages.toArray());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.saved_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_saved).getVisibility());
    }

    @Test
    public void tappingAPictureSharesItThroughTheFileProvider() throws Exception {
        File picture = saveInEditor("بانٹو")[0];
        SavedChatsActivity screen = openFromStartScreen();
        // Only one picture exists, so position 0 is its holder; clicking its image starts a
        // chooser wrapping the send intent.
        RecyclerView list = screen.findViewById(R.id.saved_list);
        ((MyAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).mImageView.performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());

        // The receiving app reads it through the provider that the host creates from the manifest.
        Robolectric.setupContentProvider(GenericFileProvider.class);
        // The bytes read through the content Uri must equal the saved file exactly.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void withNoSavedPicturesTheScreenSaysSo() {
        SavedChatsActivity screen = openFromStartScreen();
        assertTrue(screen.savedImages.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_saved).getVisibility());
    }
}
