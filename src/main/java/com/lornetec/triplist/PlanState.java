/*
 * Static state shared by every caller: an int counter and two raw-typed lists, all created at
 * class load.
 */
package com.lornetec.triplist;

import java.util.ArrayList;
import java.util.List;

public class PlanState {
	public static int count = 0;
	public static List pendingPlans = new ArrayList();
	public static List loadedPlans = new ArrayList();
}
