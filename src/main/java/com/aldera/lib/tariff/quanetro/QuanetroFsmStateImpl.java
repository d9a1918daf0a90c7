/*
 * Holds a ride's pricing state: step fields that QuanetroFsmImpl sets only on a fresh copy, plus
 * setup fields fixed by the builder and shared by every later state. copy carries the step fields
 * over with a new accounts map, while the read-only track and setup collections are shared. The
 * explanation lines and total are worked out through the owner on first request and cached under
 * the object's lock, so a state must not be changed after that.
 */
package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.QuanetroFsmState;
import com.aldera.lib.tariff.QuanetroInclusion;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable once handed out: QuanetroFsmImpl builds each next state from a copy. The explanation
 * is worked out on first request and kept.
 */
final class QuanetroFsmStateImpl implements QuanetroFsmState {

    /**
     * What a ride has travelled in one geolocation: positions in metres and milliseconds from the
     * ride's start (free parts included), and the charged amounts and units.
     */
    static final class Account {
        final long distancePosition;
        final BigDecimal distanceAmount;
        final BigDecimal distanceUnits;
        final long timePosition;
        final BigDecimal timeAmount;
        final BigDecimal timeUnits;

        /**
         * Returned for a geolocation with no travel yet and never stored; chargeTravel puts a new
         * Account in its place.
         */
        static final Account EMPTY = new Account(0, BigDecimal.ZERO, BigDecimal.ZERO, 0, BigDecimal.ZERO, BigDecimal.ZERO);

        Account(long distancePosition, BigDecimal distanceAmount, BigDecimal distanceUnits,
                long timePosition, BigDecimal timeAmount, BigDecimal timeUnits) {
            this.distancePosition = distancePosition;
            this.distanceAmount = distanceAmount;
            this.distanceUnits = distanceUnits;
            this.timePosition = timePosition;
            this.timeAmount = timeAmount;
            this.timeUnits = timeUnits;
        }

        @Override
        public String toString() {
            return "Account{" +
                    "distancePosition=" + distancePosition +
                    ", distanceAmount=" + distanceAmount +
                    ", distanceUnits=" + distanceUnits +
                    ", timePosition=" + timePosition +
                    ", timeAmount=" + timeAmount +
                    ", timeUnits=" + timeUnits +
                    '}';
        }
    }

    final QuanetroImpl owner;
    final long initialGeolocationId;
    /**
     * Starts at the initial geolocation and then follows the latest travel input.
     */
    long geolocationId;
    QuanetroInclusion inclusion;
    /**
     * True while the time allowance lasts: travel time and idle are then not charged.
     */
    boolean timeFree;
    boolean distanceFree;
    /**
     * Starts as an empty read-only map; copy() swaps in a LinkedHashMap before anything is
     * written.
     */
    Map<Long, Account> accounts;
    /**
     * Sum of idle durations that came outside free time.
     */
    long idleCharged;
    List<TrackInput> track;

    // Set up once by the builder and shared by all following states.
    final BigDecimal submissionBaseCost;
    final Tuple<BigDecimal, BigDecimal> idleBeforeSeat;
    final BigDecimal additionalAddresses;
    final List<ExplanationItem> checkItems;
    final Map<Long, BigDecimal> options;
    final List<Long> staticOptions;
    final Value modifier;
    final BigDecimal discountFixed;
    final BigDecimal discountPercent;

    /**
     * Null until the first getExplanations call, which fills this and totalAmount together.
     */
    private transient List<ExplanationItem> explanations;
    private transient BigDecimal totalAmount;

    QuanetroFsmStateImpl(QuanetroImpl owner,
                         long initialGeolocationId,
                         QuanetroInclusion inclusion,
                         boolean timeFree,
                         boolean distanceFree,
                         BigDecimal submissionBaseCost,
                         Tuple<BigDecimal, BigDecimal> idleBeforeSeat,
                         BigDecimal additionalAddresses,
                         List<ExplanationItem> checkItems,
                         Map<Long, BigDecimal> options,
                         List<Long> staticOptions,
                         Value modifier,
                         BigDecimal discountFixed,
                         BigDecimal discountPercent) {
        this.owner = owner;
        this.initialGeolocationId = initialGeolocationId;
        this.geolocationId = initialGeolocationId;
        this.inclusion = inclusion;
        this.timeFree = timeFree;
        this.distanceFree = distanceFree;
        // The step fields start empty here, so copy() has to set them again after calling this
        // constructor.
        this.accounts = Collections.emptyMap();
        this.idleCharged = 0;
        this.track = Collections.emptyList();
        this.submissionBaseCost = submissionBaseCost;
        this.idleBeforeSeat = idleBeforeSeat;
        this.additionalAddresses = additionalAddresses;
        this.checkItems = checkItems;
        this.options = options;
        this.staticOptions = staticOptions;
        this.modifier = modifier;
        this.discountFixed = discountFixed;
        this.discountPercent = discountPercent;
    }

    /**
     * A copy to build the next state from; its accounts map is its own.
     */
    QuanetroFsmStateImpl copy() {
        QuanetroFsmStateImpl next = new QuanetroFsmStateImpl(owner, initialGeolocationId, inclusion,
                timeFree, distanceFree, submissionBaseCost, idleBeforeSeat, additionalAddresses,
                checkItems, options, staticOptions, modifier, discountFixed, discountPercent);
        next.geolocationId = geolocationId;
        next.accounts = new LinkedHashMap<>(accounts);
        next.idleCharged = idleCharged;
        // Shared rather than copied, since appendToTrack never changes a list in place.
        next.track = track;
        return next;
    }

    Account account(long geolocationId) {
        Account account = accounts.get(geolocationId);
        return account != null ? account : Account.EMPTY;
    }

    @Override
    public synchronized List<ExplanationItem> getExplanations() {
        if (explanations == null) {
            explanations = Collections.unmodifiableList(owner.explain(this));
            BigDecimal sum = BigDecimal.ZERO;
            for (ExplanationItem item : explanations) {
                sum = sum.add(item.getAmount());
            }
            totalAmount = sum;
        }
        return explanations;
    }

    @Override
    public synchronized BigDecimal getTotalAmount() {
        // Fills the cache when needed, so the total always matches the cached lines.
        getExplanations();
        return totalAmount;
    }

    @Override
    public QuanetroInclusion getInclusion() {
        return inclusion;
    }

    @Override
    public long getGeolocationId() {
        return geolocationId;
    }

    @Override
    public Tracker getTracker() {
        // Captures the current list, so the tracker keeps showing this state's track; each toList
        // call returns a new mutable copy.
        final List<TrackInput> snapshot = track;
        return new Tracker() {
            @Override
            public List<TrackInput> toList() {
                return new ArrayList<>(snapshot);
            }
        };
    }

    @Override
    public String toString() {
        return "QuanetroFsmStateImpl{" +
                "geolocationId=" + geolocationId +
                ", inclusion=" + inclusion +
                ", timeFree=" + timeFree +
                ", distanceFree=" + distanceFree +
                ", accounts=" + accounts +
                ", idleCharged=" + idleCharged +
                '}';
    }
}
