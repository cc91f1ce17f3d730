package me.talsanix.llama.API;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Round {

	/**
	 * The value rounded half up to that many decimal places, e.g. 19.456 and 2 give 19.46.
	 */
	public static double roundThis(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
