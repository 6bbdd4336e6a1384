// Stand-in for Minecraft's InputConstants: key codes (GLFW numbering), input types and keys with their names.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_R = 82;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;

        Type(String prefix) {
            this.prefix = prefix;
        }

        /**
         * A new Key each call; the game caches one per code.
         */
        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /** e.g. key.keyboard.r or key.mouse.left */
        public String getName() {
            String suffix;
            if (type == Type.MOUSE) {
                suffix = switch (value) {
                    case 0 -> "left";
                    case 1 -> "right";
                    case 2 -> "middle";
                    default -> String.valueOf(value + 1);
                };
            } else if (value >= 'A' && value <= 'Z' || value >= '0' && value <= '9') {
                suffix = String.valueOf(Character.toLowerCase((char) value));
            } else {
                // Named by number here; the game names keys such as key.keyboard.space.
                suffix = String.valueOf(value);
            }
            return type.prefix + "." + suffix;
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
