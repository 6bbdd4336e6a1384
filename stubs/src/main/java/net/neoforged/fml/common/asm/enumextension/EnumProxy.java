// Stand-in for FML's EnumProxy: the constructor arguments of an enum constant that enumextensions.json adds.
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

public class EnumProxy<E> {
    private final Class<E> enumClass;
    private final List<Object> args;
    private E value;

    public EnumProxy(Class<E> enumClass, Object... args) {
        this.enumClass = enumClass;
        this.args = List.of(args);
    }

    public Class<E> getEnumClass() {
        return enumClass;
    }

    public List<Object> getArgs() {
        return args;
    }

    /** The constant built from these arguments; fails before the loader has applied the extension. */
    public E getValue() {
        if (value == null) throw new IllegalStateException("Enum extension of " + enumClass.getName() + " not applied yet");
        return value;
    }

    /** Stand-in hook: the loader hands over the constant it built. */
    public void setValue(E value) {
        this.value = value;
    }
}
