/*
 * Routes Bukkit command calls through a tree of command objects. onCommand applies a per-player
 * cooldown and an optional delayed run. handleCommand then checks console use, permission and
 * minimum argument count before handing the first positional argument to a matching subcommand,
 * which repeats the same checks on the shortened list. Top-level commands bind themselves at
 * construction as executors of the plugin.yml command of their name, and are kept in a registry
 * shared by all instances. Subcommands are attached with addSubCommand, which sets the parent link
 * they use to find their plugin. Overriding classes call super.handleCommand and act on the
 * CommandResult it returns.
 */
package be.velledex.featherboardcore.command;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.command.defaults.AboutCommand;
import be.velledex.featherboardcore.command.defaults.ChangelogCommand;
import be.velledex.featherboardcore.command.defaults.HelpCommand;
import be.velledex.featherboardcore.command.defaults.PermissionsCommand;
import be.velledex.featherboard.commands.ReloadCommand;
import be.velledex.featherboardcore.command.defaults.ResetConfigCommand;
import be.velledex.featherboardcore.command.defaults.UploadConfigCommand;
import be.velledex.featherboardcore.command.defaults.UploadLogCommand;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.tasks.DelayedInvoker;
import be.velledex.featherboardcore.util.PermissionChecker;
import be.velledex.featherboardcore.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base for top-level commands and their subcommands. handleCommand runs the shared checks in order
 * (console, permission, minimum arguments, subcommand dispatch) and returns a CommandResult that
 * overriding classes switch on.
 */
public abstract class BaseCommand implements CommandExecutor {

    /**
     * Builds a subcommand with no plugin of its own; getPlugin later finds one through the parent,
     * so the instance must be passed to addSubCommand before anything asks for its plugin.
     */
    public BaseCommand(String command, String permission, String description) {
        this(null, command, permission, description, true);
    }

    public BaseCommand(Plugin plugin, String command, String permission, String description, boolean subcommand) {
        if (!subcommand)
            ConsoleLogger.info("Adding command '" + command + "'");

        // Name and plugin are stored before registerCommand runs, because it looks the command up
        // by getName and through getPlugin.
        setName(command);
        setPermission(permission);
        this.plugin = plugin;
        setSubcommand(subcommand);
        if (!subcommand) {
            // Only top-level commands are bound to a plugin.yml entry; registerCommand casts the
            // plugin to JavaPlugin and needs a command of this name declared there.
            registerCommand(this);
        }
        setDescription(description);
        // This runs from the base constructor, so an override executes before the subclass
        // constructor body; in BBCodeCommand, for example, setAllowConsole(false) takes effect
        // only after this call returns.
        registerDefaultMessages(LanguageManager.getInstance());

    }

    /**
     * Register the command languages
     *
     * @param messages Language manager
     */
    public abstract void registerDefaultMessages(LanguageManager messages);

    private Plugin plugin = null;
    /**
     * Keys are lowercased names, and the TreeMap keeps them in alphabetical order, which is the
     * order the generated help list uses.
     */
    private TreeMap<String, BaseCommand> subCommands = new TreeMap<String, BaseCommand>();
    /**
     * Static, so one map is shared by every BaseCommand; keys are names as given, not lowercased.
     */
    private static TreeMap<String, BaseCommand> commandRegistry = new TreeMap<String, BaseCommand>();
    private String name = "";
    private boolean acceptsArguments = false;
    private String permission = "";
    private boolean consoleAllowed = true;
    private String description = "";
    private String prefix = "";
    private String unusedText = "";
    private boolean subcommand = false;
    private BaseCommand parent = null;
    /**
     * The default of -1 means the minimum-argument check in handleCommand never fails, since a
     * count is at least 0.
     */
    private int minArguments = -1;
    // Cooldowns
    private int cooldown = 0;
    private int asyncDelay = 0;
    private String cooldownMessage = "";
    private String asyncMessage = "";
    private String cooldownPermission = "";
    private String asyncPermission = "";

    /**
     * Per command instance, maps a player's UUID string to the time of their last accepted use, in
     * milliseconds since the epoch.
     */
    private TreeMap<String, Long> lastUsedTimes = new TreeMap<String, Long>();

