/*
 * Shows the photo decoded from the "path" extra with a chosen design overlay and text items on
 * top, and saves the composed layout as a PNG. Text comes back from KeyboardMain as activity
 * results. An add result makes a Clipart with the next id, stores it in clipArts and adds it to
 * photoLayout. An edit result updates the StrokeTextView remembered by clipArtDoubleClicked.
 * Tapping the bare photo or saving hides every item's handles.
 */
package com.fenravo.textonphotos.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Editor: the cropped photo with a design over it and the movable text items (Clipart) on top.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The request codes tell onActivityResult whether to add a new item or replace the edited
     * item's text.
     */
    static final int REQUEST_ADD_TEXT = 1;
    static final int REQUEST_EDIT_TEXT = 2;

    RelativeLayout photoLayout;
    ImageView design;
    /**
     * Items by id in insertion order; ids come from nextClipArtId and are never reused, so a
     * deleted id is not handed out again.
     */
    final LinkedHashMap<Integer, Clipart> clipArts = new LinkedHashMap<>();
    int nextClipArtId = 0;
    /**
     * Set by clipArtDoubleClicked and read when the edit result arrives.
     */
    StrokeTextView editedText;
    /**
     * Adapter positions index this list, so position 1 is the band design.
     */
    final ArrayList<Integer> designs = new ArrayList<>(Arrays.asList(
            R.drawable.design_circle, R.drawable.design_band, R.drawable.design_frame));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        photoLayout = findViewById(R.id.photo_layout);
        design = findViewById(R.id.design);
        ImageView photo = findViewById(R.id.photo);
        photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));

        // A tap on the photo itself hides every item's handles.
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllHandles();
            }
        });
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, KeyboardMain.class), REQUEST_ADD_TEXT);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        RecyclerView designList = findViewById(R.id.designs);
        designList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MyAdapter adapter = new MyAdapter(this, designs);
        adapter.setClickListener(new MyAdapter.ClickListeners() {
            @Override
            public void onImageClick(int pos) {
                design.setImageResource(designs.get(pos));
            }
        });
        designList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing. An empty add uses no id, so after items 0 and
        // an empty result the next item still gets 1.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String text = data.getStringExtra("text");
        if (text == null || text.isEmpty()) {
            return;
        }
        if (requestCode == REQUEST_EDIT_TEXT) {
            editedText.setText(text);
        } else if (requestCode == REQUEST_ADD_TEXT) {
            // The id is read for the item and for the map key before it is incremented, so the two
            // match.
            Clipart clipart = new Clipart(this, nextClipArtId);
            clipart.userText.setText(text);
            clipArts.put(nextClipArtId++, clipart);
            photoLayout.addView(clipart);
            clipart.visiball();
        }
    }

    public void deleteClipArt(int clipArtId) {
        // Removing an id that is not present does nothing.
        clipArts.remove(clipArtId);
    }

    public void clipArtDoubleClicked(StrokeTextView text) {
        editedText = text;
        Intent intent = new Intent(this, KeyboardMain.class).putExtra("text", text.getText().toString());
        startActivityForResult(intent, REQUEST_EDIT_TEXT);
    }

    /**
     * The checked item keeps its handles; every other item hides them.
     */
    public void clipArtIsChecked(boolean isChecked, int clipArtId) {
        for (Clipart clipart : clipArts.values()) {
            // When isChecked is false nothing changes, so unchecking one item never hides the
            // others' handles.
            if (isChecked && clipart.mClipArtID != clipArtId) {
                clipart.disableAll();
            }
        }
    }

    void hideAllHandles() {
        for (Clipart clipart : clipArts.values()) {
            clipart.disableAll();
        }
    }

    void save() {
        // Handles are hidden before drawing so they do not appear in the saved image.
        hideAllHandles();
        // The bitmap takes the layout's current pixel size; ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(), Bitmap.Config.ARGB_8888);
        photoLayout.draw(new Canvas(bitmap));
        // The millisecond timestamp in the name keeps successive saves in the shared folder apart.
        File file = new File(SavedChatsActivity.savedImagesFolder(this), "TextOnPhoto_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect on lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Util.mToast(this, "Image saved", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            Util.mToast(this, "Image could not be saved", Toast.LENGTH_SHORT);
        }
    }
}
