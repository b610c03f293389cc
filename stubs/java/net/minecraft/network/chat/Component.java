// Host stand-in (Minecraft 1.21.1), see README: plain, with only the members that are called.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.ChatFormatting;

/** Literal or translated text with siblings; translations come from the loaded en_us.json files. */
public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static void loadLanguage(InputStream json) {
        LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(
                new InputStreamReader(json, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        // Every format is stored as the colour here, whereas the game's Style keeps bold, italic
        // and the like as separate flags.
        style = style.withColor(format);
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    /** The plain text, with a translation's %s arguments filled; an unknown key reads as itself. */
    public String getString() {
        String own = text;
        if (args != null) {
            Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
            // String.format is used here, whereas the game's own parser accepts only %s, %n$s and
            // %%.
            own = String.format(LANGUAGE.getOrDefault(text, text), plain);
        }
        StringBuilder result = new StringBuilder(own);
        siblings.forEach(s -> result.append(s.getString()));
        return result.toString();
    }
}
