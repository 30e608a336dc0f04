/*
 * Runs PokerGame in a headless MicroEmulator, reading private fields by reflection and sleeping
 * past the 200 ms deal ticks; it checks bets and payout, pause, resume and destroy, and hand
 * ordering.
 */
package game.poker.thqw;

import static org.junit.Assert.*;
import java.lang.reflect.Field;
import javax.microedition.lcdui.*;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class PokerGameTest {
	private static sopoker app;
	private static PokerGame table() throws Exception {
		// Launches the emulator once; later tests reuse the same MIDlet.
		if( app == null ){
			Headless.main("--rms memory --appclassloader system game.poker.thqw.sopoker".split(" "));
			app = (sopoker) MIDletBridge.getCurrentMIDlet();
		}
		app.startApp();
		Thread.sleep(300);
		return (PokerGame) Display.getDisplay(app).getCurrent();
	}
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
	@Test
	public void bet() throws Exception {
		PokerGame game = table();
		int chips = (Integer) field(game, "chips");
		// '0' is refused, so bet stays 100 and chips move by 0; '50' must pay 50 times the sign of
		// the score difference.
		for( String text : new String[]{ "0", "50" } ){
			game.keyPressed(0);
			Thread.sleep(600);
			Form form = (Form) Display.getDisplay(app).getCurrent();
			TextField input = (TextField) form.get(0);
			assertEquals("100", input.getString());
			input.setString(text);
			app.commandAction((Command) field(app, "okCommand"), form);
			// Longer than the nine ticks from shown 1 to 10.
			Thread.sleep(2500);
			assertSame(game, Display.getDisplay(app).getCurrent());
			int[] c = (int[]) field(game, "cards");
			int win = PokerGame.score(c, 5) - PokerGame.score(c, 0);
			assertEquals(chips + Integer.parseInt(text) * Integer.signum(win), field(game, "chips"));
		}
	}
	@Test
	public void pauseAndExit() throws Exception {
		PokerGame game = table();
		game.onInputResult(true, "100");
		app.pauseApp();
		Thread.sleep(300);
		Object held = field(game, "shown");
		Thread.sleep(500);
		// shown must not advance while paused.
		assertEquals(held, field(game, "shown"));
		app.startApp();
		Thread.sleep(2500);
		assertEquals(10, field(game, "shown"));
		app.destroyApp(true);
		assertNull(field(game, "thread"));
	}
	@Test
	public void ranking() {
		//牌=花色*13+点数(0为2),依次变大
		int[][] h = { {0,15,30,45,8}, {0,13,30,45,8}, {0,13,30,45,12}, {1,14,28,43,5},
			{0,13,30,43,8}, {0,13,26,45,8}, {12,13,27,41,3}, {0,14,28,42,4},
			{0,2,4,6,8}, {0,13,26,40,1}, {0,13,26,39,1}, {12,0,1,2,3}, {13,2,43,32,21} };
		// Rows rise: high card, pair of 2s, pair of 2s with ace, pair of 3s, two pair, trips,
		// ace-low straight, 2-6 straight, flush, full house, quads, ace-low straight flush.
		for( int i = 1; i < 12; i++ )
			assertTrue(PokerGame.score(h[i], 0) > PokerGame.score(h[i - 1], 0));
		// Same ranks as row 0, in other suits and order.
		assertEquals(PokerGame.score(h[0], 0), PokerGame.score(h[12], 0));
	}
}
