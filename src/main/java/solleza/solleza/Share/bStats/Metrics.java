package solleza.solleza.Share.bStats;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for this plugin; the library is shaded and relocated into this package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {
	public Metrics(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}
	public static class SimplePie extends org.bstats.charts.SimplePie {
		public SimplePie(String chartId, Callable<String> callable) {
			super(chartId, callable);
		}
	}
}
