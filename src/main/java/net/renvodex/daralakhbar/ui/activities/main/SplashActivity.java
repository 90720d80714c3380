/*
 * Gates app start on accepted terms, then loads startup data through ServiceActivity's service
 * calls before opening MainActivity. The app-info response comes first: it sets the base URL, the
 * sponsor image and push tags, and, when the app is active and needs no essential update, it
 * requests metadata. Each result reaches sendDataTobeShown, which routes it by service id to a
 * setter that stores it in Globals and raises a done flag. MainActivity starts only once the
 * metadata, home and matches flags are all true. Missing data and service errors end in a dialog
 * whose OK button closes the splash.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.datahelper.AppInfoDataHelper;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesWidgetResponse;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.manager.OneSignalManager;
import net.renvodex.daralakhbar.engine.model.entities.AllMatchesFromWidget;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.MetaData;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.entities.SponsorInfo;
import net.renvodex.daralakhbar.engine.utilities.GeneralUtilities;
import net.renvodex.daralakhbar.ui.ServiceActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class SplashActivity extends ServiceActivity {

    /**
     * True from the app-info request until MainActivity is launched; the isRunning() override
     * returns it.
     */
    private boolean isRunning;
    /**
     * True between onStart and onStop; the isActive() override returns it.
     */
    private boolean isActive;
    /**
     * Each done flag is set once its data is stored in Globals, and startMainActivity acts only
     * when all three are true.
     */
    private boolean metaServiceDone;
    private boolean homeServiceDone;
    private boolean matchesServiceDone = false;
    /**
     * Holds the value from startTimer, then the value endTimer returns, which is sent to the
     * tracker as the splash load time.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        // Clears the window background drawable so only the layout's own views are drawn.
        getWindow().setBackgroundDrawable(null);

        // Without accepted terms, loading waits until TermsAndConditionsActivity reports back to
        // onActivityResult.
        if (GApplication.isTermsAccepted(this))
            checkConnection();
        else {
            displayAlertForTerms();
        }
    }

    /**
     * Starts the load chain; app-info is the only service requested here, and metadata is
     * requested later from setInAppInfoData.
     */
    private void checkConnection() {
        isRunning = true;

        // The timer starts before the first request so the tracked time covers the whole load.
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_APP_INFO);

        OneSignal.promptLocation();
    }

    private void displayAlertForTerms() {
        Intent mIntent = new Intent(this, TermsAndConditionsActivity.class);
        mIntent.putExtra("isFromSplash", true);
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(mIntent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK means the terms were just accepted, so loading starts; RESULT_CANCELED means
        // the user backed out, so the splash closes. Any other code leaves the splash idle.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                checkConnection();
            }

            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Nullable
    @Override
    protected ArrayMap<String, String> getUiData(@NonNull String serviceId) {
        ArrayMap<String, String> uiData = null;
        if (serviceId.equals(ServicesConstant.SERVICE_ID_METADATA)) {
            uiData = new ArrayMap<>();
            uiData.put("countryid", String.valueOf(ServicesConstant.DEFAULT_COUNTRY_ID));
        } else if (serviceId.equals(ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS)) {
            uiData = new ArrayMap<>();
            uiData.put("SecId", String.valueOf(0));
        } else if (serviceId.equals(ServicesConstant.SERVICE_ID_MATCHES_WIDGET)) {
            uiData = new ArrayMap<>();
            uiData.put("51", String.valueOf(0));
        }
        return uiData;
    }

    @Override
    protected void sendDataTobeShown(Object data, @NonNull String serviceId) {
        // Receives each service result; every cast assumes the result type matches its service id.
        Globals globals = Globals.getInstance();
        switch (serviceId) {
            case ServicesConstant.SERVICE_ID_METADATA:
                setMetaData((MetaData) data, globals);
                break;
            case ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS:
                setMainNews((ArrayList<Part>) data);
                break;
            case ServicesConstant.SERVICE_ID_APP_INFO:
                setInAppInfoData((InAppNotification) data, globals);
                break;
            case ServicesConstant.SERVICE_ID_MATCHES_WIDGET:
                setMatchesData((MatchesWidgetResponse) data, globals);
            default:
                break;
        }
    }

    /**
     * Stores the home parts and raises homeServiceDone; a null list is ignored, so the flag stays
     * false and nothing starts from here.
     */
    private void setMainNews(ArrayList<Part> homePart) {
        if (homePart != null) {
            try {
                Globals.getInstance().setHomePartData(homePart);
                homeServiceDone = true;
                startMainActivity(metaServiceDone, homeServiceDone, matchesServiceDone);
            } catch (Throwable e) {
                Logger.Log_E(e);
            }
        }
    }

    /**
     * Stores the metadata and raises its flag. On the app-info path this is the call that
     * completes the three flags, because the home and matches flags are already set.
     */
    private void setMetaData(MetaData metaData, Globals globals) {
        try {
            // No MetaData or an empty section list is treated like a time-out (code 8), so the
            // user sees the error dialog instead of an empty main screen.
            if (metaData != null && metaData.getAllSections().size() > 0) {
                globals.setMetaData(metaData);
                metaServiceDone = true;
                startMainActivity(metaServiceDone, homeServiceDone, matchesServiceDone);
            } else {
                handleException(new ServiceException(ServiceException.ERROR_CODE_NO_DATA_AVAILABLE,
                        getResources().getString(R.string.time_out_error)));
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * A null response is reported as no-data, which shows the time-out dialog.
     */
    private void setMatchesData(MatchesWidgetResponse data, Globals globals) {
        try {
            if (data != null) {
                globals.setHomeMatchesData(new AllMatchesFromWidget(data));
                matchesServiceDone = true;
                startMainActivity(metaServiceDone, homeServiceDone, matchesServiceDone);
            } else {
                handleException(new ServiceException(ServiceException.ERROR_CODE_NO_DATA_AVAILABLE,
                        GApplication.getAppContext().getResources().getString(R.string.time_out_error)));
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void setInAppInfoData(InAppNotification data, Globals globals) {
        InAppNotification inAppNotification = data;
        try {
            // With no fresh response, the notification kept in Globals is used. If that is also
            // null, the time-out dialog is shown, as for the other services.
            if (inAppNotification == null) {
                inAppNotification = globals.getInAppNotification();
            }
            if (inAppNotification == null) {
                handleException(new ServiceException(ServiceException.ERROR_CODE_NO_DATA_AVAILABLE, getResources().getString(R.string.time_out_error)));
                return;
            }

            // Updated from the app section of the response before the metadata request below is
            // made.
            GeneralUtilities.updateBaseUrl(inAppNotification.getApp().getBase_url());

            SponsorInfo sponsorInfo = inAppNotification.getSponsor();

            // The sponsor image loads only when sponsoring is enabled and the helper returns a
            // non-empty URL; Picasso fills the sponsor view asynchronously.
            if (inAppNotification.isSponsorEnabled()) {
                String imageUrl = AppInfoDataHelper.getSponsorImageUrl(this, sponsorInfo.getImgs_base_url(),
                        "/MainSponsor/", "Splash");

                if (!TextUtils.isEmpty(imageUrl)) {
                    Picasso.with(this)
                            .load(imageUrl)
                            .into(((ImageView) findViewById(R.id.sponsor)));
                }
            }

            OneSignalManager.getInstance(getApplication()).initTags(inAppNotification.getTags());

            // If the app is inactive or an essential update is required, metadata is not requested
            // and no flag changes, so MainActivity is not started from this path.
            if (GeneralUtilities.checkAppIsActive(this) && !GeneralUtilities.checkNeedEssentialUpdate(this)) {
                executeService(ServicesConstant.SERVICE_ID_METADATA);
                // to handle home and matches data
                homeServiceDone = true;
                matchesServiceDone = true;
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Checks the tasks (Meta Data & Home Data & Matches) flags to make a decision to start
     * main activity
     *
     * @param metaDataService meta data task status
     * @param homeDataService home data task status
     * @param matchesService  live matches
     */
    private void startMainActivity(boolean metaDataService, boolean homeDataService, boolean matchesService) {
        // Example: after app-info the flags are (false, true, true); setMetaData makes them (true,
        // true, true), and only then does this block run.
        if (metaDataService && homeDataService && matchesService) {
            time = GoogleAnalyticsUtilities.endTimer(time);
            GoogleAnalyticsUtilities.setTracker(this, "Splash Screen", -1, Long.valueOf(time));
            isRunning = false;

            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            mainActivityIntent.putExtra("hasHomeData", true);
            startActivity(mainActivityIntent);
            // Finishing removes the splash, so pressing back in MainActivity does not return to
            // it.
            finish();
        }
    }

    @Override
    protected void handleException(@NonNull ServiceException exception) {
        // Logs the screen view without a duration on the error path.
        GoogleAnalyticsUtilities.setTracker(this, "Splash Screen", -1);
        exception.printStackTrace();
        switch (exception.getErrorCode()) {
            case ServiceException.ERROR_CODE_INTERNET_CONNECTION_ERROR:
                showConnectionErrorDialog(getString(R.string.internet_error));
                break;

            case ServiceException.ERROR_CODE_NO_DATA_AVAILABLE:
                showConnectionErrorDialog(getString(R.string.time_out_error));
                break;

            default:
                // Any other error code shows the exception's own message.
                showConnectionErrorDialog(exception.getMessage());
                break;
        }
    }

    /**
     * Shows the connection error dialogs
     *
     * @param msg the message of the dialog
     */
    private void showConnectionErrorDialog(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(@NonNull DialogInterface dialog, int id) {

                    dialog.dismiss();
                    // Closing the dialog also finishes the splash; no retry is offered.
                    finish();
                }
            }).setTitle(R.string.app_name);

            // A dialog is not shown on an activity that is already finishing, because it needs a
            // live window to attach to.
            if (!isFinishing()) {
                builder.create().show();
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending service tasks, then kills the app's own process.
        cancelRunningTasks();
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onBackPressed();
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the activity visible for the isActive() check.
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }
}
