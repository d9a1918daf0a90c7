/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the members the app calls; it keeps the values and draws nothing. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
