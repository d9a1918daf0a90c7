package app.collections;

import geo.GeoPoint2;

public final class OrderTrackingState {
	public boolean arrivalNotified = false;
	public boolean leaveNotified = false;
	public boolean dischargeNotified = false;
	public GeoPoint2 lastPoint;
	public int stage = 0;

	/**
	 * The rank of each stage 0..7, in the order an order passes them: 0, 1, 7, 2, 3, 4, 5, 6. So
	 * compareStages(2, 7) is 1; other values throw.
	 */
	private static final int[] STAGE_PRIORITY = {0, 1, 3, 4, 5, 6, 7, 2};

	public static int compareStages(int a, int b) {
		if (a == b) return 0;
		return STAGE_PRIORITY[a] > STAGE_PRIORITY[b] ? 1 : -1;
	}
}
