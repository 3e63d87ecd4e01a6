/* Stand-in for MPAndroidChart 2.2.5 (not served at the version the app calls): only the enabled flag; no legend is drawn. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
