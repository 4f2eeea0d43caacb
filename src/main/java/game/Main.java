/*
 * Entry point that loads the assets shared by every screen into static fields and then opens Home.
 * The platform passes in an ActionResolver, which is kept in googleServices for screens to call.
 * create must run before any screen is built, because Home and GameOver read circle and numbers.
 */
package game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Main extends Game {

	public static Sound[] combo = new Sound[12];
	public static int combocounter=0;
	public static Sound lose;
	
	public static Music music;
	
	public static TextureAtlas atlas;
	public static Sprite circle;


	public static int current;
	public static int highscore;
	public static String defaultUrl = "";
	public static String RateUrl ="";
	public static Sprite[] numbers=new Sprite[10];
	
	public static ActionResolver googleServices;
	public Main(ActionResolver resolver) {
		googleServices=resolver;
	}

	@Override
	public void create() {
		
		
		circle = new Sprite(new Texture(Gdx.files.internal("c.png")));
		circle.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// fonts.png is cut into 44x61 cells. The ten cells of row 0 become numbers[0..9], which
		// GameOver indexes by digit value.
		TextureRegion[][] cells = TextureRegion.split(new Texture(
				Gdx.files.internal("fonts.png")), 44, 61);
		for(int i=0;i<10;i++){
			numbers[i]=new Sprite(cells[0][i]);
			numbers[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		
		lose=Gdx.audio.newSound(Gdx.files.internal("sound/fail.ogg"));
		for(int i=0;i<12;i++){
			// combo[i] is loaded from sound/(i+1).mp3, so combo[0] holds 1.mp3.
			combo[i]=Gdx.audio.newSound(Gdx.files.internal("sound/"+(i+1)+".mp3"));
		}
		music = Gdx.audio.newMusic(Gdx.files.internal("bgm2.ogg"));
		music.setLooping(true);
		this.setScreen(new Home());
	}

}
