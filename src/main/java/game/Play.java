/*
 * Runs one round of a timing game in which a coloured stick turns about one end over a circle, and
 * the player must tap while it lies in the sector of its own colour. The constructor loads the
 * four stick textures and builds a stage holding the circle and the stick. render advances the
 * stage, draws the score digits and, through update, checks whether the stick has passed its
 * target angle. touchDown starts the first turn, then judges each later tap by sector and on a hit
 * picks a new colour, reverses direction and shortens the turn time. A miss or an overshoot calls
 * gameover, and once the stick has faded out, render records the score and opens GameOver.
 */
package game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.Random;

public class Play extends InputAdapter implements Screen {


	public static Random rnd;
	public static SpriteBatch spritebatch;
	public static Sprite[] sticks = new Sprite[4];
	public static boolean load = true;
	/**
	 * Rotation the stick must not pass before the next tap; update compares it with the current
	 * rotation in the direction given by clockwise.
	 */
	float target_angle;
	boolean clockwise;
	/**
	 * Stays true until the first tap, so update makes no overshoot check while the stick is still.
	 */
	boolean init = true;
	private boolean gameover;
	/**
	 * Seconds per full turn, reduced by 0.05 per hit while above 1.5, so from 4 it reaches about
	 * 1.5 after 50 hits.
	 */
	private float rotationtime = 4f;
	/**
	 * Ranges 1 to 4 and indexes sticks as colour - 1, in the order of the file names.
	 */
	private int colour;
	private Image stick;
	private Stage stage;

