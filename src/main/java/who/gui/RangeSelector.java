/*
 * Builds two stacked, inverted sliders that pick a time window, with the start slider kept at or
 * above the end slider. One shared listener couples them: dragging the end carries the start along
 * at the remembered gap, and dragging the start below the end pulls the end down to it. After
 * either move, registered listeners get a ChangeEvent whose source is this panel.
 */
package who.gui;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RangeSelector extends JPanel {

  private JSlider startSlider;
  private JSlider endSlider;
  private int delta;
  private Vector changeListeners;

  public RangeSelector(int minimum, int maximum, int startValue, int endValue) {
    setPreferredSize(new Dimension(100, 30));
    changeListeners = new Vector();
    startSlider = new JSlider(minimum, maximum, startValue);
    startSlider.setInverted(true);
    startSlider.setToolTipText("From Time");
    endSlider = new JSlider(minimum, maximum, endValue);
    endSlider.setInverted(true);
    // Tick spacing counts seconds: 21600 is six hours and 3600 one hour, matching the h labels.
    endSlider.setMajorTickSpacing(60 * 60 * 6);
    endSlider.setMinorTickSpacing(60 * 60);
    endSlider.setPaintTicks(true);
    Hashtable labels = new Hashtable();
    labels.put(new Integer(minimum), new JLabel("now"));
    // Label keys are fractions of the range width and are not added to minimum; with 0 to 86400
    // they fall at 21600, 43200 and 64800.
    labels.put(new Integer((maximum - minimum) / 4), new JLabel("6h"));
    labels.put(new Integer((maximum - minimum) / 2), new JLabel("12h"));
    labels.put(new Integer((maximum - minimum) / 4 * 3), new JLabel("18h"));
    labels.put(new Integer(maximum), new JLabel("24h"));
    endSlider.setLabelTable(labels);
    endSlider.setPaintLabels(true);
    endSlider.setPaintTrack(true);
    endSlider.setToolTipText("To Time");
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(startSlider);
    add(endSlider);
    updateDelta();
    SliderListener sliderListener = new SliderListener();
    startSlider.addChangeListener(sliderListener);
    endSlider.addChangeListener(sliderListener);
  }

  public int getStart() {
    return startSlider.getValue();
  }

  public int getEnd() {
    return endSlider.getValue();
  }

  private void updateDelta() {
    // Gap of start minus end, not negative while start stays at or above end; start 7200 and end
    // 3600 give 3600.
    delta = startSlider.getValue() - endSlider.getValue();
  }

  private class SliderListener implements ChangeListener {

    // Set before moving the other slider, so the event that move causes is skipped.
    private boolean ignoreStateChanged = false;

    public void stateChanged(ChangeEvent event) {
      if(ignoreStateChanged) {
        ignoreStateChanged = false;
        return;
      }
      if(event.getSource() == startSlider) {
        if(startSlider.getValue() < endSlider.getValue()) {
          ignoreStateChanged = true;
          endSlider.setValue(startSlider.getValue());
        }
        updateDelta();
        fireStateChanged();
      } else if(event.getSource() == endSlider) {
        ignoreStateChanged = true;
        // Delta is not refreshed here, so with delta 3600, moving end to 5000 puts start at 8600;
        // the slider clamps it at maximum if needed.
        startSlider.setValue(endSlider.getValue() + delta);
        // No event comes when the start slider can't move, so the flag is not left set.
        ignoreStateChanged = false;
        fireStateChanged();
      }
    }

  }

  public void addChangeListener(ChangeListener changeListener) {
    changeListeners.add(changeListener);
  }

  public void removeChangeListener(ChangeListener changeListener) {
    changeListeners.remove(changeListener);
  }

  public void fireStateChanged() {
    // A new ChangeEvent is built for each listener, in registration order.
    for(Iterator it = changeListeners.iterator(); it.hasNext(); ) ((ChangeListener) it.next()).stateChanged(new ChangeEvent(this));
  }

}
