/*
 * Covers the splash screen, the home screen's expandable topic list, its notice dialog and the ads
 * path. The tests run in AppTest's default environment, in which Anasayfa creates an hmsManager.
 * AppState fields carry the open group, the category key and the notice flag between screens, and
 * the tests assert them after each action. Preferences hold the notice and ads flags that outlive
 * a new Anasayfa. adsRemoved is also used by HomeGmsTest.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.huawei.hms.iap.Iap;
import com.telnono.matematikogreniyorum1.AppTest;
import com.telnono.matematikogreniyorum1.R;
import com.telnono.matematikogreniyorum1.yardimciSiniflar.GirisAnimasyonu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.main.AppState;

public class HomeTest extends AppTest {

    static boolean adsRemoved(Context c) {
        // Reads isAdsRemoved from the prefs file with a default of false, so an unset preference
        // counts as ads shown.
        return c.getSharedPreferences("prefs", 0).getBoolean("isAdsRemoved", false);
    }

    static AdView banner(Anasayfa home) {
        LinearLayout frame = home.findViewById(R.id.fr_reklam);
        // The banner must be the last child of fr_reklam; any other view there fails the cast.
        return (AdView) frame.getChildAt(frame.getChildCount() - 1);
    }

    static void click(ExpandableListView list, long packedPosition) {
        // Converts a packed group or child position to the flat row index, which shifts as groups
        // expand, and clicks that row.
        list.performItemClick(null, list.getFlatListPosition(packedPosition), 0);
    }

    @Test
    public void splashOpensHomeWhenItsFadeEnds() {
        // With the choreographer paused, animation frames advance only as play moves the clock, so
        // the fade timing is deterministic.
        ShadowChoreographer.setPaused(true);
        GirisAnimasyonu splash = open(GirisAnimasyonu.class);
        // The fade ends between 2900 and 3100 ms; before that no screen has been started.
        play(2900);
        assertNull(next(splash));
        play(200);
        assertEquals(Anasayfa.class, next(splash));
    }

    @Test
    public void homeListsFiveGroupsKeepsOneOpenAndOpensTheChildScreen() {
        Anasayfa home = open(Anasayfa.class);
        ExpandableListView list = home.findViewById(R.id.expand_listview);
        String[] groups = {"Rakamlar", "Ritmik Saymalar", "Toplama İşlemi", "Çıkarma İşlemi", "Onluk - Birlik"};
        assertEquals(groups.length, list.getExpandableListAdapter().getGroupCount());
        for (int g = 0; g < groups.length; g++) assertEquals(groups[g], list.getExpandableListAdapter().getGroup(g));

        // Only one group is open at a time: the second click collapses group 1, and the open index
        // is kept in AppState, which the restart test relies on.
        click(list, ExpandableListView.getPackedPositionForGroup(1));
        click(list, ExpandableListView.getPackedPositionForGroup(0));
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        assertEquals(0, AppState.expandedGroup);

        // Here child 3 of group 0 opens the contents screen with category key "4".
        click(list, ExpandableListView.getPackedPositionForChild(0, 3));
        assertEquals(Icindekiler.class, next(home));
        assertEquals("4", AppState.categoryKey);
        // Child 10 of the same group goes straight to the listening quiz.
        click(list, ExpandableListView.getPackedPositionForChild(0, 10));
        assertEquals(BulBakalim.class, next(home));
    }

    @Test
    public void reclickingTheOpenGroupClosesItAndAnOpenGroupReopensOnRestart() {
        Anasayfa home = open(Anasayfa.class);
        ExpandableListView list = home.findViewById(R.id.expand_listview);
        click(list, ExpandableListView.getPackedPositionForGroup(2));
        // A second click on the open group collapses it, and -1 is stored to mean no group is
        // open.
        click(list, ExpandableListView.getPackedPositionForGroup(2));
        assertFalse(list.isGroupExpanded(2));
        assertEquals(-1, AppState.expandedGroup);

        click(list, ExpandableListView.getPackedPositionForGroup(3));
        // A new Anasayfa restores group 3 from AppState.expandedGroup.
        ExpandableListView again = open(Anasayfa.class).findViewById(R.id.expand_listview);
        assertTrue(again.isGroupExpanded(3));
        assertFalse(again.isGroupExpanded(2));
    }

    @Test
    public void noticeShowsItsContentAndButtons() {
        Anasayfa home = open(Anasayfa.class);
        // The notice appears on the first open in each test.
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        assertEquals("Bilgilendirme", ((TextView) dlg.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNotNull(((ImageView) dlg.findViewById(android.R.id.icon)).getDrawable());
        assertTrue(((TextView) dlg.findViewById(R.id.txtDialog1)).getText().toString().contains("Okuma Yazma Öğreniyorum"));
        assertEquals("Bir daha gösterme", dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dlg.findViewById(R.id.buttonDialog).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(home.getString(R.string.uygulama_linki), link.getDataString());

        assertEquals("Tamam", dlg.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted, so the looper is drained before checking.
        idle(0);
        assertFalse(dlg.isShowing());
        assertFalse(AppState.showNotice);
        // Tamam hides the notice only for the current process: showNotice becomes false, so a new
        // Anasayfa shows no dialog, while the dialog preference stays true.
        open(Anasayfa.class);
        assertSame(dlg, ShadowDialog.getLatestDialog());
        assertTrue(home.prefs.getBoolean("dialog", true));
    }

    @Test
    public void dontShowAgainKeepsTheNoticeAwayOnTheNextStart() {
        Anasayfa home = open(Anasayfa.class);
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        // This button writes false to the dialog preference, which keeps the notice away even
        // after showNotice is set back to true.
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dlg.isShowing());
        assertFalse(home.prefs.getBoolean("dialog", true));
        AppState.showNotice = true; // a new process
        open(Anasayfa.class);
        assertSame(dlg, ShadowDialog.getLatestDialog());
    }

    @Test
    public void hmsPathHidesAllAppsAndBannerAsksForAnAdAndPausesWithTheScreen() {
        // Built through a controller so the test can pause the same activity afterwards.
        ActivityController<Anasayfa> c = Robolectric.buildActivity(Anasayfa.class).setup();
        Anasayfa home = c.get();
        assertNotNull(home.hmsManager);
        assertFalse(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_all_apps).isVisible());
        assertFalse(adsRemoved(home));
        AdView ad = banner(home);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // One ad request is made during setup.
        assertEquals(1, ad.getLoadCount());
        assertNotNull(ad.getLastRequest());
        c.pause();
        assertTrue(ad.isPaused());
    }

    @Test
    public void ownedRemoveAdsProductOnHmsSetsTheFlagAndTheNextStartHidesTheBanner() {
        // Marks the remove-ads id as owned for the HMS purchase query.
        Iap.recordOwnedProduct(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.product_remove_ads_id));
        // The first open writes the preference from the owned-product result; only the next open
        // reads it and hides the banner without loading an ad.
        assertTrue(adsRemoved(open(Anasayfa.class)));
        Anasayfa home = open(Anasayfa.class);
        assertEquals(View.GONE, banner(home).getVisibility());
        assertEquals(0, banner(home).getLoadCount());
    }
}
