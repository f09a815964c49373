// Stand-in for Bukkit 1.8's org.bukkit.plugin.PluginManager: events, and loading the plugin that plugin.yml names.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    /**
     * Each @EventHandler method joins the HandlerList of the event class it takes.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only methods the listener's class declares are seen, and the plugin goes unused; Bukkit
        // also takes inherited public methods and refuses a disabled plugin.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) {
                continue;
            }
            try {
                method.setAccessible(true);
                // No parameters fails here with an index error; Bukkit logs such a method and
                // skips it.
                HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                handlers.register(event -> {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        System.err.println("Could not pass event " + event.getClass().getSimpleName());
                        e.printStackTrace();
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }

    /**
     * Host part: reads plugin.yml from the classpath, creates its main class and enables it, with
     * its data folder in plugins/name.
     */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml");
        if (in == null) {
            throw new IllegalStateException("No plugin.yml on the classpath");
        }
        Map<String, Object> description = new Yaml().load(in);

        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), new File("plugins", (String) description.get("name")));

        Object commands = description.get("commands");
        if (commands instanceof Map) {
            ((Map<?, ?>) commands).keySet().forEach(name -> Bukkit.addCommand(new PluginCommand(String.valueOf(name))));
        }

        plugin.onEnable();
        return plugin;
    }

}
