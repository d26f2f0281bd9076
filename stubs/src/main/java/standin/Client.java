// Stand-in for the game client and NeoForge's loader.
package standin;

import com.simibubi.create.content.equipment.clipboard.*;
import com.weldetor.create_clipboard_search.ClipboardSearch;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.service.MixinService;

import static org.spongepowered.asm.mixin.MixinEnvironment.*;

public class Client {
    public static void start() throws Exception {
        MixinBootstrap.init();
        String toml = new String(Client.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        // Finds mixin configs by matching lines that start with config = and cutting off the
        // quotes, while NeoForge parses the TOML.
        toml.lines().filter(line -> line.startsWith("config = ")).forEach(line -> Mixins.addConfiguration(line.substring(10, line.length() - 1)));
        getDefaultEnvironment().setSide(Side.CLIENT);
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.DEFAULT);
        // Mixins are applied by a Java agent as classes load, not by NeoForge's class loading.
        ByteBuddyAgent.install().addTransformer(((LoaderMixinService) MixinService.getService()).transformer());
        if (!toml.contains("[[mods]]\nmodId = \"" + ClipboardSearch.class.getAnnotation(Mod.class).value() + "\"")) throw new IllegalStateException("Undeclared @Mod");
        // Passes a new bus and an empty container, where NeoForge passes the mod's own.
        new ClipboardSearch(BusBuilder.builder().build(), new ModContainer());
    }

    public static ClipboardScreen open(boolean readonly, String... entries) {
        List<List<ClipboardEntry>> pages = new ArrayList<>(List.of(new ArrayList<>()));
        for (String entry : entries) {
            if (entry.equals("/")) { pages.add(new ArrayList<>()); continue; }
            String[] textAndAmount = entry.replaceFirst("^\\+", "").split("\\*");
            var added = new ClipboardEntry(entry.startsWith("+"), Component.literal(textAndAmount[0]));
            if (textAndAmount.length > 1) added.itemAmount = Integer.parseInt(textAndAmount[1]);
            pages.get(pages.size() - 1).add(added);
        }
        var screen = new ClipboardScreen(pages, readonly);
        screen.init(new Minecraft(), 400, 300);
        return screen;
    }

    public static List<String> draw(ClipboardScreen screen) {
        var graphics = new GuiGraphics();
        screen.tick();
        screen.render(graphics, 0, 0, 0);
        return graphics.lines;
    }

    public static void main(String[] args) throws Exception {
        start();
        var screen = open(true, args);
        var in = new Scanner(System.in);
        for (String action = "open"; action != null; action = in.hasNextLine() ? in.nextLine() : null) {
            String[] words = action.split(" ");
            if (words[0].equals("type")) action.substring(5).chars().forEach(c -> screen.charTyped((char) c, 0));
            if (words[0].equals("click")) screen.mouseClicked(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0);
            System.out.println("> " + action);
            draw(screen).forEach(System.out::println);
        }
    }
}
