/*
 * Stand-in for the phone's sign-in, leaderboard and interstitial ad services, which are not
 * rebuilt here. It keeps the signed-in state, the best submitted score and whether an ad is
 * shown, and logs each call through Gdx.app.log.
 */
package com.ralvirio.circlecolormeter;

import com.badlogic.gdx.Gdx;

import game.ActionResolver;

public class GameServices implements ActionResolver {

	private static final String TAG = "GameServices";
	private boolean signedIn;
	private long best;
	private boolean adShown;

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void signIn() {
		signedIn = true;
		Gdx.app.log(TAG, "signed in");
	}

	@Override
	public void signOut() {
		signedIn = false;
		Gdx.app.log(TAG, "signed out");
	}

	@Override
	public void submitScore(long score) {
		best = Math.max(best, score);
		Gdx.app.log(TAG, "score " + score + " submitted, best " + best);
	}

	@Override
	public void showScores() {
		Gdx.app.log(TAG, "leaderboard: best score " + best);
	}

	@Override
	public void showad() {
		adShown = true;
		Gdx.app.log(TAG, "interstitial ad shown");
	}

	@Override
	public boolean hidefullpagead() {
		boolean hidden = adShown;
		adShown = false;
		Gdx.app.log(TAG, hidden ? "interstitial ad hidden" : "no ad to hide");
		return hidden;
	}
}
