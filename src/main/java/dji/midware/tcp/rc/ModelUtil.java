/*
 * Pairs the public static fields of a model class by name through reflection: each field prefixed
 * i_ holds a byte or byte array of indices, and its partner prefixed v_ receives the matching
 * values. getIndexs collects the index bytes in getFields order, and putValues walks the same
 * fields in that order. A values array read for getIndexs' result therefore lines up only when
 * both calls see the same field order.
 */
package dji.midware.tcp.rc;

import dji.midware.util.BytesUtil;

import java.lang.reflect.Field;

public class ModelUtil {
    private static String INDEX = "i_";
    private static String VALUE = "v_";

    public static byte[] getIndexs(Class<?> c) throws IllegalArgumentException, IllegalAccessException {
        byte[] result = new byte[0];
        for (Field field : c.getFields()) {
            if (field.getName().startsWith(INDEX)) {
                if (field.getType() == byte.class) {
                    // getByte(null) reads a static field; the field must be static or this throws.
                    result = BytesUtil.arrayApend(result, field.getByte(null));
                } else if (field.getType() == byte[].class) {
                    byte[] value = (byte[]) field.get(null);
                    result = BytesUtil.arrayComb(result, value);
                }
            }
        }
        return result;
    }

    public static void putValues(Class<?> c, int[] values) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        int index = 0;
        for (Field field : c.getFields()) {
            if (field.getName().startsWith(INDEX)) {
                if (field.getType() == byte.class) {
                    // The partner name comes from replacing i_ with v_, so i_mode gives v_mode; a
                    // missing partner throws NoSuchFieldException.
                    Field vField = c.getField(field.getName().replace(INDEX, VALUE));
                    vField.set(null, values[index]);
                    index++;
                } else if (field.getType() == byte[].class) {
                    byte[] value = (byte[]) field.get(null);
                    Field vField = c.getField(field.getName().replace(INDEX, VALUE));
                    int[] result = new int[value.length];
                    // An array of three indices takes values[index..index+2], and index then
                    // advances by three.
                    System.arraycopy(values, index, result, 0, value.length);
                    vField.set(null, result);
                    index += value.length;
                }
            }
        }
    }
}
