/*
 * Runs a once-per-second loop over the orders held in a static state map, looking up each order's
 * RideState in the repository and acting on its stage. Stage 2 shrinks the remaining distance,
 * stage 3 may post a leave event, stage 4 drives the taximeter sessions and tariff requests, and
 * stage 7 may post a confirmation event. startTimer schedules that loop, and its first tick arms a
 * TrackingCountdown on the main looper that can replace the timer. An order is processed only
 * after getOrCreateState adds it, and releaseOrder or stopTimer remove entries.
 */
package app.collections;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;


import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import app.common.AppConfig;
import app.driver.settings.DriverState;
import app.driver.settings.RideState;
import app.driver.settings.RouteAddress;
import app.formatting.TimeUtils;
import geo.GeoPoint2;
import app.location.LocationController;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTariffForQuanetro;
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress;
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder;
import ru.aldera.hivetaxidriverapp.domain.bus.BusSuggestDischarging;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroMode;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry;
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroSession2;

public final class OrderTracker {

	/**
	 * Static, so every tracker instance shares it; a concurrent map lets the timer thread iterate
	 * while other threads add or remove orders.
	 */
	private static final ConcurrentHashMap<Long, OrderTrackingState> states = new ConcurrentHashMap<>();
	private final DriverState ordersRepository;
	private final AppConfig settings;
	/**
	 * Supplies the driver marker, map zoom, permission status and point-to-point distances used by
	 * processOrders.
	 */
	private final LocationController quanetroState;
	private final HiveBus bus;
	/**
	 * Null once stopped or being replaced; the timer task checks it at the start of each tick.
	 */
	Timer timer;
	private CountDownTimer countdown;
	/**
	 * Makes only the first tick after startTimer arm the countdown; stopTimer resets it.
	 */
	private boolean timerStarted;
	/**
	 * Written here on the first tick and compared by TrackingCountdown.onFinish against TimeUtils'
	 * base time.
	 */
	long lastTickTime;

	public OrderTracker(DriverState orderRepository,
	                    AppConfig appConfig,
	                    LocationController quanetroState,
	                    HiveBus hiveBus) {
		timerStarted = false;
		ordersRepository = orderRepository;
		settings = appConfig;
		bus = hiveBus;
		this.quanetroState = quanetroState;
	}

	/**
	 * Called on the timer thread once per tick; each notification flag in OrderTrackingState makes
	 * its event post at most once per tracked order.
	 */
	static void processOrders(OrderTracker trackingManager) {

		// The map's weakly consistent key iteration allows the removals made inside this loop.
		for (Long order : states.keySet()) {
			OrderTrackingState state = states.get(order);
			RideState host = trackingManager.ordersRepository
					.chatStore.get(order);
			// Orders that are gone from the repository are no longer tracked
			if (host == null || state == null) {
				states.remove(order);
				continue;
			}

			int stage = host.stage;
			if (stage != 2) {
				if (stage != 3) {
					if (stage != 4) {
						// Stages other than 2, 3, 4 and 7 are left untouched.
						if (stage == 7 && host.isWaitingExpired() && !state.arrivalNotified) {
							state.arrivalNotified = true;
							trackingManager.bus.post(new BusNeedConfirmationOrder(
									host.sessionId));
						}
					} else {
						// Metering runs only while location is both started and permitted.
						boolean locationAccessAvailable = trackingManager.quanetroState.isPermissionGranted();
						if (trackingManager.quanetroState.isStarted() && locationAccessAvailable) {
							QuanetroSession2 info;
							if (host.tariff != null) {
								// With a tariff present, the request bookkeeping is reset so a
								// later missing tariff triggers a fresh request.
								host.extraCount = -1;
								host.lastCount = -1L;
								QuanetroRegistry monitor = QuanetroRegistry.getInstance();
								// While the registry is locked, this order is skipped for the
								// tick.
								if (monitor.isUnlocked()) {
									QuanetroMode meter = monitor.get(host.getOrderKey());
									// Meters are started lazily: the main one for the order key,
									// and a continuation one only when nextTariff exists.
									if (meter == null) {
										host.startQuanetro(host.tariff, host.getOrderKey(), host.tariffCalculator);
										meter = monitor.get(host.getOrderKey());
									}
									if (meter != null) {
										QuanetroMode meterNext = monitor
												.get(host.getContinuationKey());
										if (host.nextTariff != null && meterNext == null) {
											host.startQuanetro(host.nextTariff,
													host.getContinuationKey(),
													host.nextTariffCalculator);
											meterNext = monitor.get(host.getContinuationKey());
										}
										info = meter.createContext(host);
										// Stays null without a continuation meter, which clears
										// nextQuanetroState.
										QuanetroSession2 infoNext = null;
										if (meterNext != null)
											infoNext = meterNext.createContext(host);
										host.quanetroState.set(info);
										host.nextQuanetroState.set(infoNext);
										// The discharge suggestion needs the setting on, no
										// earlier suggestion for this order and no calculation in
										// progress.
										if (trackingManager.settings.isDischargingSuggested() && !state.dischargeNotified && !host.isCalculating) {
											GeoPoint2 geo = trackingManager.quanetroState
													.getMarker();
											float[] location = null;
											LinkedList<RouteAddress> list = host.addressPoints;
											WS_AddressPoint addressPoint;
											// Needs at least two address points and takes the last
											// one as the destination.
											if (list.size() >= 2
													&& (addressPoint = (list.get(list.size() - 1)).getAddressPoint()) != null
													&& addressPoint.point != null)
												location = addressPoint.point.coordinates;
											if (geo != null && location != null) {
												// Coordinates are stored longitude first: {37.6,
												// 55.7} gives latitude 55.7 and longitude 37.6.
												double locationLatitude = location[1];
												double locationLongitude = location[0];
												if (geo.distanceTo(new GeoPoint2(locationLatitude,
														locationLongitude,
														null,
														null)) <= trackingManager.settings.getDischargingMeters()) {
													state.dischargeNotified = true;
													trackingManager.bus.post(new BusSuggestDischarging(host.sessionId));
												}
											}
										}
									}
								} else {
									continue;
								}
							} else {
								// Request the tariff once and retry if no answer came within 30 seconds
								if (host.extraCount == -1) {
									// The request's return value is kept in extraCount and the
									// send time in lastCount.
									host.extraCount = WSOrderTariffForQuanetro.request(host.sessionId);
									host.lastCount = System.currentTimeMillis();
								} else if (System.currentTimeMillis() - host.lastCount > 30000L) {
									host.tariff = null;
									host.extraCount = -1;
									host.lastCount = -1L;
								}
							}
						}
					}
				} else {
					// Remaining distance is only tracked in stage 2, so it is cleared here.
					host.distanceMeters.set(null);
					if (!state.leaveNotified) {
						float[] lastPoints = host.getLastCoordinates();
						if (lastPoints != null) {
							double orderLongitude = lastPoints[0];
							double orderLatitude = lastPoints[1];
							// A latitude of exactly 0.0 is treated as no point.
							if (orderLatitude != 0.0) {
								GeoPoint2 driverPosition = trackingManager.quanetroState.getMarker();
								if (driverPosition != null) {
									int currentZoom = trackingManager.quanetroState.getZoomLevel();
									float distanceToNextPoint = trackingManager.quanetroState
											.distanceBetween(driverPosition.getLatitude(), driverPosition.getLongitude(), orderLatitude, orderLongitude);
									// Example: zoom 16 and 250 m away posts the event; zoom 15
									// never does, whatever the distance.
									if (currentZoom > 15 && distanceToNextPoint > 200.0F) {
										state.leaveNotified = true;
										trackingManager.bus.post(new BusLeaveSubmissionAddress(host.sessionId));
									}
								}
							}
						}
					}
				}
			} else {
				// Subtracts the distance driven since the previous tick: 1500 m left and 40 m
				// moved gives 1460 m.
				GeoPoint2 quanetroState = trackingManager.quanetroState.getMarker();
				GeoPoint2 lastDriverMarker = state.lastPoint;
				Float distance = host.distanceMeters.get();
				if (lastDriverMarker != null && quanetroState != null && distance != null) {
					distance = distance - trackingManager.quanetroState.distanceBetween(lastDriverMarker.getLatitude(), lastDriverMarker.getLongitude(), quanetroState.getLatitude(), quanetroState.getLongitude());
					host.distanceMeters.set(distance);
				}
				// Stored even when no subtraction happened, so the next tick measures from the
				// current marker.
				state.lastPoint = quanetroState;
			}
		}
	}

