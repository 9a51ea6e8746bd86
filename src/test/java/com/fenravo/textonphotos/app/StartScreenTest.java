/*
 * Exercises the start screen, MainGActivity: the ad-consent dialog on first start, the gallery
 * flow from pick through crop to the editor, denied storage permission, the saved-images button
 * and the exit dialog with its rate link. Results of started activities are fed back with
 * receiveResult using the recorded request intents, and permission answers by calling
 * onRequestPermissionsResult directly. The crop activity used here copies the picked file whole,
 * and the consent form is a plain AlertDialog.
 */
package com.fenravo.textonphotos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling after setup runs callbacks posted while starting, so dialogs they open are already
     * showing when the test looks.
     */
    private MainGActivity start() {
        MainGActivity activity = Robolectric.buildActivity(MainGActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartAsksConsentOnceAndStoresTheChoice() {
        MainGActivity activity = start();
        assertNotNull(activity.findViewById(R.id.gallery));
        assertNotNull(activity.findViewById(R.id.saved_images));
        android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The positive button is the personalized-ads choice; after idling it must be stored as
        // isPersonalized.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefUtil.getBoolean(app, "isPersonalized", false));

        // After the reset a second start must show no alert dialog, because the choice persists in
        // shared preferences between the two activities.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void galleryPicksCropsAndOpensTheEditor() throws IOException {
        // Both permissions are granted first so the gallery button goes straight to the pick
        // intent instead of requesting permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainGActivity activity = start();
        activity.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The crop activity copies the picked file byte for byte, so the cropped file must have
        // the same seven-byte length.
        File picked = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop activity does its work and finishes in onCreate, so its result is ready to
        // forward right after setup.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(cropper.isFinishing());
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        File cropped = new File(editor.getStringExtra("path"));
        assertEquals(picked.length(), cropped.length());
        assertEquals(Uri.fromFile(cropped), editor.getParcelableExtra("uri"));
    }

    @Test
    public void deniedReadPermissionAsksAgainOrStops() {
        MainGActivity activity = start();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.findViewById(R.id.gallery).performClick();
        // This first request code is reused for every answer below, so each is handled as a reply
        // to that request.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;

        // Denied for ever: no dialog, the toast at once.
        activity.onRequestPermissionsResult(requestCode, asked, denied);
        assertEquals("Need Storage permission.", ShadowToast.getTextOfLatestToast());

        // Denied once: the dialog; OK asks again, NOT NOW stops.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ShadowToast.reset();
        activity.findViewById(R.id.gallery).performClick();
        activity.onRequestPermissionsResult(requestCode, asked, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Comparing request objects by identity shows that OK issued a fresh permission request.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        // The toast was reset before this round, so null means OK showed no toast.
        assertNull(ShadowToast.getLatestToast());

        activity.onRequestPermissionsResult(requestCode, asked, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Need Storage permission.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickWithoutDataSaysSelectionFailed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainGActivity activity = start();
        activity.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An OK result with a null intent carries no image Uri, which the activity reports with
        // this toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("image selection fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedImagesButtonOpensTheSavedScreen() {
        MainGActivity activity = start();
        activity.findViewById(R.id.saved_images).performClick();
        assertEquals(SavedChatsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainGActivity activity = start();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        viewWithText("Yes").performClick();
        assertTrue(activity.isFinishing());

        activity = start();
        activity.onBackPressed();
        viewWithText("Exit").performClick();
        assertTrue(activity.isFinishing());

        // Rate us: the store link, else the web link, else the toast.
        shadowOf(app).checkActivities(true);
        activity = start();
        activity.onBackPressed();
        viewWithText("Rate us!").performClick();
        assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        icon().performClick();
        assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Uri web = Uri.parse("https://market.android.com/details?id=" + BuildConfig.APPLICATION_ID);
        Uri store = Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID);
        // Only the web link resolves at first, so it is started; once the store link resolves too,
        // it is preferred. Rate us never finishes the activity, while the icon opens the store
        // link and finishes it.
        handle(web);
        activity.onBackPressed();
        viewWithText("Rate us!").performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
        handle(store);
        activity.onBackPressed();
        viewWithText("Rate us!").performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        icon().performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    /** The exit dialog's icon: content > ScrollView > LinearLayout > the icon first. */
    private static View icon() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Walks the content by child index and asserts an ImageView, so a layout change fails here
        // rather than clicking another view.
        View icon = ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(icon instanceof ImageView);
        return icon;
    }

    private void handle(Uri link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "Store";
        // Matches only an ACTION_VIEW intent with exactly this Uri; the package and class names
        // are arbitrary labels.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), info);
    }

    private static View viewWithText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches text views whose text contains the string, ignoring case, and returns the first
        // in view order; no match makes get(0) throw IndexOutOfBoundsException.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
