/*
 * Checks which rating and developer links Defaultdata.store writes into Main.RateUrl and
 * Main.defaultUrl for each store id. For one store id, it also checks that the links switch to
 * that store's own scheme once that store's manager package is installed. Each test sets the
 * static cid before calling store.
 */
package com.ralvirio.circlecolormeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import game.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultdataTest {

	private static final String PACKAGE = "com.ralvirio.circlecolormeter";
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Emptied before each test so that a store id which sets no links shows up as empty
		// strings rather than values left over from an earlier test.
		Main.defaultUrl = "";
		Main.RateUrl = "";
	}

	@After
	public void tearDown() {
		// cid is static and outlives this test, so it is put back to 105, the id whose links the
		// launcher test expects.
		Defaultdata.cid = 105;
	}

	/**
	 * Sets the static store id before store reads it; store has no other input for choosing the
	 * links.
	 */
	private void store(int cid) {
		Defaultdata.cid = cid;
		Defaultdata.store(context);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// After this, Robolectric's package manager reports the package as installed, which is
		// what the installed-package check queries.
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void storeLinksForEachStoreId() {
		store(102);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE, Main.RateUrl);
		assertTrue(Main.defaultUrl.startsWith("http://www.amazon.com/s/ref=bl_sr_mobile-apps"));

		store(103);
		assertEquals("http://apps.samsung.com/appquery/appDetail.as?appId=" + PACKAGE, Main.RateUrl);
		assertEquals("http://apps.samsung.com/appquery/sellerProductList.as?SellerID=SELLER_ID", Main.defaultUrl);

		store(105);
		assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, Main.RateUrl);
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Games", Main.defaultUrl);
	}

	@Test
	public void otherStoreIdLeavesLinksEmpty() {
		// Id 101 leaves both fields exactly as setUp left them.
		store(101);
		assertEquals("", Main.defaultUrl);
		assertEquals("", Main.RateUrl);
	}

	@Test
	public void slidemeLinksDependOnItsStoreApp() {
		store(104);
		assertEquals("http://slideme.org/app/" + PACKAGE, Main.RateUrl);
		assertEquals("http://slideme.org/user/SampleStudio", Main.defaultUrl);

		// The same id yields different links once the store's manager app is present, so store
		// must query the package manager on each call.
		install("com.slideme.sam.manager");
		store(104);
		assertEquals("sam://details?id=" + PACKAGE, Main.RateUrl);
		assertEquals("sam://search?q=pub:SampleStudio", Main.defaultUrl);
	}

	@Test
	public void installedPackageCheck() {
		install("org.example.other");
		assertTrue(Defaultdata.isApplicationInstalledByPackageName("org.example.other", context));
		assertFalse(Defaultdata.isApplicationInstalledByPackageName("org.example.missing", context));
		// A null package name gives false rather than throwing.
		assertFalse(Defaultdata.isApplicationInstalledByPackageName(null, context));
	}
}
