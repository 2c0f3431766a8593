/*
 * Paints a user's History in a table cell as an activity strip over a time window counted back
 * from the interpolated server time. Events are replayed into a DiscreteHistory with one cell per
 * two pixels. Runs of equal cell values are then drawn as pink blocks where no state is known, or
 * as black bars whose height is the activity. One instance serves every cell:
 * getTableCellRendererComponent stores the history, and paint draws it.
 */
package who.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import who.core.Event;
import who.core.History;
import who.core.Time;

public class HistoryRenderer extends Component implements TableCellRenderer {

  public void setTimeRange (long fromTime, long toTime) {
	this.fromTime= fromTime;
	this.toTime= toTime;
	}

  public void paint (Graphics graphics) {
	if(history==null) return;
	long currentTime= Time.getInterpolatedServerTime();
	// fromTime and toTime are ages, so by default the window runs from one hour ago to now.
	long startTime= currentTime-fromTime;
	long endTime= currentTime-toTime;
	// Starts with the smallest possible time, so the skip loop always reads the first real event
	// if the history has any.
	Event event = new Event(Long.MIN_VALUE, Event.UNKNOWN,
		"unknown", "unknown");
	Event previousEvent = event;
	Iterator iter = history.iterator();
	// skip the events that happened before the displayed range
	while (iter.hasNext() && event.getTime() < startTime) {
	    previousEvent = event;
	    event = (Event)iter.next();
	}
	// Each cell covers granularity pixels, so a 150-pixel-wide cell gives 75 cells.
	int size = getSize().width/granularity;
	DiscreteHistory d = new DiscreteHistory(size, startTime, endTime);
	while (iter.hasNext() && event.getTime() < endTime) {
	    // Each step records the previous event's state up to the time the next event begins.
	    // DiscreteHistory clips each span to the window.
	    d.setState(previousEvent.getState(), previousEvent.getTime(), 
		       event.getTime());
	    previousEvent = event;
	    event = (Event)iter.next();
	}
	d.setState(previousEvent.getState(), previousEvent.getTime(), event.getTime());
	// The last event read keeps its state to the end of the window.
	d.setState(event.getState(), event.getTime(), Long.MAX_VALUE);

	int beginIndex = 0;
	double previousActivity = d.getActivityAt(0);
	// Joins neighbouring cells with equal activity into one drawn run.
	for (int index = 1; index < size; index++) {
	    double actualActivity = d.getActivityAt(index);
	    if (actualActivity != previousActivity) {
		drawSteps(graphics, beginIndex, index, previousActivity);
		beginIndex = index;
		previousActivity = actualActivity;
	    }
	}
	drawSteps(graphics, beginIndex, size, previousActivity);
    }

  private void drawSteps (Graphics graphics, int start, int end, 
		double activity) {
	int startX = start*granularity;
	int endX = end*granularity;
	// Zero activity draws nothing and leaves the background. An activity of 0.5 in a 20-pixel-high
	// cell gives a 10-pixel bar at the bottom.
	if (activity == DiscreteHistory.OFF ) {
	    graphics.setColor(Color.pink);
	    graphics.fillRect(startX, 0, endX - startX, getSize().height);
	} else if (activity > 0 ) {
	    graphics.setColor(Color.black);
	    int stepHeight = (int)(activity*getSize().height);
	    int verticalOffset = getSize().height - stepHeight;
	    graphics.fillRect(startX, verticalOffset, endX - startX, stepHeight);
	} 
    }

  public Component getTableCellRendererComponent (JTable table, Object value, 
		boolean isSelected, boolean hasFocus, int row, int column) {
	// Receives the History value of the cell. The same renderer is returned for every cell.
	history= (History)value;
	return this;
	}

  private History history;

  private long fromTime= 60*60*1000L;

  private long toTime= 0;

  private static final int granularity= 2;
  }
