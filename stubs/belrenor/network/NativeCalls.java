package belrenor.network;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the JNI environment of the native network libraries (libTeacherFrame and the
 * function libraries it loads): the way those libraries reach the Java side. Native code calls a
 * binder's Java callbacks (JNICTJ*) by name and reads the binder objects it was handed from their
 * fields; the stand-ins in this folder do the same through reflection, and build the
 * little-endian payloads the Java side parses (UTF-16LE strings in fixed-width, NUL-padded
 * fields).
 */
public final class NativeCalls {
    private NativeCalls() {}

    /** Calls a public method of a binder by name, as JNI's Call*Method does. */
    public static Object call(Object target, String name, Object... args) {
        if (target == null) {
            throw new IllegalStateException("no binder object handed to the native layer for " + name);
        }
        // Matches by name and argument count and takes the first public match; JNI resolves a
        // method by name and signature and also reaches non-public ones.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(target.getClass().getName() + " has no callback " + name);
    }

    /** Reads a field of a binder object, as JNI's Get*Field does (null when the object is null). */
    public static Object field(Object target, String name) {
        // A null object gives null here, while JNI's Get*Field does not accept a null object.
        if (target == null) {
            return null;
        }
        try {
            Field field = target.getClass().getField(name);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ordinal of a constant of one of the app's enums, which the native layer numbers by. */
    public static int ordinal(String enumClass, String constant) {
        try {
            Class<?> type = Class.forName(enumClass);
            for (Object value : type.getEnumConstants()) {
                if (((Enum<?>) value).name().equals(constant)) {
                    return ((Enum<?>) value).ordinal();
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(enumClass + " has no " + constant);
    }

    /** A little-endian buffer of the given size. */
    public static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Writes text as UTF-16LE into a fixed field of the given byte width, NUL padded. */
    public static void putString(ByteBuffer buffer, String text, int width) {
        byte[] field = new byte[width];
        if (text != null) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, width - 2));
        }
        buffer.put(field);
    }

    /** "aa:bb:cc:dd:ee:ff" (or with '-', or bare hex) to its 6 bytes. */
    public static byte[] mac(String text) {
        String hex = text.trim().replace(":", "").replace("-", "");
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return mac;
    }

    /** Dotted IPv4 text to the int the Java side uses as a member id (first octet lowest). */
    public static int ip(String text) {
        String[] parts = text.trim().split("\\.");
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (Integer.parseInt(parts[i]) & 0xFF) << (8 * i);
        }
        return value;
    }
}
