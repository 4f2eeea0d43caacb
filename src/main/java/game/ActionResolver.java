/*
 * Platform hooks the game calls for sign-in, scores, leaderboards and ads.
 */
package game;

public interface ActionResolver {
	public boolean isSignedIn();
	public void signIn();
	public void signOut();
	public void submitScore(long score);
	public void showScores();
	public void showad();
	public boolean hidefullpagead();
}
