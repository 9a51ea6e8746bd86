/*
 * Runs the start screen: it checks ad consent when created, opens the image picker once storage
 * permissions have been asked for, passes the picked image to the cropper and sends the cropped
 * result to MainActivity. Picking and cropping are chained through onActivityResult, first with
 * request code 6 and then with the cropper's own request code. The cropped image goes on as both a
 * file path and a Uri. Consent outcomes are kept in the shared preference isPersonalized, which
 * loadInterstitialAd reads to choose a personalized or non-personalized request. The back button
 * opens a rate-or-exit dialog instead of leaving.
 */
package com.fenravo.textonphotos.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.theartofdev.edmodo.cropper.CropImage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.PermissionUtils;

public class MainGActivity extends Activity {

    Button gallery,btnSavedImages;
    /**
     * Saved and restored across activity recreation under the file_uri key.
     */
    private Uri fileUri = null;
    public static final int REQUEST_CODE_ASK_READ_PERMISSIONS = 50;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features are fixed once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.front);
        // The consent lookup starts here; its callbacks arrive later and decide whether the form
        // is shown.
        getConsentStatus();
        gallery = findViewById(R.id.gallery);
        btnSavedImages = findViewById(R.id.saved_images);
        btnSavedImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainGActivity.this, SavedChatsActivity.class));
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are requested together; askAgain with the callback
                // below lets a dialog ask the user before a denied request is repeated.
                PermissionManager.Builder().permission(PermissionEnum.WRITE_EXTERNAL_STORAGE,
                        PermissionEnum.READ_EXTERNAL_STORAGE).askAgain(true).askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(final UserResponse response) {
                        // Explain why the permission is needed before asking again
                        showDialog(response);

                    }
                }).callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        // The result lists are not used: only the current read permission decides,
                        // so the picker opens whenever reading is granted, whatever happened to
                        // the write permission.
                        if (PermissionUtils.isGranted(MainGActivity.this, PermissionEnum.READ_EXTERNAL_STORAGE)) {
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // onActivityResult matches request code 6 to start cropping.
                            startActivityForResult(galleryIntent, 6);
                        } else {
                            Toast.makeText(MainGActivity.this, "Need Storage permission.", Toast.LENGTH_SHORT).show();

                        }
                        }
                }).ask(MainGActivity.this);
            }
        });
    }

    private void showDialog(final AskAgainCallback.UserResponse response) {
        // The dialog cannot be cancelled, so it closes only through a button and the library
        // always gets an answer: true to ask again, false to stop.
        new AlertDialog.Builder(this).setTitle("Permission needed")
                .setMessage("This app realy need to use this permission, you want to authorize it?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        response.result(true);
                    }
                })
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        response.result(false);
                    }
                })
                .setCancelable(false)
                .show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the system result is how PermissionManager learns the outcome and runs the
        // callback set in onCreate.
        PermissionManager.handleResult(MainGActivity.this,requestCode,permissions,grantResults);

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker result: only a successful pick with request code 6 goes on to the cropper.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            try {

                // If data is null, getData throws inside the try, and the catch shows a failure
                // toast instead.
                CropImage.activity(data.getData()).start(this);
            } catch (Exception e) {
                Util.mToast(this, "image selection fail", Toast.LENGTH_LONG);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked; only RESULT_OK goes on.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                String imagePath;
                // From KitKat (API 19) on, the path comes from Utils.getRealPathFromURI_API19;
                // older versions use Utils.getPathFromURI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imagePath = Utils.getRealPathFromURI_API19(this, resultUri);
                } else {
                    imagePath = Utils.getPathFromURI(resultUri, this);
                }

                // MainActivity receives the path under the key path and the Uri under uri.
                Intent intent = new Intent(MainGActivity.this, MainActivity.class);
                intent.putExtra("path", imagePath);
                intent.putExtra("uri", resultUri);
                startActivity(intent);

            }
        }
    }

    /**
     * Builds the rate-or-exit dialog in code: the app icon and Rate us open the store page, while
     * Yes and Exit close the dialog and finish the activity.
     */
    public void onexit() {

        final Dialog dialog = new Dialog(this);

        dialog.setTitle("Rate " + "Write Urdu On Photos");
        dialog.setCancelable(true);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        ScrollView sv = new ScrollView(this);
        sv.setBackgroundColor(Color.TRANSPARENT);

        TextView tv = new TextView(this);
        tv.setText("If you like " + "Write Urdu On Photos" + " app, please take a moment to rate it. Thanks for your support!");
        tv.setWidth(400);
        tv.setTextSize(18);
        tv.setPadding(4, 0, 4, 10);

        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_launcher);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon opens the store page and finishes the activity; if no app
                // handles market links, a toast shows and the activity stays.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goMarket);
                    finish();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainGActivity.this, "No Application Found to open link", Toast.LENGTH_SHORT).show();
                }

            }
        });

        ll.addView(iv);
        ll.addView(tv);

        Button b = new Button(this);
        b.setText("Yes");
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Yes finishes the activity as well, the same as Exit.
                finish();
            }
        });
        ll.addView(b);

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setOrientation(LinearLayout.HORIZONTAL);

        Button b2 = new Button(this);
        b2.setText("Rate us!");
        b2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tries the market scheme first and, if that throws, the same page over https; a
                // toast appears only if both fail, and the dialog closes either way while the
                // activity stays open.
                try {
                    Intent rate = new Intent(Intent.ACTION_VIEW);
                    rate.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rate);
                } catch (Exception e) {

                    try {
                        Uri uri = Uri.parse("https://market.android.com/details?id=" + getPackageName());
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goMarket);
                    } catch (Exception e1) {
                        Toast.makeText(MainGActivity.this, "No Application Found to open link", Toast.LENGTH_SHORT)
                                .show();

                    }

                }

                dialog.dismiss();

            }
        });

        // Rate us and Exit share one params object with weight 1, so the two buttons split the row
        // equally.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1.0f;
        b2.setLayoutParams(param);
        ll2.addView(b2);

        Button b3 = new Button(this);
        b3.setText("Exit");
        b3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        b3.setLayoutParams(param);
        ll2.addView(b3);

        ll.addView(ll2);
        sv.addView(ll);

        // The ScrollView wraps everything, so the content can scroll when it is taller than the
        // dialog.
        dialog.setContentView(sv);

        dialog.show();


    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; leaving goes through the dialog's Yes or Exit buttons or
        // its icon.
        onexit();
    }

    /**
     * Kept in a field so showConsentForm can show it once loading completes.
     */
    private ConsentForm form;

    private void getConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.admob_publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Inside the EEA or an unknown region the consent status decides; elsewhere
                // personalized ads are recorded as allowed.
                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown())
                    switch (consentStatus) {
                        // A known status loads ads without writing isPersonalized, so any value
                        // stored earlier stays as it is.
                        case PERSONALIZED:
                            loadBannerAd();
                            break;
                        case NON_PERSONALIZED:
                            loadBannerAd();
                            break;
                        // With no decision yet, the consent form is loaded and then shown.
                        case UNKNOWN:
                            displayConsentForm();
                            break;
                    } else {
                    SharedPrefUtil.putBoolean(MainGActivity.this, "isPersonalized", true);
                    loadBannerAd();
                }
            }

            // A failed update does nothing, so neither ads nor the form are loaded.
            @Override
            public void onFailedToUpdateConsentInfo(String s) {
            }
        });

    }

    protected void showConsentForm() {
        // Valid only after form.load() has finished, which is why onConsentFormLoaded calls it.
        form.show();
    }

    private void displayConsentForm() {
        // If the link string is malformed, the exception is ignored and the form is built with a
        // null URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
        }
        // The form offers both personalized and non-personalized choices.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showConsentForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED stores true; NON_PERSONALIZED or any other status
                        // stores false, and ads load in both cases.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPrefUtil.putBoolean(MainGActivity.this, "isPersonalized", true);
                            loadBannerAd();
                        } else {
                            SharedPrefUtil.putBoolean(MainGActivity.this, "isPersonalized", false);
                            loadBannerAd();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // Loading is asynchronous; the form appears from onConsentFormLoaded.
        form.load();
    }

    /**
     * Holds the last interstitial that loaded, or null after a failed load.
     */
    private InterstitialAd mInterstitialAd;

    private void loadBannerAd() {
        SharedPrefUtil.getBoolean(MainGActivity.this, "isPersonalized", false);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        // Defaults to false, so with no stored choice the request is non-personalized.
        boolean isPersonalized = SharedPrefUtil.getBoolean(MainGActivity.this, "isPersonalized", false);
        if (isPersonalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // Request a non-personalized ad.
            Bundle extras = new Bundle();
            // The npa extra set to 1 asks the AdMob adapter for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        mInterstitialAd = null;
                    }
                });
    }
}
