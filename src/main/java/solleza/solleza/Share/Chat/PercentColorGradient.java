package solleza.solleza.Share.Chat;

public class PercentColorGradient {
	/**
	 * A &#RRGGBB code from red at 0 through yellow at 50 to green at 100. Percents outside 0 to 100
	 * take the end colors.
	 */
	public static String getColorCodeForPercent(int percent) {
		int p = Math.max(0, Math.min(100, percent));
		int red = p <= 50 ? 255 : (100 - p) * 255 / 50;
		int green = p >= 50 ? 255 : p * 255 / 50;
		return String.format("&#%02X%02X00", red, green);
	}
}
