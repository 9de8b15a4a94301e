// Stand-in for the game: the launcher. Loads the mod named on the command line as the loader does, builds the world
// from the world preset named after it, joins one op player, then ticks 20 times a second, drawing a frame after each
// tick, and runs each line of standard input as that player's command until "stop" or the end of input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.MixinHandlers;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static IEventBus modBus;

    private Main() {}

    public static void main(String[] args) throws Exception {
        bootstrap(args[0]);
        MinecraftServer server = new MinecraftServer(args[1]);
        ServerPlayer player = server.placeNewPlayer("Player", 4);
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
                // A closed input ends the game the same way as its end.
            }
            input.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        int shown = print(player.messages, 0);
        while (true) {
            long start = System.currentTimeMillis();
            server.tickServer(() -> true);
            Minecraft.getInstance().renderFrame();
            for (String line; (line = input.poll()) != null; ) {
                if (line.isBlank()) continue;
                if (line.trim().equals("stop")) return;
                CommandSourceStack source = player.createCommandSourceStack();
                server.getCommands().performPrefixedCommand(source, line.trim());
                print(source.output, 0);
            }
            shown = print(player.messages, shown);
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    private static int print(List<Component> messages, int from) {
        for (int i = from; i < messages.size(); i++) System.out.println(messages.get(i).getString());
        return messages.size();
    }

    /**
     * Loads the mod once per run, as the loader does: its mixins, its construction with (mod bus, container,
     * Dist.CLIENT), one RegisterEvent per registry, common setup, payloads, capabilities, renderers, block colours, and
     * its English language file.
     */
    public static synchronized void bootstrap(String modClassName) throws Exception {
        if (modBus != null) return;
        modBus = BusBuilder.builder().build();
        // Vanilla content exists before any mod loads.
        List.of(Items.AIR, EntityType.SQUID, Biome.CODEC);
        Class<?> modClass = Class.forName(modClassName);
        String modId = modClass.getAnnotation(Mod.class).value();
        ClassLoader loader = Main.class.getClassLoader();
        String modsToml;
        try (InputStream in = loader.getResourceAsStream("META-INF/neoforge.mods.toml")) {
            modsToml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher mixins = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(modsToml);
        while (mixins.find()) MixinHandlers.load(mixins.group(1));
        modClass.getConstructor(IEventBus.class, ModContainer.class, Dist.class).newInstance(modBus, new ModContainer(modId), Dist.CLIENT);
        for (Registry<?> registry : BuiltInRegistries.LOADING_ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers(Minecraft.getInstance().entityRenderers));
        modBus.post(new RegisterColorHandlersEvent.Block(Minecraft.getInstance().getBlockColors()));
        try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null) Language.getInstance().load(in);
        }
    }
}
