package com.velneria.vo.info;

/**
 * 摇一摇检测时一个轴上最近的波谷(min)与波峰(max)及其时间
 */
public class Point {
	private float lastMinPoint;
	private long lastMinTime;
	private float lastMaxPoint;
	private long lastMaxTime;

	public float getLastMinPoint() {
		return lastMinPoint;
	}

	public void setLastMinPoint(float lastMinPoint) {
		this.lastMinPoint = lastMinPoint;
	}

	public long getLastMinTime() {
		return lastMinTime;
	}

	public void setLastMinTime(long lastMinTime) {
		this.lastMinTime = lastMinTime;
	}

	public float getLastMaxPoint() {
		return lastMaxPoint;
	}

	public void setLastMaxPoint(float lastMaxPoint) {
		this.lastMaxPoint = lastMaxPoint;
	}

	public long getLastMaxTime() {
		return lastMaxTime;
	}

	public void setLastMaxTime(long lastMaxTime) {
		this.lastMaxTime = lastMaxTime;
	}

	/** 波峰与波谷之间的毫秒数，有一个未记录时为0 */
	public long get2PointsDuration() {
		// A time of 0 means not recorded, so a duration needs both a trough and a peak.
		if (lastMinTime == 0 || lastMaxTime == 0) {
			return 0;
		}
		// Order does not matter: a trough at 1000 ms and a peak at 1250 ms give 250.
		return Math.abs(lastMaxTime - lastMinTime);
	}

	public void clearAll() {
		clearByFlag(1);
		clearByFlag(2);
	}

	/** 1清除波谷，2清除波峰 */
	public void clearByFlag(int flag) {
		// Any other flag changes nothing.
		if (flag == 1) {
			lastMinPoint = 0;
			lastMinTime = 0;
		} else if (flag == 2) {
			lastMaxPoint = 0;
			lastMaxTime = 0;
		}
	}
}
