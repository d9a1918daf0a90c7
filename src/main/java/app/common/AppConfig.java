/*
 * Holds the app's settings: a thread-safe map of named options, filled through put and emptied by
 * clear, plus values fixed in the constructor. Private typed readers turn each raw option into a
 * boolean, float or string. They fall back to a default when the key is missing or holds the wrong
 * type, so a bad value yields the default rather than an error. The public getters build on these
 * readers: they map string settings to an enum or small integer codes, convert units, and expose
 * the fixed feature flags under several screen-facing names. Every getter reads the map on each
 * call, so it sees whatever was put last.
 */
package app.common;

import config.Constants;

import java.util.concurrent.ConcurrentHashMap;

// Configuration options
public final class AppConfig {
	// Key-value config map.
	private final ConcurrentHashMap options;

	/**
	 * Every final field must be assigned here. All the flags are set to true, so each feature
	 * getter below returns true for every instance.
	 */
	public AppConfig() {
		super();

		currencySymbol = "₽";
		currencyNames = Constants.currencyNames;

        flagEnabled = true;
        flagEnabledD = true;
        flagEnabledE = true;
        flagEnabledF = true;
        flagEnabledG = true;
        flagEnabledH = true;
        flagEnabledI = true;
        flagEnabledJ = true;

		options = new ConcurrentHashMap();
	}

    // Get
	private boolean getBoolean(String name) {
		// A missing key or any non-Boolean value, such as the string "true", reads as false.
		Object value = options.get(name);
		return value instanceof Boolean ? (Boolean)value : false;
	}
	private float getFloat(String name, float def) {
		// Any Number type is accepted, so an Integer 5 stored through put reads as 5.0f; a string
		// such as "5" falls back to def.
		Object value = options.get(name);
		return value instanceof Number ? ((Number)value).floatValue() : def;
	}
	private String getString(String name, String def) {
		// Non-string values fall back to def, so the result is non-null whenever def is non-null.
		Object value = options.get(name);
		return value instanceof String ? value.toString() : def;
	}

	/** How the driver may change the order's total: EQUAL not at all, LESS not below it, GREATER not above it, DISABLE freely. */
	public enum OrderCostChangeMode { DISABLE, EQUAL, GREATER, LESS }

	/**
	 * disabled: EQUAL / enabled_to_more: LESS / enabled_to_less: GREATER / otherwise DISABLE
	 */
	public final OrderCostChangeMode getOrderCostChangeMode() {
		// A missing key reads as "disabled" and so gives EQUAL. Any unrecognised string gives
		// DISABLE, which lets the total change freely.
		String strConfig = getString("config.name.allow_change_order_cost_by_quanetro", "disabled");

		if (strConfig.equals("disabled")) {
			return OrderCostChangeMode.EQUAL;
		} else if (strConfig.equals("enabled_to_more")) {
            return OrderCostChangeMode.LESS;
        } else if (strConfig.equals("enabled_to_less")) {
			return OrderCostChangeMode.GREATER;
		} else {
			return OrderCostChangeMode.DISABLE;
		}
	}

	/**
	 * AppConfig driver call mode
     * 1 disabled / 2 enabled_from_server / 3 enabled_from_driver
	 */
	public final int getDriverClientCallMode() {
		String strConfig = getString("config.name.allow_driver_client_call", "disabled");

		// Any other value, including a missing key, ends at the final return of 1.
		switch(strConfig) {
			case "disabled" : return 1;
			case "enabled_from_server" : return 2;
			case "enabled_from_driver" : return 3;
		}
		return 1;
	}

    public final String currencySymbol;
	public final String[] currencyNames;
	/** Orders-list sort modes, in the order the sort button cycles through them. */
	public final String[] sortTypesArray = Constants.sortModes;

	/**
	 * Each flag is set once in the constructor and shared by several getters below; for example,
	 * flagEnabledH drives five of them.
	 */
	public final boolean flagEnabled;
	public final boolean flagEnabledD;
	public final boolean flagEnabledE;
	public final boolean flagEnabledF;
    public final boolean flagEnabledG;
    public final boolean flagEnabledH;
    public final boolean flagEnabledI;
    public final boolean flagEnabledJ;

	// The fixed feature flags under the names the screens read them by.
	public final boolean isFeatureEnabled() { return flagEnabled; }
	public final boolean getShowPaymentType() { return flagEnabledD; }
	public final boolean getShowPaymentMethod() { return flagEnabledD; }
	public final boolean getShowPickupPoint() { return flagEnabledE; }
	public final boolean getShowDriverCost() { return flagEnabledF; }
	public final boolean getShowExtraPrice() { return flagEnabledF; }
	public final boolean getShowPriceModifier() { return flagEnabledG; }
	public final boolean getShowPriceModifierLabel() { return flagEnabledG; }
	public final boolean getShowModifier() { return flagEnabledG; }
	public final boolean getShowTargetOrderRoute() { return flagEnabledI; }
	public final boolean getDetailsEnabled() { return flagEnabledI; }
	public final boolean getShowSwitched() { return flagEnabledJ; }
	public final boolean isAddressEditEnabled() { return flagEnabledJ; }
	public final boolean getRouteEnabled() { return flagEnabledH; }
	public final boolean getShowRouteEnabled() { return flagEnabledH; }
	public final boolean getShowLabelsEnabled() { return flagEnabledH; }
	public final boolean getBonusesEnabled() { return flagEnabledH; }
	public final boolean getShowBonuses() { return flagEnabledH; }

