/*
 * Builds the title screen and the shared world camera that GameOver also uses. A stage holds the
 * circle backdrop, a help image that starts Play when tapped, and a privacy button that opens a
 * web page. show starts the looping music. getTexture and getImage are helpers that build
 * linear-filtered textures and sized, named images.
 */
package game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Home extends ScreenAdapter {


	private Stage stage;
	private Image help;

	
	
	
	

	public static OrthographicCamera camera;

	public Home() {
		camera = new OrthographicCamera();
		camera.viewportWidth = 480;
		camera.viewportHeight = 820;
		// Centring the camera on half the viewport maps world x 0..480 and y 0..820 onto the
		// screen, with (0,0) at the bottom-left corner.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		
		
		stage = new Stage();
		stage.getViewport().setCamera(camera);
		
		
		stage.addActor(new Image(Main.circle));
		
		
		
		Sprite helpSprite = new Sprite(new Texture(Gdx.files.internal("help.png")));
		helpSprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		help = new Image(helpSprite);
		help.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
					// Fades the help image out over 0.6 s before switching to Play. A tap during the
					// fade adds no second switch.
					if (!help.hasActions()) help.addAction(new SequenceAction(Actions.fadeOut(0.6f),
							new RunnableAction() {

								@Override
								public void run() {
									((Game) Gdx.app.getApplicationListener())
											.setScreen(new Play());

								}
							}));

			}
		});
		stage.addActor(help);
		
		//privacy 
		Image privacy = getImage(getTexture("pb.png"), 15, 750, 50, 50,"privacy");
				privacy
				.addListener(new ClickListener() {

					public void clicked(InputEvent event, float x, float y) {
							Gdx.net.openURI("http://privacy-policy.example/");

					}
				});
		stage.addActor(privacy);
		
	
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		// The music starts only when it is not already playing, so coming back to this screen does
		// not restart the track.
		if(!Main.music.isPlaying()){
		Main.music.setVolume(0.75f);
		Main.music.play();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0x3b/255.0f,0x3b/255.0f,0x3b/255.0f,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Actions run after drawing here, so an action's change appears on the next frame.
		stage.draw();
		stage.act(delta);
	}
	
	
	// assets///////////////////////////////////////////

	public static Texture getTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	/**
	 * Sets the origin to the centre, so scaling happens about the middle of the image.
	 */
	public static Image getImage(Texture texture, float x, float y,
			float w, float h, String name) {
		Image image = new Image(texture);
		image.setBounds(x, y, w, h);
		image.setOrigin(w / 2, h / 2);
		image.setName(name);
		return image;
	}
	

	
}
