package solleza.solleza.Share.Math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathHelper {
	/**
	 * Rounds half up to the given number of digits. Infinity and NaN come back unchanged.
	 */
	public static double Round(double value, int digits) {
		if (!Double.isFinite(value))
			return value;
		return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}
}
