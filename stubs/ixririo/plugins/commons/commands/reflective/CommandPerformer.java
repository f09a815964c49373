// Stand-in for the maker's shared library: a command whose first argument picks the @Cmd method of that name.
package ixririo.plugins.commons.commands.reflective;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ixririo.plugins.commons.commands.exception.PermException;

public abstract class CommandPerformer {

    public static final String NO_PERMISSION = "§cУ вас нет прав на эту команду";

    protected CommandSender sender;

    /**
     * The executor makes a new performer for each call.
     */
    public static CommandExecutor of(Class<? extends CommandPerformer> type) {
        return (sender, command, label, args) -> {
            try {
                CommandPerformer performer = type.getDeclaredConstructor().newInstance();
                performer.sender = sender;
                performer.perform(args);
            } catch (PermException e) {
                sender.sendMessage(NO_PERMISSION);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        };
    }

    private void perform(String[] args) throws ReflectiveOperationException {
        if (args.length == 0) {
            onEmpty();
            return;
        }

        for (Method method : getClass().getMethods()) {
            Cmd cmd = method.getAnnotation(Cmd.class);

            if (cmd != null && method.getName().equals(args[0])) {
                if (cmd.requireOp() && !sender.isOp()) {
                    throw new PermException();
                }
                try {
                    method.invoke(this);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw e;
                }
                return;
            }
        }

        onDefault(String.join(" ", args));
    }

    public void onEmpty() {
        sender.sendMessage(getUsage());
    }

    public void onDefault(String path) {
        sender.sendMessage(getUsage());
    }

    public abstract String getUsage();

    /**
     * One "/label method - desc" line for each @Cmd method that the sender may use.
     */
    public static String autoGenerateUsage(Class<? extends CommandPerformer> type, String label, CommandSender sender) {
        StringBuilder usage = new StringBuilder("§eИспользование:");

        for (Method method : type.getMethods()) {
            Cmd cmd = method.getAnnotation(Cmd.class);

            if (cmd != null && (!cmd.requireOp() || sender.isOp())) {
                usage.append("\n§e/").append(label).append(' ').append(method.getName()).append(" §7- ").append(cmd.desc());
            }
        }

        return usage.toString();
    }

}
