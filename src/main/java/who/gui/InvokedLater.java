/*
 * Brings the window forward, restoring it first if it is iconified, and moves the caret to the end
 * of the text so the newest output is visible.
 */
package who.gui;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JTextArea;

class InvokedLater implements Runnable {

  public InvokedLater (JFrame window, JTextArea text) {
	this.window= window;
	this.text= text;
	}

  public void run () {
	if(window.getState()==Frame.ICONIFIED) window.setState(Frame.NORMAL);
	else window.toFront();
        text.setCaretPosition(text.getText().length());
    	}

  private JFrame window;

  private JTextArea text;
  }
