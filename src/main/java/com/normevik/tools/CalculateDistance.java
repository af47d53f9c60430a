package com.normevik.tools;

/**
 * Formats a distance in metres from the server: under 1000 as "N米", otherwise as "X.X公里".
 */
public class CalculateDistance {

	public static String getCalculateDistance(String distance) {
		double metres;
		try {
			// A null or non-numeric distance gives "".
			metres = Double.parseDouble(distance);
		} catch (Exception e) {
			return "";
		}
		if (metres < 1000) {
			// Cut down, not rounded: 999.9 gives "999米". 1500 gives "1.5公里".
			return (int) metres + "米";
		}
		return String.format("%.1f公里", metres / 1000);
	}
}
