/*
 * Builds a terminal panel with a read-only, word-wrapped text area for output above an InputField
 * for commands. The constructor opens a socket to the host and port given by the who.moo.host and
 * who.moo.port system properties. It then starts a ReaderThread with that socket, the text area
 * and the main window. Typed lines are echoed and sent through a PrintWriter. If connecting fails,
 * the exception is printed and the panel runs without a connection.
 */
package who.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class MooTerminalPane extends JPanel {

  public MooTerminalPane (JFrame mainWindow) {
	this.mainWindow= mainWindow;
	this.setPreferredSize(new Dimension(580,300));
	scrollPane= new JScrollPane();
	Font font = new Font("Monospaced",Font.PLAIN,11);
	textArea= new JTextArea();
	textArea.setEditable(false);
	textArea.setFont(font);
	textArea.setLineWrap(true); 
	textArea.setWrapStyleWord(true);
	textField= new InputField();
	textField.setPreferredSize(new Dimension(300,20));
	textField.setBorder(new BevelBorder(BevelBorder.LOWERED));
	textField.setFont(font);
	textField.setBackground(Color.pink);
	textField.addActionListener(new PrivateActionListener());
	this.setLayout(new GridBagLayout());
	scrollPane.setViewportView(textArea);
  	GridBagConstraints GBC= new GridBagConstraints();
	GBC.gridwidth= GridBagConstraints.REMAINDER;
	// A RELATIVE height puts the scroll pane above the last row, which the REMAINDER input field
	// takes. A weighty of 1 gives all extra height to the output.
	GBC.gridheight= GridBagConstraints.RELATIVE;
	GBC.fill= GridBagConstraints.BOTH;
	GBC.weightx= 1.0;
	GBC.weighty= 1.0;
	this.add(scrollPane,GBC);
	GBC= new GridBagConstraints();
	GBC.gridwidth= GridBagConstraints.REMAINDER;
	GBC.gridheight= GridBagConstraints.REMAINDER;
	GBC.fill= GridBagConstraints.BOTH;
	// With no weighty, the field keeps its height when the panel is resized.
	GBC.weightx= 1.0;
	this.add(textField,GBC);
	try{ socket= new Socket(System.getProperty("who.moo.host","moo.example"),
				   Integer.getInteger("who.moo.port",7777));
	     // Auto-flush sends each println to the server right away.
	     writer= new PrintWriter(socket.getOutputStream(),true);
	     (new ReaderThread(socket,textArea,mainWindow)).start();
	} catch (Exception exception) { 
	    System.out.println("Exception: "+exception);}
	}

  protected void finalize () throws Throwable {
	// Closes the socket when the panel is finalized, if one was opened.
	if (socket != null) socket.close();
  	}

  // Echoes the typed line and sends it to the server, if connected.
  private class PrivateActionListener implements ActionListener {

    public void actionPerformed (ActionEvent event) {
	    String line= textField.getText();
	    textArea.append("> "+line+"\n");
	    // writer stays null when connecting failed, so the line is only echoed.
	    if (writer != null) writer.println(line);
	    textField.setText("");}
	}

  private JScrollPane scrollPane;

  private JTextArea textArea;

  private InputField textField;

  private Socket socket;

  private PrintWriter writer;

  private JFrame mainWindow;
  }
