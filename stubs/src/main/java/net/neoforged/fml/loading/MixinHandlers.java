// Stand-in for the game: runs the HEAD @Inject handlers of the configured mixins where a stand-in target calls them.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class MixinHandlers {
    private record Handler(Method method, Object mixin) {}

    /** Keyed by "target class name#method name". */
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    private MixinHandlers() {}

    /** Reads a mixin config from the class path; @Mixin and @Inject are class-file annotations, so ASM reads them. */
    public static void load(String configResource) throws IOException, ReflectiveOperationException {
        ClassLoader loader = MixinHandlers.class.getClassLoader();
        JsonObject config;
        try (InputStream in = loader.getResourceAsStream(configResource)) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        // Mixins in the "client" list are loaded on any side here, and a "server" list is ignored;
        // real Mixin applies the client list only on the client.
        for (String list : new String[] {"mixins", "client"}) {
            if (!config.has(list)) continue;
            for (JsonElement name : config.getAsJsonArray(list)) {
                String className = pkg + "." + name.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                Class<?> mixinClass = Class.forName(className);
                var ctor = mixinClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                // Non-static handlers run on this one fresh mixin instance, not on the target
                // object that real Mixin merges the handler into.
                Object mixin = ctor.newInstance();
                for (Type target : targets(node)) {
                    for (MethodNode m : node.methods) {
                        AnnotationNode inject = find(m.invisibleAnnotations, m.visibleAnnotations, "Inject");
                        if (inject == null) continue;
                        Method handler = java.util.Arrays.stream(mixinClass.getDeclaredMethods())
                                .filter(h -> h.getName().equals(m.name)).findFirst().orElseThrow();
                        handler.setAccessible(true);
                        // The injection point is never read, so each handler runs only where a
                        // target's code calls callHead, whatever its "at" says.
                        for (Object method : (List<?>) value(inject, "method")) {
                            HANDLERS.computeIfAbsent(target.getClassName() + "#" + method, k -> new ArrayList<>())
                                    .add(new Handler(handler, Modifier.isStatic(handler.getModifiers()) ? null : mixin));
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Type> targets(ClassNode node) {
        AnnotationNode mixin = find(node.invisibleAnnotations, node.visibleAnnotations, "Mixin");
        return mixin == null ? List.of() : (List<Type>) value(mixin, "value");
    }

    private static AnnotationNode find(List<AnnotationNode> invisible, List<AnnotationNode> visible, String simpleName) {
        List<AnnotationNode> all = new ArrayList<>();
        if (invisible != null) all.addAll(invisible);
        if (visible != null) all.addAll(visible);
        return all.stream().filter(a -> a.desc.endsWith("/" + simpleName + ";")).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return List.of();
    }

    /** Calls each handler with the target's arguments and the callback, until one cancels. */
    public static void callHead(Class<?> target, String method, CallbackInfo ci, Object... args) {
        Object[] withCallback = java.util.Arrays.copyOf(args, args.length + 1);
        withCallback[args.length] = ci;
        for (Handler h : HANDLERS.getOrDefault(target.getName() + "#" + method, List.of())) {
            try {
                h.method().invoke(h.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (ci.isCancelled()) return;
        }
    }
}
