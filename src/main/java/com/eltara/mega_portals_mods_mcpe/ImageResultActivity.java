package com.eltara.mega_portals_mods_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Result screen that runs one timed progress phase before showing the item title.
 */
public class ImageResultActivity extends AppCompatActivity {

    private int firstPhaseCount = 0;//First Progress Incrementer
    private Handler uiHandler = new Handler();
    String itemName;//To hold the item's name
    String imageCodeA;//To held una parte del el codigo de Imagen
    String imageCodeC;//To held otra parte del el codigo de Imagen
    String imageCodeB;//To held parte intermediario para el codigo de la Imagen


    private TextView titleText;//TextView for Title at the center
    private ProgressBar firstPhaseProgress;
    private TextView percentText;

    public static final String MYPREFS_INF_GDPR = "Jgkadakxiff";//My Shared Preferences for Ads Info
    private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Lte5m1xq";//Dialog GPDR as Shown or not


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.byrkxvn1mqoj6panz, menu);
        return true;
    }

    @Override
    public void onBackPressed() { //Lets StartApp handle the back press
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Saves consent with StartApp and marks the dialog as shown via a synchronous commit.
     */
    private void saveGdprConsent(boolean gdprEnabled) {
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),  // Consent timestamp
                gdprEnabled);     // User's consent status
        getSharedPreferences(MYPREFS_INF_GDPR, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN, true).commit();
    }

    /**
     * Returns null if the asset cannot be opened or decoded; the error is only printed.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {//To load the Image from the Assets Folder
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Dialog for ad consent; cancel only saves a refusal when r is not null.
     */
    private void showGdprDialog(final Runnable r) {//Dialog box for GDPR
        final Dialog d = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        final View dialogView = getLayoutInflater().inflate(R.layout.kc5a6cirrzcen, null);//Getting the Inflated XML Layout
        final  Button acceptBtn = dialogView.findViewById(R.id.a9mp7vgbol1v5);//Finding the Accept Button
        final  Button declineBtn = dialogView.findViewById(R.id.jzblpfckugt);//Finding the Decline Button

        d.setContentView(dialogView);//Attaching the inflated XML to the dialog
        // From the menu r is null, so cancelling here leaves consent unchanged.
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {//Executes when the dialog is cancelled
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (r != null) {
                    r.run();//Executing the Runnable
                    saveGdprConsent(false);//Changing the consent's status to false
                }
            }
        });
        declineBtn.setOnClickListener(new View.OnClickListener() {//OnClick listener of the Decline Button
            @Override
            public void onClick(View view) {
                if (r != null) {
                    r.run();
                }
                saveGdprConsent(false);//Changing the consent's status to false
                d.dismiss();
            }
        });
        acceptBtn.setOnClickListener(new View.OnClickListener() {//OnClick listener of the Accept Button
            @Override
            public void onClick(View view) {
                if (r != null) {
                    r.run();
                }
                saveGdprConsent(true);//Changing the consent's status to true
                d.dismiss();
            }
        });


        d.show();//Opening the dialog
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdg7dhqw09a9je);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Disabling Auto Rotate

        titleText = findViewById(R.id.Ik0bvpd2v);
        imageCodeC = getIntent().getStringExtra("ckaxu3ag7p");
        percentText = findViewById(R.id.rpf7m3vtokty4m);
        imageCodeA = getIntent().getStringExtra("Sqizje3");
        final ImageView img = findViewById(R.id.Gx6mzzvlk0fked);
        itemName = getIntent().getStringExtra("yi8bz7ued");
        firstPhaseProgress = findViewById(R.id.Lzauwl9mdzcdm1p);
        titleText.setText(getString(R.string.xm5efyp4ipw6) + " " + itemName + " " + getString(R.string.cqv14oz));
        imageCodeB = getIntent().getStringExtra("iup4hp2rlhbtamlw");
        // Same asset naming as the loading screen: "img/yumakinv" followed by codes A, B, C and
        // ".jpg".
        img.setImageBitmap(loadBitmapFromAssets(ImageResultActivity.this, "img/yumakinv" + imageCodeA + imageCodeB + imageCodeC + ".jpg"));
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final Button backBtn = findViewById(R.id.cw8dbvyll2fm8);

        // Title and back button stay hidden until the progress thread finishes.
        titleText.setVisibility(View.INVISIBLE);//Hiding Title at the Center
        backBtn.setVisibility(View.INVISIBLE);//Hiding Back Button
        firstPhaseProgress.setVisibility(View.VISIBLE);//Showing the Progress bar
        percentText.setVisibility(View.VISIBLE);//Showing the Percentage Text

        //Runs the progress phase on a background thread
        final Runnable runnable = new Runnable() {

            public void run() {

                SystemClock.sleep(838);
                // Each step sleeps 6 ms plus 1 to 152 ms, 7 to 158 ms in all, about 0.7 to 15.8 s
                // after the 838 ms delay.
                while (firstPhaseCount < 100) {
                    final Random timeGen = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(timeGen.nextInt(152) + 1);

                    firstPhaseCount++;

                    // Progress updates are posted to the UI thread, as views cannot be changed
                    // from the worker.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            firstPhaseProgress.setProgress(firstPhaseCount);
                            percentText.setText(String.valueOf(firstPhaseCount) + getString(R.string.Akvbetxbs) + " " + itemName);
                        }
                    });


                }
                // On reaching 100 the counter is reset and the title and back button are shown.
                uiHandler.post(new Runnable() {//For 100 percent
                    @Override
                    public void run() {
                        percentText.setText("100% OK");
                        firstPhaseCount = 0;//Setting the value back to 0 for further usage
                        titleText.setVisibility(View.VISIBLE);//Showing the Title at the Center
                        backBtn.setVisibility(View.VISIBLE);//Showing Back Button
                    }
                });

            }
        };
        // Unlike the loading screen, the progress starts as soon as the activity is created,
        // without a button.
        new Thread(runnable).start();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides and clears the progress before leaving so it is not seen during the back
                // transition.
                firstPhaseProgress.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);
                percentText.setText("");
                onBackPressed();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()){
                //Opens the link from the string resources
            case R.id.J2hp5yntjnhl9mt:
                Uri uri = Uri.parse(getString(R.string.tjfgiaqvlunmwn));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                }
                break;
            //Gdpr Consent Button
            case R.id.Uzb43ny:
                // Exceptions from the dialog are swallowed so the menu action cannot crash the
                // screen.
                try
                {
                    showGdprDialog(null);//Call of the Dialog GPDR
                }
                catch(Exception e){
                }

                break;
        }



        return true;
    }

}
