/*
 * Tests the app end to end under Robolectric, driving MainActivityNew and MainActivity through
 * their screens, the dialog, the drawer and the menus. The helpers start an activity and drain the
 * main looper, read the rows a list shows, tap a row and then a dialog option, and unwrap chooser
 * intents. Other helpers install fake packages and choose which web links resolve. State that a
 * test sets up, such as the shadow package manager, granted permissions, files under SharingApps
 * and the default shared preferences, is read back by the app code during that same test.
 */
package com.zenvevo.backup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.g;
import com.rrtechno.shareapps.R;
import com.zenvevo.backup.Fragment.AppListFragment;
import com.zenvevo.backup.Fragment.BackupAppsFragment;
import com.zenvevo.backup.Fragment.FragmentDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each screen and action, from the start of MainActivityNew or MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The app's own label. In a fresh run the app is the only non-system package, so it is
     * expected to be the only row.
     */
    static final String LABEL = "Backup and Share Apps";
    static final String STORE = "https://play.google.com/store/apps/details?id=com.rrtechno.shareapps";
    static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Demo%20Studio&hl=en";

    /**
     * setup() drives the activity through create, start and resume. idle() then runs the posted
     * main-looper work, so that fragment transactions and dialogs have taken effect before the
     * caller asserts anything.
     */
    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the framework fragment manager, which matches the stub f being built on
     * android.app.Fragment.
     */
    static Object content(Activity activity, int id) {
        return activity.getFragmentManager().findFragmentById(id);
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.gridlist);
    }

    static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list(activity).getCount(); i++) {
            // Binds a fresh row for each position, passing a null view and a null parent, and
            // reads txtName. This works for both list adapters because both fill their rows
            // through ApkListAdapter.row.
            labels.add(((TextView) list(activity).getAdapter().getView(i, null, null).findViewById(R.id.txtName)).getText().toString());
        }
        return labels;
    }

    /** Taps the row, then the option of the dialog that it opens; gives the dialog's title. */
    static String choose(Activity activity, int row, int option) {
        // Calls the list's item-click listener with this position. The newest dialog is then the
        // one that showAppDialog just built.
        list(activity).performItemClick(null, row, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listViewItem)).performItemClick(null, option, 0);
        idle();
        // Checks that the dialog closes before its action runs. The title is read afterwards, from
        // the dismissed dialog's views.
        assertFalse(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.AppName)).getText().toString();
    }

    static Intent chosen(Activity activity) {
        // Each call takes the next started intent off the queue, so a later call sees the one
        // after it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    /** Checks that the content Uri reads the app's own APK; gives its path. */
    static String apk(Activity activity, Uri uri) throws Exception {
        assertEquals("content", uri.getScheme());
        // The bytes read through the content resolver must equal the app's own installed APK,
        // compared as Strings. Callers therefore share or back up row 0, which is the app itself.
        assertEquals(read(new File(activity.getApplicationInfo().sourceDir)), new String(activity.getContentResolver().openInputStream(uri).readAllBytes()));
        return uri.getPath();
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    static File backups(String name) {
        // Calling this with an empty name gives the SharingApps folder itself.
        return new File(Environment.getExternalStorageDirectory(), "SharingApps/" + name);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * nonLocalizedLabel makes loadLabel give the package name, which the tests then look up in
     * labels(). A null or nonexistent sourceDir is allowed, and is what the backup-failure case
     * uses.
     */
    static void install(String name, int flags, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** From here on only these links find an activity: market: links and the store search do not. */
    static void browserOpens(String... links) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String link : links) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "browser";
            info.activityInfo.name = "Browser";
            // A resolve entry matches this exact action and Uri only, so a link with a different
            // query string still finds no activity.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void navigationButton(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        int i = 0;
        // The toolbar's navigation button is taken to be its first ImageButton child.
        while (!(toolbar.getChildAt(i) instanceof ImageButton)) {
            i++;
        }
        toolbar.getChildAt(i).performClick();
        idle();
    }

    static boolean drawerOpen(Activity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).e(Gravity.START);
    }

    static void navItem(MainActivityNew activity, int index) {
        activity.navigationView.getChildAt(index).performClick();
        idle();
    }

    static boolean checked(MainActivityNew activity, int index) {
        // A row counts as checked when its background color is nonzero, following the stub
        // NavigationView's setCheckedItem, which paints rows 0xFFB3D4FC or 0. The cast needs
        // setCheckedItem to have run at least once.
        return ((ColorDrawable) activity.navigationView.getChildAt(index).getBackground()).getColor() != 0;
    }

    static boolean noData(Activity activity) {
        // isShown is true only when the view and all its ancestors are visible, so a list hidden
        // with GONE fails it.
        return activity.findViewById(R.id.layoutNodata).isShown() && !list(activity).isShown();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void startShowsTheAppsListWithTheDrawerClosed() {
        MainActivityNew activity = start(MainActivityNew.class);
        assertEquals("All Application", activity.titleView.getText().toString());
        assertFalse(drawerOpen(activity));
        assertFalse(activity.navigationView.isShown());
        assertTrue(checked(activity, 0));
        assertTrue(content(activity, R.id.content_frame) instanceof AppListFragment);
        assertEquals(List.of(LABEL), labels(activity));
    }

    @Test
    public void appsListLeavesSystemAppsOutAndShowsNoDataWithoutApps() {
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM, null);
        install("com.example.user", 0, null);
        // The results are sorted because the order of installed packages is not fixed.
        assertEquals(List.of(LABEL, "com.example.user"), labels(start(MainActivityNew.class)).stream().sorted().toList());

        for (String name : List.of(RuntimeEnvironment.getApplication().getPackageName(), "com.example.user")) {
            // Marks the app's own package and the user package as system in place. With no
            // non-system app left, the next start should show the empty layout.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        assertTrue(noData(start(MainActivityNew.class)));
    }

    @Test
    public void backupCopiesTheApkIntoSharingAppsOrSaysItFailed() throws Exception {
        MainActivityNew activity = start(MainActivityNew.class);
        list(activity).performItemClick(null, 0, 0);
        // The close button alone must dismiss the dialog without backing anything up.
        ShadowDialog.getLatestDialog().findViewById(R.id.laybottom1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(LABEL, choose(activity, 0, 0));
        File backup = backups(LABEL + ".apk");
        assertEquals(read(new File(activity.getApplicationInfo().sourceDir)), read(backup));
        assertEquals("Backup saved to " + backup.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        // This source path does not exist, so opening it throws FileNotFoundException, which the
        // backup code catches and reports as "Backup failed". The row is found by label because
        // its position is not fixed.
        install("a.missing", 0, "/missing/base.apk");
        activity = start(MainActivityNew.class);
        choose(activity, labels(activity).indexOf("a.missing"), 0);
        assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheApkAsAContentUri() throws Exception {
        MainActivityNew activity = start(MainActivityNew.class);
        choose(activity, 0, 1);
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        // Masks out the other bits, leaving only the read-grant flag to compare.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        apk(activity, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void drawerSwitchesScreensAndShares() {
        grantStorage();
        MainActivityNew activity = start(MainActivityNew.class);
        navigationButton(activity);
        assertTrue(drawerOpen(activity));
        // Drawer index 2 is expected to open the backups screen and close the drawer, index 1 to
        // share while the drawer stays open, and index 0 to return to the apps list.
        navItem(activity, 2);
        assertTrue(content(activity, R.id.content_frame) instanceof BackupAppsFragment);
        assertFalse(drawerOpen(activity));
        assertFalse(checked(activity, 0));

        navigationButton(activity);
        navItem(activity, 1);
        assertTrue(chosen(activity).getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        assertTrue(drawerOpen(activity));
        navItem(activity, 0);
        assertEquals("All Application", activity.titleView.getText().toString());
        assertFalse(drawerOpen(activity));
    }

    @Test
    public void backClosesTheDrawerFirstAndTheArrowGoesBack() {
        MainActivityNew activity = start(MainActivityNew.class);
        navigationButton(activity);
        // The first back press only closes the drawer; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(drawerOpen(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start(MainActivityNew.class);
        // With the back arrow on, the navigation button finishes the activity instead of opening
        // the drawer.
        activity.setBackArrowEnabled(true);
        navigationButton(activity);
        assertFalse(drawerOpen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backupListShowsEveryFileUnderSharingApps() throws Exception {
        grantStorage();
        MainActivityNew activity = start(MainActivityNew.class);
        navItem(activity, 2);
        assertEquals("Backup Application", activity.titleView.getText().toString());
        assertTrue(noData(activity));

        // The list is expected to include files in subfolders and files that are not APKs, shown
        // by name only.
        backups("sub").mkdirs();
        Files.write(backups("a.apk").toPath(), "a".getBytes());
        Files.write(backups("sub/b.txt").toPath(), "b".getBytes());
        navItem(activity, 2);
        assertEquals(List.of("a.apk", "b.txt"), labels(activity).stream().sorted().toList());
    }

    @Test
    public void backupListAsksForStorageAndListsWhenGranted() throws Exception {
        backups("").mkdirs();
        Files.write(backups("a.apk").toPath(), "a".getBytes());
        MainActivityNew activity = start(MainActivityNew.class);
        navItem(activity, 2);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Without the storage permission the screen asks for it with request code 201 and leaves
        // the list without an adapter until the answer arrives.
        assertEquals(201, request.requestCode);
        assertNull(list(activity).getAdapter());

        grantStorage();
        // Answers the request as granted; a result of 0 equals PackageManager.PERMISSION_GRANTED.
        // The list is then expected to fill.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        assertEquals(List.of("a.apk"), labels(activity));
    }

    @Test
    public void installFromABackupOffersTheInstallerAContentUri() throws Exception {
        grantStorage();
        MainActivityNew activity = start(MainActivityNew.class);
        // Backs up the app first, so the backup list has one file whose option 0 should start
        // ACTION_INSTALL_PACKAGE with a content Uri for that file.
        choose(activity, 0, 0);
        navItem(activity, 2);
        assertEquals(LABEL, choose(activity, 0, 0));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals(backups(LABEL + ".apk").getPath(), apk(activity, install.getData()));

        // Once the backup no longer holds a valid archive, the dialog title is expected to be this
        // string instead of LABEL.
        Files.write(backups(LABEL + ".apk").toPath(), "not an apk".getBytes());
        assertEquals("Backp and Share App", choose(activity, 0, 0));
    }

    @Test
    public void mainActivityHostsTheDrawerAndTheAppsList() {
        MainActivity activity = start(MainActivity.class);
        assertNotNull(activity.getActionBar());
        assertTrue(content(activity, R.id.fragment_navigation_drawer) instanceof FragmentDrawer);
        assertFalse(activity.findViewById(R.id.layAllApp).isShown());
        assertTrue(content(activity, R.id.container_body) instanceof AppListFragment);
        assertEquals(List.of(LABEL), labels(activity));
    }

    @Test
    public void mainActivityMenuSwitchesListsAndShares() {
        MainActivity activity = start(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.backup);
        idle();
        assertTrue(content(activity, R.id.container_body) instanceof BackupAppsFragment);
        shadowOf(activity).clickMenuItem(R.id.download);
        idle();
        assertTrue(content(activity, R.id.container_body) instanceof AppListFragment);
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals("text/plain", chosen(activity).getType());
    }

    @Test
    public void fragmentDrawerSwitchesListsSharesAndFallsBackToWebLinks() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.layBackupApp);
        assertTrue(content(activity, R.id.container_body) instanceof BackupAppsFragment);
        click(activity, R.id.layAllApp);
        assertTrue(content(activity, R.id.container_body) instanceof AppListFragment);
        click(activity, R.id.layShareApp);
        assertEquals("text/*", chosen(activity).getType());

        // Only the web links resolve from here on, so More Apps and Rate App are expected to open
        // these exact URLs.
        browserOpens(DEVELOPER, STORE);
        click(activity, R.id.layMoreApp);
        assertEquals(DEVELOPER, opened(activity));
        click(activity, R.id.layRateApp);
        assertEquals(STORE, opened(activity));
    }

    /** Each counted press is on a new start, so none falls within a second of the last. */
    @Test
    public void mainActivityBackPressesCountTowardsTheAdAndTheRatingThenExit() {
        // A stored count of 4 becomes 5 after one press. A press that starts with 5 resets the
        // count to 0 and shows the rating dialog.
        prefs().edit().putInt("Rate", 4).commit();
        MainActivity activity = start(MainActivity.class);
        activity.onBackPressed();
        idle();
        assertEquals(5, prefs().getInt("Rate", 0));
        assertTrue(ReflectionHelpers.<g>getField(activity, "interstitialAd").a());

        activity = start(MainActivity.class);
        activity.onBackPressed();
        assertEquals(0, prefs().getInt("Rate", 0));
        // Declining bumps the activity's rateCount field to 1 and leaves the stored count at 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(activity, "rateCount"));
        assertEquals(0, prefs().getInt("Rate", 0));

        prefs().edit().putInt("Rate", 5).commit();
        activity = start(MainActivity.class);
        activity.onBackPressed();
        browserOpens(STORE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting stores isRate and opens the store link.
        assertTrue(prefs().getBoolean("isRate", false));
        assertEquals(STORE, opened(activity));

        activity = start(MainActivity.class);
        activity.onBackPressed();
        // Once isRate is set no new rating dialog appears. The first press only shows the exit
        // toast, and the second finishes the activity.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, prefs().getInt("Rate", 0));
        assertEquals("Tap back button in order to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
