/*
 * Plays the game end to end through Main under libGDX's headless backend, with the test
 * controlling time. start() installs mocked GL, graphics, input, audio and net, resets the static
 * scores and calls create. Each test then taps through the registered input processor and renders
 * frames by hand. Private Play fields are read and set by reflection, so helpers can work out when
 * the turning stick reaches the current colour's quarter and tap there. The mocked audio and net
 * and the spied GameServices record the calls that the assertions check.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.circlecolormeter.GameServices;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.mockito.stubbing.Answer;

/**
 * The game's screens as Main joins them, under libGDX's headless backend: a mocked GL20 stands in
 * for the GPU (shaders compile and link), the art decodes for real, and the screen is 480x820.
 */
public class GameTest {

	private Main main;
	private HeadlessApplication app;
	private GameServices services;

	@Before
	public void start() {
		GL20 gl = mock(GL20.class);
		// For compile and link status queries, the answer writes 1 into the buffer, so libGDX
		// treats every shader as compiled and linked. Other queries leave the buffer untouched.
		Answer<Void> ok = call -> {
			int pname = call.getArgument(1);
			if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
				((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		// Each create call returns handle 1 rather than the mock's default of 0.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		Gdx.gl = Gdx.gl20 = gl;

		services = spy(new GameServices());
		main = new Main(services);
		// the test drives create and render itself
		app = new HeadlessApplication(main) {
			@Override
			protected void mainLoop() {
			}
		};
		// These are assigned after the HeadlessApplication constructor, which installs its own
		// graphics, input, audio and net, so they replace those.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 820;
			}
		};
		// This keeps the processor that each screen registers, so tap can deliver touches to
		// whichever screen is current.
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// every sound and music file must exist; playback is mocked
		Gdx.audio = mock(Audio.class, call -> {
			assertTrue(((FileHandle) call.getArgument(0)).exists());
			// Each returned Sound or Music is itself a mock, which lets tests verify calls such as
			// Main.lose.play() and Main.music.stop().
			return mock(call.getMethod().getReturnType());
		});
		Gdx.net = mock(Net.class);
		// The scores are static in Main and survive between tests, so they are zeroed before
		// create.
		Main.current = Main.highscore = Main.combocounter = 0;
		// create is called here directly because the overridden main loop never calls it.
		main.create();
	}

	/** Taps at a point of the 480x820 world (y up). */
	private void tap(float x, float y) {
		// Screen y grows downward, so world y is flipped: tap(40, 775) touches screen y 45, while
		// y 410 stays 410.
		Gdx.input.getInputProcessor().touchDown((int) x, (int) (820 - y), 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) x, (int) (820 - y), 0, 0);
	}

	private void render(float delta) {
		main.getScreen().render(delta);
		// This runs any work posted with Gdx.app.postRunnable during the frame, since there is no
		// main loop to do it.
		app.executeRunnables();
	}

	/** Renders frames of at most 1/30 s, as a phone would. */
	private void run(float seconds) {
		// For example, run(0.1f) renders three frames of about 1/30 s each; float rounding can
		// leave one tiny extra frame.
		for (float frame; seconds > 0; seconds -= frame)
			render(frame = Math.min(seconds, 1 / 30f));
	}

	private void startPlay() {
		// A tap on Home at (240, 300), followed by click's two long frames, must land in Play.
		click(240, 300);
		assertTrue(main.getScreen() instanceof Play);
	}

	private Play play() {
		return (Play) main.getScreen();
	}

