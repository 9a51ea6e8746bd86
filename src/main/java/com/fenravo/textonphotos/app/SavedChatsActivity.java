/*
 * Reads the files in the app's external Pictures folder, where MainActivity saves, into a
 * newest-first list of file Uris shown in a three-column grid. An empty-state view shows when
 * there are none. A tap turns the chosen file into a FileProvider content Uri and opens a share
 * chooser for it.
 */
package com.fenravo.textonphotos.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the pictures that the editor saved, newest first; a tap shares one.
 */
public class SavedChatsActivity extends AppCompatActivity {

    final ArrayList<Uri> savedImages = new ArrayList<>();

    /**
     * MainActivity.save writes here too, so both screens use the same folder.
     */
    static File savedImagesFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_images);
        File[] files = savedImagesFolder(this).listFiles();
        // listFiles returns null when the folder cannot be listed; the list then stays empty.
        if (files != null) {
            // Sorted ascending by time, then by name, and reversed: newest first, and among equal
            // times the later name comes first.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName).reversed());
            for (File file : files) {
                savedImages.add(Uri.fromFile(file));
            }
        }
        findViewById(R.id.no_saved).setVisibility(savedImages.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView list = findViewById(R.id.saved_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        MyAdapter adapter = new MyAdapter(this, savedImages, true);
        adapter.setClickListener(new MyAdapter.ClickListeners() {
            @Override
            public void onImageClick(int pos) {
                share(new File(savedImages.get(pos).getPath()));
            }
        });
        list.setAdapter(adapter);
    }

    private void share(File image) {
        // The authority must match a provider declared for this application id; the read grant
        // lets the receiving app open the Uri.
        Uri uri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".provider", image);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share image"));
    }
}
