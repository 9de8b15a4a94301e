// Stand-in for the game: who runs a command, with its op level; what it is told is kept to be read.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    @Nullable private final ServerPlayer player;
    private final ServerLevel level;
    private final int permissionLevel;
    /** Feedback and failures sent to this source, in order. */
    public final List<Component> output = new ArrayList<>();

    public CommandSourceStack(@Nullable ServerPlayer player, ServerLevel level, int permissionLevel) {
        this.player = player;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerLevel getLevel() { return level; }

    /**
     * allowLogging is ignored here; the game also relays such feedback to other ops.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { output.add(message.get()); }

    public void sendFailure(Component message) { output.add(message); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