	/**
	 * Reflection reaches Play's private stick, colour and rotationtime fields.
	 */
	private Field field(String name) throws Exception {
		Field field = Play.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private float rotation() throws Exception {
		return ((Image) field("stick").get(play())).getRotation();
	}

	private int colour() throws Exception {
		return field("colour").getInt(play());
	}

	private void setColour(int colour) throws Exception {
		field("colour").setInt(play(), colour);
	}

	/** Time until the stick reaches its own colour's quarter, this many degrees past the middle. */
	private float timeToOwnSector(float pastMiddle) throws Exception {
		// The middle of colour c's quarter is at (c - 1) * 90 degrees. The remaining turn in the
		// current direction is normalised into [0, 360) and then offset. For example, with colour
		// 2, rotation -18 turning clockwise and a 4 s rotationtime, -18 - 90 = -108 becomes 252
		// degrees, which takes 2.8 s.
		float middle = (colour() - 1) * 90, r = rotation();
		float way = play().clockwise ? r - middle : middle - r;
		way = ((way % 360) + 360) % 360 + pastMiddle;
		return way * field("rotationtime").getFloat(play()) / 360;
	}

	private void scoreOnce() throws Exception {
		// The first tap sets the stick turning, and the second lands on the middle of its own
		// quarter.
		tap(240, 410);
		run(timeToOwnSector(0));
		tap(240, 410);
	}

	/** Renders frames while the turning stick passes its quarter and the stick fades. */
	private void endRound() {
		// This renders at most 240 frames, 8 s, before requiring the game-over screen.
		for (int frame = 0; frame < 240 && main.getScreen() instanceof Play; frame++)
			render(1 / 30f);
		assertTrue(main.getScreen() instanceof GameOver);
	}

	/** Textures and batches held now: left screens must have given theirs back. */
	private String held() {
		// Comparing these counts before and after a screen change shows whether textures or
		// shaders piled up.
		return Texture.getNumManagedTextures() + " textures, " + ShaderProgram.getNumManagedShaderPrograms() + " shaders";
	}

	private void click(float x, float y) {
		tap(x, y);
		// The tests rely on these two 0.7 s frames after the tap to reach the screen they assert.
		render(0.7f);
		render(0.7f);
	}

	@Test
	public void startLoadsArtLoopsMusicAndShowsHome() {
		assertTrue(main.getScreen() instanceof Home);
		assertEquals(480, Main.circle.getWidth(), 0);
		assertEquals(44, Main.numbers[9].getWidth(), 0);
		verify(Main.music).setLooping(true);
		verify(Main.music).play();
	}

	@Test
	public void homePrivacyButtonOpensThePage() {
		tap(40, 775);
		verify(Gdx.net).openURI("http://privacy-policy.example/");
		assertTrue(main.getScreen() instanceof Home);
	}

	@Test
	public void helpTapStartsPlayAndFirstTapTurnsClockwise() throws Exception {
		startPlay();
		// Before the first tap the stick stays still, however long the frame.
		render(1f);
		assertEquals(0, rotation(), 0);
		tap(240, 410);
		render(0.2f);
		// At 4 s per turn, 0.2 s is 18 degrees, and clockwise shows as a negative rotation.
		assertEquals(-18, rotation(), 0.01);
	}

	@Test
	public void tapInOwnSectorScoresReversesAndSpeedsUp() throws Exception {
		startPlay();
		scoreOnce();
		assertEquals(1, Main.current);
		assertFalse(play().clockwise);
		float before = rotation();
		render(1f);
		// a full turn now takes 3.95 s instead of 4
		assertEquals(360 / 3.95f, rotation() - before, 0.01);
		assertEquals(218, Main.numbers[1].getX(), 0);
		assertEquals(620, Main.numbers[1].getY(), 0);
	}

	@Test
	public void aStreakOfHitsKeepsScoringBothWays() throws Exception {
		startPlay();
		// A fixed start colour and a seeded Random make the forty colour changes repeatable.
		setColour(2);
		Play.rnd = new Random(1);
		tap(240, 410);
		for (int hit = 1; hit <= 40; hit++) {
			int before = colour();
			// taps early, in the middle and late in the quarter
			run(timeToOwnSector(hit % 3 * 30 - 30));
			tap(240, 410);
			assertEquals(hit, Main.current);
			assertNotEquals(before, colour());
		}
		verify(Main.lose, never()).play();
	}

	@Test
	public void tapBeforeTheStickMovesCountsTheTopQuarter() throws Exception {
		startPlay();
		setColour(1);
		// Rotation 0 lies in colour 1's quarter, so an immediate second tap scores.
		tap(240, 410);
		tap(240, 410);
		assertEquals(1, Main.current);
	}

	@Test
	public void tapInAnotherSectorEndsTheRound() throws Exception {
		startPlay();
		when(Main.music.isPlaying()).thenReturn(true);
		// One clockwise second at 4 s per turn brings the stick to -90, which is 270. That is
		// colour 4's middle, reached before colour 3's middle at 180.
		setColour(3);
		tap(240, 410);
		// in yellow's quarter, before green's
		render(1f);
		tap(240, 410);
		verify(Main.music).stop();
		verify(Main.lose).play();
		assertEquals(0, Main.current);
		// The switch to GameOver comes only after the first second and by 2.1 s after the losing
		// tap.
		render(1f);
		assertTrue(main.getScreen() instanceof Play);
		render(1.1f);
		assertTrue(main.getScreen() instanceof GameOver);
	}

	@Test
	public void stickPassingItsSectorEndsTheRound() throws Exception {
		startPlay();
		when(Main.music.isPlaying()).thenReturn(true);
		tap(240, 410);
		// the far edge lies 45 degrees, 0.5 s, past the middle
		run(timeToOwnSector(0) + 0.45f);
		verify(Main.lose, never()).play();
		run(0.1f);
		verify(Main.music).stop();
		verify(Main.lose).play();
	}

	@Test
	public void roundEndSubmitsWhenSignedInAndKeepsTheBest() throws Exception {
		services.signIn();
		startPlay();
		scoreOnce();
		endRound();
		verify(services).submitScore(1);
		assertEquals(1, Main.highscore);
		String held = held();

		services.signOut();
		// On GameOver, a tap at (240, 400) retries.
		click(240, 400);
		tap(240, 410);
		endRound();
		assertEquals(0, Main.current);
		assertEquals(1, Main.highscore);
		// A plain verify means exactly one call in all, so the signed-out round submitted nothing.
		verify(services).submitScore(anyLong());
		// Equal counts after a second Play and GameOver show that left screens released their
		// textures and shaders.
		assertEquals(held, held());
	}

	@Test
	public void retryResetsTheScoreAndShowsTheAd() throws Exception {
		startPlay();
		scoreOnce();
		endRound();
		// a second tap while the button shrinks starts no second round
		tap(240, 400);
		click(240, 400);
		assertTrue(main.getScreen() instanceof Play);
		assertEquals(0, Main.current);
		verify(services).showad();
	}

	@Test
	public void leaderboardSignsInThenShowsTheScores() throws Exception {
		startPlay();
		tap(240, 410);
		endRound();
		String held = held();
		// While signed out, the first tap only signs in; the second tap opens the scores.
		click(105, 125);
		verify(services).signIn();
		verify(services, never()).showScores();
		assertTrue(main.getScreen() instanceof GameOver);
		click(105, 125);
		verify(services).showScores();
		assertTrue(main.getScreen() instanceof GameOver);
		assertEquals(held, held());
	}

	@Test
	public void moreGamesOpensTheDeveloperPage() throws Exception {
		Main.defaultUrl = "https://store.example/developer";
		startPlay();
		tap(240, 410);
		endRound();
		click(375, 125);
		verify(Gdx.net).openURI("https://store.example/developer");
		assertTrue(main.getScreen() instanceof GameOver);
	}
}
