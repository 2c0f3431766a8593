package who.gui;

import java.applet.AudioClip;
import java.awt.Frame;

final class FrameToggleTask
    implements Runnable
{

    public void run()
    {
        // If the frame is not iconified it chimes and comes to front; otherwise it is only restored.
        if(owner.frame.getState() == Frame.NORMAL)
        {
            clip.play();
            owner.frame.toFront();
        } else
        {
            owner.frame.setState(Frame.NORMAL);
        }
        // Keeps the newest text in view.
        owner.text.setCaretPosition(owner.text.getText().length());
    }

    FrameToggleTask(ReaderThread readerThread, AudioClip audioClip)
    {
        owner = readerThread;
        clip = audioClip;
    }

    private final AudioClip clip;
    final ReaderThread owner;
}
