/*
 * Shows the end-of-round screen. A scene2d stage holds the circle backdrop, the score panel and
 * three buttons, and a SpriteBatch draws the current and best scores on top using Main's digit
 * sprites. Home.camera must already exist, since both the stage and the batch use it. Each button
 * tap plays a 0.6 s shrink and then runs its action: retry starts a new Play, and the other two
 * swap in a fresh GameOver. The hide hook releases this screen's textures, so each visit builds
 * its own instance.
 */
package game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GameOver extends ScreenAdapter {


	Stage stage;
	public Sprite scorepnl;
	Image retry;
	Image leaderboard;
	Image moregames;

	

	public SpriteBatch spritebatch;
	public static BitmapFont scorefont ;
	public static BitmapFont levelfont;
	
	/**
	 * Shared by all three buttons. The first tap on any of them locks the others out until a new
	 * GameOver is built, so a second tap during the shrink cannot queue a second screen change.
	 */
	public boolean clicked = false;

	public GameOver() {
		spritebatch= new SpriteBatch();
		scorepnl = new Sprite(new Texture(Gdx.files.internal("score-hi.png")));
		scorepnl.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		stage = new Stage();
		stage.getViewport().setCamera(Home.camera);
		stage.addActor(new Image(Main.circle));
		stage.addActor(new Image(scorepnl));
	
		
		Sprite retrySprite = new Sprite(new Texture(Gdx.files.internal("retry.png")));
		retrySprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		retry = new Image(retrySprite);
		// Bounds are in the 480x820 world of Home.camera. The origin is the point the shrink
		// animation scales around.
		retry.setBounds(190, 350,100,100);
		retry.setOrigin(50, 50);
		retry.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!clicked) {
					clicked = true;
					// scaleBy(-1, -1) over 0.6 s takes the scale from 1 to 0. The RunnableAction
					// runs only after that ends.
					retry.addAction(new SequenceAction(Actions.scaleBy(-1, -1,
							0.6f), new RunnableAction() {

						@Override
						public void run() {
							// Clears the shown score before the new Play is created.
							Main.current = 0;
							((Game) Gdx.app.getApplicationListener())
							.setScreen(new Play());
							Main.googleServices.showad();
						}
					}));
				}
			}

		});
		stage.addActor(retry);
		
		
		Sprite leader = new Sprite(new Texture(Gdx.files.internal("leader.png")));
		leader.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		leaderboard = new Image(leader);
		leaderboard.setBounds(60, 80,90,90);
		leaderboard.setOrigin(50, 50);
		leaderboard.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!clicked) {
					clicked = true;
					leaderboard.addAction(new SequenceAction(Actions.scaleBy(-1, -1,
							0.6f), new RunnableAction() {

						@Override
						public void run() {
							// Shows the board when signed in, otherwise asks to sign in. Either
							// way, a new GameOver replaces this one, which resets clicked and the
							// button scale.
							if (Main.googleServices.isSignedIn()) {
								Main.googleServices.showScores();
							} else
								Main.googleServices.signIn();
							
							((Game) Gdx.app.getApplicationListener())
									.setScreen(new GameOver());
						}
					}));
				}
			}

		});
		stage.addActor(leaderboard);
		
		
		
		
		Sprite more = new Sprite(new Texture(Gdx.files.internal("more.png")));
		more.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		moregames = new Image(more);
		moregames.setBounds(330, 80,90,90);
		moregames.setOrigin(50, 50);
		moregames.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!clicked) {
					clicked = true;
					moregames.addAction(new SequenceAction(Actions.scaleBy(-1, -1,
							0.6f), new RunnableAction() {

						@Override
						public void run() {
							// Opens the link set by Defaultdata.store; it is empty if store's
							// switch matched no case.
							Gdx.net.openURI(Main.defaultUrl);
							((Game) Gdx.app.getApplicationListener())
									.setScreen(new GameOver());
						}
					}));
				}
			}

		});
		stage.addActor(moregames);

		
		
		
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		
	}

	@Override
	public void hide() {
		// The screen is left from inside its own render, which goes on drawing, so it is released
		// once that frame has ended.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				dispose();
			}
		});
	}

	@Override
	public void dispose() {
		// Each Sprite and Image here owns a Texture made in the constructor, so each is released
		// by hand, because the stage does not dispose its actors' textures. Main.circle's texture
		// is shared and left alone.
		spritebatch.dispose();
		stage.dispose();
		scorepnl.getTexture().dispose();
		for (Image image : new Image[] {retry, leaderboard, moregames})
			((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
	}

	
	@Override
	public void render(float delta) {
		// Clears to the gray backdrop colour 0x3b3b3b.
		Gdx.gl.glClearColor(0x3b / 255.0f, 0x3b / 255.0f, 0x3b / 255.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The stage draws first, so the digits land on top of the score panel.
		stage.act(delta);
		stage.draw();
		
		// The batch uses the same camera as the stage, so digit positions are in the 480x820
		// world.
		spritebatch.setProjectionMatrix(Home.camera.combined);
		spritebatch.begin();
		print_score(spritebatch);
		print_highscore(spritebatch);
		spritebatch.end();
	}
	
	/**
	 * Draws Main.current from x=5 at y=680, one 44-px digit sprite per character. For example, 42
	 * draws numbers[4] at 5 and numbers[2] at 49. Scores of four or more digits draw nothing.
	 */
	public void print_score(SpriteBatch batch) {
		String score = Integer.toString(Main.current);
		if (score.length() == 1) {
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.setPosition(5, 680);
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.draw(batch);
		} else if (score.length() == 2) {

			int first = Character.getNumericValue(score.charAt(0));

			int second = Character.getNumericValue(score.charAt(1));
			// Each sprite is repositioned right before drawing, and draw hands its vertices to the
			// batch at once. So a repeated digit, as in 77, can use the same sprite twice.
			Main.numbers[first].setPosition(5, 680);
			Main.numbers[first].draw(batch);
			Main.numbers[second].setPosition(49, 680);
			Main.numbers[second].draw(batch);
		} else if (score.length() == 3) {
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.setPosition(5, 680);
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.draw(batch);
			Main.numbers[Character.getNumericValue(score.charAt(1))].setPosition(
					49, 680);
			Main.numbers[Character.getNumericValue(score.charAt(1))].draw(batch);

			Main.numbers[Character.getNumericValue(score.charAt(2))].setPosition(
					93, 680);
			Main.numbers[Character.getNumericValue(score.charAt(2))].draw(batch);

		}

	}
	
	
	
	/**
	 * Draws Main.highscore at y=680 near the right edge. For example, 5 sits at 387; 58 at 387 and
	 * 431; and 581 at 343, 387 and 431. Four or more digits draw nothing.
	 */
	public void print_highscore(SpriteBatch batch) {
		String score = Integer.toString(Main.highscore);
		if (score.length() == 1) {
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.setPosition(387, 680);
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.draw(batch);
		} else if (score.length() == 2) {

			int first = Character.getNumericValue(score.charAt(0));

			int second = Character.getNumericValue(score.charAt(1));
			Main.numbers[first].setPosition(387, 680);
			Main.numbers[first].draw(batch);
			
			Main.numbers[second].setPosition(431, 680);
			Main.numbers[second].draw(batch);
		} else if (score.length() == 3) {
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.setPosition(343, 680);
			Main.numbers[Character.getNumericValue(score.charAt(0))]
					.draw(batch);
			Main.numbers[Character.getNumericValue(score.charAt(1))].setPosition(
					387, 680);
			
			Main.numbers[Character.getNumericValue(score.charAt(1))].draw(batch);
			
			Main.numbers[Character.getNumericValue(score.charAt(2))].setPosition(431, 680);
			
			Main.numbers[Character.getNumericValue(score.charAt(2))].draw(batch);

		}

	}
	
	
}
