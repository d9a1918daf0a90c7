/*
 * One constant array of four attribute resource ids, in fixed order.
 */
package app.res;

public final class AttributeIds {
	public static final int[] ICON_ATTRS = {
		2130968826,
		2130968827,
		2130968828,
		2130968829
	};
}
