/*
 * Command tests that script players, a horse and commands through run, then check the text each
 * sender receives. They cover lookup by name and alias, permission refusals, the auto and display
 * settings, cheat, tab completion and the pieces of the stats display. setUp gives every test
 * steve with op, alex holding only horse.stats, and a horse h1 that steve owns.
 */
package solleza.solleza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.AbstractHorse;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends StandInServerTest {
	@BeforeEach
	void setUp() throws Exception {
		start();
		run("join steve op yaw=90", "join alex perms=horse.stats", "spawn horse h1 0.225 0.7 22.5 color=black style=white owner=steve");
	}

	@Test
	void statsShowsTheRiddenHorseAlsoWhenHorseIsTypedAlone() {
		run("mount steve h1");
		String stats = run("cmd steve horse");
		assertTrue(stats.contains("[steve] \u00a76steve's Horse - Markings: White (Black)"));
		assertTrue(stats.contains("Overall: ") && stats.contains("9.49 Blocks/s") && stats.contains("2 Blocks"));
		// JUMP is matched as an alias ignoring case, so it reaches the same stats as horse typed
		// alone, which runs the default sub-command.
		assertEquals(stats, run("cmd steve horse JUMP"));
	}

	@Test
	void statsNeedsAPlayerRiding() {
		// A player on foot is told to ride; the console is refused as not a player.
		assertTrue(run("cmd steve horse stats").contains("You need to ride"));
		assertTrue(run("cmd console horse stats").contains("Only players"));
	}

	@Test
	void deniedAndUnknownSubCommands() {
		// alex is refused with the command's own message; an unknown word gets the help display
		// text instead.
		assertEquals("[alex] \u00a7cYou do not have permission to this command\n", run("cmd alex horse reload"));
		assertTrue(run("cmd alex horse fly").contains("/horse auto enable short"));
	}

	@Test
	void helpListsWhatTheSenderMayUseAndPermissionsListsEveryNode() {
		// help lists only what alex may use, with aliases in brackets; permissions lists every
		// node whoever asks.
		String help = run("cmd alex horse help");
		assertTrue(help.contains("/horse stats (speed, jump, health)"));
		assertFalse(help.contains("/horse reload"));
		String permissions = run("cmd console horse permissions");
		assertTrue(permissions.contains("horse.update.notify") && permissions.contains("horse.cheat"));
	}

	@Test
	void reloadAndResetConfig() throws Exception {
		setConfig("display.text.speed.prefix", "Pace: ");
		// reloadconfig and configreset reach the reload and resetconfig cases as aliases; the
		// reset restores the bundled prefix both in the file and in the next stats.
		assertTrue(run("cmd console horse reloadconfig").contains("reloaded"));
		run("mount steve h1");
		assertTrue(run("cmd steve horse stats").contains("Horse Pace: "));
		assertTrue(run("cmd console horse configreset").contains("reset"));
		assertEquals("Speed: ", YamlConfiguration.loadConfiguration(dataFile("config.yml")).getString("display.text.speed.prefix"));
		assertTrue(run("cmd steve horse stats").contains("Horse Speed: "));
	}

	@Test
	void resetUserDataGivesOnlinePlayersTheDefaults() {
		// steve turns auto off and bob joins then quits; after the reset steve has the default on
		// again, and only the two online players keep an entry.
		run("cmd steve horse auto disable", "join bob", "quit bob");
		assertTrue(run("cmd console horse resetuserdata").contains("reset"));
		YamlConfiguration data = stopAndReadPlayerData();
		assertTrue(data.getBoolean(STEVE + ".enabled", false));
		assertEquals(2, data.getKeys(true).stream().filter(key -> key.endsWith(".playerName")).count());
	}

	@Test
	void autoAndDisplayTypeSetThePlayersSettings() {
		// long is the third type and 2 stays 2; auto disable keeps the type.
		assertTrue(run("cmd steve horse auto enable long").contains("enabled, display type 3"));
		assertTrue(run("cmd steve horse display type 2").contains("enabled, display type 2"));
		assertTrue(run("cmd steve horse auto disable").contains("disabled, display type 2"));
		assertTrue(run("cmd steve horse display type huge").contains("Usage: /horse display <type> <short|medium|long|always|1|2|3|4>"));
		assertTrue(run("cmd steve horse auto").contains("Usage: /horse auto"));
		assertTrue(run("cmd console horse auto enable").contains("Only players"));
	}

	@Test
	void cheatSetsAStatOfTheRiddenHorse() {
		run("mount steve h1");
		// The reply reads the attribute back, so 30 shows as 30.0; a bad number, an unknown stat
		// and riding nothing each stop before any change.
		assertTrue(run("cmd steve horse cheat set health 30").contains("health set to 30.0"));
		assertTrue(run("cmd steve horse cheat set speed fast").contains("fast is not a number"));
		assertTrue(run("cmd steve horse cheat set wings 2").contains("Usage: /horse cheat"));
		run("dismount steve");
		assertTrue(run("cmd steve horse cheat set speed 1").contains("You need to ride"));
	}

	@Test
	void tabCompletionOffersWhatTheSenderMayUse() {
		// Completions follow registration order and skip what alex may not use; RE matches
		// ignoring case.
		assertEquals("Completions: [help, permissions, stats]\n", run("tab alex horse "));
		assertEquals("Completions: [reload, resetuserdata, resetconfig]\n", run("tab steve horse RE"));
		assertEquals("Completions: [long]\n", run("tab steve horse auto enable l"));
		assertEquals("Completions: [[type:double]]\n", run("tab steve horse cheat set jump "));
		assertEquals("Completions: []\n", run("tab alex horse auto "));
	}

	@Test
	void statsRulesForPercentsBarsAndSymbols() {
		run("mount steve h1");
		SolleZa plugin = SolleZa.plugin;
		ChatTextColorConfig colors = plugin.colorConfig;
		AbstractHorse h = (AbstractHorse) Bukkit.getOnlinePlayers().iterator().next().getVehicle();
		// 50% each: half the bar, yellow percent; 2 of 5 jump blocks.
		assertEquals("\u00a78[" + "\u00a7c\u00bb".repeat(5) + "\u00a77\u00bb".repeat(5) + "\u00a78] &#FFFF0050%", ChatTextHelper.DisplaySpeed(plugin, colors, h, true));
		assertEquals("\u00a78[" + "\u00a7c\u25a0".repeat(2) + "\u00a77\u25a1".repeat(3) + "\u00a78] &#FFFF0050%", ChatTextHelper.DisplayJumpHeight(plugin, colors, h, true));
		// Past the maximum: a full bar in the perfect color, the percent past 100; the overall averages.
		run("cmd steve horse cheat set speed 0.45");
		assertEquals("\u00a78[" + "&#FFD700\u00bb".repeat(10) + "\u00a78] &#00FF00150%", ChatTextHelper.DisplaySpeed(plugin, colors, h, true));
		// At 83 percent red is (100 - 83) * 255 / 50 = 86, hex 56, with green full, and eight of
		// ten stars are filled.
		assertEquals("\u00a7eOverall: \u00a78[" + "\u00a7c\u2605".repeat(8) + "\u00a77\u2606".repeat(2) + "\u00a78] &#56FF0083%", ChatTextHelper.DisplayPerfect(plugin, colors, h, false));
		// Jump strengths map to whole blocks; HandleDisplayChar turns null into nothing and keeps
		// one character of a longer string.
		assertEquals(1, ChatTextHelper.HorseJumpBlocks(0.5));
		assertEquals(4, ChatTextHelper.HorseJumpBlocks(0.9));
		assertEquals(5, ChatTextHelper.HorseJumpBlocks(1.0));
		assertEquals("", ChatTextHelper.HandleDisplayChar(null));
		assertEquals("x", ChatTextHelper.HandleDisplayChar("x"));
		assertEquals("z", ChatTextHelper.HandleDisplayChar("zz"));
	}
}
