/*
 * Adds a recall history to a text field: lines entered with Enter are kept, and the up and down
 * arrows step through them. The listener's index points into the history, and an index equal to
 * the history size means the line being typed. That line is saved on the first up press and
 * restored when stepping past the newest entry.
 */
package who.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;

public class InputField extends JTextField {

  public InputField () {
	super();
	this.addKeyListener(new ArrowKeyListener(this));
 	}

  // Recalls previously entered lines with the up and down arrow keys.
  static class ArrowKeyListener extends KeyAdapter {

    public ArrowKeyListener (InputField field) {
	    inputField= field;
	    index= 0;
	    history= new Vector();
	    inputLine= new String();
    	}

    public void keyPressed (KeyEvent event) {
	    switch(event.getKeyCode())
	    {
	    case KeyEvent.VK_UP:
	        if(index>0)
		{
		    // Saves the unfinished line when leaving it, so down can bring it back.
		    if(index==history.size()) inputLine= inputField.getText();
		    index--;
		    inputField.setText((String)history.get(index));
		}
	        break;
	    case KeyEvent.VK_DOWN:
	        if(index<history.size())
		{
		    index++;
		    if(index==history.size())
			inputField.setText(inputLine);
		    else inputField.setText((String)history.get(index));
		}
	        break;
	    case KeyEvent.VK_ENTER:
	        // Blank lines are not stored, but Enter always moves the index back to the end.
	        String line= inputField.getText().trim();
	        if(line.length()>0)
		{
		    history.add(line);
		}
	        index= history.size();
	        break;
	    default: }
    	}

    private final InputField inputField;

    private int index;

    private Vector history;

    private String inputLine; 
	}
  }