    public int getAsyncDelay() {
        return asyncDelay;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getMinArguments() {
        return minArguments;
    }

    public void setMinArguments(int arguments) {
        this.minArguments = arguments;
    }

    public BaseCommand setSubcommand(boolean subcommand) {
        this.subcommand = subcommand;
        return this;
    }

    public boolean isSubcommand() {
        return subcommand;
    }

    /**
     * Get the command prefix
     *
     * @return Command prefix
     */
    public String getPrefix() {
        if (prefix == "") {
            return LanguageManager.getMessage("prefix");
        }
        return prefix;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isConsoleAllowed() {
        return consoleAllowed;
    }

    public void setAllowConsole(boolean allowed) {
        this.consoleAllowed = allowed;
    }

    public void setOnlyForPlayers(boolean onlyForPlayers) {
        setAllowConsole(!onlyForPlayers);
    }

    private boolean showInList = true;

    /**
     * Whether the generated help list shows this command
     */
    public void setShowInList(boolean showInList) {
        this.showInList = showInList;
    }

    private boolean defaultsRegistered = false;

    /**
     * permissionPrefix is joined with a dot and each subcommand name, so "fb" gives "fb.reload",
     * "fb.help" and so on. An exception from any constructor is printed and ends registration
     * there, leaving the subcommands added so far in place.
     */
    public void registerDefaultSubCommands(String permissionPrefix) {
        try {
            defaultsRegistered = true;
            addSubCommand(new ReloadCommand("reload", permissionPrefix + ".reload", "Reload the plugin"));
            addSubCommand(new UploadLogCommand("uploadlog", permissionPrefix + ".uploadlog", "Upload log to pastebin"));
            addSubCommand(
                    new UploadConfigCommand("uploadconfig", permissionPrefix + ".uploadconfig", "Upload config to pastebin"));
            addSubCommand(new PermissionsCommand("permissions", permissionPrefix + ".permissions", "Show the permissions of the plugin"));
            addSubCommand(new AboutCommand("about", permissionPrefix + ".about", "About the plugin"));
            addSubCommand(new ResetConfigCommand("resetconfig", permissionPrefix + ".resetconfig", "Reset the configuration"));
            addSubCommand(new ChangelogCommand("changelog", permissionPrefix + ".changelog", "View the plugin change log"));
            List<String> help = new ArrayList<String>();
            // A configured "help" message list replaces the generated one; a line per listed
            // subcommand is built only when that list is absent or empty.
            if (LanguageManager.getMessageList("help") == null || LanguageManager.getMessageList("help").size() == 0) {
                // help itself is added after this loop, so it never appears in the generated list.
                for (BaseCommand sub : this.subCommands.values()) {
                    // Each line shows this command's first plugin.yml alias if it has one, else
                    // its name, then the subcommand name and description, e.g. "&8/&afb reload &f-
                    // Reload the plugin".
                    if (sub.showInList)
                    help.add("&8/&a"
                            + (getAliases().size() == 0 ? getName() : this.getAliases().get(0)) + " "
                            + sub.getName() + " &f- " + sub.getDescription());
                }
                addSubCommand(new HelpCommand("help", permissionPrefix + ".help", "Show help", help));
            } else {
                help = LanguageManager.getMessageList("help");
                addSubCommand(new HelpCommand("help", permissionPrefix + ".help", "Show help", help));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BaseCommand getParent() {
        return parent;
    }

    public void setParent(BaseCommand command) {
        parent = command;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setName(String command) {
        name = command;
    }

    public String getName() {
        return name;
    }

    public boolean acceptsArguments() {
        return acceptsArguments;
    }

    public void setAcceptsArguments(boolean arguments) {
        acceptsArguments = arguments;
    }

    public List<String> getAliases() {
        // Get the aliases from the plugin.yml file
        return BasePlugin.getInstance().getCommand(getName()).getAliases();
    }

    public void addSubCommand(BaseCommand command) {
        // The parent link is what lets the subcommand's getPlugin resolve; a later subcommand with
        // the same lowercased name replaces the earlier one.
        command.setParent(this);
        ConsoleLogger.debug("\tAdding sub command '" + command.getName() + "'");
        subCommands.put(command.getName().toLowerCase(), command);
    }

    public void registerCommand(BaseCommand command) {
        ((JavaPlugin) this.getPlugin()).getCommand(command.getName()).setExecutor(command);
        commandRegistry.put(command.getName(), command);
    }

    public Player getPlayer(Object sender) {
        if (sender instanceof Player) {
            return (Player) sender;
        }
        return null;
    }

    /**
     * A subcommand registered under "*" catches any first argument, and an exact case-insensitive
     * name match takes precedence over it. With "reload" and "*" registered, "RELOAD" picks reload
     * and "xyz" picks the "*" entry. With neither match, null is returned and the caller treats
     * the argument as data.
     */
    public BaseCommand findSubCommand(String command) {
        BaseCommand subCommand = null;

        if (subCommands.containsKey("*"))
            subCommand = subCommands.get("*");
        if (subCommands.containsKey(command.toLowerCase()))
            subCommand = subCommands.get(command.toLowerCase());
        return subCommand;
    }

    public BaseCommand findSubCommandByArgument(CommandArgument command) {
        return findSubCommand(command.toString());
    }

    /**
     * Walks up parent links until a command with a plugin is found; a top-level command
     * constructed without one yields null.
     */
    public Plugin getPlugin() {
        if (plugin != null)
            return plugin;
        else if (isSubcommand())
            return getParent().getPlugin();
        else
            return null;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Cooldowns apply only to players; console senders go straight to the delay check.
        if (getCooldown() != 0 && sender instanceof Player) {
            if (!PermissionChecker.hasPermission(cooldownPermission, sender)) {
                final String uuidStr = this.getPlayer(sender).getUniqueId().toString();
                if (lastUsedTimes.containsKey(uuidStr)) {
                    long lastUsed = lastUsedTimes.get(uuidStr);
                    // difference is in milliseconds (Date.getTime) and is compared with cooldown
                    // directly, so cooldown is read as milliseconds. With a cooldown of 3000 and a
                    // last use at 10000, a call at 12000 is refused, while one at 13500 passes and
                    // records 13500.
                    long curDate = new Date().getTime();
                    long difference = curDate - lastUsed;
                    if (difference < this.getCooldown()) {
                        PlayerMessenger.send(cooldownMessage, sender);
                        // Returning false makes Bukkit also send the command's usage text from
                        // plugin.yml.
                        return false;
                    }
                }
                // Only accepted uses are recorded, so a refused attempt does not restart the wait;
                // a player's first use is always accepted.
                lastUsedTimes.put(uuidStr, new Date().getTime());
            }
        }
        if (this.getAsyncDelay() != 0) {
            if (!PermissionChecker.hasPermission(asyncPermission, sender)) {
                // The delayed path invokes a method named "command", found by reflection on the
                // concrete class rather than handleCommand, with the same sender, label and parsed
                // arguments.
                final Method m = ReflectionUtil.getMethod("command", this.getClass(), CommandSender.class, String.class,
                        String.class, CommandArguments.class);
                PlayerMessenger.send(asyncMessage, sender);
                new DelayedInvoker(BasePlugin.getInstance(), getAsyncDelay(), new Object(), m,
                        false, sender, cmd, label, new CommandArguments(args));
            }
        } else {
            // Arguments are parsed once here; tokens starting with "-" become flags and do not
            // count toward getArgumentCount.
            handleCommand(sender, cmd, label, new CommandArguments(args));
        }
        // This is true even when handleCommand failed; it reports its own errors, so Bukkit adds no
        // usage text.
        return true;
    }

    /**
     * Execute the command
     *
     * @param sender  Sender
     * @param command Command
     * @param label   Label
     * @param args    Arguments
     * @return Result message
     */
    public CommandResult handleCommand(CommandSender sender, Command command, String label, CommandArguments args) {
        Player player = getPlayer(sender);
        // getPlayer returns null for any non-player sender, such as the console.
        if (player == null && !isConsoleAllowed()) {
            ConsoleLogger.warning("This command can only be used ingame!");
            return CommandResult.NOT_ALLOWED;
        }
        // The permission check applies only to players; console senders that got this far skip it.
        if (player != null) {
            // requires a permission
            if (this.permission != ""
                    && !PermissionChecker.hasPermission(this.getPermission(),
                    player)) {
                String message = LanguageManager
                        .getMessage("no-permission");

                // Falls back to a built-in text when the language manager has no "no-permission"
                // message.
                PlayerMessenger.send(message == null ? "&cYou do not have permission!" : message, player);

                return CommandResult.NO_PERMISSION;
            }
        }
        // Counts positional arguments only, so "/cmd -f x" has zero here, because x is taken as
        // the value of the flag -f.
        if (args.getArgumentCount() < this.getMinArguments()) {
            String message = LanguageManager
                    .getMessage("prefix")
                    + LanguageManager.getMessage("invalid-arguments");
            PlayerMessenger.send(message, sender);

            return CommandResult.INVALID;
        }
        if (args.getArgumentCount() >= 1) {
            // Check for sub command
            BaseCommand subCommand = this.findSubCommandByArgument(args
                    .getArgument(0));
            if (subCommand != null) {
                // There is a subcommand found for this command
                args.getArguments().remove(0);
                subCommand.handleCommand(sender, command, label, args);
                return CommandResult.SUBCOMMAND;
            }
            // ARGUMENTS and NO_SUBCOMMAND mean every check passed; overriding classes do the actual
            // work.
            if (acceptsArguments()) {
                return CommandResult.ARGUMENTS;
            } else {
                // This command does not accept arguments
                String message = LanguageManager
                        .getMessage("prefix")
                        + LanguageManager.getMessage("invalid-arguments");
                PlayerMessenger.send(message, sender);
                return CommandResult.INVALID;
            }
        } else {
            // No arguments
            return CommandResult.NO_SUBCOMMAND;
        }
    }
}
