/*
 * Registers the mod's operator commands on the server's command dispatcher. One root reloads the
 * loot config, and a short root toggles drop spawning and sends visualization toggles to the
 * executing player. Both trees require permission level 2, and each command reports through
 * sendSuccess with broadcasting to other operators enabled, returning 1 as its success count.
 */
package com.nortavik.raftfishing.event;

import com.nortavik.raftfishing.config.LootConfig;
import com.nortavik.raftfishing.network.VisualizationTogglePayload;
import com.nortavik.raftfishing.spawn.DropSpawner;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class CommonEvents {

    /**
     * The two register calls create independent literal roots, and each root's requires check
     * applies to every subcommand beneath it.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // /raftfishing reload
        event.getDispatcher().register(
            Commands.literal("raftfishing")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("reload")
                    .executes(ctx -> {
                        // LootConfig is reloaded before drops.size() is read, so the message
                        // reports the entry count of the freshly loaded config.
                        LootConfig.load();
                        ctx.getSource().sendSuccess(
                            () -> Component.literal("[RaftFishing] Config reloaded (" + LootConfig.drops.size() + " entries)."),
                            true);
                        return 1;
                    }))
        );

        // /b item on|off  — enables or disables drop spawning
        // /b show [on|off] — sends the visualization toggle to the executing player
        event.getDispatcher().register(
            Commands.literal("b")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("item")
                    .then(Commands.literal("on").executes(ctx -> {
                        // Only DropSpawner's enabled flag is changed here; the command then
                        // reports the new state.
                        DropSpawner.setEnabled(true);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("commands.raftfishing.item.on"),
                            true);
                        return 1;
                    }))
                    .then(Commands.literal("off").executes(ctx -> {
                        DropSpawner.setEnabled(false);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("commands.raftfishing.item.off"),
                            true);
                        return 1;
                    })))
                .then(Commands.literal("show")
                    .executes(ctx -> {
                        // getPlayerOrException fails the command when it is run from the console
                        // or a command block, because the payload needs a target player.
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        PacketDistributor.sendToPlayer(player, new VisualizationTogglePayload());
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("commands.raftfishing.show.toggle"),
                            true);
                        return 1;
                    })
                    .then(Commands.literal("on")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            PacketDistributor.sendToPlayer(player, new VisualizationTogglePayload());
                            ctx.getSource().sendSuccess(
                                () -> Component.translatable("commands.raftfishing.show.on"),
                                true);
                            return 1;
                        }))
                    .then(Commands.literal("off")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            PacketDistributor.sendToPlayer(player, new VisualizationTogglePayload());
                            ctx.getSource().sendSuccess(
                                () -> Component.translatable("commands.raftfishing.show.off"),
                                true);
                            return 1;
                        })))
        );
    }
}
