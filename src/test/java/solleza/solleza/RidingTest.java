package solleza.solleza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RidingTest extends StandInServerTest {
	@BeforeEach
	void setUp() throws Exception {
		start();
		// The three numbers are movement speed, jump strength and max health, in that order;
		// owner=steve is what makes h1 tamed.
		run("join steve op yaw=90", "spawn horse h1 0.225 0.7 22.5 owner=steve", "spawn mule m1 0.2 0.5 20");
	}

	/**
	 * Counts matches of the regex text. Splitting with limit -1 keeps trailing empty parts, so
	 * "a[steve]b[steve]" split on \[steve\] gives three parts and a count of 2, and empty output
	 * gives 0.
	 */
	private static int count(String output, String text) {
		return output.split(text, -1).length - 1;
	}

	@Test
	void joiningPlayersGetTheServerDefaults() {
		YamlConfiguration data = stopAndReadPlayerData();
		assertEquals("steve", data.getString(STEVE + ".playerName"));
		assertTrue(data.getBoolean(STEVE + ".enabled", false));
		assertEquals(1, data.getInt(STEVE + ".displayType", 0));
	}

	@Test
	void mountShowsTheDisplayTypeThePlayerChose() {
		String condensed = run("mount steve h1", "dismount steve");
		assertEquals(1, count(condensed, "\\[steve\\]"));
		assertFalse(condensed.contains("Overall"));
		run("cmd steve horse display type medium");
		String core = run("mount steve h1", "dismount steve");
		assertTrue(core.contains("Overall: ") && !core.contains("===="));
		run("cmd steve horse display type long");
		assertTrue(run("mount steve h1", "dismount steve").contains("===="));
		run("cmd steve horse display type always");
		String actionBar = run("mount steve h1");
		// Type always sends one line to the action bar, marked by the ACTION_BAR position and a
		// leading §8[, and nothing to chat.
		assertEquals(1, count(actionBar, "\\[steve ACTION_BAR\\] \u00a78\\["));
		assertEquals(0, count(actionBar, "\\[steve\\]"));
	}

	@Test
	void noAutoDisplayWhenOffWithoutPermissionOrOnAnUntamedAnimalWhileTamedOnly() throws Exception {
		run("cmd steve horse auto disable");
		assertEquals("steve rides h1, facing yaw 90.0\n", run("mount steve h1"));
		// alex is not op and holds only horse.stats, so he is the rider without the needed
		// permission that the test name covers.
		run("join alex perms=horse.stats yaw=45");
		assertEquals("alex rides m1, facing yaw 45.0\n", run("mount alex m1"));
		setConfig("defaults.autoDisplayHorseInfo.onlyAutoDisplayForTamedHorses", true);
		// With tamed-only on, bob's ride on the ownerless m1 must show nothing, while his own
		// tamed h2 still does.
		run("cmd console horse reload", "join bob perms=horse.enable", "spawn horse h2 0.2 0.5 20 owner=bob");
		assertEquals("bob rides m1, facing yaw 0.0\n", run("mount bob m1"));
		run("dismount bob");
		assertTrue(run("mount bob h2").contains("[bob] "));
	}

	@Test
	void mountTurnsTheAnimalToThePlayersFacingUnlessTheFixIsOff() throws Exception {
		assertTrue(run("mount steve h1").contains("steve rides h1, facing yaw 90.0"));
		setConfig("horseFix.changeHorseFacingToMatchPlayerOnMount", false);
		run("dismount steve", "cmd console horse reload");
		assertTrue(run("mount steve m1").contains("steve rides m1, facing yaw 0.0"));
	}

	@Test
	void actionBarRefreshesWhileRidingUntilDismountQuitOrRefreshOff() throws Exception {
		run("cmd steve horse auto enable always", "mount steve h1");
		// The refresh task runs 5 ticks after enable, then every 35.
		assertEquals(2, count(run("tick 40"), "ACTION_BAR"));
		assertEquals(0, count(run("dismount steve", "tick 70"), "ACTION_BAR"));
		run("mount steve h1", "quit steve");
		assertEquals(0, count(run("tick 70"), "ACTION_BAR"));
		run("join steve op", "mount steve h1");
		setConfig("actionBar.refreshRate", 10);
		run("cmd console horse reload");
		assertEquals(2, count(run("tick 20"), "ACTION_BAR"));
		setConfig("actionBar.refresh", false);
		run("cmd console horse reload");
		assertEquals(0, count(run("tick 70"), "ACTION_BAR"));
	}
}
