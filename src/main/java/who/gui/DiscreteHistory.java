package who.gui;

import who.core.Event;

/**
 * Per-cell time coverage for four states over a time window split into size equal cells.
 */
public class DiscreteHistory {
  static final double OFF= -1.0;
  public DiscreteHistory (int size, long startTime, long endTime) {
	cells= new float[Event.MAX][size];
	this.size= size;
	this.timeSpan= endTime-startTime;
	this.startTime= startTime;
	this.endTime= endTime;
	 }
  // Accumulates the time spent in the given state, with fractional coverage of the boundary cells.
  public void setState (int state, long startTime, long endTime) {
	// Intervals outside the window are dropped; endTime is clamped to one below the window end so
	// endIndex stays below size.
	if((startTime>=this.endTime)||(endTime<this.startTime)) return;
	if(startTime<this.startTime) startTime= this.startTime;
	if(endTime>=this.endTime) endTime= this.endTime-1;
	if(startTime>=endTime) return;
	// Fractional cell positions: with size 10 over 1000 ms, time 250 maps to 2.5, so cell 2 gets
	// half coverage.
	double start= timeToIndex(startTime);
	double end= timeToIndex(endTime);
	int startIndex= (int)start;
	int endIndex= (int)end;
	for(int i=startIndex;i<endIndex;i++) cells[state][i]+= 1.0;
	cells[state][startIndex]-= start-startIndex;
	cells[state][endIndex]+= end-endIndex;
	}
  /**
   * ACTIVE returns its coverage; otherwise INACTIVE counts as zero activity and no coverage as
   * OFF.
   */
  public double getActivityAt (int index) {
	if(cells[Event.ACTIVE][index]>0.0) return cells[Event.ACTIVE][index];
	else if(cells[Event.INACTIVE][index]>0.0) return 0.0;
	else return OFF;
	}
  public int getSize () {
	return size;
	}
  private double timeToIndex (long time) {
	time-= startTime;
	return (time/timeSpan)*size;
	}
  private int size;
  private float[][] cells;
  private long startTime;
  private long endTime;
  private double timeSpan;
  }
