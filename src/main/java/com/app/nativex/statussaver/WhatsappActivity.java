/*
 * Builds the main screen and holds the state that its pages and listeners share. onCreate fills a
 * state pager with a phone-number page and three media pages, and titles them from page_titles. It
 * then restores the stored status source into the header and drawer, and wires the drawer, search
 * and selection-bar buttons to listener classes that receive this activity. Tab fragments register
 * callbacks and mode listeners in the public fields. setSelectionMode keeps the per-page mode
 * flags that onBackPressed tests before it falls back to the exit sheet.
 */
package com.app.nativex.statussaver;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.nativex.statussaver.views.SwipeViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;

import app.media.viewer.ExitSheetFragment;
import app.media.viewer.HideAnimationListener;
import app.media.viewer.HideAnimationListener2;
import app.media.viewer.HideOnAnimationEndListener;
import app.media.viewer.PhoneNumberFragment;
import app.media.viewer.StatusFragment;
import app.media.viewer.SubscriptionDialogFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;
import app.ui.FragmentTabsAdapter;
import helpers.AppPrefs;
import helpers.StorageConstants;
import interfaces.ActivityCallbacks;

/**
 * Main screen: four pages (chat, status images, status videos, saved), a drawer to pick the
 * status source, a header with search and a bar for the selected items.
 */
public class WhatsappActivity extends AppCompatActivity implements ActivityCallbacks {
    /**
     * Holds the page fragments in the order added in onCreate; onBackPressed looks up the current
     * one by pager position.
     */
    public FragmentTabsAdapter pagerAdapter;
    /**
     * Its swipeEnabled flag is set back to true when search closes.
     */
    public SwipeViewPager viewPager;
    public DrawerLayout drawerLayout;
    public TextView sourceTitle;
    public ImageView sourceIcon;
    public View headerLayout, searchLayout, searchCloseView;

    // Set by the tab fragments; the listeners of this screen read them.
    public MultiselectListener multiselectListener;
    public MultiSelectListener multiSelectListener;
    public RefreshListener refreshListener;
    public RefreshCallback refreshCallback;
    public StatusImagesTab statusImagesTab;
    public StatusVideosTab statusVideosTab;
    public SavedMediaTab savedMediaTab;
    /**
     * These are typed Object, but onBackPressed casts each mode listener to its page's
     * ModeListener, so a page must store exactly that type or the cast throws.
     */
    public Object statusRefreshListener, imageRefreshListener, statusModeListener, imageModeListener, savedModeListener;
    /**
     * One flag per media page, set here by setSelectionMode; each is true while that page's
     * selection mode is on.
     */
    public boolean statusMode, imageMode, savedMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        drawerLayout = findViewById(R.id.drawer_layout);
        viewPager = findViewById(R.id.view_pager);
        sourceTitle = findViewById(R.id.tv_source_title);
        sourceIcon = findViewById(R.id.iv_source_icon);
        headerLayout = findViewById(R.id.ll_header);
        searchLayout = findViewById(R.id.ll_search);
        searchCloseView = findViewById(R.id.iv_search_close);

