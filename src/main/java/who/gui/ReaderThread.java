/*
 * Reads lines from a socket on its own thread, appending each one to the text area and queuing the
 * frame toggle task on the Swing event thread. End of stream appends a closing notice and stops
 * the loop. Errors are printed, and the socket is closed however the loop ends.
 */
package who.gui;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

class ReaderThread extends Thread {

  private Socket socket;
  JTextArea text;
  JFrame frame;
  private String message;
  private Runnable runnable;

  public ReaderThread(Socket socket, JTextArea text, JFrame frame) {
    this.socket = socket;
    this.text = text;
    this.frame = frame;
    // One task instance is reused for every line, so each line either chimes or restores the
    // frame.
    runnable = new FrameToggleTask(this, Applet.newAudioClip(ReaderThread.class.getResource("chime.wav")));
  }

  public void run() {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      for(boolean keepGoing = true; keepGoing; ) {
        message = reader.readLine();
        if(message == null) {
          message = "Connection closed.";
          keepGoing = false;
        }
        text.append(message + "\n");
        SwingUtilities.invokeLater(runnable);
      }

    } catch(Exception exception) {
      System.out.println(exception);
    } finally {
      try { socket.close(); } catch(Exception exception) { System.out.println(exception); }
    }
  }

}
