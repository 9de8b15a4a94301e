/*
 * Builds the mod's single creative tab, titled from a translation key, with the floating core as
 * its icon.
 */
package com.nortavik.raftfishing.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "raftfishing");

    /**
     * The icon is wrapped in a lambda so the item is read only after item registration. Entries
     * appear in the order they are accepted, with the block items first and then the plain items.
     */
    public static final Supplier<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("creativetab.raftfishing.main"))
                    .icon(() -> new ItemStack(ModItems.FLOATING_CORE.get()))
                    .displayItems((params, output) -> {
                        // blocks
                        output.accept(ModItems.DRIFT_CORE_ITEM.get());
                        output.accept(ModItems.DROP_COLLECTOR_ITEM.get());
                        output.accept(ModItems.MAGNET_1_ITEM.get());
                        output.accept(ModItems.MAGNET_2_ITEM.get());
                        output.accept(ModItems.MAGNET_3_ITEM.get());
                        // items
                        output.accept(ModItems.FLOATING_CORE.get());
                        // The debug stick is listed to any player who opens this tab, with no
                        // further check.
                        output.accept(ModItems.DEBUG_STICK.get());
                    })
                    .build());

    private ModCreativeModeTabs() {}
}
