// Host stand-in (NeoForge 21.1), see README: plain, with only the members that are called.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** A config of named values with defaults; a value read from the file outside its range takes the default. */
public final class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static final class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The comment is dropped here; NeoForge writes it above the next value in the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue, text -> {
                int parsed = Integer.parseInt(text);
                return parsed >= min && parsed <= max ? parsed : null;
            });
            values.put(path, value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue,
                    text -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null);
            values.put(path, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(T defaultValue, Function<String, T> parser) {
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        /**
         * Gives the default until load runs; NeoForge throws if the config is not loaded yet.
         */
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Reads the value as the config file gives it; an invalid one is corrected to the default. */
        public T load(String text) {
            T parsed;
            try {
                parsed = parser.apply(text);
            } catch (NumberFormatException e) {
                parsed = null;
            }
            value = parsed == null ? defaultValue : parsed;
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue, Function<String, Integer> parser) {
            super(defaultValue, parser);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean defaultValue, Function<String, Boolean> parser) {
            super(defaultValue, parser);
        }
    }
}