        // With this behavior only the visible page reaches the resumed state, and the other pages
        // stay started.
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // This order sets the page positions, and the page_titles entries are paired with them by
        // index.
        Collections.addAll(pagerAdapter.fragments, new PhoneNumberFragment(), new StatusFragment(),
                new WhatsappImageFragment(), new WhatsappSavedFragment());
        Collections.addAll(pagerAdapter.titles, getResources().getStringArray(R.array.page_titles));
        // All four pages stay created: the source listeners refresh both status pages from any
        // page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // The stored source (0, 1 or 2) picks the title, the icon and the marked drawer entry.
        int source = AppPrefs.getInstance(this).prefs.getInt("currentstatussource", 0);
        // The stored source must be 0, 1 or 2 because it indexes this three-entry array; for
        // example, 1 picks whatsapp_business.
        sourceTitle.setText(new int[]{R.string.whatsapp, R.string.whatsapp_business, R.string.gbwhatsapp}[source]);
        int iconRes = StorageConstants.getIconRes(source);
        // When getIconRes returns 0, the icon view keeps the image it already has.
        if (iconRes != 0) {
            sourceIcon.setImageResource(iconRes);
        }
        // This relies on the ll_sources children being in source order, so child number source is
        // the stored entry.
        selectSourceView(this, ((ViewGroup) findViewById(R.id.ll_sources)).getChildAt(source));
        findViewById(R.id.tv_source_whatsapp).setOnClickListener(new WhatsappSourceClickListener(this));
        findViewById(R.id.tv_source_business).setOnClickListener(new WhatsappBusinessClickListener(this));
        findViewById(R.id.tv_source_gb).setOnClickListener(new GbWhatsappClickListener(this));
        // Reads MyApp's offers and billing client at tap time, so the dialog gets whatever
        // BillingStateListener last stored.
        findViewById(R.id.tv_subscription).setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            MyApp app = (MyApp) MyApp.instance;
            new SubscriptionDialogFragment(app.skuDetailsList, this, app.billingClient)
                    .show(getSupportFragmentManager(), "subscription");
        });
        findViewById(R.id.iv_menu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        findViewById(R.id.iv_search).setOnClickListener(new SearchOpenClickListener(this));
        // Undoes what SearchOpenClickListener did; the page modes it turned off stay off.
        searchCloseView.setOnClickListener(v -> {
            headerLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            searchCloseView.setVisibility(View.GONE);
            viewPager.swipeEnabled = true;
        });

        // Each selection-bar listener is handed this activity rather than a page.
        findViewById(R.id.iv_select_all).setOnClickListener(new SelectAllClickListener(this));
        findViewById(R.id.iv_share).setOnClickListener(new ShareSelectedClickListener(this));
        findViewById(R.id.iv_save).setOnClickListener(new SaveSelectedClickListener(this));
        findViewById(R.id.iv_delete).setOnClickListener(new DeleteSelectedClickListener(this));
    }

    // Back first leaves the current page's selection mode, as search does; otherwise it shows the
    // exit sheet.
    @Override
    public void onBackPressed() {
        // A page that is none of the three media types, such as the phone-number page, goes
        // straight to the exit sheet.
        Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (f instanceof StatusFragment && statusMode) {
            ((StatusFragment.ModeListener) statusModeListener).setMode(false);
        } else if (f instanceof WhatsappImageFragment && imageMode) {
            ((WhatsappImageFragment.ModeListener) imageModeListener).setMode(false);
        } else if (f instanceof WhatsappSavedFragment && savedMode) {
            ((WhatsappSavedFragment.ModeListener) savedModeListener).setMode(false);
        } else {
            // The return skips setSelectionMode below, so the bar and the mode flags are left as
            // they are while the sheet opens.
            new ExitSheetFragment(this, null, null).show(getSupportFragmentManager(), "exit");
            return;
        }
        // Hides the bar, sets an empty label and clears the flag of the page whose mode listener
        // was just turned off.
        setSelectionMode(false, "", f);
    }

    /**
     * Marks v as the chosen source entry of the drawer and unmarks the others.
     */
    public static void selectSourceView(WhatsappActivity a, View v) {
        ViewGroup sources = a.findViewById(R.id.ll_sources);
        for (int i = 0; i < sources.getChildCount(); i++) {
            // This compares by identity, so exactly one child is selected when v is one of them
            // and none when v is null.
            sources.getChildAt(i).setSelected(sources.getChildAt(i) == v);
        }
    }

    /**
     * Shows the selection bar with label (e.g. "3 selected") when on is true, hides it otherwise,
     * and sets the mode flag of f's page to on.
     */
    public void setSelectionMode(boolean on, String label, Fragment f) {
        // The bar and its label are shared by all pages, while only the flag is per page. A
        // fragment of another type changes the bar but sets no flag.
        findViewById(R.id.ll_selection).setVisibility(on ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_selection_count)).setText(label);
        if (f instanceof StatusFragment) {
            statusMode = on;
        } else if (f instanceof WhatsappImageFragment) {
            imageMode = on;
        } else if (f instanceof WhatsappSavedFragment) {
            savedMode = on;
        }
    }

    /**
     * Shows msg in the fragment's notification bar, which fades out and is then hidden.
     */
    public void showMessage(String msg, Fragment f) {
        // f must be one of the three media pages, because any other type reaches the last branch
        // and its cast to WhatsappSavedFragment.
        LinearLayout bar;
        Animation fade;
        if (f instanceof StatusFragment) {
            bar = ((StatusFragment) f).notificationsLayout;
            fade = ((StatusFragment) f).fadeOutAnimation;
            // setAnimationListener replaces any earlier listener on that page's fade, so only the
            // latest one runs when the fade ends.
            fade.setAnimationListener(new HideOnAnimationEndListener((StatusFragment) f));
        } else if (f instanceof WhatsappImageFragment) {
            bar = ((WhatsappImageFragment) f).notificationsLayout;
            fade = ((WhatsappImageFragment) f).fadeOutAnimation;
            fade.setAnimationListener(new HideAnimationListener2((WhatsappImageFragment) f));
        } else {
            bar = ((WhatsappSavedFragment) f).notificationsLayout;
            fade = ((WhatsappSavedFragment) f).fadeOutAnimation;
            fade.setAnimationListener(new HideAnimationListener((WhatsappSavedFragment) f));
        }
        ((TextView) f.requireView().findViewById(R.id.tv_message)).setText(msg);
        // The text is set first, in tv_message inside f's view; requireView throws if f has no
        // view yet.
        bar.setVisibility(View.VISIBLE);
        bar.startAnimation(fade);
    }

    /**
     * This is a separate type from MultiSelectListener, whose name differs only in case, and the
     * two are not interchangeable.
     */
    public interface MultiselectListener {
        void onMultiselectChanged(boolean multiselect);
    }

    // The saved page's listener.
    public interface MultiSelectListener {
        void onMultiSelectModeChanged(boolean multiselect);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * This has the same shape as RefreshListener but is a distinct type, so an object implementing
     * one does not fill the other's field.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * This is the only tab interface with a method; StatusVideosTab and SavedMediaTab declare
     * none.
     */
    public interface StatusImagesTab {
        void onTabClick();
    }

    public interface StatusVideosTab {
    }

    public interface SavedMediaTab {
    }
}
