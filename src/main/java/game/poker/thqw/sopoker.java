/*
 * Runs the poker game as a MIDlet and passes lifecycle events to PokerGame. Any Error or Exception
 * thrown while starting ends the application. The game asks for text through showInputDialog, and
 * the Ok or Cancel reply comes back through commandAction to onInputResult. The time the dialog
 * opens is stored in a field that commandAction also reads, so presses within 500 ms of that are
 * dropped.
 */
package game.poker.thqw;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * 应用程序主类
 */
public class sopoker extends MIDlet	implements CommandListener { 
	private PokerGame game;     //游戏主类
	private Form mainForm = null;			//主表单
	private Form inputForm = null;			//文本输入用表单
	private Command okCommand = null;       //确定命令
	private Command cancelCommand = null;   //取消命令
	private TextField inputField = null;    //输入文本框
	/**
	 * Zero until the first dialog opens, so before that the 500 ms guard never blocks a command.
	 */
	private long lastActionTime = 0;
	public sopoker(){
		okCommand = new Command("Ok",Command.OK,3);
		// Both commands have type OK and priority 3, so commandAction tells them apart only by
		// object identity.
		cancelCommand = new Command("Cancel",Command.OK,3);
		//创建游戏主类
		this.game = new PokerGame( this );
	}
	//应用程序退出
	protected final void destroyApp(boolean unconditional) {
		game.destroy();
	}
	//应用程序被挂起
	protected final void pauseApp() {
		game.hideNotify();
	}
	//应用程序启动
	protected final void startApp() {
		// Catching Error as well as Exception makes any failure in start end the MIDlet.
		try {	
				game.start();
		}catch(Error err){
			notifyDestroyed();
		}catch(Exception e){
			notifyDestroyed();
		}
	}
	//显示输入对话框(输入文本)
	public final void showInputDialog(String hint){
		//创建表单
		inputForm = new Form( PokerGame.TEXTS[13] );
		//设置当前表单
		Display.getDisplay(this).setCurrent(inputForm);
		//创建文本框
		inputField = new TextField(PokerGame.TEXTS[13], hint, 15, TextField.ANY);
		//将文本框添加到表单中
		inputForm.append(inputField);
		//添加命令
		inputForm.addCommand(okCommand);
		//添加命令
		inputForm.addCommand(cancelCommand);
		//设置命令监听器
		inputForm.setCommandListener(this);
		//记录对话框显示时间
		lastActionTime = System.currentTimeMillis(); 
	}
	//命令响应函数
	public final void commandAction(Command command, Displayable displayable) {	
		//对话框显示后500毫秒内忽略命令，防止误触
		if( System.currentTimeMillis() - lastActionTime < 500 ){
			return;
		}
		if( displayable == mainForm){
			if( command == okCommand ){
				try {
					game.start();
				}catch (Error error) {
					notifyDestroyed();
				}catch (Exception e) {
					notifyDestroyed();
				}
				mainForm = null;
			}else if( command == cancelCommand ){
				mainForm = null;
			}
		}else{

		    if( command == okCommand )
			{
				inputForm = null;
				
				// The text is at most 15 characters, the limit set when the field was created.
				game.onInputResult(true, inputField.getString());

			}else if( command == cancelCommand )
			{
				inputForm = null;
				//回调接口
				game.onInputResult(false, null);
			}
		}
		
	}
}
