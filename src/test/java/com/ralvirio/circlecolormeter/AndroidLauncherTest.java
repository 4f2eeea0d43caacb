/*
 * Starts AndroidLauncher under Robolectric and checks what its onCreate leaves behind: the store
 * links in Main, a GameServices object in Main.googleServices, and libGDX bound to the activity.
 * It then drives the services through Main's static reference and reads their log output.
 */
package com.ralvirio.circlecolormeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;

import game.ActionResolver;
import game.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

	private AndroidLauncher start() {
		// setup() takes the activity through create, start and resume, so onCreate has run before
		// any assertion.
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	@Test
	public void startSetsLinksServicesAndLibgdx() {
		AndroidLauncher activity = start();

		// These match the links Defaultdata.store sets for store id 105.
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Games", Main.defaultUrl);
		assertEquals("https://play.google.com/store/apps/details?id=com.ralvirio.circlecolormeter", Main.RateUrl);
		assertTrue(Main.googleServices instanceof GameServices);
		assertSame(activity, Gdx.app);

		// On Android, libGDX opens a link by starting a view intent, which the Robolectric shadow
		// records instead of launching it.
		Gdx.net.openURI(Main.defaultUrl);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Main.defaultUrl, intent.getDataString());
	}

	@Test
	public void servicesCallsLandInTheStandIn() {
		start();
		ActionResolver services = Main.googleServices;

		assertFalse(services.isSignedIn());
		services.signIn();
		assertTrue(services.isSignedIn());
		services.signOut();
		assertFalse(services.isSignedIn());

		// Only the larger of the two submitted scores is kept, so the leaderboard log reports 7
		// rather than 3.
		services.submitScore(7);
		services.submitScore(3);
		services.showScores();
		assertTrue(ShadowLog.getLogsForTag("GameServices").stream()
				.anyMatch(log -> log.msg.equals("leaderboard: best score 7")));

		// hidefullpagead returns true only once after each showad, because it clears the flag it
		// reports.
		assertFalse(services.hidefullpagead());
		services.showad();
		assertTrue(services.hidefullpagead());
	}
}
