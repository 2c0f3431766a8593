package who.gui;

import java.applet.AudioClip;

final class FrameToggleTask
    implements Runnable
{

    public void run()
    {
        // State 0 is Frame.NORMAL. If the frame is not iconified it chimes and comes to front;
        // otherwise it is only restored.
        if(owner.frame.getState() == 0)
        {
            clip.play();
            owner.frame.toFront();
        } else
        {
            owner.frame.setState(0);
        }
        // Keeps the newest text in view.
        owner.text.setCaretPosition(owner.text.getText().length());
    }

    FrameToggleTask(ReaderThread readerthread, AudioClip audioclip)
    {
        owner = readerthread;
        clip = audioclip;
    }

    private final AudioClip clip;
    final ReaderThread owner;
}
