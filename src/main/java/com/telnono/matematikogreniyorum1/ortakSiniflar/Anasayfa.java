/*
 * Runs the app's home screen: a navigation drawer, a fold-out list of five math topic groups and
 * their lessons, and a one-time notice dialog. At creation it checks whether Google Play services
 * report SUCCESS, and from that sets up either the Google billing path or the other purchase
 * checker. Which group is open is kept in the static AppState.expandedGroup. The group listeners
 * below keep at most one group open, and onStart reopens it. The background bitmap is decoded in
 * onStart and removed in onStop.
 */
package com.telnono.matematikogreniyorum1.ortakSiniflar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.telnono.matematikogreniyorum1.R;

import app.main.AppState;
import app.main.BillingManager;
import app.main.TopicListAdapter;
import app.main.OwnedPurchasesChecker;
import app.main.ImageUtils;

import app.ui.handlers.DialogButtonClickListener;
import app.ui.handlers.DisableDialogListener;
import app.ui.handlers.DismissAndResetListener;
import app.ui.handlers.ExpandableChildClickListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Anasayfa extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener {

    public TopicListAdapter adapter;
    public ExpandableListView expandableList;
    // Child data in format of header title, child title
    public List<String> groupNames;
    /**
     * Keyed by group title, so each title in groupNames must be unique or a later put would
     * overwrite an earlier child list.
     */
    public HashMap<String, List<String>> childItems;

    /**
     * Set only on the GMS path, so it stays null on the other path; onActivityResult and onDestroy
     * check for that.
     */
    public BillingManager adsManager;
    /**
     * Set only when Google Play services are not reported as available.
     */
    public OwnedPurchasesChecker hmsManager;
    public SharedPreferences prefs;
    public Context context;
    public ConstraintLayout contentLayout;
    public String serviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Private "prefs" file holding the "isAdsRemoved" flag written below and the "dialog" flag
        // read for the notice.
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        context = this;

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Anasayfa");

        //region Service check
        boolean gmsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        Log.i("ServiceUtil", "isHmsAvailable: " + gmsAvailable);
        // Any result other than SUCCESS (missing, outdated, disabled) falls to "HMS".
        serviceName =
            gmsAvailable ?
            "GMS" :
            "HMS";
        if ("GMS".equals(serviceName)) {
            adsManager = new BillingManager(this);
            // Stores whatever checkAdsRemoved returns at this moment under "isAdsRemoved".
            prefs.edit().putBoolean("isAdsRemoved", adsManager.checkAdsRemoved()).apply();
        } else {
            hmsManager = new OwnedPurchasesChecker(this);
            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu menu = navigationView.getMenu();
            // On the non-GMS path the nav_all_apps drawer item is hidden.
            MenuItem menuItem = menu.findItem(R.id.nav_all_apps);
            menuItem.setVisible(false);
        }
        //endregion

        // region Drawer
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // endregion

        //region   Author

        final View headerNav = navigationView.getHeaderView(0);
        Calendar calendar = Calendar.getInstance();
        TextView text_header_body2 = headerNav.findViewById(R.id.txt_nav_header_body2);
        // The closing year comes from the device clock, so the header reads "2015 - " followed by
        // the current year.
        text_header_body2.setText("Versiyon: " + "1.3.40" + "\nSample Studio." + "  |  " + "2015 - " + calendar.get(Calendar.YEAR));

        //endregion

        //region    Expandable List
        expandableList = findViewById(R.id.expand_listview);
        expandableList.setOnGroupExpandListener(this);
        expandableList.setOnGroupClickListener(this);
        groupNames = new ArrayList<>();
        childItems = new HashMap<>();

        groupNames.add("Rakamlar");
        groupNames.add("Ritmik Saymalar");
        groupNames.add("Toplama İşlemi");
        groupNames.add("Çıkarma İşlemi");
        groupNames.add("Onluk - Birlik");

        // region    GroupItems
        List<String> rakamlar = new ArrayList<>();
        rakamlar.add("1");
        rakamlar.add("2");
        rakamlar.add("3");
        rakamlar.add("4");
        rakamlar.add("5");
        rakamlar.add("6");
        rakamlar.add("7");
        rakamlar.add("8");
        rakamlar.add("9");
        rakamlar.add("0");
        rakamlar.add("Rakamı Bul");
        List<String> ritmikSaymalar = new ArrayList<>();
        ritmikSaymalar.add("20'ye kadar olan sayılar");
        ritmikSaymalar.add("Onar ritmik sayma");
        ritmikSaymalar.add("Birer ritmik sayma");
        ritmikSaymalar.add("İkişer ritmik sayma");
        ritmikSaymalar.add("Beşer ritmik sayma");
        ritmikSaymalar.add("Birer geriye ritmik sayma");
        List<String> toplamaİslemi = new ArrayList<>();
        toplamaİslemi.add("Toplama İşlemi Nedir?");
        toplamaİslemi.add("Toplama Testi");
        toplamaİslemi.add("Verilmeyen Toplanan");
        toplamaİslemi.add("Verilmeyen Toplanan Testi");
        List<String> cikartmaIslemi = new ArrayList<>();
        cikartmaIslemi.add("Çıkarma İşlemi Nedir?");
        cikartmaIslemi.add("Çıkarma Testi");
        List<String> onlukBirlik = new ArrayList<>();
        onlukBirlik.add("Onluk Birlik Kavramı");
        onlukBirlik.add("Onluk Birlik Testi");
        // endregion

        childItems.put(groupNames.get(0), rakamlar);
        childItems.put(groupNames.get(1), ritmikSaymalar);
        childItems.put(groupNames.get(2), toplamaİslemi);
        childItems.put(groupNames.get(3), cikartmaIslemi);
        childItems.put(groupNames.get(4), onlukBirlik);

        // The adapter receives this activity's list and map, and the application context.
        adapter = new TopicListAdapter(
                getApplicationContext(), this.groupNames, this.childItems);
        expandableList.setAdapter(adapter);
        expandableList.setClickable(true);

        expandableList.setOnChildClickListener(
                new ExpandableChildClickListener(this)
        );
        //endregion

        boolean showDialog = prefs.getBoolean("dialog", true);
        // The notice shows only when AppState.showNotice is set and the "dialog" preference is
        // true; a missing preference counts as true.
        if (showDialog && AppState.showNotice) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Bilgilendirme");
            builder.setIcon(R.mipmap.ic_launcher);

            View customAlert = View.inflate(this, R.layout.custom_dialog_attribute, null);

            TextView noticeText = customAlert.findViewById(R.id.txtDialog1);
            String dialogText = "Bu uygulama, tüm içeriği “Okuma Yazma Öğreniyorum” uygulamasına aktarıldığı için artık güncelleme almayacak ve 2022 yılı içerisinde yayından kaldırılacaktır. "
                    + "\n\nEn güncel içerikler için aşağıdaki bağlantıdan“Okuma Yazma Öğreniyorum” uygulamasını indiriniz.";
            noticeText.setText(dialogText);

            builder.setView(customAlert);

            builder.setPositiveButton("Tamam", DismissAndResetListener.instance);
            // The link button lives inside the custom layout, so it gets its own click listener
            // and is not one of the dialog's standard buttons.
            Button linkButton = customAlert.findViewById(R.id.buttonDialog);
            linkButton.setOnClickListener(new DialogButtonClickListener(this));

            // The "don't show again" button goes to DisableDialogListener, which receives this
            // activity.
            builder.setNegativeButton("Bir daha gösterme", new DisableDialogListener(this));
            // Back and outside taps cannot close the dialog, so one of its two buttons must be
            // pressed.
            builder.setCancelable(false);

            AlertDialog dlg = builder.create();
            dlg.show();
        }
    }

    // Back closes the drawer when it is open, otherwise it opens the home screen.
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // Opening the home screen leaves this activity in place rather than finishing it.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    // Results are passed on only when billing is set up and did not handle them.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        boolean handled = false;

        if (adsManager != null) {
            // The billing client reports whether it took this result; super runs only when it did
            // not.
            handled = adsManager.billingClient.handleActivityResult(requestCode, resultCode, data);

            if ( ! handled) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false means the tapped drawer item is not shown as selected, and the drawer is
        // not closed here.
        return false;
    }

    /**
     * Starts the given activity in the current task with no extras.
     */
    public final void openActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Tapping the group that is already open clears the tracker. Returning false lets the list
        // do its own expand or collapse, for example: group 2 open, tap 2, expandedGroup becomes
        // -1 and the list collapses it.
        if (AppState.expandedGroup == groupPosition)
            AppState.expandedGroup = -1;
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps at most one group open. For example, with group 1 open, expanding 3 collapses 1
        // and then records 3.
        if (AppState.expandedGroup != -1 && AppState.expandedGroup != groupPosition) {
            expandableList.collapseGroup(AppState.expandedGroup);
        }
        AppState.expandedGroup = groupPosition;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context so that view inflation for this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(base));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because AppState is static, the open group survives the activity being recreated.
        // expandGroup calls onGroupExpand again with the same position, which collapses nothing.
        if (AppState.expandedGroup != -1) {
            expandableList.expandGroup(AppState.expandedGroup);
        }

        // Decodes the background at a reduced sample size for a 220 by 314 target and does so on
        // every onStart, since onStop drops it.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(
                getResources(),
                R.drawable.background,
                220, 314);
        contentLayout = findViewById(R.id.contentLayout);
        contentLayout.setBackground(
                new BitmapDrawable(
                        getApplicationContext().getResources(),
                        bitmap
                )
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        if (contentLayout != null ) {
            // Removes the bitmap background while the screen is not visible. The null check covers
            // onStop arriving before onStart has assigned contentLayout.
            contentLayout.setBackground(null);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection, which exists only on the GMS path, before the activity
        // is destroyed.
        if (adsManager != null && adsManager.billingClient != null) {
            adsManager.billingClient.release();
        }
        super.onDestroy();
    }
}