	public Play() {
		rnd = new Random();
		spritebatch = new SpriteBatch();
		spritebatch.setProjectionMatrix(Home.camera.combined);

		String[] files = {"red.png", "blue.png", "green.png", "yellow.png"};

		for (int i = 0; i < 4; i++) {
			sticks[i] = new Sprite(new Texture(Gdx.files.internal(files[i])));
			sticks[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

		colour = rnd.nextInt(4) + 1;
		stick = new Image(sticks[colour - 1]);
		stick.setSize(16, 138);
		stick.setPosition(232, 400);
		// The origin (8, 8) sits near one end of the 16 by 138 image, so the stick pivots about
		// that end.
		stick.setOrigin(8f, 8f);

		stage = new Stage();
		// The stage uses the same camera as spritebatch, so actors and score digits share
		// coordinates.
		stage.getViewport().setCamera(Home.camera);
		stage.addActor(new Image(Main.circle));
		stage.addActor(stick);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		if (!Main.music.isPlaying()) {
			Main.music.setVolume(0.75f);
			Main.music.play();
		}
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(59f / 255f, 59f / 255f, 59f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();

		spritebatch.begin();
		print_score(spritebatch);
		spritebatch.end();

		if (!gameover)
			update();
		else if (stick.getActions().size == 0) {
			// fade-out finished: submit the score and leave the screen
			if (Main.googleServices.isSignedIn()) Main.googleServices.submitScore(Main.current);
			if (Main.current > Main.highscore) Main.highscore = Main.current;
			((Game) Gdx.app.getApplicationListener()).setScreen(new GameOver());
		}
	}


	private void update() {

		// the stick rotated past the target without a tap
		if (!init)
			if (clockwise) {

				// Clockwise rotation decreases the angle, so the target is passed once the
				// rotation falls below it.
				if (target_angle > stick.getRotation()) {

					if (Main.music.isPlaying()) Main.music.stop();
					Main.lose.play();
					gameover();
				}
			} else if (target_angle < stick.getRotation()) {
				gameover();
				if (Main.music.isPlaying()) Main.music.stop();
				Main.lose.play();
			}
	}


	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		if (!gameover)
			if (init) {
				clockwise = true;
				stick.addAction(Actions.rotateBy(-360, rotationtime));
				// The first tap always starts clockwise from 0, and libGDX treats negative
				// rotation as clockwise. The target is the far edge of the current colour's
				// sector, so colour 1 (spanning -45..45) must be tapped before the stick passes
				// -45.
				target_angle = colour == 1 ? -45 : colour == 2 ? -315 : colour == 3 ? -225 : colour == 4 ? -135 : 360;
				init = false;
				// The counter wraps from 12 back to 0, so it stays within 0 to 11 when indexing
				// Main.combo.
				Main.combocounter = ++Main.combocounter == 12 ? 0 : Main.combocounter;
				Main.combo[Main.combocounter].play();
			} else {
				float rot = stick.getRotation();

				// Folds one full turn off an out-of-range angle, for example 370 becomes 10,
				// keeping it within what getSector reads.
				if (rot > 360) rot -= 360;
				else if (rot < -360) rot += 360;
				stick.setRotation(rot);

				int sector = getSector();
				boolean hit = false;
				if (stick.getRotation() >= 0) {
					if (colour == sector) hit = true;
					else hit = false;
				} else {
					// Below zero, getSector's labels 2 and 4 refer to the mirrored sectors, for
					// example -90 is the same place as 270. Those two are accepted swapped, while
					// 1 and 3 are symmetric.
					if ((colour == 4 && sector == 2) || (colour == 2 && sector == 4)) hit = true;
					else if (colour == sector) hit = true;
					else hit = false;
				}

				if (hit) {
					Main.combocounter = ++Main.combocounter == 12 ? 0 : Main.combocounter;

					Main.combo[Main.combocounter].play();

					// Redraws until the colour differs, so two turns in a row never share a
					// colour.
					int r;
					do r = rnd.nextInt(4) + 1;
					while (r == colour);
					colour = r;

					// Drops the unfinished rotation so that only the one added at the end of this
					// branch drives the stick.
					stick.clearActions();
					clockwise = !clockwise;
					rotationtime = rotationtime > 1.5f ? rotationtime - 0.05f : rotationtime;
					stick.setDrawable(new SpriteDrawable(sticks[colour - 1]));
					Main.current++;
					if (clockwise) {
						// The target is the far edge of the new colour's sector that lies ahead in
						// the direction of travel, chosen by where the stick is now; for example,
						// at rot 100 with colour 3 it is -225.
						if (rot > 315)
							target_angle = colour == 1 ? 315 : colour == 2 ? 45 : colour == 3 ? 135 : colour == 4 ? 225 : 360;
						else if (rot > 225)
							target_angle = colour == 1 ? -45 : colour == 2 ? 45 : colour == 3 ? 135 : colour == 4 ? 225 : 360;
						else if (rot > 135)
							target_angle = colour == 1 ? -45 : colour == 2 ? 45 : colour == 3 ? 135 : colour == 4 ? -135 : 360;
						else
							target_angle = colour == 1 ? -45 : colour == 2 ? -315 : colour == 3 ? -225 : colour == 4 ? -135 : 360;
						// If the stick is already past the target, it is moved up one turn to the
						// same spot; for example, rot -100 with colour 1 has target -45, so the
						// stick becomes 260 and must travel down to -45.
						if (rot < target_angle) stick.setRotation(360 + rot);
					} else {
						if (rot < -315)
							target_angle = colour == 1 ? -315 : colour == 2 ? -225 : colour == 3 ? -135 : colour == 4 ? -45 : 360;
						else if (rot < -225)
							target_angle = colour == 1 ? 45 : colour == 2 ? -225 : colour == 3 ? -135 : colour == 4 ? -45 : 360;
						else if (rot < -135)
							target_angle = colour == 1 ? 45 : colour == 2 ? 135 : colour == 3 ? -135 : colour == 4 ? -45 : 360;
						else
							target_angle = colour == 1 ? 45 : colour == 2 ? 135 : colour == 3 ? 225 : colour == 4 ? 315 : 360;
						// Mirrors the clockwise case: a target below the stick is reached by
						// moving the stick down one turn to the same spot.
						if (target_angle < rot) stick.setRotation(rot - 360);

					}
					stick.addAction(Actions.rotateBy(clockwise ? -360 : 360, rotationtime));
				} else {
					gameover();
					if (Main.music.isPlaying()) Main.music.stop();
					Main.lose.play();
				}
			}
		return true;
	}

	/**
	 * Gives 1 to 4 in 90-degree bands, and angles at or beyond plus or minus 315 fall through to
	 * 1. A negative angle gets the label of its absolute value, so -100 gives 2 although it is the
	 * same place as 260.
	 */
	public int getSector() {
		float rotation = stick.getRotation();
		int i = 1;

		if (rotation >= 0) {
			if (rotation < 45 && rotation >= 0) i = 1;
			else if (rotation < 135) i = 2;
			else if (rotation < 225) i = 3;
			else if (rotation < 315) i = 4;
		} else {
			if (rotation < 0 && rotation > -45) i = 1;
			else if (rotation > -135) i = 2;
			else if (rotation > -225) i = 3;
			else if (rotation > -315) i = 4;
		}
		return i;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		spritebatch.dispose();
		stage.dispose();
		for (Sprite sprite : sticks) sprite.getTexture().dispose();
	}

	public void gameover() {
		stick.clearActions();
		gameover = true;
		// The two-second fade is the delay render waits out before leaving the screen.
		stick.addAction(Actions.fadeOut(2f));
	}

	@Override
	public void hide() {
		// Hiding disposes of the batch, stage and textures, so this screen cannot be shown again
		// after being hidden.
		dispose();
	}


	/**
	 * Draws one to three digits from Main.numbers, 44 pixels apart and centred near x 240; for
	 * example, 42 draws 4 at 196 and 2 at 240, and four or more digits draw nothing.
	 */
	public void print_score(SpriteBatch batch) {

		String score;
		score = Integer.toString(Main.current);
		if (score.length() == 1) {
			Main.numbers[Character.getNumericValue(score.charAt(0))].setPosition(218, 620);
			Main.numbers[Character.getNumericValue(score.charAt(0))].draw(batch);
		} else if (score.length() == 2) {
			int a = Character.getNumericValue(score.charAt(0));
			int b = Character.getNumericValue(score.charAt(1));
			Main.numbers[a].setPosition(196, 620);
			Main.numbers[a].draw(batch);
			Main.numbers[b].setPosition(240, 620);
			Main.numbers[b].draw(batch);
		} else if (score.length() == 3) {
			Main.numbers[Character.getNumericValue(score.charAt(0))].setPosition(174, 620);
			Main.numbers[Character.getNumericValue(score.charAt(0))].draw(batch);
			Main.numbers[Character.getNumericValue(score.charAt(1))].setPosition(218, 620);
			Main.numbers[Character.getNumericValue(score.charAt(1))].draw(batch);
			Main.numbers[Character.getNumericValue(score.charAt(2))].setPosition(262, 620);
			Main.numbers[Character.getNumericValue(score.charAt(2))].draw(batch);
		}

	}
}
