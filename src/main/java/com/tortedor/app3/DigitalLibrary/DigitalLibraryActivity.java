/*
 * Main library screen. onCreate installs a toolbar with a custom action bar view, wires its
 * download, refresh and search buttons to listener objects that each receive this activity, and
 * fills a ViewPager with three book fragments whose titles become the TabLayout tabs. The refresh
 * button and the first fragment are kept in static fields so other classes can reach them, and
 * both are replaced each time onCreate runs. isNetworkAvailable is a static helper usable from any
 * Context.
 */
package com.tortedor.app3.DigitalLibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.library.DownloadedBooksFragment;
import app.library.FavoritesBooksFragment;
import app.library.OnlineBooksFragment;
import adapter.BookPagerAdapter;

import com.tortedor.app3.R;
import com.google.android.material.tabs.TabLayout;

public class DigitalLibraryActivity extends AppCompatActivity {

	private TabLayout tabLayout;
	ViewPager viewPager;
	public static ImageButton refreshButton;
	public static OnlineBooksFragment featuredBooksFragment;

	/**
	 * True only when an active network exists and reports itself connected; with no active
	 * network, getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Tabs appear in the order the fragments are added, so the featured fragment is the first
	 * page.
	 */
	private void setupViewPager(ViewPager viewPager){
		BookPagerAdapter adapter = new BookPagerAdapter(getSupportFragmentManager());

		featuredBooksFragment = new OnlineBooksFragment();
		adapter.addFragment(featuredBooksFragment,"\u06a9\u062a\u0628 \u0648\u06cc\u0698\u0647");
		adapter.addFragment(new FavoritesBooksFragment(),"\u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647 \u0634\u062e\u0635\u06cc");
		adapter.addFragment(new DownloadedBooksFragment(),"\u06a9\u062a\u0628 \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647");

		viewPager.setAdapter(adapter);
	}

	ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_digital_library);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setContentInsetsAbsolute(0,0);
		}

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// MATCH_PARENT in both directions makes the custom view fill the whole bar, and the insets
		// zeroed above leave no gap at its start.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		View customActionBarView = getLayoutInflater().inflate(
				R.layout.custom_toolbar, null);
		actionBar.setCustomView(customActionBarView, lp);

		ImageButton downloads = (ImageButton) toolbar.findViewById(R.id.img_downloads);
		downloads.setOnClickListener(new OpenCategoryListener(this));
		refreshButton   = (ImageButton) toolbar.findViewById(R.id.img_refresh);
		refreshButton.setOnClickListener(new UpdateBooksListener(this));
		ImageButton search   = (ImageButton) toolbar.findViewById(R.id.img_search);
		search.setOnClickListener(new SearchTabListener(this));

		this.viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager(viewPager);

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// Tabs are built from the adapter's page titles, which setupViewPager has already
		// supplied.
		tabLayout.setupWithViewPager(viewPager);
	}

}
