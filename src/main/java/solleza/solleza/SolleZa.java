/*
 * Bootstraps the horse-info plugin on a Bukkit server. onEnable builds the shared helper objects
 * and prepares the data folder and config.yml. It then loads per-player settings from
 * playerData.yml and registers commands, bStats charts, update checks and the two event listeners.
 * It starts the repeating action bar refresh last. The helpers sit in public fields and the
 * instance in a static field, so other classes reach them through this object. reload() re-reads
 * config.yml and rebuilds the parts that depend on it, and onDisable writes the player settings
 * back unless they failed to load.
 */
package solleza.solleza;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import solleza.solleza.Share.Commands.CommandRegister;
import solleza.solleza.Share.Commands.CommandTabComplete;
import solleza.solleza.Share.Utilities.ConfigUpdater;
import solleza.solleza.Share.Utilities.PluginConsole;
import solleza.solleza.Share.Utilities.UpdateChecker;
import solleza.solleza.Share.bStats.Metrics;

public final class SolleZa extends JavaPlugin {
	/**
	 * Set at the start of onEnable and cleared in onDisable, so it is null whenever the plugin is
	 * not enabled.
	 */
	public static SolleZa plugin;
	/**
	 * Passed unchanged to the UpdateChecker constructor in onEnable.
	 */
	public static int SpigotResourceId = 82066;
	
	/**
	 * Root command name; both the CommandRegister and the tab completer are built with it.
	 */
	public static String PRIMARY_COMMAND_NAME = "horse";
	/**
	 * Names both the file in the data folder and the bundled resource that is copied there when
	 * that file is absent.
	 */
	public static String PLAYER_SETTINGS_FILENAME = "playerData.yml";
	/**
	 * Registered as a permission in registerCustomCommands and handed to the update checker, both
	 * at startup and on reload.
	 */
	public static String UPDATE_TYPE_PERMISSION_NODE = "horse.update.notify";
	
	public PluginConsole console;	
	public UpdateChecker updateChecker;
    public CommandExecutorHandler commandExec;
    public CommandTabComplete commandTabComplete;
	public CommandRegister commandRegister; 
	public ActionBarManager actionBarManager;
	
	public HorseEvents vehicleListener;
	public ServerEvents serverEventListener;
	public ChatTextColorConfig colorConfig;
	
	/**
	 * Per-player settings held in memory; edits only reach playerDataConfigFile when
	 * saveCustomConfig runs at disable.
	 */
	public FileConfiguration playerDataConfig;	
	public File playerDataConfigFile;
	/**
	 * Set when playerData.yml cannot be read or parsed, and checked by saveCustomConfig before it
	 * writes anything.
	 */
	private boolean playerDataLoadFailed;
	
	/**
	 * Id of the repeating action bar task; -1 means none has been scheduled, which
	 * setupActionBarListener checks before cancelling.
	 */
	public int schedulerId;
	
	@Override
	public void onEnable() {
        // The static reference is assigned before any helper is built, and several of the
        // constructors below are given it.
        plugin = this;       
        console = new PluginConsole(plugin);
        updateChecker = new UpdateChecker(plugin, console, SpigotResourceId);
        commandRegister = new CommandRegister(PRIMARY_COMMAND_NAME);
        commandExec = new CommandExecutorHandler(this);
        commandTabComplete = new CommandTabComplete(this, commandRegister, PRIMARY_COMMAND_NAME);
        actionBarManager = new ActionBarManager();
        vehicleListener = new HorseEvents(plugin);
        serverEventListener = new ServerEvents(plugin);
        colorConfig = new ChatTextColorConfig();
        // Starts with no task, so the first setupActionBarListener call skips cancelling.
        schedulerId = -1;
        

        //Create the plugin data folder if it does not exist yet.
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdir();
        }
                    
        //Notify the user if they have my other plugin (Horse Mount Fix) installed.
    	if (Bukkit.getServer().getPluginManager().getPlugin("HorseMountDirectionFix") != null) {           
    		// Only a warning is logged when a plugin with the checked name is present; loading
    		// continues either way.
    		console.sendConsoleMessage(ChatColor.YELLOW + "*** WARNING. SolleZa plugin contains the horse mount direction fix and you have my HorseMountDirectionFix plugin installed. To help with performance you can remove the HorseMountDirectionFix plugin.");        	
        }

    	//Check if the debug flag is enabled.  This setting updates the console to spit out additional loggin info.
        getDebugFlag();
        
