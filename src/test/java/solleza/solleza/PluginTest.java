/*
 * Tests the plugin's start and stop around its data files, and the shared helpers. start and
 * server.stop bound each life cycle. Files are read back from the data folder to see what
 * enabling, stopping and the config updater wrote.
 */
package solleza.solleza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import solleza.solleza.Share.Chat.HexColor;
import solleza.solleza.Share.Chat.PercentColorGradient;
import solleza.solleza.Share.Math.MathHelper;

class PluginTest extends StandInServerTest {
	@Test
	void enableWritesConfigsAndDisableSavesPlayerData() throws Exception {
		start();
		assertTrue(dataFile("config.yml").exists());
		assertTrue(YamlConfiguration.loadConfiguration(new File(root, "plugins/bStats/config.yml")).isSet("serverUuid"));
		run("join steve");
		assertEquals("steve", stopAndReadPlayerData().getString(STEVE + ".playerName"));
	}

	@Test
	void unreadablePlayerDataIsNotSavedOver() throws Exception {
		dataFile("playerData.yml").getParentFile().mkdirs();
		Files.writeString(dataFile("playerData.yml").toPath(), "auto:\n  players: [broken\n");
		start();
		run("join steve");
		server.stop();
		// The broken file has to come back byte for byte, so data that failed to load is never
		// saved over it.
		assertEquals("auto:\n  players: [broken\n", Files.readString(dataFile("playerData.yml").toPath()));
	}

	@Test
	void missingConfigKeysAreAddedAtTheNextStart() throws Exception {
		start();
		server.stop();
		setConfig("actionBar", null);
		start();
		// Removing the whole actionBar section still brings back refreshRate, because the updater
		// adds a missing section with all its bundled keys.
		assertEquals(35, YamlConfiguration.loadConfiguration(dataFile("config.yml")).getInt("actionBar.refreshRate", 0));
	}

	@Test
	void debugLinesShowOnlyWhileDebugIsOn() throws Exception {
		assertFalse(start().contains("[Debug]"));
		server.stop();
		setConfig("debug", true);
		assertTrue(start().contains("[Debug] ==== Debug Enabled ===="));
		assertTrue(run("tick 5").contains("[Debug] Store size: 0"));
	}

	@Test
	void roundingHexColorsAndGradient() {
		// BigDecimal.valueOf starts from the shortest decimal form, 2.345 and 0.285, so rounding
		// half up gives 2.35 and 0.29 even though the binary doubles lie just below those values.
		assertEquals(2.35, MathHelper.Round(2.345, 2));
		assertEquals(3.0, MathHelper.Round(2.5, 0));
		assertEquals(0.29, MathHelper.Round(0.285, 2));
		// &#12 has too few digits to match and stays as typed. At 25 percent green is 25 * 255 /
		// 50 = 127, hex 7F, and values past either end clamp.
		assertEquals("\u00a7x\u00a7F\u00a7F\u00a70\u00a70\u00a70\u00a70\u00a7aGo &#12", HexColor.TranslateStringWithHexColors("&#FF0000&aGo &#12"));
		assertEquals("\u00a7aGo", HexColor.RemoveHexAndUnencodedHex("&#ff0000\u00a7x\u00a7f\u00a7f\u00a70\u00a70\u00a70\u00a70\u00a7aGo"));
		assertEquals("&#FF0000", PercentColorGradient.getColorCodeForPercent(-20));
		assertEquals("&#FF7F00", PercentColorGradient.getColorCodeForPercent(25));
		assertEquals("&#FFFF00", PercentColorGradient.getColorCodeForPercent(50));
		assertEquals("&#00FF00", PercentColorGradient.getColorCodeForPercent(140));
	}
}
