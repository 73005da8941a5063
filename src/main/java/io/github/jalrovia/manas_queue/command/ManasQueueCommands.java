/*
 * Implements the admin-only "manasqueue" command tree, where each annotated method handles one
 * branch chosen by its literal arguments. The reload, set and bypass branches read or change the
 * shared config from ManasQueue.getConfig(), and each branch that changes it calls save() straight
 * after, so the stored config matches memory. The status and flush branches work on the
 * QueueManager singleton instead. Every branch replies through the sender's command source,
 * passing true to method_9226 after changes and false for read-only replies.
 */
package io.github.jalrovia.manas_queue.command;

import io.github.jalrovia.manas_queue.ManasQueue;
import io.github.jalrovia.manas_queue.QueueManager;
import io.github.jalrovia.manascore.command.api.Command;
import io.github.jalrovia.manascore.command.api.Execute;
import io.github.jalrovia.manascore.command.api.Permission;
import io.github.jalrovia.manascore.command.api.parameter.SenderArg;
import io.github.jalrovia.manascore.command.api.parameter.primitive.IntegerArg;
import io.github.jalrovia.manascore.command.api.parameter.primitive.LiteralArg;
import io.github.jalrovia.manascore.command.api.parameter.primitive.TextArg;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2561;

public class ManasQueueCommands {

    @Command("manasqueue")
    public static class QueueCommand {

        @Execute
        @Permission(value = "manas_queue.command.reload", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean reload(@SenderArg class_2168 stack, @LiteralArg("reload") String reload) {
            // The success reply is sent only after load() returns, so if load() throws, no
            // confirmation is shown.
            ManasQueue.getConfig().load();
            stack.method_9226(() -> class_2561.method_43471("manas_queue.command.reload.success"), true);
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.set", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean setActivePlayers(@SenderArg class_2168 stack, @LiteralArg("set") String set, @LiteralArg("activePlayers") String literal, @IntegerArg(value = "max", min = 1) int max) {
            // The min = 1 bound on the argument means this command can never set zero active
            // slots.
            ManasQueue.getConfig().maxActivePlayers = max;
            ManasQueue.getConfig().save();
            stack.method_9226(() -> class_2561.method_43469("manas_queue.command.set.active_players", max), true);
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.set", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean setQueueSize(@SenderArg class_2168 stack, @LiteralArg("set") String set, @LiteralArg("queueSize") String literal, @IntegerArg(value = "max", min = 0) int max) {
            // Unlike active players, the bound here is 0, so an admin can set a queue size of
            // zero.
            ManasQueue.getConfig().maxQueueSize = max;
            ManasQueue.getConfig().save();
            stack.method_9226(() -> class_2561.method_43469("manas_queue.command.set.queue_size", max), true);
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.bypass", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean addBypass(@SenderArg class_2168 stack, @LiteralArg("bypass") String bypass, @LiteralArg("add") String literal, @TextArg(name = "name") String name) {
            // The ArrayList constructor copies the list, and the config list is replaced only
            // after the duplicate check passes, so a rejected add leaves the config untouched.
            List<String> list = new ArrayList<>(ManasQueue.getConfig().bypassPlayers);
            // Names match ignoring case: if "Steve" is listed, adding "steve" is refused, and a
            // new name is stored with the casing typed.
            if (list.stream().anyMatch(n -> n.equalsIgnoreCase(name))) {
                stack.method_9213(class_2561.method_43469("manas_queue.command.bypass.already_exists", name));
                return false;
            }

            list.add(name);
            ManasQueue.getConfig().bypassPlayers = list;
            ManasQueue.getConfig().save();
            stack.method_9226(() -> class_2561.method_43469("manas_queue.command.bypass.added", name), true);
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.bypass", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean removeBypass(@SenderArg class_2168 stack, @LiteralArg("bypass") String bypass, @LiteralArg("remove") String literal, @TextArg(name = "name") String name) {
            List<String> list = new ArrayList<>(ManasQueue.getConfig().bypassPlayers);
            // removeIf drops every entry that matches ignoring case, so "Steve" and "STEVE" would
            // both go; it returns false only when nothing matched.
            if (!list.removeIf(n -> n.equalsIgnoreCase(name))) {
                stack.method_9213(class_2561.method_43469("manas_queue.command.bypass.not_found", name));
                return false;
            }

            // As with add, the edited copy replaces the config list before save() so the stored
            // file matches memory.
            ManasQueue.getConfig().bypassPlayers = list;
            ManasQueue.getConfig().save();
            stack.method_9226(() -> class_2561.method_43469("manas_queue.command.bypass.removed", name), true);
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.bypass", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean list(@SenderArg class_2168 stack, @LiteralArg("bypass") String bypass, @LiteralArg("list") String literal) {
            // No copy is made because this branch only reads; entries are joined with ", ", so
            // ["A", "B"] shows as "A, B".
            List<String> list = ManasQueue.getConfig().bypassPlayers;
            if (list.isEmpty()) {
                stack.method_9226(() -> class_2561.method_43471("manas_queue.command.bypass.list_empty"), false);
            } else {
                stack.method_9226(() -> class_2561.method_43469("manas_queue.command.bypass.list", String.join(", ", list)), false);
            }
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.status", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean status(@SenderArg class_2168 stack, @LiteralArg("status") String status) {
            // The two limits are read once here, but the manager counts are called inside the
            // supplier, so they are read when the message is built.
            QueueManager manager = QueueManager.getInstance();
            int maxActive = ManasQueue.getConfig().maxActivePlayers;
            int maxQueue = ManasQueue.getConfig().maxQueueSize;

            // Unlike the other replies, this text is built as a fixed English literal rather than
            // from a message key.
            stack.method_9226(() -> class_2561.method_43470(
                    "ManasQueue Status:\n"
                            + " Active: " + manager.getActivePlayerCount() + "/" + maxActive + "\n"
                            + " Bypassers: " + manager.getBypassPlayerCount() + "\n"
                            + " Joining: " + manager.getJoiningPlayerCount() + "\n"
                            + " Promoting: " + manager.getPromotingPlayerCount() + "\n"
                            + " In Queue: " + manager.getQueuedPlayerCount() + "/" + maxQueue
            ), false);
            return true;
        }

        @Execute
        @Permission(value = "manas_queue.command.flush", permissionLevel = Permission.PermissionLevel.ADMIN)
        public boolean flush(@SenderArg class_2168 stack, @LiteralArg("flush") String flush) {
            // The reply states the intent: only the joining/promoting transition state is reset,
            // and promotion is left to the next tick.
            QueueManager.getInstance().flushTransitionState();
            stack.method_9226(() -> class_2561.method_43470(
                "Flushed joining/promoting transition state. Queue will auto-promote on next tick if slots are open."
            ), true);
            return true;
        }
    }
}
