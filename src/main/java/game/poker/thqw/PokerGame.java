/*
 * Deals a five-card showdown: a valid bet shuffles, scores both hands and fixes win, then the run
 * thread reveals one card per 200 ms and pays win*bet at the tenth; paint draws from the same
 * fields.
 */
package game.poker.thqw;

import java.util.Random;
import javax.microedition.lcdui.*;

//游戏主类:五张牌比大小
public class PokerGame extends Canvas implements Runnable {
	public static final String[] TEXTS = {"High card","Pair","Two pair","Three of a kind","Straight","Flush",
		"Full house","Four of a kind","Straight flush","Lose","Draw","Win","Chips","Bet"};
	private sopoker app;
	private volatile Thread thread;	//游戏线程
	private int[] cards = new int[52];	//牌堆:0-4电脑,5-9玩家
	private Random rnd = new Random();
	private int shown, chips = 1000, bet = 100, win;	//已发牌数
	public PokerGame(sopoker app){
		this.app = app;
	}
	//显示牌桌,启动线程
	public void start(){
		if( !isShown() ) Display.getDisplay(app).setCurrent(this);	//重设会隐藏自己
		if( thread == null ){
			thread = new Thread(this);
			thread.start();
		}
	}
	protected void hideNotify(){
		thread = null;
	}
	public void destroy(){
		thread = null;
	}
	//每次发一张牌
	public void run(){
		try {
			while( thread == Thread.currentThread() ){
				// Only mid-deal; the pre-increment pays once, on the tick reaching 10, e.g. bet
				// 100 with win -1 costs 100 chips.
				if( shown % 10 > 0 && ++shown == 10 ) chips += win * bet;
				repaint();
				Thread.sleep(200);
			}
		}catch(InterruptedException e){
		}
	}
	protected void keyPressed(int key){
		if( shown % 10 == 0 && chips > 0 ) app.showInputDialog("" + bet);
	}
	//下注并发牌
	public void onInputResult(boolean ok, String text){
		try {
			int b = Integer.parseInt(text);
			if( ok && b > 0 && b <= chips ){
				bet = b;
				// Inside-out shuffle: i goes to a random slot j<=i, displacing that slot's card to
				// i.
				for( int i = 0; i < 52; i++ ){	//洗牌
					int j = rnd.nextInt(i + 1);
					cards[i] = cards[j];
					cards[j] = i;
				}
				win = Integer.signum(score(cards, 5) - score(cards, 0));
				shown = 1;
			}
		}catch(NumberFormatException e){
		}
		// Also runs on cancel or bad input, so the table is shown again.
		start();
	}
	//评分:牌型*13^5+按张数再按点数排的点数
	static int score(int[] c, int o){
		int[] n = new int[13];
		int q = 0, s = 0, m = 0, f = 0;
		for( int i = o; i < o + 5; i++ ){
			// The k-th card of a rank adds 2k-1, so q sums the squared rank counts.
			q += 2 * n[c[i] % 13]++ + 1;	//张数平方和
			m |= 1 << c[i] % 13;
			f |= c[i] / 13 ^ c[o] / 13;
		}
		for( int j = 4; j > 0; j-- )
			for( int i = 12; i >= 0; i-- )
				for( int k = 0; n[i] == j && k < j; k++ ) s = s * 13 + i;
		// 5, 7, 9 and 11 give 0-3; 13 gives 4 then 6, and 17 gives 6 then 7.
		int t = q / 2 - 2;	//q:5,7,9,11,13,17
		if( t > 3 ) t = t / 2 + 4;
		// Ace-low straight: s=31 sits below every other straight, and m=31 passes the next test.
		if( m == 0x100F ) s = m = 31;	//A2345为最小顺子
		// Dividing out the lowest set bit leaves 31 only for five adjacent ranks.
		if( m / (m & -m) == 31 ) t = 4;
		if( f == 0 ) t = t == 4 ? 8 : 5;
		// 371293 is 13^5, above any s.
		return t * 371293 + s;
	}
	protected void paint(Graphics g){
		g.setColor(0x006600);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		for( int i = 0; i < shown; i++ )
			g.drawString("" + "23456789TJQKA".charAt(cards[i] % 13) + "SHDC".charAt(cards[i] / 13), 8 + i % 5 * 32, 8 + i / 5 * 56, 0);
		if( shown == 10 ){
			g.drawString(TEXTS[score(cards, 0) / 371293], 8, 28, 0);
			g.drawString(TEXTS[score(cards, 5) / 371293], 8, 84, 0);
			g.drawString(TEXTS[10 + win], 8, 120, 0);
		}
		g.drawString(TEXTS[12] + ": " + chips, 8, 150, 0);
	}
}
