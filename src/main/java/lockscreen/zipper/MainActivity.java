/*
 * Main screen of a lock-screen theme app: it shows a blurred copy of the chosen wallpaper, a
 * native ad, a switch that starts or stops LiveService, and buttons that open the item chooser,
 * wallpaper and settings screens. onCreate wires the buttons and the switch, brings the switch and
 * the service in line with the stored "enable" preference, and ends with updateWallpaper. onResume
 * calls updateWallpaper again, so a wallpaper picked in another screen appears on return.
 * updateWallpaper loads the asset with Glide and hands the bitmap to BlurTask, whose callback
 * fades the blurred result in through showBlurredBackground. Back presses go through
 * showRateDialog, and AdManager is initialised in onCreate and released in onDestroy.
 */
package lockscreen.zipper;

import ads.AdCallback;
import ads.AdManager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lock.screen.themes.autumn.R;

import helper.AppUtils;

import util.BlurCallback;
import util.BlurTask;
import util.Prefs;
import util.Screen;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Bound to R.id.bg in onCreate; Glide first draws the sharp image into it, then
     * showBlurredBackground replaces that with the blurred bitmap.
     */
    ImageView wallpaperView;
    int sliderCount = 12;
    int sliderOffset = 2;
    int sliderIndex = 0;
    /**
     * Name of the last wallpaper file requested; updateWallpaper compares the stored choice
     * against it and reloads only when the two differ.
     */
    String currentWallpaper = "";
    Switch enableSwitch;
    /**
     * Null until initAnalytics runs in onCreate, so logSelectContent works only after that call.
     */
    private FirebaseAnalytics analytics;
    /**
     * A null result from AdManager hides the whole ad holder. Otherwise the ad is inflated into
     * the big unified layout, bound through populateAdView and made the only child of adContainer.
     */
    private void loadNativeAd(){
        AdManager.loadNative(new AdCallback() {
            @Override
            public void onResult(Object o) {
                if (o == null) {
                    findViewById(R.id.adHolder).setVisibility(View.GONE);
                }
                else {
                    NativeAd nativeAd = (NativeAd) o;
                    FrameLayout holder = MainActivity.this.findViewById(R.id.adContainer);
                    NativeAdView adView = (NativeAdView)MainActivity.this
                            .getLayoutInflater().inflate(R.layout.ad_unified_big,null);
                    MainActivity.this.populateAdView(nativeAd,adView);
                    // Clearing the container first means a later callback replaces the ad view
                    // instead of stacking a second one beside it.
                    holder.removeAllViews();
                    holder.addView(adView);
                }
            }
        });
    }
    /**
     * Opens the store page for packageName. The market scheme needs a store app, and when no
     * activity handles it the ActivityNotFoundException falls back to the web listing.
     */
    public static void openStoreListing(String packageName, Context context) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent( Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    /**
     * Registers each asset view with the NativeAdView and fills the headline, body, call to action
     * and media. Each optional asset (icon, price, store, star rating, advertiser) is filled and
     * shown when present, or set INVISIBLE when null. INVISIBLE rather than GONE keeps its space,
     * so the layout does not shift between ads.
     */
    private void populateAdView(NativeAd adModel, NativeAdView adView){
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(adModel.getHeadline());
        ((TextView) adView.getBodyView()).setText(adModel.getBody());
        ((Button) adView.getCallToActionView()).setText(adModel.getCallToAction());
        adView.getMediaView().setMediaContent(adModel.getMediaContent());

        // Optional assets are hidden when they are missing.
        NativeAd.Image icon = adModel.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (adModel.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(adModel.getPrice());

        }

        if (adModel.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(adModel.getStore());
        }

        if (adModel.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(adModel.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (adModel.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(adModel.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Attaching the ad comes last, after every asset view has been registered and filled.
        adView.setNativeAd(adModel);
    }
    /**
     * Runs from the BlurTask callback. updateWallpaper set the view's alpha to 0, so this fades
     * the blurred bitmap from hidden to fully opaque over 500 ms.
     */
    private void showBlurredBackground(Bitmap bitmap){
        wallpaperView.setImageBitmap(bitmap);
        wallpaperView.animate().alpha(1.0f).setDuration(500).start();
    }
    void initAnalytics(){
        analytics = FirebaseAnalytics.getInstance(this);
    }
    void openSettings(){
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }
    /**
     * Sends a SELECT_CONTENT event carrying the caller's id and name, with the content type fixed
     * to "event"; it uses the analytics field, so initAnalytics must run first.
     */
    void logSelectContent(String id, String name){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "event");

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * The stored int "wallpaper" is an index into the list from AppUtils.getWallpapers; a stored
     * 2, for example, picks the third name. Nothing happens unless that name differs from
     * currentWallpaper.
     */
    void updateWallpaper(){
        String wallpaper = AppUtils.getWallpapers(MainActivity.this)
                .get(Prefs.getInt("wallpaper", MainActivity.this));

        if (!wallpaper.equals(currentWallpaper)) {
            logSelectContent("1", "wallpaper changed");
            // Hiding the view keeps the sharp image Glide is about to draw out of sight, so only
            // the blurred version is seen, fading in.
            wallpaperView.setAlpha(0f);
            // The name is recorded before the load finishes, so an onResume during a load, or
            // after a failed one, finds the same name and starts no second load.
            currentWallpaper = wallpaper;

            Glide.with(MainActivity.this)
                    .load("file:///android_asset/wallpapers/" + currentWallpaper)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("tag2", "get wallpaper faildglide " + e.getMessage());
                            e.fillInStackTrace();
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable glideDrawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("tag2", "glide wallpaper ready");
                            // The cast requires Glide to deliver a BitmapDrawable for this asset.
                            Bitmap bitmap = ((BitmapDrawable) glideDrawable).getBitmap();
                            new BlurTask(bitmap, 0.3f, 30, new BlurCallback() {
                                @Override
                                public void onResult(Object result) {
                                    Log.e("tag2", "blure wallpaper ready");
                                    // A null blur result skips showBlurredBackground, so the view
                                    // stays at alpha 0.
                                    if (result != null) {
                                        showBlurredBackground((Bitmap) result);
                                    }
                                }
                            });
                            // Returning false lets Glide also set the sharp drawable into
                            // wallpaperView, which is still at alpha 0 at this point.
                            return false;
                        }
                    }).into(wallpaperView);
        }
    }
    /**
     * Returns false without showing anything when the user chose "never" or has already rated,
     * unless force is true. Otherwise it shows the dialog and returns true. When closeApp is set,
     * the "never" and "later" buttons finish the activity after dismissing.
     */
    boolean showRateDialog(boolean closeApp, boolean force){
        if((Prefs.getInt("rateUsNever", this) == 1 ||
                Prefs.getInt("rated", this) == 1)  && !force){
            return false;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.rate_us_layout);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Screen.init fills Screen.width before it is read; the dialog's bg view is set to 85% of
        // it, so a 1080 px screen gives 918 px.
        Screen.init(this);
        dialog.findViewById(R.id.bg).getLayoutParams().
                width = (int)(0.85 * Screen.width);
        dialog.findViewById(R.id.never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.save("rateUsNever", "1", MainActivity.this);
                dialog.dismiss();
                if(closeApp){
                    finish();
                }
            }
        });
        dialog.findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(closeApp){
                    finish();
                }
            }
        });
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A user rating of 4 or more opens AppUtils.rateApp; any other change shows a
                // thank-you toast. Either way "rated" is saved, so the dialog returns only when
                // forced. This path dismisses the dialog without finishing, even when closeApp is
                // set.
                if(rating >= 4 && fromUser){
                    AppUtils.rateApp(MainActivity.this);
                }else{
                    Toast.makeText(MainActivity.this,
                            MainActivity.this.getString(R.string.thanksForRating)
                            ,Toast.LENGTH_LONG).show();
                }
                Prefs.save("rated", "1", MainActivity.this);
                dialog.dismiss();
            }
        });
        return true;
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        return true;
    }
    @Override
    public void onBackPressed() {
        // When the dialog is shown it takes the back press, and the activity then closes through
        // its buttons; the normal back handling runs only when no dialog appears.
        if(!showRateDialog(true, false)) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_main);
        AdManager.init();
        sliderCount = 3;
        sliderOffset = 2;
        sliderIndex = 0;
        findViewById(R.id.moreThemes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this,
                        moreZippersActivity.class));
            }
        });
        initAnalytics();
        logSelectContent("1", "mainActivity open");
        loadNativeAd();
        enableSwitch = findViewById(R.id.enable);
        // The switch is set from the preference before its listener is attached, so these
        // setChecked calls do not save or toggle the service. The service is stopped if the
        // preference is 0 and it is running, and started if the preference is set and it is not
        // running.
        if(Prefs.getInt("enable", this) == 0){
            enableSwitch.setChecked(false);
            if(LiveService.instance != null) {
                LiveService.stop(this);
            }
        }else{
            enableSwitch.setChecked(true);
            if(LiveService.instance == null) {
                LiveService.start(this);
            }
        }
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // User toggles save "1" or "0" under "enable", which the check above reads on the
                // next start.
                Prefs.save("enable", (isChecked ? "1" : "0"), MainActivity.this);
                if(isChecked) {
                    LiveService.start(MainActivity.this);
                }else{
                    LiveService.stop(MainActivity.this);
                }
            }
        });
        Screen.init(this);
        wallpaperView = findViewById(R.id.bg);
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });
        findViewById(R.id.zippers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static zipperMode flag and the "pref" extra are both set before launching;
                // the Rows button below sets the pair to false and "row".
                ItemChooserActivity.zipperMode = true;
                Intent intent = new Intent(MainActivity.this, ItemChooserActivity.class);
                intent.putExtra("pref","zipper");
                MainActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.Rows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemChooserActivity.zipperMode = false;
                Intent intent = new Intent(MainActivity.this, ItemChooserActivity.class);
                intent.putExtra("pref","row");
                MainActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
                intent.putExtra("pref","zipperWallpaper");
                MainActivity.this.startActivity(intent);
            }
        });
        // Runs last because it needs wallpaperView, bound above, and analytics, set by
        // initAnalytics.
        updateWallpaper();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with AdManager.init in onCreate.
        AdManager.release();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, currentWallpaper already matches the stored choice,
        // so nothing reloads; later resumes reload only after the choice changes.
        updateWallpaper();
    }
}