	/** The currency as a short label next to amounts. */
	public final String getCurrencyShort() { return currencySymbol; }

	/**
	 * Target of the call to the dispatcher, empty for "enabled_request".
	 * @return null if disabled
	 */
	public final String getDispatcherCallTarget() {
		// There are three outcomes. "enabled_request" gives an empty string, "disabled" or a
		// missing key gives null, and any other text is returned unchanged as the target.
		String strConfig = getString("config.name.allow_driver_call_to_dispatcher", "disabled");
		if (strConfig.equals("enabled_request")) {
            return "";
		} else if (strConfig.equals("disabled")) {
            return null;
        } else {
			return strConfig;
		}
	}

	public final int getOrderNotificationMode() {
		// A missing key defaults to "driver_config", which maps to 2 like any unrecognised value.
		// Only "disabled" gives 0 and only "enabled" gives 1.
		String strConfig = getString("config.name.driver.order_notification", "driver_config");
        if (strConfig.equals("disabled")) {
            return 0;
        } else if (strConfig.equals("enabled")) {
			return 1;
		} else {
            return 2;
        }
	}

	public final void put(String name, Object value) {
		// Null values are skipped because ConcurrentHashMap rejects them with a
		// NullPointerException. A null therefore leaves any earlier value for that name in place.
		if (value != null)
			options.put(name, value);
	}

	public final void clear() {
		// After this every getter falls back to its default until put stores new values.
		options.clear();
	}











	// getters






    public final int getRejectWaitingSeconds() {
		// The option is in minutes and becomes whole seconds by truncation: 1.5 gives 90, and 0.51
		// gives 30 because 30.6 is cut down.
		return (int)(getFloat("config.name.driver_waiting_before_reject_from_order", 0.0f) * 60.0f);
    }

	public final int getAverageSpeed() {
		float result = getFloat("config.name.average_speed", 30f);
		// The cast truncates toward zero, so 42.9 becomes 42; a missing key gives 30.
		return (int)result;
	}

	public final boolean isPickupModifiable() {
		return getBoolean("config.name.driver_allow_modify_pickup");
	}

    public final boolean isDestinationCorrectionOffered() { return getBoolean("config.name.driver_destination_correction_offer"); }

	public final int getOrderFinishRadius() {
		// A missing key gives 99999, and a fractional value is truncated.
		float radius = getFloat("config.name.driver_order_finish_radius", 99999f);
		return (int)radius;
	}

    public final int getQuanetroIdleButtonSafeInterval() {
        return (int) getFloat("config.name.driver_quanetro_idletime_button_safe_interval", 0f);
    }

	public final float getMaxDistanceForWaiting() {
		return getFloat("config.name.max_distance_for_set_state_waiting", 0f);
	}

	public final boolean isRadiusForCallEnabled() {
		return getBoolean("config.name.radius_for_call_enabled");
	}

	public final float getRadiusForCallValue() {
		// A missing key gives 1000.
		return getFloat("config.name.radius_for_call_value", 1000.f);
	}

	/** Distance from the pickup point within which the driver counts as arrived; 0 when off. */
	public final float getPickupRadius() {
		// Example: enabled with no value stored gives 1000; disabled gives 0 whatever value is
		// stored.
		return isRadiusForCallEnabled() ? getRadiusForCallValue() : 0f;
	}

	public final boolean isFilterByCost() {
		return getBoolean("config.name.allow_filter_by_cost");
	}

	public final boolean isFilterByDistance() {
		return getBoolean("config.name.allow_filter_by_distance");
	}

	public final boolean isFilterByPaymentType() {
		return getBoolean("config.name.allow_filter_by_payment_type");
	}

	public final boolean isAnyFilterEnabled() {
		// True when at least one of the three filter options is stored as Boolean true.
		return isFilterByCost() || isFilterByDistance() || isFilterByPaymentType();
	}

	public final boolean isOrderFilterEnabled() {
		// Returns exactly the same result as isAnyFilterEnabled.
		return isAnyFilterEnabled();
	}

	public final boolean isDischargingSuggested() {
		return getBoolean("config.name.suggest_discharging_enabled");
	}

	public final float getDischargingMeters() {
		return getFloat("config.name.suggest_discharging_meters", 0f);
	}
}