        //Update the config.yml defaults if required, then save the default config.
        checkForDefaultConfigValues();
        // saveDefaultConfig copies the bundled config.yml only when the data folder has none, so
        // an existing file is not overwritten here.
        saveDefaultConfig();
        
        // Player settings are loaded before commands and listeners are registered, so
        // getCustomConfig is non-null by the time they exist.
        loadCustomConfig();
        registerCustomCommands();
        registerBstats();
        // Reads update.notify through getConfig, which Bukkit loads from the config.yml saved
        // above on first use.
        updateCheck();  
               
        // Register our event handlers
        Bukkit.getPluginManager().registerEvents(vehicleListener, this);
        // Both listeners are registered with this plugin as owner, so Bukkit unregisters them when
        // the plugin is disabled.
        Bukkit.getPluginManager().registerEvents(serverEventListener, this);
        
        //Setup the Action bar listener last.
        setupActionBarListener();
    }

    @Override
    public void onDisable() {
        // Printed to standard output directly rather than through console.
        System.out.println("[Simple Horse Info] saving custom config...");
        // Skipped inside saveCustomConfig when the player data failed to load at startup.
        saveCustomConfig();
        plugin = null;
    }

    //Register the primary command and sub-commands.
    public void registerCustomCommands() {    	
    	//----Register permissions;
		commandRegister.RegisterPermissionsWithoutCommand("horse.enable", "Enable overall permission to viewing horse stats");
		// Permissions registered without a command: the overall enable node and the update
		// notification node.
		commandRegister.RegisterPermissionsWithoutCommand(UPDATE_TYPE_PERMISSION_NODE, "Enable update notifications on joining the server");
		    	
    	//----Setup the default help and permission list commands.
    	commandRegister.RegisterHelpCommand();
    	commandRegister.RegisterPermissionListCommand();
    	
    	//----Horse admin commands.
    	commandRegister.RegisterCommand("reload", "Reloads the plugin config", "horse.admin", "You do not have permission to this command", Arrays.asList("reloadconfig", "configreload"), false);
    	// The admin commands share the horse.admin node and the same denial message; resetuserdata
    	// passes null where the others pass a list of alternative names such as reloadconfig.
    	commandRegister.RegisterCommand("resetuserdata", "Reset all player config settings", "horse.admin", "You do not have permission to this command", null, false);
    	commandRegister.RegisterCommand("resetconfig", "Resets the plugin config to default", "horse.admin", "You do not have permission to this command", Arrays.asList("configreset"), false);

    	//----Horse display stats commands.   	
    	commandRegister.RegisterCommand("stats", "Displays Horse Speed, Jump Height and Health", "horse.stats", "You do not have permission to this command", Arrays.asList("speed", "jump", "health"), true);

    	//----Horse auto display commands.
    	commandRegister.RegisterCommand("auto", "Configure automatic display of horse information on mount", "horse.auto", "You do not have permission to this command", null, false, Arrays.asList("enable", "disable"), Arrays.asList("short", "medium", "long", "always", "1", "2", "3", "4"));
    	// Unlike the admin and stats commands, auto and display pass further word lists after the
    	// boolean; display's first list holds only the word type.
    	commandRegister.RegisterCommand("display", "Configure display type for horse information on mount", "horse.auto", "You do not have permission to this command", null, false, Arrays.asList("type"), Arrays.asList("short", "medium", "long", "always", "1", "2", "3", "4"));

    	//----Horse modify stats commands.
    	commandRegister.RegisterCommand("cheat", "Execute commands to mofify horse stats", "horse.cheat", "You do not have permission to this command", null, false, Arrays.asList("set"), Arrays.asList("speed", "jump", "health"), Arrays.asList("[type:double]"));
    }
    
    public FileConfiguration getCustomConfig() {
        // Returns the live in-memory configuration, so values callers set on it are written out by
        // saveCustomConfig at disable.
        return playerDataConfig;
    }
    
    //Reload all the config settings and update any variable references.
    public void reload() {
    	//reload the configs
    	this.reloadConfig();
    	// Re-registers the bStats charts so the branches in registerBstats that depend on config
    	// values are chosen again from the reloaded file.
    	registerBstats();
    	
    	//Update color settings
    	colorConfig = new ChatTextColorConfig();
    	
    	//update debug
    	console.EnableDebug = plugin.getConfig().getBoolean("debug", false);
    	
    	//update the auto update setting
    	updateChecker.updateNotifyPermissionNode = UPDATE_TYPE_PERMISSION_NODE;
    	// Only the checker's fields are refreshed here; starting its scheduled task stays with
    	// updateCheck at startup.
    	updateChecker.updateNotifyType = plugin.getConfig().getString("update.notifyType", "MAJOR_AND_BUGFIXES");

    	// Reschedules the action bar task with the new refresh settings; the method cancels the
    	// previous task first.
    	setupActionBarListener();
    }
    
    //Determine if the debug value is on or off in the config file so the Console object can be easily initialized.
    private void getDebugFlag() {
		// Any failure, such as a missing or malformed config.yml on first start, is swallowed and
		// leaves EnableDebug as it was.
		try {
			// A throwaway YamlConfiguration is used so getConfig is not touched before the
			// defaults check runs.
			YamlConfiguration tmpConfigObject = new YamlConfiguration();                
			tmpConfigObject.load(new File(plugin.getDataFolder(), "config.yml"));
			console.EnableDebug = tmpConfigObject.getBoolean("debug", false);
			if (console.EnableDebug) {
				console.sendDebugMessage("==== Debug Enabled ====");
			}
		} catch(Exception ex) {}      
    }

    //Player play data.  Stores the current players individual settings.
    private void loadCustomConfig() {
        playerDataConfigFile = new File(getDataFolder(), PLAYER_SETTINGS_FILENAME);
        // On first run the bundled playerData.yml is copied into the data folder; saveResource
        // with false does not replace an existing file.
        if(!playerDataConfigFile.exists()){
        	System.out.println("Simple Horse Info building config file...");
            playerDataConfigFile.getParentFile().mkdirs();
            saveResource(PLAYER_SETTINGS_FILENAME, false);
         }
        // A fresh configuration is created before loading, so getCustomConfig is never null after
        // this method.
        playerDataConfig = new YamlConfiguration();
        try {
		    // On a read or parse failure the trace is printed, playerDataConfig stays an empty
		    // configuration and the file is not saved over at disable.
		    playerDataConfig.load(playerDataConfigFile);
		} catch (IOException | InvalidConfigurationException e) {
		    playerDataLoadFailed = true;
		    e.printStackTrace();
		} 
    }
    
    //Save the player auto display settings config file.
    private void saveCustomConfig() {
		if (playerDataLoadFailed)
			return;
		try {
		    // Writes all in-memory player settings, including those added by
		    // addDefaultCustomConfigForPlayer; a write error is only printed.
		    playerDataConfig.save(playerDataConfigFile);
		} catch (IOException io) {
		    io.printStackTrace();
		}
	}

    //Do we have any newer updates available for this plugin?
    private void updateCheck() {
    	// Defaults to true when the key is absent.
    	boolean checkForUpdates = (boolean) plugin.getConfig().get("update.notify", true);
    	if (checkForUpdates) {
    		updateChecker.updateNotifyPermissionNode = UPDATE_TYPE_PERMISSION_NODE;
    		updateChecker.updateNotifyType = plugin.getConfig().getString("update.notifyType", "MAJOR_AND_BUGFIXES");
    		// The checker receives the permission node and notify type before its scheduled task
    		// starts.
    		updateChecker.startScheduledUpdateCheckTask();
    	}
    }

    private void registerBstats() {
        // Passed to Metrics as the plugin id.
        int pluginId = 8397;
        Metrics metrics = new Metrics(this, pluginId);
        // Each SimplePie callable reads getConfig when bStats collects data, so values follow
        // later reloads, while the if branches around them are decided once per registration.
        metrics.addCustomChart(new Metrics.SimplePie("update_notify", new Callable<String>() {
            @Override
            public String call() throws Exception {  
            	return Boolean.toString(getConfig().getBoolean("update.notify", true));
            }
           }));  
        // The notify type chart is only added while update notifications are enabled.
        if (getConfig().getBoolean("update.notify", true)) {
        	metrics.addCustomChart(new Metrics.SimplePie("update_notify_type", new Callable<String>() {
                @Override
                public String call() throws Exception {  
                	// NotSet is reported when the key is missing.
                	return getConfig().getString("update.notifyType", "NotSet");
                }
               }));  
        }
        metrics.addCustomChart(new Metrics.SimplePie("horse_fix_direction", new Callable<String>() {
            @Override
            public String call() throws Exception {  
            	return Boolean.toString(getConfig().getBoolean("horseFix.changeHorseFacingToMatchPlayerOnMount", true));            	
            	
            }
           }));  
        metrics.addCustomChart(new Metrics.SimplePie("enable_action_bar", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("actionBar.refresh", true));
            }
           }));  
        metrics.addCustomChart(new Metrics.SimplePie("action_bar_refresh_range", new Callable<String>() {
            @Override
            public String call() throws Exception {
            	int refreshRate = getConfig().getInt("actionBar.refreshRate", 35);
            	String range = "";
            	
            	// Buckets the rate by inclusive upper bound: 35 gives 30-40, 10 gives 5-10, 101
            	// gives 100+, and 0 or a negative value gives 0-5.
            	if (refreshRate <= 5) { range = "0-5"; }
            	else if (refreshRate <= 10) { range = "5-10"; }
            	else if (refreshRate <= 15) { range = "10-15"; }
            	else if (refreshRate <= 20) { range = "15-20"; }
            	else if (refreshRate <= 30) { range = "20-30"; }
            	else if (refreshRate <= 40) { range = "30-40"; }
            	else if (refreshRate <= 50) { range = "40-50"; }
            	else if (refreshRate <= 100) { range = "50-100"; }
            	else { range = "100+"; }
            	
                return range;
            }
           }));            
        metrics.addCustomChart(new Metrics.SimplePie("default_auto_display", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("defaults.autoDisplayHorseInfo.enabled", true));
            }
           }));          
        if (getConfig().getBoolean("defaults.autoDisplayHorseInfo.enabled", true)) {
        	metrics.addCustomChart(new Metrics.SimplePie("default_auto_display_type", new Callable<String>() {
                @Override
                public String call() throws Exception {
                  	int type = getConfig().getInt("defaults.autoDisplayHorseInfo.displayType", 1);
                	String friendly = "NotSet";
                	
                	// 1 to 4 map to Short, Medium, Long and ActionBar; any other number, for
                	// example 0 or 7, stays NotSet.
                	switch (type) {
                	case 1: friendly = "Short";
                		break; 
                	case 2: friendly = "Medium";
                		break;
                	case 3: friendly = "Long";
            			break;
                	case 4: friendly = "ActionBar";
        					break;
                	}
                    
                    return friendly;
                }
               }));
        }
        metrics.addCustomChart(new Metrics.SimplePie("default_auto_display_tamed_only", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("defaults.autoDisplayHorseInfo.onlyAutoDisplayForTamedHorses", false));
            }
           }));
        // When auto display is on with type 1 or 4, the condensed charts get an Auto enabled
        // suffix; with displayType 2 or 3, or auto display off, the same chart ids are added
        // without it.
        if (getConfig().getBoolean("defaults.autoDisplayHorseInfo.enabled", true) && (getConfig().getInt("defaults.autoDisplayHorseInfo.displayType", 1) == 1 || getConfig().getInt("defaults.autoDisplayHorseInfo.displayType", 1) == 4)) {
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_type_prefix", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showHorseEntityTypePrefix", false)) + " (Auto enabled)";
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_owner", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showOwnerName", false)) + " (Auto enabled)";
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_show_speed", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showSpeed", true)) + " (Auto enabled)";
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_show_jump", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showJumpBlocks", true)) + " (Auto enabled)";
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_show_health", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showMaxHealth", true)) + " (Auto enabled)";
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_add_blank_line", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.addBlankChatLineAfter", true)) + " (Auto enabled)";
                }
               }));
        	
        } else {
        	// Same six chart ids as the branch above, only without the suffix, so each id is added
        	// once per registration.
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_type_prefix", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showHorseEntityTypePrefix", false));
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_owner", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showOwnerName", false));
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_show_speed", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showSpeed", true));
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_show_jump", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showJumpBlocks", true));
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_show_health", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.showMaxHealth", true));
                }
               }));
        	
        	metrics.addCustomChart(new Metrics.SimplePie("condensed_add_blank_line", new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return Boolean.toString(getConfig().getBoolean("display.text.condensed.addBlankChatLineAfter", true));
                }
               }));
        }
        // The remaining charts are added unconditionally, one per display.text setting.
        metrics.addCustomChart(new Metrics.SimplePie("display_marking_type_prefix", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.markings.showHorseEntityTypePrefix", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_marking_owner", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.markings.showOwnerName", true));
            }
           }));        
        metrics.addCustomChart(new Metrics.SimplePie("display_marking_color", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.markings.showColor", true));
            }
           }));        
        metrics.addCustomChart(new Metrics.SimplePie("display_marking_markings", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.markings.showMarkings", true));
            }
           }));        
        metrics.addCustomChart(new Metrics.SimplePie("display_overall_raw", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.overall.showRawData", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_overall_type_prefix", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.overall.showHorseEntityTypePrefix", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_speed_type_prefix", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.speed.showHorseEntityTypePrefix", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_speed_raw", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.speed.showRawData", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_jump_type_prefix", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.jump.showHorseEntityTypePrefix", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_jump_raw", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.jump.showRawData", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_health_type_prefix", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.maxHealth.showHorseEntityTypePrefix", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_health_raw", new Callable<String>() {
            @Override
            public String call() throws Exception {
                return Boolean.toString(getConfig().getBoolean("display.text.maxHealth.showRawData", true));
            }
           }));
        metrics.addCustomChart(new Metrics.SimplePie("display_raw_digits", new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Reported as a number string, 4 when the key is unset.
                return Integer.toString(getConfig().getInt("display.text.raw.roundDigits", 4));
            }
           }));
    
    }
    
    //Check for missing/new default values and add them to the config.yml so the config doesn't break.
    private void checkForDefaultConfigValues() {
    	// Logging is turned off before checkUpdate runs.
    	ConfigUpdater configUpdate = new ConfigUpdater(this, console);
    	configUpdate.enableLogging = false;
    	configUpdate.checkUpdate();
	}
    
    //Add default values for the user.
    public void addDefaultCustomConfigForPlayer(Player p) {
    	try {	
    		// Settings are keyed by UUID, so a renamed player keeps the same entry; the current
    		// name is stored alongside it.
    		String configRoot = "auto.players." + p.getUniqueId().toString();
    		
    		//To add more default values add them here with the path getCustomConfig().set(configRoot + ".<optionPath>", <valueToSet>);
    		getCustomConfig().set(configRoot + ".playerName", p.getName());
    		// get without a default returns the value from config.yml, or null if the key is
    		// absent, and setting null leaves that key unset.
    		getCustomConfig().set(configRoot + ".enabled", getConfig().get("defaults.autoDisplayHorseInfo.enabled"));
    		getCustomConfig().set(configRoot + ".displayType", getConfig().get("defaults.autoDisplayHorseInfo.displayType"));
    	
    	} catch (Exception ex) { ex.printStackTrace(); }
    }
    
    //Schedule the refresh of active action bars, or cancel it when refreshing is disabled.
    public void setupActionBarListener() {
    
    	// Refresh is on by default when actionBar.refresh is absent.
    	if (getConfig().getBoolean("actionBar.refresh", true)) {
    		//Setup the action bar refresh timer.
        	int refreshRate = getConfig().getInt("actionBar.refreshRate"); 
        	// Zero or negative rates, for example 0 or -5, are replaced by 35 ticks before
        	// scheduling.
        	if (refreshRate <= 0) {
        		console.sendConsoleMessage(ChatColor.RED, "Invalid actionBar.refreshRate value " + refreshRate + ", setting value to 35");
        		refreshRate = 35;
        	}
        	
        	BukkitScheduler scheduler = getServer().getScheduler();
        	// Cancelling any earlier task keeps a single refresh task running when this method is
        	// called again from reload.
        	if (schedulerId >= 0) {
        		scheduler.cancelTask(schedulerId);  
        	}
            // Runs on the server thread, first after 5 ticks and then every refreshRate ticks; the
            // returned id is kept for later cancelling.
            schedulerId = scheduler.scheduleSyncRepeatingTask(plugin, new Runnable() { 
                public void run() {       
                	//Wait for the data store to be free
                	try { //Makes sure we wait until both the inCleanup flag and the updatingData flag are false.  Loop and wait until the cleanup is done.
                		  // Polls every millisecond until neither flag is set, so the data list is
                		  // not read while the manager is cleaning up or updating it.
                		  while (actionBarManager.inCleanup || actionBarManager.updatingData) {   
                    		  Thread.sleep(1);
                    	  }
                	} catch (InterruptedException e) { }
                	  
                	//Update the action bar text for all players / automatic ones.
	                for (ActionBarHolder abh : actionBarManager.data) {
	                	// Only holders marked for auto refresh that have non-empty text are
	                	// redrawn; the others are left as they are.
	                	if (abh.autoRefresh && !abh.actionBarMessage.isEmpty()) {
	                		abh.updateActionBar();
	                	}
	                }
	                // Logs the holder count on every run through the debug channel.
	                console.sendDebugMessage("Store size: " + actionBarManager.data.size());
	               
                }
            }, 5L, refreshRate);
    	} else {
    		// With refresh turned off, a task scheduled earlier is cancelled so action bars stop
    		// updating.
    		if (schedulerId >= 0) { 
	    		BukkitScheduler scheduler = getServer().getScheduler();
	    		scheduler.cancelTask(schedulerId);    	
	    	}
    	}
    }
    
    
}