	/**
	 * The previous countdown is cancelled first, so only one runs at a time; callers reach this on
	 * the main thread.
	 */
	static void restartCountdown(OrderTracker moveTimerTracker) {
		if (moveTimerTracker.countdown != null) {
			moveTimerTracker.countdown.cancel();
		}
		moveTimerTracker.countdown = new TrackingCountdown(moveTimerTracker);
		moveTimerTracker.countdown.start();
	}

	/**
	 * Each call creates a new Timer whose task runs on its background thread with no initial delay
	 * and a 1000 ms fixed-delay period.
	 */
	public final void startTimer() {
		this.timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public final void run() {
				if (OrderTracker.this.timer != null) {
					if (!OrderTracker.this.timerStarted) {
						OrderTracker.this.lastTickTime = TimeUtils.instance.getBaseTime();
						// The countdown is created through a main-looper Handler, because the
						// timer thread has no Looper.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public final void run() {
								OrderTracker.restartCountdown(OrderTracker.this);
							}
						});
						OrderTracker.this.timerStarted = true;
					}
					OrderTracker.processOrders(OrderTracker.this);
					// Posted every tick, after the orders are processed.
					OrderTracker.this.bus.post(new BusUPDSeconds());
				}
			}
		};
		this.timer.schedule(task, 0L, 1000L);
	}

	/**
	 * The only method that adds to the map, so it decides which orders processOrders sees.
	 */
	public final OrderTrackingState getOrCreateState(long orderId) {
		OrderTrackingState host = states.get(orderId);
		if (host == null) {
			host = new OrderTrackingState();
			states.put(orderId, host);
		}
		return host;
	}

	/**
	 * Expects a timer to exist, since timer is cancelled without a null check; it also drops state
	 * for every order.
	 */
	public final void stopTimer() {
		if (this.countdown != null) {
			this.countdown.cancel();
		}
		this.timerStarted = false;
		this.timer.cancel();
		this.timer = null;
		states.clear();
	}

	public final void releaseOrder(RideState state) {
		// Drops tracking state, the chat and both taximeters for the order, and removes it from the
		// assigned list (2).
		long orderId = state.sessionId;
		states.remove(orderId);
		ordersRepository.leaveChat(orderId);
		ordersRepository.removeChat(orderId);
		ordersRepository.chatStore.setStatus(orderId, 2);
		// Both meter keys are removed, so a later tick starts fresh meters rather than reusing
		// these.
		QuanetroRegistry.getInstance().remove2(state.getOrderKey());
		QuanetroRegistry.getInstance().remove2(state.getContinuationKey());
	}

	/**
	 * Returns null for an order that was never added or has been removed, without creating state.
	 */
	public final OrderTrackingState getState(long orderId) {
		return states.get(orderId);
	}
}
