// Stand-in for a Minecraft server, which is not rebuilt here: it loads the plug-in as a server does, with
// typed lines in place of players and animals (README.md lists them). Not shipped in the plug-in jar.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private final File root;
	private final PrintStream out;
	private JavaPlugin plugin;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, Animal> animals = new HashMap<>();
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private long tick;
	private int lastTaskId;

	public ConsoleServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File(args.length > 0 ? args[0] : "target/server"), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {}
		server.stop();
	}

	/** Enables the main class that plugin.yml names, with plugins/<name>/ as its data folder. */
	public void start() throws Exception {
		Bukkit.setServer(this);
		// This host opts out of bStats, as an owner may, so that nothing is sent off the machine.
		File bStats = new File(root, "plugins/bStats/config.yml");
		if (bStats.getParentFile().mkdirs()) Files.writeString(bStats.toPath(), "enabled: false\n");
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(root, "plugins/" + description.getName()));
		plugin.setEnabled(true);
		out.println("Enabled " + description.getName() + " " + description.getVersion() + "; type a line, or stop");
	}

	public void stop() {
		plugin.setEnabled(false);
		out.println("Stopped");
	}

	/** Runs one typed line; false when it is stop. */
	public boolean handle(String line) {
		String[] a = line.trim().split(" +");
		try {
			switch (a[0]) {
			case "stop":
				return false;
			case "":
				break;
			case "join": {
				Map<String, String> o = options(a, 2);
				StandInPlayer p = new StandInPlayer(a[1], o.containsKey("op"), Set.of(o.getOrDefault("perms", "").split(",")), yaw(o));
				players.put(a[1], p);
				out.println(a[1] + " joined");
				callEvent(new PlayerJoinEvent(p));
				break;
			}
			case "quit": {
				StandInPlayer p = player(a[1]);
				callEvent(new PlayerQuitEvent(p));
				players.remove(a[1]);
				p.online = false;
				p.vehicle = null;
				break;
			}
			case "spawn": {
				Map<String, String> o = options(a, 6);
				double[] v = { Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]) };
				String owner = o.get("owner");
				AnimalTamer tamer = owner == null ? null : () -> owner;
				Animal h = switch (a[1]) {
				case "horse" -> new StandInHorse(a[2], v, tamer, Horse.Color.valueOf(o.getOrDefault("color", "BROWN").toUpperCase()),
						Horse.Style.valueOf(o.getOrDefault("style", "NONE").toUpperCase()));
				case "donkey", "mule" -> new Animal(a[2], a[1], v, tamer);
				default -> throw new IllegalArgumentException("spawn horse, donkey or mule");
				};
				h.location = new Location(yaw(o), 0);
				animals.put(a[2], h);
				out.println("Spawned " + h.getName() + " " + a[2]);
				break;
			}
			case "mount": {
				StandInPlayer p = player(a[1]);
				Animal h = animals.get(a[2]);
				if (h == null) throw new IllegalArgumentException("no animal " + a[2]);
				// The enter event cannot be cancelled here, so the mount always happens; in Bukkit
				// a listener can cancel it and keep the entity off.
				callEvent(new VehicleEnterEvent(h, p));
				p.vehicle = h;
				out.println(a[1] + " rides " + a[2] + ", facing yaw " + h.location.getYaw());
				break;
			}
			case "dismount": {
				StandInPlayer p = player(a[1]);
				if (!(p.vehicle instanceof Animal h)) throw new IllegalArgumentException(a[1] + " rides nothing");
				callEvent(new VehicleExitEvent(h, p));
				p.vehicle = null;
				out.println(a[1] + " leaves " + h.id + ", facing yaw " + h.location.getYaw());
				break;
			}
			case "cmd":
			case "tab": {
				CommandSender sender = a[0].equals("cmd") && a[1].equals("console") ? this : player(a[1]);
				String[] words = line.stripLeading().split(" +", 3)[2].split(" ", -1);
				PluginCommand command = plugin.getCommand(words[0].replace("/", ""));
				if (command == null) throw new IllegalArgumentException("unknown command " + words[0]);
				String[] args = Arrays.copyOfRange(words, 1, words.length);
				if (a[0].equals("cmd"))
					command.getExecutor().onCommand(sender, command, words[0], Arrays.stream(args).filter(w -> !w.isEmpty()).toArray(String[]::new));
				else
					out.println("Completions: " + command.getTabCompleter().onTabComplete(sender, command, words[0], args.length == 0 ? new String[] { "" } : args));
				break;
			}
			case "tick":
				for (long n = Long.parseLong(a[1]); n > 0; n--) runTick();
				break;
			default:
				out.println("Unknown line. Lines: join, quit, spawn, mount, dismount, cmd, tab, tick, stop");
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println("Bad line: " + line + " (" + e.getMessage() + ")");
		}
		return true;
	}

	/** Words from index from on: key=value, or a key alone. */
	private static Map<String, String> options(String[] a, int from) {
		Map<String, String> o = new HashMap<>();
		for (int i = from; i < a.length; i++) o.put(a[i].split("=", 2)[0], a[i].contains("=") ? a[i].split("=", 2)[1] : "");
		return o;
	}

	private static float yaw(Map<String, String> o) { return Float.parseFloat(o.getOrDefault("yaw", "0")); }

	private StandInPlayer player(String name) {
		StandInPlayer p = players.get(name);
		if (p == null) throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private void callEvent(Object event) {
		for (Listener listener : listeners)
			for (Method m : listener.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e.getCause());
					}
				}
	}

	private void runTick() {
		tick++;
		for (Task t : tasks) {
			if (t.next > tick || !tasks.contains(t)) continue;
			if (t.period > 0) t.next += t.period;
			else tasks.remove(t);
			// An asynchronous task is awaited before the tick goes on, so it never overlaps later
			// tasks, where Bukkit runs it on a pool thread alongside the main thread.
			if (!t.async) t.task.run();
			else {
				Thread thread = new Thread(t.task);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
	@Override public PluginManager getPluginManager() { return this; }
	@Override public BukkitScheduler getScheduler() { return this; }
	@Override public ConsoleCommandSender getConsoleSender() { return this; }
	@Override public Plugin getPlugin(String name) { return plugin != null && plugin.getName().equals(name) ? plugin : null; }
	@Override public void registerEvents(Listener listener, Plugin owner) { listeners.add(listener); }
	@Override public void sendMessage(String message) { out.println(message); }
	/**
	 * Always true here, even for nodes whose default is false, which Bukkit would deny the
	 * console.
	 */
	@Override public boolean hasPermission(String node) { return true; }

	@Override public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) { return new Task(task, delay, period, false).id; }
	@Override public BukkitTask runTask(Plugin owner, Runnable task) { return new Task(task, 0, 0, false); }
	@Override public BukkitTask runTaskTimerAsynchronously(Plugin owner, Runnable task, long delay, long period) { return new Task(task, delay, period, true); }
	@Override public void cancelTask(int taskId) { tasks.removeIf(t -> t.id == taskId); }

	/** A task runs on the first tick at or after next; an asynchronous one in a thread of its own, awaited. */
	private class Task implements BukkitTask {
		final int id = ++lastTaskId;
		final Runnable task;
		final long period;
		final boolean async;
		long next;

		Task(Runnable task, long delay, long period, boolean async) {
			this.task = task;
			this.period = period;
			this.async = async;
			next = tick + Math.max(1, delay);
			tasks.add(this);
		}
	}

	private class StandInPlayer implements Player {
		final String name;
		final boolean op;
		final Set<String> permissions;
		Location location;
		Entity vehicle;
		boolean online = true;

		StandInPlayer(String name, boolean op, Set<String> permissions, float yaw) {
			this.name = name;
			this.op = op;
			this.permissions = permissions;
			location = new Location(yaw, 0);
		}

		@Override public String getName() { return name; }
		@Override public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
		@Override public Location getLocation() { return location; }
		@Override public void setRotation(float yaw, float pitch) { location = new Location(yaw, pitch); }
		@Override public Entity getVehicle() { return vehicle; }
		@Override public boolean isOnline() { return online; }
		/**
		 * Only op or a node named at join grants a permission; unlike Bukkit, permission defaults
		 * and children declared in plugin.yml are not applied.
		 */
		@Override public boolean hasPermission(String node) { return op || permissions.contains(node); }
		/**
		 * Chat is printed to the server's output as "[name] text" rather than delivered to a
		 * client as in Bukkit.
		 */
		@Override public void sendMessage(String message) { out.println("[" + name + "] " + message); }

		@Override
		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(ChatMessageType position, BaseComponent... components) {
					out.println("[" + name + " " + position + "] " + BaseComponent.toLegacyText(components));
				}
			};
		}
	}

	private class Animal implements AbstractHorse {
		final String id, type;
		final AnimalTamer owner;
		final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
		Location location;

		Animal(String id, String type, double[] values, AnimalTamer owner) {
			this.id = id;
			this.type = type;
			this.owner = owner;
			for (Attribute attribute : Attribute.values()) attributes.put(attribute, new Value(values[attribute.ordinal()]));
		}

		@Override public String getName() { return Character.toUpperCase(type.charAt(0)) + type.substring(1); }
		@Override public UUID getUniqueId() { return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)); }
		@Override public Location getLocation() { return location; }
		@Override public void setRotation(float yaw, float pitch) { location = new Location(yaw, pitch); }
		@Override public Entity getVehicle() { return null; }
		@Override public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
		@Override public boolean isTamed() { return owner != null; }
		@Override public AnimalTamer getOwner() { return owner; }
	}

	private class StandInHorse extends Animal implements Horse {
		final Color color;
		final Style style;

		StandInHorse(String id, double[] values, AnimalTamer owner, Color color, Style style) {
			super(id, "horse", values, owner);
			this.color = color;
			this.style = style;
		}

		@Override public Color getColor() { return color; }
		@Override public Style getStyle() { return style; }
	}

	private static class Value implements AttributeInstance {
		private double value;

		Value(double value) { this.value = value; }

		@Override public double getValue() { return value; }
		/**
		 * Sets the value getValue returns directly, as no modifiers exist here; in Bukkit getValue
		 * is the base value with modifiers applied.
		 */
		@Override public void setBaseValue(double value) { this.value = value; }
	}
}
