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

import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Shows an item image and runs two timed progress phases before moving to the result screen.
 */
public class ImageLoadingActivity extends AppCompatActivity {

    private int firstPhaseCount = 0;//First Progress Incrementer
    private int secondPhaseCount = 0;//Second Progress Incrementer
    private Handler uiHandler = new Handler();
    String itemName;//To hold the item's name
    String imageCodeA;//To held una parte del el codigo de Imagen
    String imageCodeC;//To held otra parte del el codigo de Imagen
    String imageCodeB;//To held parte intermediario para el codigo de la Imagen


    private TextView titleText;//TextView for Title at the center
    private ProgressBar firstPhaseProgress,secondPhaseProgress;
    private TextView percentText, secondPercentText;
    private Button next,startBtn;

    public static final String MYPREFS_INF_GDPR = "Jgkadakxiff";//My Shared Preferences for Ads Info
    private static final String SHARED_MYPREFS_DLG_GDPR_SHWN = "Lte5m1xq";//Dialog GPDR as Shown or not



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.byrkxvn1mqoj6panz, menu);
        return true;
    }
    /**
     * Records consent with StartApp, then the shown flag in private preferences.
     */
    private void saveGdprConsent(boolean gdprEnabled) {
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),  // Consent timestamp
                gdprEnabled);     // User's consent status
        getSharedPreferences(MYPREFS_INF_GDPR, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_DLG_GDPR_SHWN, true).commit();
    }
    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is only printed.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {//To load the Image from the Assets Folder
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            // Only reached when opening succeeds, so the stream is closed on success only.
            inputStream.close();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Consent dialog; a cancel with a null r saves nothing.
     */
    private void showGdprDialog(final Runnable r) {//Dialog box for GDPR
        final Dialog d = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        final View dialogView = getLayoutInflater().inflate(R.layout.kc5a6cirrzcen, null);//Getting the Inflated XML Layout
        final  Button acceptBtn = dialogView.findViewById(R.id.a9mp7vgbol1v5);//Finding the Accept Button
        final  Button declineBtn = dialogView.findViewById(R.id.jzblpfckugt);//Finding the Decline Button

        d.setContentView(dialogView);//Attaching the inflated XML to the dialog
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
        setContentView(R.layout.mpxbigpox);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Disabling Auto Rotate

        secondPercentText = findViewById(R.id.wwpwqhezkox);
        titleText = findViewById(R.id.fqxvqtxrtuqy3yxgm);
        imageCodeC = getIntent().getStringExtra("ckaxu3ag7p");
        startBtn = findViewById(R.id.Ijv1aljmsdir);
        percentText = findViewById(R.id.rpf7m3vtokty4m);
        imageCodeA = getIntent().getStringExtra("Sqizje3");
        next = findViewById(R.id.Afuiqijydlmqebp);
        final ImageView img = findViewById(R.id.Gx6mzzvlk0fked);
        secondPhaseProgress = findViewById(R.id.er996f2boj);
        itemName = getIntent().getStringExtra("yi8bz7ued");
        firstPhaseProgress = findViewById(R.id.Lzauwl9mdzcdm1p);
        titleText.setText(getString(R.string.Zbx93qbrpdg) + " " + itemName);
        imageCodeB = getIntent().getStringExtra("iup4hp2rlhbtamlw");
        // Null extras become "null" in the path; codes "a", "b", "c" give "img/yumakinvabc.jpg". A
        // missing or undecodable file gives a null bitmap, leaving the view empty.
        img.setImageBitmap(loadBitmapFromAssets(ImageLoadingActivity.this, "img/yumakinv" + imageCodeA + imageCodeB + imageCodeC + ".jpg"));
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Next stays hidden until the second phase finishes.
        next.setVisibility(View.INVISIBLE);

        //Runs both progress phases on a background thread
        final Runnable runnable = new Runnable() {

            public void run() {

                SystemClock.sleep(812);
                // Each step sleeps 6 ms plus 1 to 157 ms, 7 to 163 ms in all, so 100 steps take
                // about 0.7 to 16.3 s after the 812 ms start delay.
                while (firstPhaseCount < 100) {
                    final Random timeGen = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(timeGen.nextInt(157) + 1);

                    firstPhaseCount++;

                    // Views may only be touched on the UI thread, so each update is posted through
                    // the handler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            firstPhaseProgress.setProgress(firstPhaseCount);
                            percentText.setText(String.valueOf(firstPhaseCount) + getString(R.string.Q3miw6vcxq5z) + " " + itemName);
                        }
                    });


                }
                // The counter is reset on the UI thread after the loop ends, so the next start
                // counts from 0 again.
                uiHandler.post(new Runnable() {//First phase at 100 percent
                    @Override
                    public void run() {
                        percentText.setText("100% OK");
                        firstPhaseCount = 0;//Setting the value back to 0 for further usage
                    }
                });

                // Pause of 1730 ms between the two phases before the second bar appears.
                SystemClock.sleep(1730);
                uiHandler.post(new Runnable() {//Start of the Second Phase
                    @Override
                    public void run() {
                        secondPhaseProgress.setVisibility(View.VISIBLE);//Showing the Second Progress bar
                        secondPercentText.setVisibility(View.VISIBLE);//Showing the Second Percentage Text
                    }
                });

                // Each step sleeps 3 ms plus 1 to 135 ms, 4 to 138 ms in all, about 0.4 to 13.8 s
                // for 100 steps.
                while (secondPhaseCount < 100) {
                    final Random timeGen = new Random();
                    SystemClock.sleep(3);
                    SystemClock.sleep(timeGen.nextInt(135) + 1);

                    secondPhaseCount++;

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            secondPhaseProgress.setProgress(secondPhaseCount);
                            secondPercentText.setText(String.valueOf(secondPhaseCount) + getString(R.string.hditoz7u) + " " + itemName);
                        }
                    });

                }

                // The Next button appears only once both phases reach 100.
                uiHandler.post(new Runnable() {//For 100 percent
                    @Override
                    public void run() {
                        next.setVisibility(View.VISIBLE);
                        secondPercentText.setText("100% OK");
                        secondPhaseCount = 0;

                    }
                });

            }
        };

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bars are reset before the thread starts so an earlier run's values are not
                // shown.
                firstPhaseProgress.setProgress(0);//Resetting the  Value
                secondPhaseProgress.setProgress(0);//Resetting the  Value
                firstPhaseProgress.setVisibility(View.VISIBLE);//Showing the First Progress bar
                percentText.setVisibility(View.VISIBLE);//Showing the First Percentage Text
                startBtn.setBackgroundResource(R.drawable.ub0uphiqxxiyvz);
                // Disabling the button keeps a second thread from starting until Next re-enables
                // it.
                startBtn.setEnabled(false);
                next.setVisibility(View.INVISIBLE);

                // The sleeps run on a new thread so the UI thread is never blocked.
                new Thread(runnable).start();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the screen to its state before start, so returning here lets the user run
                // it again.
                firstPhaseCount = 0;//Setting the  Value to 0
                secondPhaseCount = 0;//Setting the Second Value to 0

                percentText.setText("");
                secondPercentText.setText("");
                startBtn.setBackgroundResource(R.drawable.esjuqwjfldkn);
                startBtn.setEnabled(true);
                next.setVisibility(View.INVISIBLE);
                firstPhaseProgress.setVisibility(View.INVISIBLE);
                secondPhaseProgress.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);
                secondPercentText.setVisibility(View.INVISIBLE);


                // Passes the same four extras under the same keys, so the result screen builds the
                // same asset path and title.
                Intent startIntent = new Intent(ImageLoadingActivity.this, ImageResultActivity.class);
                startIntent.putExtra("yi8bz7ued",itemName);
                startIntent.putExtra("iup4hp2rlhbtamlw",imageCodeB);
                startIntent.putExtra("ckaxu3ag7p",imageCodeC);
                startIntent.putExtra("Sqizje3",imageCodeA);
                startActivity(startIntent);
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
